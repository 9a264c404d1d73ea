package com.ixrozo.administrator.helpmake.login.model;

/** arrData of login/userRegist. The server keeps the SMS code and checks it on the request that uses it, so code stays null. */
public class CodeInfo {
    private String code;

    public String getCode() {
        return code;
    }
}
