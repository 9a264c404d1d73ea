package com.ixrozo.administrator.helpmake.search.model;

import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import java.util.List;

/** arrData of the paged search: total hits and one page of articles. */
public class SearchBeanTwo {
    private String nums;
    private List<NewsInfo.NewlistBean> data;

    public String getNums() {
        return nums;
    }

    public List<NewsInfo.NewlistBean> getData() {
        return data;
    }
}
