package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun;

import android.os.SystemClock;

/** Guards against double taps. */
public class IsFastPress {
    private static final long MIN_DELAY = 500;
    private static long lastClickTime = -MIN_DELAY;

    /** True when called again within MIN_DELAY ms of the last accepted click. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now < lastClickTime + MIN_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
