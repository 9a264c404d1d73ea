/*
 * Holds the user-center fields returned by the server. GetUsercenterModelImpl takes this object
 * from arrData when the response code is "200". Every field, including the money amounts, is kept
 * as a String, so any arithmetic or formatting must parse the values first. The constructor takes
 * a UserCenterMessageGao notice argument but stores no field for it. Getters and setters read and
 * write the fields directly, with no checks.
 */
package com.ixrozo.administrator.helpmake.personalCenter.model;

public class UserCenterMessage {
    private String code;
    private String headImg;
    private String nickName;
    private String invate;
    private String invateMoney;
    private String transMoney;
    private String userMoney;
    private String sign;
    private String errorMessage;
    private String  commission_money;


    /**
     * Parameter order differs from field order: commission_money comes third, right after headImg.
     * Callers that pass values by position must match this order. Any argument may be null, and it
     * is stored as given.
     */
    public UserCenterMessage(String code, String headImg, String commission_money, String nickName, String invate, String invateMoney, String transMoney, String userMoney, String sign,UserCenterMessageGao notice, String errorMessage) {
        this.code = code;
        this.headImg = headImg;
        this.commission_money = commission_money;
        this.nickName = nickName;
        this.invate = invate;
        this.invateMoney = invateMoney;
        this.transMoney = transMoney;
        this.userMoney = userMoney;
        this.sign = sign;
        this.errorMessage = errorMessage;
    }

    public String getInvate() {
        return invate;
    }

    public void setInvate(String invate) {
        this.invate = invate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getInvateMoney() {
        return invateMoney;
    }

    public void setInvateMoney(String invateMoney) {
        this.invateMoney = invateMoney;
    }

    public String getTransMoney() {
        return transMoney;
    }

    public void setTransMoney(String transMoney) {
        this.transMoney = transMoney;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Builds a debug string of name='value' pairs. Null fields appear as the text null.
        return "UserCenterMessage{" +
                "code='" + code + '\'' +
                ", headImg='" + headImg + '\'' +
                ", commission_money='" + commission_money + '\'' +
                ", nickName='" + nickName + '\'' +
                ", invateMoney='" + invateMoney + '\'' +
                ", transMoney='" + transMoney + '\'' +
                ", userMoney='" + userMoney + '\'' +
                ", sign='" + sign + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    public String getCommission_money() {
        return commission_money;
    }

    public void setCommission_money(String commission_money) {
        this.commission_money = commission_money;
    }
}
