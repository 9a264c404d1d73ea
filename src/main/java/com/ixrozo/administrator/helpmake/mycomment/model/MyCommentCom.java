/*
 * Data holder for the user's-comments reply: a count string and one bean per comment. Fields are
 * filled from the JSON by name only, with no setters, so a key missing from the reply leaves its
 * field null.
 */
package com.ixrozo.administrator.helpmake.mycomment.model;

import java.util.List;

/** arrData of User/myCollections: the user's comments. */
public class MyCommentCom {
    private String count;
    private List<MyCommentComBean> data;

    public String getCount() {
        return count;
    }

    public List<MyCommentComBean> getData() {
        return data;
    }

    /** One comment; tname/tcontent: the comment it answers. */
    public static class MyCommentComBean {
        private String id;
        /**
         * Level is text, as in CommentList, and is not parsed or range-checked here.
         */
        private String level;
        private String tname;
        /**
         * The value is kept exactly as the server sends it; no date format is applied here.
         */
        private String addtime;
        private String tcontent;
        private String content;

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getTname() {
            return tname;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getTcontent() {
            return tcontent;
        }

        public String getContent() {
            return content;
        }
    }
}
