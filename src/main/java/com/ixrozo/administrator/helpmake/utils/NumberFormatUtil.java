package com.ixrozo.administrator.helpmake.utils;

/** Digits written as Chinese numerals, for dates such as 二〇一八年. */
public class NumberFormatUtil {
    private static final String NUMERALS = "〇一二三四五六七八九";

    /** Each digit 0-9 becomes its numeral; anything else stays. */
    public static String getFomart(String number) {
        StringBuilder sb = new StringBuilder();
        for (char c : number.toCharArray()) {
            sb.append(c >= '0' && c <= '9' ? NUMERALS.charAt(c - '0') : c);
        }
        return sb.toString();
    }
}
