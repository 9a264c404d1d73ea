/*
 * Data holder for one system message; its four string fields are filled from the reply by field
 * name and only read through getters.
 */
package com.ixrozo.administrator.helpmake.systemnotice.model;

/** One system message. */
public class SystematicInfoMsg {
    private String type;
    private String ttime;
    private String time;
    private String content;

    public String getType() {
        return type;
    }

    public String getTtime() {
        return ttime;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
