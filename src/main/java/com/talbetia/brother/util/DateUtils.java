/*
 * Formats a millisecond timestamp or a Date with a SimpleDateFormat pattern chosen by the caller.
 */
package com.talbetia.brother.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式化日期
 */
public class DateUtils {

    public static String formatDate(long time, String patterns) {
        return formatDate(new Date(time), patterns);
    }

    public static String formatDate(Date date, String patterns) {
        String parse;
        try {
            // An invalid pattern makes the constructor throw, and the catch falls back to a fixed
            // year.month.day hour:minute layout, so a non-null date still yields a string.
            SimpleDateFormat format = new SimpleDateFormat(patterns);
            parse = format.format(date);
        } catch (Exception e) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            parse = format.format(date);
        }

        return parse;
    }
}
