package com.ixrozo.administrator.helpmake.utils;

import java.util.Calendar;

/** Today's date; months run 1 to 12. */
public class DateUtils {
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 = January. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Number of days of the month (1 = January) of that year. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
