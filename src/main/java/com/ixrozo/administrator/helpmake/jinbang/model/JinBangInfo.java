/*
 * Holds the ranking response: a list under orderby whose entries each carry a user_id, wx_name,
 * qq_name, wx_headurl, qq_headurl, headurl, name and user_money, all kept as strings. Both classes
 * are plain holders filled through setters and read through getters, with toString for printing.
 */
package com.ixrozo.administrator.helpmake.jinbang.model;

import java.util.List;

/**
 * 金榜
 */

public class JinBangInfo {

    /**
     * Null until setOrderby is called, and the getter then returns null; toString prints it as
     * "orderby=null".
     */
    private List<JinBangBean> orderby;

    @Override
    public String toString() {
        // The list is concatenated directly, so each entry prints through JinBangBean.toString.
        return "JinBangInfo{" +
                "orderby=" + orderby +
                '}';
    }

    public List<JinBangBean> getOrderby() {
        return orderby;
    }

    public void setOrderby(List<JinBangBean> orderby) {
        this.orderby = orderby;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing JinBangInfo, for example
     * info.new JinBangBean().
     */
    public class JinBangBean {

        /**
         * Every field is a String, including user_money, and nothing here parses it as a number;
         * unset fields stay null.
         */
        private String user_id;
        private String wx_name;
        private String qq_name;
        private String wx_headurl;
        private String qq_headurl;
        private String headurl;
        private String name;
        private String user_money;

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, so a null field prints as 'null'.
            return "JinBangBean{" +
                    "user_id='" + user_id + '\'' +
                    ", wx_name='" + wx_name + '\'' +
                    ", qq_name='" + qq_name + '\'' +
                    ", wx_headurl='" + wx_headurl + '\'' +
                    ", qq_headurl='" + qq_headurl + '\'' +
                    ", headurl='" + headurl + '\'' +
                    ", name='" + name + '\'' +
                    ", user_money='" + user_money + '\'' +
                    '}';
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getWx_name() {
            return wx_name;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        public String getQq_name() {
            return qq_name;
        }

        public void setQq_name(String qq_name) {
            this.qq_name = qq_name;
        }

        public String getWx_headurl() {
            return wx_headurl;
        }

        public void setWx_headurl(String wx_headurl) {
            this.wx_headurl = wx_headurl;
        }

        public String getQq_headurl() {
            return qq_headurl;
        }

        public void setQq_headurl(String qq_headurl) {
            this.qq_headurl = qq_headurl;
        }

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }
    }
}
