/*
 * Renders news list rows in two layouts chosen per item: items whose isopen is 1 get the advert
 * layout with a large image, and all others get the standard news layout with badges and a comment
 * count. Rows are recycled through the adapter's convertView mechanism. A view holder is stored in
 * each row's tag, so findViewById runs only when a row is first inflated.
 */
package com.ixrozo.administrator.helpmake.getNews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;

import java.util.HashMap;
import java.util.List;

public class GetNewsAdapter extends MyBaseAdapter<NewsInfo.NewlistBean> {

    List<NewsInfo.NewlistBean> list;
    private HashMap<Integer,View> hm = new HashMap<>();
    /**
     * View type for advert rows, while TYPE2 covers every other isopen value; both must stay in
     * the range 0 to getViewTypeCount()-1 for recycling to work.
     */
    private final int TYPE1=0;
    private final int TYPE2=1;
    /**
     * Keeps the data as list for per-position type lookups and builds the inflater from the given
     * context.
     */
    public GetNewsAdapter(List<NewsInfo.NewlistBean> data, Context context) {
        super(data, context);
        list=data;
        inflater=LayoutInflater.from(context);
    }
    private LayoutInflater inflater;

    /**
     * Lets the list hand back only a convertView inflated for the same type, which is why the tag
     * casts below match the layout.
     */
    public int getItemViewType(int position) {
        return list.get(position).getIsopen() == 1 ? TYPE1 : TYPE2;
    }
    /**
     * Must equal the number of distinct values getItemViewType can return.
     */
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        // The screen width is read only to cap the advert image height at half of it; for example,
        // a 1080 px wide screen gives at most 540 px.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewHolder holder=null;
        ViewHolder1 holder1 = null;
        int type = getItemViewType(position);

        // A fresh row is inflated with the layout for its type and its holder is cached in the
        // tag, while a recycled row reuses the cached holder. Only the holder matching the type is
        // set; the other stays null.
        if (convertView == null){
            switch (type) {
                case TYPE1:
                    convertView = inflater.inflate(R.layout.main_list_adv, null, false);
                    holder1 = new ViewHolder1();
                    holder1.icon_adv = (ImageView) convertView.findViewById(R.id.main_list_adv_img);
                    holder1.icon_adv.setMaxHeight(width/2);
                    holder1.title_adv = (TextView) convertView.findViewById(R.id.main_list_adv_title);
                    holder1.item_adv = (TextView) convertView.findViewById(R.id.main_list_adv_advtxt);
                    // 将View存放在tag中
                    convertView.setTag(holder1);
                    break;
                case TYPE2:
                    convertView = inflater.inflate(R.layout.xlistview_item, null, false);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.data_img);
                    holder.title = (TextView) convertView.findViewById(R.id.data_title);
                    holder.skanNember = (TextView) convertView.findViewById(R.id.data_see);
                    holder.zfNumber = (TextView) convertView.findViewById(R.id.data_intransit);
                    holder.item = (TextView) convertView.findViewById(R.id.data_item);
                    holder.adv = (Button) convertView.findViewById(R.id.main_list_smoree_adv);
                    holder.adv_01 = (Button) convertView.findViewById(R.id.main_list_smoree_adv01);
                    holder.hot = (Button) convertView.findViewById(R.id.data_hot);

                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        }else{
            switch (type) {
                case TYPE1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE2:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case TYPE1:
                holder1.title_adv.setText(list.get(position).getTitle());
                holder1.item_adv.setText(list.get(position).getComart());
                // Advert images load with Picasso and no crop transformation; the same error
                // drawable is shown while loading and on failure.
                Picasso.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.loding_error).error(R.mipmap.loding_error).into(holder1.icon_adv);

                break;
            case TYPE2:

                // Rows reaching this branch have isopen other than 1: the value 2 shows the second
                // advert button, and any other value shows the first button labelled with cls,
                // hidden when cls is null.
                if (list.get(position).getIsopen() == 2) {
                    holder.adv_01.setVisibility(View.VISIBLE);
                    holder.adv.setVisibility(View.GONE);
                } else {
                    holder.adv_01.setVisibility(View.GONE);
                    holder.adv.setVisibility(View.VISIBLE);
                    if (list.get(position).getCls() != null) {
                        holder.adv.setText(list.get(position).getCls());
                    } else {
                        holder.adv.setVisibility(View.GONE);
                    }
                }
                // Only the exact text "热门" shows the hot badge. Empty, other text or null hides it
                // but keeps its space.
                if (list.get(position).getHot() != null) {
                    if (list.get(position).getHot().equals("热门")) {
                        holder.hot.setVisibility(View.VISIBLE);
                        holder.hot.setText(list.get(position).getHot());
                    } else if (list.get(position).getHot().length() == 0) {
                        holder.hot.setVisibility(View.INVISIBLE);
                    } else {
                        holder.hot.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.hot.setVisibility(View.INVISIBLE);
                }
                holder.title.setText(list.get(position).getTitle());
                holder.item.setText(list.get(position).getComart());

                // A comment count of exactly "0" is hidden with INVISIBLE so the row layout does
                // not shift; any other value is shown as text.
                if (list.get(position).getConment().equals("0")) {
                    holder.zfNumber.setVisibility(View.INVISIBLE);
                } else {
                    holder.zfNumber.setVisibility(View.VISIBLE);
                    holder.zfNumber.setText(list.get(position).getConment());
                }

                // News thumbnails load with Glide using centerCrop, which fills the image view and
                // crops the overflow.
                GlideApp.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.loding_error).error(R.mipmap.loding_error).centerCrop().into(holder.icon);

                break;
            default:
                break;
        }

        return convertView;
    }
    /**
     * Holds the advert row's image, title and text views.
     */
    class ViewHolder1{
        ImageView icon_adv;
        TextView title_adv;
        TextView item_adv;
    }
    /**
     * Holds the standard row's views, looked up once per inflated row.
     */
    class ViewHolder{
        public ImageView icon;
        public TextView title;       // 标题
        public TextView skanNember;  // 浏览量
        public TextView zfNumber;    // 转发量
        public TextView item;        // 简介
        Button adv;                  // 广告
        Button adv_01;               // 广告
        Button hot;                  // 热门
    }
}
