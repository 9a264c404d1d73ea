package com.ixrozo.administrator.helpmake.db;

/**
 * One row of the news table: a logged-in user's uid, login way and online flag.
 */
public class UserLoginInfo {
    private final String uid;
    private final String type;
    private final String isonline;

    public UserLoginInfo(String uid, String type, String isonline) {
        this.uid = uid;
        this.type = type;
        this.isonline = isonline;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getIsonline() {
        return isonline;
    }
}
