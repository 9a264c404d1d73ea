package com.ixrozo.administrator.helpmake.joinus.model;

/**
 * A contact of the join-us list: what it is for (title) and the QQ number the chat opens with.
 */
public class JoinUsInfo {

    private String title;
    private String qq;

    public String getTitle() {
        return title;
    }

    public String getQq() {
        return qq;
    }
}
