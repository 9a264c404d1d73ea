/*
 * Mutable holder that pairs a NewsInfo with an int carid; toString embeds the NewsInfo's own
 * toString, or null when it is unset.
 */
package com.ixrozo.administrator.helpmake.adapter;

import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;

public class NewsInfoCarid {
    /**
     * Package-private, so classes in this package can use the fields directly as well as through
     * the accessors.
     */
    NewsInfo newsInfo;

    int carid;

    public NewsInfoCarid(NewsInfo newsInfo, int carid) {
        this.newsInfo = newsInfo;
        this.carid = carid;
    }

    public NewsInfo getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    @Override
    public String toString() {
        return "NewsInfoCarid{" +
                "newsInfo=" + newsInfo +
                ", carid=" + carid +
                '}';
    }
}
