/*
 * Holds the withdrawal data returned by the server: amount, account, fee rate and a content
 * string. The amount is stored in one field but exposed under two getter/setter names. The
 * four-argument constructor sets only the amount and the account. Rate stays 0.0f and content
 * stays null until their setters are called.
 */
package com.ixrozo.administrator.helpmake.withdrawmoney.model;

public class WithDrawMoney {

    /**
     * Backing field for both getAmoney/setAmoney and getMoney/setMoney, so a write through either
     * name is seen by both.
     */
    private String amoney;
    private String account;
    private float rate;
    private String content;

    @Override
    public String toString() {
        return "WithDrawMoney{" +
                "amoney='" + amoney + '\'' +
                ", account='" + account + '\'' +
                ", content='" + content + '\'' +
                ", rate=" + rate +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The code and errorMessage arguments are accepted but not stored.
     */
    public WithDrawMoney(String code, String money, String account, String errorMessage) {

		/* 提现金额 */
        this.amoney = money;  /* 提现账号 */
        this.account = account;
    }

    public String getAmoney() {
        return amoney;
    }

    public void setAmoney(String amoney) {
        this.amoney = amoney;
    }
 /*  手续费率 */

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * Alias of getAmoney that reads the same field.
     */
    public String getMoney() {
        return amoney;
    }

    public void setMoney(String money) {
        this.amoney = money;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

}
