/*
 * Binds the month grid's cells from a list of IsSign, one cell per entry in list order, reusing
 * cells the grid passes back.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;

import java.util.List;

/**
 * A calendar cell: the day of the month, and 已签 under it when that day is signed.
 */
public class SignAdapter extends MyBaseAdapter<IsSign> {

    public SignAdapter(List<IsSign> data, Context context) {
        super(data, context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sign_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.sign_item_day)).setText(data.get(position).getData());
        // INVISIBLE rather than GONE keeps the mark's space, so signed and unsigned cells keep the
        // same layout. It is reset on every bind because cells are recycled.
        convertView.findViewById(R.id.sign_item_mark).setVisibility(data.get(position).getIsSign() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
