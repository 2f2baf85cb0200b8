/*
 * Null-tolerant string helpers for display: blank checks, number formatting and currency
 * formatting.
 */
package com.melretra.motorbike.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String formatNumberToString(Long data) {
        return data != null ? String.valueOf(data) : "0";
    }

    /**
     * Groups digits with the default locale's separator, then turns commas into dots, so 1234567
     * becomes "1.234.567 đ" where the locale groups with commas; null gives "0 VNĐ".
     */
    public static String formatCurrency(Long currency) {
        String formattedValue = "0 VNĐ";
        if (currency != null) {
            formattedValue = String.format("%,d", currency).replace(',', '.') + " đ";
        }
        return formattedValue;
    }

    public static String formatViewStr(String text){
        if(isNullOrEmpty(text)){
            return "";
        } else {
            return text;
        }
    }
}
