package com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model;

/** arrData of user/newchurch: the class page. */
public class HelpyouClass {
    private String url;

    public String getUrl() {
        return url;
    }
}
