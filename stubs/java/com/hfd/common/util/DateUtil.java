// Replacement for com.hfd.common.util.DateUtil (maker's common library); months are 0-based.
package com.hfd.common.util;

import java.util.Calendar;

public class DateUtil {

    /** Day of the week of that date, 1 = Sunday ... 7 = Saturday. */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
