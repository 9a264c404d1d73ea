package com.ixrozo.administrator.helpmake.aboutus.model;

/** arrData of index/aboutus: the about page. */
public class AboutUsInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
