package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in a named SharedPreferences file of the application.
 */
public class SPutil {
    private final SharedPreferences sp;

    private SPutil(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPutil getInstance(String spName) {
        return new SPutil(spName);
    }

    /** "" for a key never stored. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
