/*
 * Shows a splash screen that, 500 ms after each resume, reads the isfirst flag from the private
 * preferences file NAME. On the first run the flag is missing and defaults to true, so it is set
 * to false and GuildActivity opens. Later runs go straight to MainActivity, and in both cases the
 * splash finishes.
 */
package com.ixrozo.administrator.helpmake.guild;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.MainActivity;
import com.ixrozo.administrator.helpmake.R;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity {
    public static final String NAME = "configFil";
    public static final String IS_FIRST = "isfirst";
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // init runs on a Timer thread after 500 ms, not on the main thread. Every onResume
        // schedules another run, and onPause cancels the one not yet run.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                init();
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending launch if the screen leaves within 500 ms; a cancelled Timer cannot
        // be reused, so onResume creates a new one.
        timer.cancel();
    }

    private void init() {
        SharedPreferences Preferences = getSharedPreferences(NAME
                , MODE_PRIVATE);
        boolean isFlag = Preferences.getBoolean(IS_FIRST, true);// 第一个参数是key值,第二个是
        // 没有获取到的时候为true
        if (!isFlag) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            SharedPreferences.Editor edit = Preferences.edit();
            // commit writes synchronously before the guide starts, so a later launch reads false
            // and goes to MainActivity.
            edit.putBoolean(IS_FIRST, false);
            edit.commit();
            startActivity(new Intent(this, GuildActivity.class));
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so getIntent returns the newest one.
        this.setIntent(intent);
    }

}
