/*
 * Base for the app's list adapters. It holds the list and Context that subclasses read through
 * protected fields, and answers count, item and id from that list. It forwards each getView call
 * to the subclass's getMyView.
 */
package com.ixrozo.administrator.helpmake.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the caller's own list: changes to that list show after notifyDataSetChanged().
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected Context context;

    public MyBaseAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before its data exists shows no rows
        // instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getMyView(position, convertView, parent);
    }

    public abstract View getMyView(int position, View convertView, ViewGroup parent);
}
