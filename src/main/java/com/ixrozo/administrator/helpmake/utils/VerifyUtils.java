/*
 * Static regex checks for phone numbers and passwords. A null argument throws
 * NullPointerException.
 */
package com.ixrozo.administrator.helpmake.utils;

/**
 * 类描述：校验手机号utils
 */
public class VerifyUtils {
    //第一位为1，第二位为3、4、5、7、8，其余9位数字为0-9
    String num = "[1][34578]\\d{9}";
    //检验手机号
    public static boolean CheckPhone(String num) {
        // matches requires the whole string to be eleven digits: 1, then 3, 4, 5, 7, 8 or 9.
        return num.matches("[1][345789]\\d{9}");
    }

    //密码校验
    public static boolean CheckPass(String num) {
        return num.matches("[\\w_]{6,24}");
    }
    public static boolean Check() {
        return true;
    }

}
