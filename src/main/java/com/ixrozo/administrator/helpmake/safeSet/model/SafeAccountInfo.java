package com.ixrozo.administrator.helpmake.safeSet.model;

/** arrData of user/accountSafe: pay password set, identity verified, name, ID number. */
public class SafeAccountInfo {
    private String ispass;
    private String isidentify;
    private String realname;
    private String cardnum;

    public String getIspass() {
        return ispass;
    }

    public String getIsidentify() {
        return isidentify;
    }

    public String getRealname() {
        return realname;
    }

    public String getCardnum() {
        return cardnum;
    }
}
