/*
 * Holds the newest version's code and name as strings; with no setters, only reflection can fill
 * the private fields.
 */
package com.ixrozo.administrator.helpmake.versionupdate;

/** arrData of user/newVersion: the newest version. */
public class Versions {
    private String versionCode;
    private String versionName;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
