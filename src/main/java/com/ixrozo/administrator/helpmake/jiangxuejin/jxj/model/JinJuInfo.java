/*
 * Carries one JinJuInfo record, reached through JinJuBean.getList, with every value held as a
 * string. Ten fields come in through the only constructor, signimg is set separately, and toString
 * prints all eleven.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model;

import java.io.Serializable;

public class JinJuInfo implements Serializable{

    /**
     * Every field is a String, and nothing here parses, checks or trims the values, so null and
     * empty strings pass through unchanged.
     */
    private String keywords;
    private String golden;
    private String author;
    private String addtime;
    private String point_stics;
    private String rev_stics;
    private String daytime;
    private String id;
    private String in_collect;
    private String in_praise;
    private String signimg;

    /**
     * Each value is printed inside single quotes, so a null field shows as 'null' and an empty one
     * as ''.
     */
    @Override
    public String toString() {
        return "JinJuInfo{" +
                "keywords='" + keywords + '\'' +
                ", golden='" + golden + '\'' +
                ", author='" + author + '\'' +
                ", addtime='" + addtime + '\'' +
                ", point_stics='" + point_stics + '\'' +
                ", rev_stics='" + rev_stics + '\'' +
                ", daytime='" + daytime + '\'' +
                ", id='" + id + '\'' +
                ", in_collect='" + in_collect + '\'' +
                ", in_praise='" + in_praise + '\'' +
                ", signimg='" + signimg + '\'' +
                '}';
    }

    /**
     * Stays null until setSignimg is called, because the constructor does not take this field.
     */
    public String getSignimg() {
        return signimg;
    }

    public void setSignimg(String signimg) {
        this.signimg = signimg;
    }

    /**
     * Takes ten of the eleven fields, in declaration order without signimg. Because it is the only
     * declared constructor, Java adds no no-argument constructor, so a JinJuInfo cannot be built
     * without passing all ten values, though any of them may be null.
     */
    public JinJuInfo(String keywords, String golden, String author, String addtime, String point_stics, String rev_stics, String daytime, String id, String in_collect, String in_praise) {

        this.keywords = keywords;
        this.golden = golden;
        this.author = author;
        this.addtime = addtime;
        this.point_stics = point_stics;
        this.rev_stics = rev_stics;
        this.daytime = daytime;
        this.id = id;
        this.in_collect = in_collect;
        this.in_praise = in_praise;
    }

    /**
     * The getters and setters below pass values straight through, with no copying or validation.
     */
    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getGolden() {
        return golden;
    }

    public void setGolden(String golden) {
        this.golden = golden;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPoint_stics() {
        return point_stics;
    }

    public void setPoint_stics(String point_stics) {
        this.point_stics = point_stics;
    }

    public String getRev_stics() {
        return rev_stics;
    }

    public void setRev_stics(String rev_stics) {
        this.rev_stics = rev_stics;
    }

    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIn_collect() {
        return in_collect;
    }

    public void setIn_collect(String in_collect) {
        this.in_collect = in_collect;
    }

    public String getIn_praise() {
        return in_praise;
    }

    public void setIn_praise(String in_praise) {
        this.in_praise = in_praise;
    }
}
