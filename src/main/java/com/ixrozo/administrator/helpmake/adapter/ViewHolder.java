/*
 * Holds one image view and four text views as public fields, which callers assign and read
 * directly.
 */
package com.ixrozo.administrator.helpmake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView item;
    public TextView skanNember;
    public TextView zfNumber;

}
