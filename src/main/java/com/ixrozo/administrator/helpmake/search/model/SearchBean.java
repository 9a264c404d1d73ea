package com.ixrozo.administrator.helpmake.search.model;

import java.util.List;

/** arrData of the hot-keyword search. */
public class SearchBean {
    private List<SearchInfo> data;

    public List<SearchInfo> getData() {
        return data;
    }

    /** One hot keyword. */
    public static class SearchInfo {
        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
