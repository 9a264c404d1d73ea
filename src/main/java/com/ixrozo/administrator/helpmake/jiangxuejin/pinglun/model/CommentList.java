/*
 * Data holder for one comment in a comment list. Every field is a string read from the reply by
 * field name, including level and sum, so callers parse them before comparing as numbers.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model;

/** One comment: author (fid, fname, fhead), level 1-3, sum of replies, tname/tcontent of the one answered. */
public class CommentList {
    private String id;
    private String fid;
    private String fname;
    private String fhead;
    private String content;
    private String addtime;
    /**
     * Kept as text; this class does not check that the value is one of "1" to "3".
     */
    private String level;
    private String sum;
    private String tname;
    private String tcontent;

    public String getId() {
        return id;
    }

    public String getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public String getFhead() {
        return fhead;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getLevel() {
        return level;
    }

    public String getSum() {
        return sum;
    }

    public String getTname() {
        return tname;
    }

    public String getTcontent() {
        return tcontent;
    }
}
