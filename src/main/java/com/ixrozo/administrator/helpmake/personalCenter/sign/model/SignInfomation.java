/*
 * Holds the sign-in summary returned by signInfo: the money text, the signed day-of-month strings,
 * the seven-day bonus text and getmore. SignActivity uses getmore only as a null check that
 * decides whether the sign list size is shown as the count.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign.model;

import java.util.List;

public class SignInfomation {
    private String getmore;
    /**
     * 金点
     */
    private String money;
    /**
     * 签到的日期
     */
    private List<String> sign;
    /**
     * 签到7天送帮点
     */
    private String more_sign;

    public String getGetmore() {
        return getmore;
    }

    public void setGetmore(String getmore) {
        this.getmore = getmore;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<String> getSign() {
        return sign;
    }

    public void setSign(List<String> sign) {
        this.sign = sign;
    }

    public String getMore_sign() {
        return more_sign;
    }

    public void setMore_sign(String more_sign) {
        this.more_sign = more_sign;
    }

    @Override
    public String toString() {
        return "SignInfomation{" +
                "getmore='" + getmore + '\'' +
                ", money='" + money + '\'' +
                ", sign=" + sign +
                ", more_sign='" + more_sign + '\'' +
                '}';
    }
}
