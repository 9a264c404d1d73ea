/*
 * Binds CommentList rows to the pinglun_listview layout and reuses each row's views through a
 * ViewHolder stored as the view tag. A row shows an avatar, name, reply count, time and comment
 * text. Levels 1 and 2 show the content alone. Level 3 appends the replied-to name and content and
 * colours the joining part black.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentList;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;

import java.util.List;

public class CommentAdapter extends MyBaseAdapter<CommentList> {
    /**
     * Holds the reference passed to the constructor, and every row reads from it by position.
     */
    List<CommentList> list;
    public CommentAdapter(List<CommentList> data, Context context) {
        super(data, context);
        list = data;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the views are looked up once and
        // cached in the holder, and later calls read them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pinglun_listview, parent, false);
            holder.img = convertView.findViewById(R.id.pinglun_list_head);
            holder.name = convertView.findViewById(R.id.pinglun_list_name);
            holder.pinhglun = convertView.findViewById(R.id.pinglun_list_pinglun);
            holder.time = convertView.findViewById(R.id.pinglun_list_time);
            holder.huifu = convertView.findViewById(R.id.pinglun_list_huifu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When loading fails, the default head image is shown instead.
        GlideApp.with(context).load(list.get(position).getFhead())
                .error(R.mipmap.personal_information_sign_head_portrait).into(holder.img);
        holder.name.setText(list.get(position).getFname());
        // A null sum shows the plain label, and a non-numeric sum makes Integer.parseInt throw
        // NumberFormatException. For example, a sum of "5" shows 5回复, and a sum of "0" shows 回复.
        if (list.get(position).getSum()!=null&&Integer.parseInt(list.get(position).getSum())>0){
            holder.huifu.setText(list.get(position).getSum()+"回复");
        }else {
            holder.huifu.setText("回复");
        }
        // A null level throws NullPointerException on equals.
        if (list.get(position).getLevel().equals("2")) {
            holder.pinhglun.setText(list.get(position).getContent());
        } else if (list.get(position).getLevel().equals("3")) {
            // String concatenation turns a null tname or tcontent into the text null.
            holder.pinhglun.setText(list.get(position).getContent() + "回复" + list.get(position).getTname()+"//:"+list.get(position).getTcontent());
            // 将"回复 + 被回复人"部分标为黑色
            SpannableStringBuilder spannable = new SpannableStringBuilder(holder.pinhglun.getText());
            // The span runs from the end of content to the start of tcontent, so it covers 回复,
            // tname and //:. For example, content ab, tname Li and tcontent xyz give ab回复Li//:xyz,
            // of length 12, so the span starts at 2 and ends at 12 - 3 = 9.
            int startIndex = list.get(position).getContent().length();
            int endIndex = holder.pinhglun.getText().length()-list.get(position).getTcontent().length();
            Log.e("tag",startIndex+"-----"+endIndex);
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.pinhglun.setText(spannable);
        }else if (list.get(position).getLevel().equals("1")) {
            holder.pinhglun.setText(list.get(position).getContent());
        }

        holder.time.setText(list.get(position).getAddtime());
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name, pinhglun, time, huifu;

    }


}
