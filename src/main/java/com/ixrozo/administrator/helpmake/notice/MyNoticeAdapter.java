/*
 * Shows notices as expandable rows. On every bind, each DataBean's open flag decides whether its
 * content shows. Toggling the flag and calling notifyDataSetChanged expands or collapses that row.
 */
package com.ixrozo.administrator.helpmake.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;

import java.util.List;

/**
 * A notice row: title and time; the content shows only while the row is open.
 */
public class MyNoticeAdapter extends MyBaseAdapter<NewsBean.DataBean> {

    public MyNoticeAdapter(Context context) {
        // Starting with null is fine, because getCount treats a null list as empty until setData
        // supplies one.
        super(null, context);
    }

    /** The adapter shows this list itself: change it, then call notifyDataSetChanged. */
    public void setData(List<NewsBean.DataBean> data) {
        this.data = data;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, parent, false);
        }
        NewsBean.DataBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.notice_item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.notice_item_time)).setText(item.getAddtime());
        TextView content = (TextView) convertView.findViewById(R.id.notice_item_content);
        content.setText(item.getContent());
        // Visibility is set in both directions on every bind, because a recycled row may still
        // carry the previous item's state; GONE also frees the content's space.
        content.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
