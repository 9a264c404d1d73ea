// Stand-in for com.zhy.autolayout (hongyangAndroid/AndroidAutoLayout), which no registry serves: only what the
// app uses. The real one rescales px sizes to the design size; the app's layouts use dp, so a plain LinearLayout.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
