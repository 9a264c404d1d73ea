package com.ixrozo.administrator.helpmake;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Each screen sets its own content view and return bar.
 */
public class BaseActivity extends AppCompatActivity {
}
