/*
 * Runs the code button's countdown as a started service. onStartCommand sets left to 60 and runs
 * tick at once. tick broadcasts the text, decrements left and reposts itself a second later on a
 * main-thread handler; once left is 0 it broadcasts the enabled state and stops the service.
 * Broadcasts are limited to this app's package.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Started with action "code": counts 60 s down and broadcasts "code" each second with is_enable
 * (false while counting, true at the end) and message (the code button's text).
 */
public class CodeTimerService extends Service {
    public static final String CODE = "code";
    private static final int SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                // At the start this sends "(60) 秒"; the last counting broadcast is "(1) 秒", one
                // second before the enabled one.
                send(false, "(" + left + ") 秒");
                left--;
                handler.postDelayed(this, 1000);
            } else {
                send(true, "获取验证码");
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && CODE.equals(intent.getAction())) {
            // A pending tick is dropped first, so a second start mid-count restarts at 60 instead
            // of running two chains that both decrement left.
            handler.removeCallbacks(tick);
            left = SECONDS;
            tick.run();
        }
        return START_NOT_STICKY;
    }

    private void send(boolean isEnable, String message) {
        Intent intent = new Intent(CODE);
        intent.setPackage(getPackageName());
        intent.putExtra("is_enable", isEnable);
        intent.putExtra("message", message);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
