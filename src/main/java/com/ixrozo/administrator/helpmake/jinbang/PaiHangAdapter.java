/*
 * Renders one row per entry of the shared ranking list, which JinBangFragment has already stripped
 * of its top three. Each row shows a badge picked from the img array by row position, a profile
 * picture, a display name and the amount with a styled two-character suffix. Pictures and names
 * follow the header's rules: the signed-in user's values depend on the way value from DbUtils, and
 * other users get WeChat, then QQ, then the plain value. Rows reuse recycled views through
 * ViewHolder.
 */
package com.ixrozo.administrator.helpmake.jinbang;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.jinbang.model.JinBangInfo;
import com.ixrozo.administrator.helpmake.utils.SPutil;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;

import java.util.List;

public class PaiHangAdapter extends MyBaseAdapter {
    /**
     * Kept as the very object passed in, so it shows the fragment's trimmed ranking after
     * notifyDataSetChanged.
     */
    List<JinBangInfo.JinBangBean> list;
    DbUtils dbUtils;
    /**
     * Twelve badge drawables indexed directly by row position: row 0 gets the first and row 11 the
     * last.
     */
    int[] img = {R.mipmap.a4, R.mipmap.a5, R.mipmap.a6, R.mipmap.a7, R.mipmap.a8, R.mipmap.a9, R.mipmap.a10, R.mipmap.a11, R.mipmap.a12, R.mipmap.a13, R.mipmap.a14, R.mipmap.a15};

    /**
     * data is a raw List read back as JinBangBean entries, so it must hold only
     * JinBangInfo.JinBangBean objects.
     */
    public PaiHangAdapter(List data, Context context) {
        super(data, context);
        dbUtils = new DbUtils(context);
        this.list = data;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jinbang_list, parent, false);
            holder.num = (ImageView) convertView.findViewById(R.id.jinbang_list_num);
            holder.img = (ImageView) convertView.findViewById(R.id.jinbang_list_img);
            holder.name = (TextView) convertView.findViewById(R.id.jinbang_list_name);
            holder.bangdian = (TextView) convertView.findViewById(R.id.jinbang_list_bangdian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The badge follows row position, not any field of the entry; for example, position 2
        // shows img[2], the third drawable.
        holder.num.setImageResource(img[position]);
        int newPosion = position;
        // For the signed-in user, URL and name follow the way value, with the head_signature
        // preference as the Glide signature so a changed value forces a fresh load. A failed load
        // shows the error drawable.
        if (list.get(newPosion).getUser_id().equals(dbUtils.getUid())) {
            if (dbUtils.getWay().equals("pass")) {
                GlideApp.with(context)
                        .load(list.get(newPosion).getHeadurl())
                        .error(R.mipmap.personal_center_sign_head_portrait)
                        .signature(new ObjectKey(SPutil.getInstance("IMG").getString("head_signature")))
                        .into(holder.img);
                holder.name.setText(list.get(newPosion).getName());
            } else if (dbUtils.getWay().equals("wechat")) {
                GlideApp.with(context)
                        .load(list.get(newPosion).getWx_headurl())
                        .error(R.mipmap.personal_center_sign_head_portrait)
                        .signature(new ObjectKey(SPutil.getInstance("IMG").getString("head_signature")))
                        .into(holder.img);
                holder.name.setText(list.get(newPosion).getWx_name());
            } else if (dbUtils.getWay().equals("qq")) {
                GlideApp.with(context)
                        .load(list.get(newPosion).getQq_headurl())
                        .error(R.mipmap.personal_center_sign_head_portrait)
                        .signature(new ObjectKey(SPutil.getInstance("IMG").getString("head_signature")))
                        .into(holder.img);
                holder.name.setText(list.get(newPosion).getQq_name());
            }
        } else {
            // Other users get the WeChat URL if it is non-empty, else QQ, else the plain URL.
            // Unlike the header, there is no local image for missing URLs, and the plain URL is
            // loaded whatever it holds.
            if (list.get(newPosion).getWx_headurl() == null || list.get(newPosion).getWx_headurl().length() == 0) {
                if (list.get(newPosion).getQq_headurl() == null || list.get(newPosion).getQq_headurl().length() == 0) {

                    GlideApp.with(context)
                            .load(list.get(newPosion).getHeadurl())
                            .error(R.mipmap.personal_center_sign_head_portrait)
                            .into(holder.img);
                } else {
                    GlideApp.with(context)
                            .load(list.get(newPosion).getQq_headurl())
                            .error(R.mipmap.personal_center_sign_head_portrait)
                            .into(holder.img);

                }
            } else {
                GlideApp.with(context)
                        .load(list.get(newPosion).getWx_headurl())
                        .error(R.mipmap.personal_center_sign_head_portrait)
                        .into(holder.img);
            }
            // Names use the same WeChat, QQ, plain fallback, checked apart from the picture. For
            // example, an empty WeChat URL with a set QQ URL, plus empty WeChat and QQ names,
            // pairs the QQ picture with the plain name.
            if (list.get(newPosion).getWx_name() == null || list.get(newPosion).getWx_name().length() == 0) {
                if (list.get(newPosion).getQq_name() == null || list.get(newPosion).getQq_name().length() == 0) {
                    holder.name.setText(list.get(newPosion).getName());
                } else {
                    holder.name.setText(list.get(newPosion).getQq_name());
                }
            } else {
                holder.name.setText(list.get(newPosion).getWx_name());
            }
        }
        // Same styling as the header: the spans cover the final two characters. For amount 7,
        // "7帮点" has length 3, so they span indices 1 to 3.
        holder.bangdian.setText(list.get(newPosion).getUser_money() + "帮点");
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.bangdian.getText());
        int numstart = holder.bangdian.getText().length() - 2;
        int numend = holder.bangdian.getText().length();
        int daogoucolor = context.getResources().getColor(R.color.qianjuse);
        ForegroundColorSpan daogouNumSpan = new ForegroundColorSpan(daogoucolor);
        builder.setSpan(daogouNumSpan, numstart, numend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30);
        builder.setSpan(sizeSpan, numstart, numend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.bangdian.setText(builder);
        return convertView;
    }

    /**
     * Holds one row's four views; it is created once per inflated row and stored in that row's
     * tag.
     */
    class ViewHolder {
        ImageView num;
        ImageView img;
        TextView name;
        TextView bangdian;

    }
}
