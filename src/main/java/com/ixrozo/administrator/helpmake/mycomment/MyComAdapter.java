/*
 * Binds comment rows from a list shared with the hosting fragment, reusing recycled row views
 * through a ViewHolder stored as the view tag. The type string picks the row icon. Each row's
 * delete button reports its position to the supplied listener, which decides what to remove.
 */
package com.ixrozo.administrator.helpmake.mycomment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentCom;

import java.util.List;

public class MyComAdapter extends MyBaseAdapter{
    /**
     * Same list object the fragment fills; its changes show once notifyDataSetChanged runs.
     */
    List<MyCommentCom.MyCommentComBean> list;
    String type;
    OnDeleteClickListener OnDeleteClickListener;

    public MyComAdapter(List list, Context context, String type,com.ixrozo.administrator.helpmake.mycomment.MyComAdapter.OnDeleteClickListener OnDeleteClickListener) {
        super(list, context);
        this.list = list;
        this.type = type;
        this.OnDeleteClickListener = OnDeleteClickListener;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mycomment_list, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.mycomment_list_name);
            holder.time = (TextView) convertView.findViewById(R.id.mycomment_list_time);
            holder.comment = (TextView) convertView.findViewById(R.id.mycomment_list_comment);
            holder.pinglun = (TextView) convertView.findViewById(R.id.mycomment_list_pinglun);
            holder.img = (ImageView) convertView.findViewById(R.id.mycomment_list_img);
            holder.delete = (ImageView) convertView.findViewById(R.id.mycomment_list_delete);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only "art" and "com" set an icon; any other type leaves whatever image the inflated or
        // recycled view already had.
        if (type.equals("art")){
            holder.img.setImageResource(R.mipmap.comment_icon_article);
        }else if (type.equals("com")){
            holder.img.setImageResource(R.mipmap.comment_icon_jinbang);
        }

        // Rebinding replaces the listener, so a recycled view reports its current position rather
        // than the one it was first built for. The list is not changed here; the row leaves it
        // only when the listener's owner removes it.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDeleteClickListener.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.name.setText(list.get(position).getTname());
        holder.time.setText(list.get(position).getAddtime());
        holder.comment.setText(list.get(position).getTcontent());
        holder.pinglun.setText((list.get(position).getContent()));
        return convertView;
    }

    class ViewHolder{
        TextView name;
        TextView time;
        TextView comment;
        TextView pinglun;
        ImageView img;
        ImageView delete;
    }
    /**
     * Implemented by the fragment, which gets the tapped row's index.
     */
    interface OnDeleteClickListener {
        void remove(int position);
    }
}
