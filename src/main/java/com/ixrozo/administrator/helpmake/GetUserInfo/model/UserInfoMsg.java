/*
 * A plain mutable holder for one user's profile, with all eight values stored as Strings.
 * getUserInfoModelImpl takes it from the data part of a "200" reply and passes it through the
 * presenter to the view's showGetsussess. The constructor sets every field at once, and the
 * setters change single fields afterwards.
 */
package com.ixrozo.administrator.helpmake.GetUserInfo.model;

public class UserInfoMsg {

    private String uname;
    private String headimg;
    /**
     * The underscore in this name carries over into the accessor names getInvate_code and
     * setInvate_code, so renaming the field alone leaves the accessors unchanged.
     */
    private String invate_code;
    private String tinvate;
    private String invate;
    /**
     * mobile and qq are Strings rather than numbers, so nothing here parses or checks their
     * contents.
     */
    private String mobile;
    private String qq;
    private String wechat;

    /**
     * The arguments are assigned in field order with no null or format checks, so a null argument
     * is stored and later returned as null.
     */
    public UserInfoMsg(String uname, String headimg, String invate_code, String tinvate, String invate, String mobile, String qq, String wechat) {
        this.uname = uname;
        this.headimg = headimg;
        this.invate_code = invate_code;
        this.tinvate = tinvate;
        this.invate = invate;
        this.mobile = mobile;
        this.qq = qq;
        this.wechat = wechat;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getInvate_code() {
        return invate_code;
    }

    public void setInvate_code(String invate_code) {
        this.invate_code = invate_code;
    }

    public String getTinvate() {
        return tinvate;
    }

    public void setTinvate(String tinvate) {
        this.tinvate = tinvate;
    }

    public String getInvate() {
        return invate;
    }

    public void setInvate(String invate) {
        this.invate = invate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public String toString() {
        return "UserInfoMsg{" +
                "uname='" + uname + '\'' +
                ", headimg='" + headimg + '\'' +
                ", invate_code='" + invate_code + '\'' +
                ", tinvate='" + tinvate + '\'' +
                ", invate='" + invate + '\'' +
                ", mobile='" + mobile + '\'' +
                ", qq='" + qq + '\'' +
                ", wechat='" + wechat + '\'' +
                '}';
    }
}
