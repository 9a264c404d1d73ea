package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model;

import java.util.List;

/** A page of comments: total count, isaction "1" when the user is muted. */
public class CommentListList {
    private String count;
    private String isaction;
    private List<CommentList> list;

    public String getCount() {
        return count;
    }

    public String getIsaction() {
        return isaction;
    }

    public List<CommentList> getList() {
        return list;
    }
}
