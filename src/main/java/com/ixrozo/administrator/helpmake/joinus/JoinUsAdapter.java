/*
 * Fills one contact row per JoinUsInfo, reusing the row the list passes back. Unlike the other
 * adapters here, its constructor takes the Context first and the list second.
 */
package com.ixrozo.administrator.helpmake.joinus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.joinus.model.JoinUsInfo;

import java.util.List;

/**
 * A contact row: what the contact is for and its QQ number.
 */
public class JoinUsAdapter extends MyBaseAdapter<JoinUsInfo> {

    public JoinUsAdapter(Context context, List<JoinUsInfo> data) {
        super(data, context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.joinus_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.joinus_item_title)).setText(data.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.joinus_item_qq)).setText("QQ：" + data.get(position).getQq());
        return convertView;
    }
}
