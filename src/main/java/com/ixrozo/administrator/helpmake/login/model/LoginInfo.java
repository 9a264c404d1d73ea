package com.ixrozo.administrator.helpmake.login.model;

/** arrData of login/login. isBind "1": the outside account has no phone yet. */
public class LoginInfo {
    private String uid;
    private String isBind;
    private String actionResult;

    public String getUid() {
        return uid;
    }

    public String getIsBind() {
        return isBind;
    }

    public String getActionResult() {
        return actionResult;
    }
}
