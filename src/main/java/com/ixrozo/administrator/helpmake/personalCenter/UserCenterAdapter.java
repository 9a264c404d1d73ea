/*
 * Fills one menu row per UserCenter with the item's icon, text and arrow image, reusing the row
 * the list passes back.
 */
package com.ixrozo.administrator.helpmake.personalCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenter;

import java.util.List;

/**
 * A menu row: icon, text and arrow.
 */
public class UserCenterAdapter extends MyBaseAdapter<UserCenter> {

    public UserCenterAdapter(List<UserCenter> data, Context context) {
        super(data, context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.usercenter_list_item, parent, false);
        }
        // All three views are set on every call, so a reused row never keeps the previous item's
        // icon or text.
        UserCenter item = data.get(position);
        ((ImageView) convertView.findViewById(R.id.usercenter_item_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.usercenter_item_text)).setText(item.getType());
        ((ImageView) convertView.findViewById(R.id.usercenter_item_arrow)).setImageResource(item.getIconJ());
        return convertView;
    }
}
