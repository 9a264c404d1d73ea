/*
 * Data holder for the past-days reply: a total count string and one bean per day. Each bean's date
 * parts and addtime are strings matched to the JSON by field name.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian;

import java.util.List;

/** arrData of Scholarship/goldenList: the past days. */
public class SignJiLu {
    private String count;
    private List<SignJiLuBean> data;

    public String getCount() {
        return count;
    }

    public List<SignJiLuBean> getData() {
        return data;
    }

    /** One past day; addtime in Unix seconds. */
    public static class SignJiLuBean {
        private String year;
        private String month;
        private String week;
        private String days;
        /**
         * The value is in seconds, so multiply by 1000 before building a java.util.Date.
         */
        private String addtime;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getWeek() {
            return week;
        }

        public String getDays() {
            return days;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
