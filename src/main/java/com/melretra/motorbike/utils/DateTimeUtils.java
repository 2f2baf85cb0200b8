/*
 * Formats Dates with a given pattern and turns the server's numeric timestamps into display text.
 * If a number cannot be parsed, the raw number is shown instead.
 */
package com.melretra.motorbike.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    public static String convertDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The server sends times as numbers in the yyyyMMddHHmmss form that check-in sends; they are
     * shown as AppUtils.FORMAT_1. A missing time shows as "".
     */
    public static String convertNumberToDate(Long number) {
        if (number == null) {
            return "";
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
            // next unit instead of failing. Only text that cannot be read against the pattern at
            // all reaches the catch.
            Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(String.valueOf(number));
            return convertDateToString(date, AppUtils.FORMAT_1);
        } catch (ParseException e) {
            return String.valueOf(number);
        }
    }
}
