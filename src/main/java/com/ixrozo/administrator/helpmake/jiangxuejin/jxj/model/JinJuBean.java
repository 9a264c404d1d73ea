/*
 * Payload of the getJXJ request: a nowtime string and one JinJuInfo, held in the field named list
 * although it is a single object, not a collection. JxjPresenter hands it to the view through
 * onSuccessj.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model;

public class JinJuBean {
    private String nowtime;
    private JinJuInfo list;

    @Override
    public String toString() {
        return "JinJuBean{" +
                "nowtime='" + nowtime + '\'' +
                ", list=" + list +
                '}';
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public JinJuInfo getList() {
        return list;
    }

    public void setList(JinJuInfo list) {
        this.list = list;
    }
}
