/*
 * Binds each UserInfo in the given list to one profile row. MyBaseAdapter supplies the count, item
 * and id, and routes every getView call here. A row the list hands back is refilled rather than
 * inflated again.
 */
package com.ixrozo.administrator.helpmake.GetUserInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.GetUserInfo.model.UserInfo;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;

import java.util.List;

/**
 * A profile row: label on the left, value and icon on the right.
 */
public class UserInfoAdapter extends MyBaseAdapter<UserInfo> {

    public UserInfoAdapter(List<UserInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false gives the row the list's layout
            // params without adding it, because the list adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.userinfo_list_item, parent, false);
        }
        // All three views are set on every call, so a recycled row never keeps the previous item's
        // text or icon; a null value goes straight to setText.
        UserInfo item = data.get(position);
        ((TextView) convertView.findViewById(R.id.userinfo_item_label)).setText(item.getLabel());
        ((TextView) convertView.findViewById(R.id.userinfo_item_value)).setText(item.getValue());
        ((ImageView) convertView.findViewById(R.id.userinfo_item_icon)).setImageResource(item.getIconRes());
        return convertView;
    }
}
