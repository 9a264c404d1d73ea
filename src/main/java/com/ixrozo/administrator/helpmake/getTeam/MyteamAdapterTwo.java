/*
 * Fills one team-member row per MyTeamItem. The avatar loads through Glide's generated GlideApp,
 * and the level label is built from upper_level.
 */
package com.ixrozo.administrator.helpmake.getTeam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.getTeam.model.MyTeamItem;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;

import java.math.BigDecimal;
import java.util.List;

/**
 * A team member row: avatar, name and upper_level, how many levels below the user the member is
 * (1: invited by the user, 2: invited by one of those).
 */
public class MyteamAdapterTwo extends MyBaseAdapter<MyTeamItem> {

    public MyteamAdapterTwo(List<MyTeamItem> data, Context context) {
        super(data, context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myteam_item, parent, false);
        }
        MyTeamItem item = data.get(position);
        // The load is tied to the adapter's context, and the default head image is shown when
        // loading the heading url fails.
        GlideApp.with(context)
                .load(item.getHeading())
                .error(R.mipmap.personal_center_sign_head_portrait)
                .into((ImageView) convertView.findViewById(R.id.myteam_item_img));
        ((TextView) convertView.findViewById(R.id.myteam_item_name)).setText(item.getUname());
        ((TextView) convertView.findViewById(R.id.myteam_item_level)).setText(item.getUpper_level() == null ? ""
                : BigDecimal.valueOf(item.getUpper_level()).stripTrailingZeros().toPlainString() + "级");
        return convertView;
    }
}
