/*
 * Both checks get ConnectivityManager from the context's system services. One asks only about the
 * active network; the other looks up the Wi-Fi and mobile networks by type and is true if either
 * one is connected.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state through ConnectivityManager. */
public class NetUtils {
    /** True when the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, and that counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /** True when Wi-Fi or mobile data is connected. */
    public static boolean checkNetworkInfo(Context context) {
        ConnectivityManager cm = manager(context);
        // Either lookup may give null, for example on a device without that kind of network, and
        // that type then counts as not connected.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
    }

    private static ConnectivityManager manager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
