// Stand-in for com.zhy.autolayout (hongyangAndroid/AndroidAutoLayout), which no registry serves: only what the
// app uses. The real one rescales sizes written in px to the design size; the app's layouts use dp, which the
// platform scales already, so this is a plain AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
