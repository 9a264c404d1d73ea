package com.ixrozo.administrator.helpmake.login.model;

/** arrData of login/userRegist: code is md5(md5(the SMS code)). */
public class CodeInfo {
    private String code;

    public String getCode() {
        return code;
    }
}
