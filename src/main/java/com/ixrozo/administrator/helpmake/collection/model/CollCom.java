/*
 * Data holder for the favourites reply: a count string and one nested bean per sentence. There are
 * only getters and no constructor, so every field gets its value from the JSON converter by field
 * name. Any key missing from the reply leaves its field null.
 */
package com.ixrozo.administrator.helpmake.collection.model;

import java.util.List;

/** arrData of User/mygoldenCollections: the user's favourite sentences. */
public class CollCom {
    private String count;
    private List<CollComBean> data;

    public String getCount() {
        return count;
    }

    public List<CollComBean> getData() {
        return data;
    }

    /** One favourite sentence; daytime in Unix seconds. */
    public static class CollComBean {
        private String id;
        private String daytime;
        private String author;
        private String keywords;
        private String golden;

        public String getId() {
            return id;
        }

        public String getDaytime() {
            return daytime;
        }

        public String getAuthor() {
            return author;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getGolden() {
            return golden;
        }
    }
}
