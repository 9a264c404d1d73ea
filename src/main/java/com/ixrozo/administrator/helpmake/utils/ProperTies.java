package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The app's settings in assets/config.properties (key serverUrl: the backend's address). */
public class ProperTies {
    /** Empty when the file cannot be read. */
    public static Properties getProperties(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
