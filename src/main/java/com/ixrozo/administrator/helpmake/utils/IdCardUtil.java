package com.ixrozo.administrator.helpmake.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Checks an 18-digit mainland ID card number. */
public class IdCardUtil {
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    /**
     * True when the number has 17 digits and a check digit (or X), a known province code, a real
     * birth date (yyyyMMdd, from 1900, not in the future) and the ISO 7064 MOD 11-2 check digit.
     * A bad number gives false; ParseException is declared for the callers' catch.
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        String id = idCard.toUpperCase();
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        String birth = id.substring(6, 14);
        Date date = format.parse(birth, new ParsePosition(0));
        if (date == null || birth.compareTo("19000101") < 0 || date.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return id.charAt(17) == CHECK_DIGITS.charAt(sum % 11);
    }
}
