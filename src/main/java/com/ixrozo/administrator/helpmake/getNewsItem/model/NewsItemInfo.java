package com.ixrozo.administrator.helpmake.getNewsItem.model;

/** arrData of article/index: page url, comment count, favourite flag ("0"/"1"). */
public class NewsItemInfo {
    private String url;
    private String conment;
    private String collection;

    public String getUrl() {
        return url;
    }

    public String getConment() {
        return conment;
    }

    public String getCollection() {
        return collection;
    }
}
