/*
 * Binds comment-collection entries into rows that show author, keywords, summary text and a date,
 * reusing row views through a ViewHolder cached in each view's tag.
 */
package com.ixrozo.administrator.helpmake.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.collection.model.CollCom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollComAdapter extends MyBaseAdapter<CollCom.CollComBean>{
    /**
     * Same list reference that was passed to the constructor, so changes the fragment makes to it
     * appear after notifyDataSetChanged.
     */
    List<CollCom.CollComBean> data;


    public CollComAdapter(List<CollCom.CollComBean> data, Context context) {
        super(data, context);
        this.data = data;
    }


    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four TextViews are looked up once; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collection_com_listview, parent, false);
            holder = new ViewHolder();
            holder.autho = (TextView) convertView.findViewById(R.id.coll_com_list_autho);
            holder.keyword = (TextView) convertView.findViewById(R.id.coll_com_list_keyword);
            holder.time = (TextView) convertView.findViewById(R.id.coll_com_list_time);
            holder.describe = (TextView) convertView.findViewById(R.id.coll_com_list_describe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.autho.setText("作者"+data.get(position).getAuthor());
        holder.keyword.setText(data.get(position).getKeywords());
        holder.describe.setText(data.get(position).getGolden());

        // daytime is in seconds and is scaled to milliseconds: "1500000000" becomes 1500000000000
        // ms, which is then formatted as yyyy.MM.dd in the device's default time zone. A
        // non-numeric value throws NumberFormatException.
        long l=Long.parseLong(data.get(position).getDaytime()) *1000;
        Date date = new Date(l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String strs = sdf.format(date);
        holder.time.setText(strs);


        return convertView;
    }

    class ViewHolder {
        TextView autho;
        TextView keyword;
        TextView time;
        TextView describe;
    }

}
