package com.ixrozo.administrator.helpmake.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no Context of its own.
 */
public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Context getApp() {
        return app;
    }
}
