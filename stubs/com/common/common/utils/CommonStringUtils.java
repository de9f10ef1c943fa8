/*
 * Stand-in for the maker's shared utilities (com.common.common.utils): string and number conversions.
 */
package com.common.common.utils;

public class CommonStringUtils {

    public static String getStringByName(int value) {
        return String.valueOf(value);
    }

    public static String getStringByName(String value) {
        return value;
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String convertToString(int value) {
        return String.valueOf(value);
    }

    public static String formatId(int value) {
        return String.valueOf(value);
    }

    public static String getStringOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * The number in the value, or 0 when it holds none.
     */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double objectToDouble(Object value) {
        return toDouble(value);
    }

    /**
     * The index a numeric key stands for, or -1 when the key is no number.
     */
    public static int findIndex(String key) {
        try {
            return key == null ? -1 : Integer.parseInt(key.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The number of a dimension value such as "14.0sp" or "20dip".
     */
    public static float parseDimen(String dimen) {
        return (float) toDouble(dimen == null ? null : dimen.replaceAll("[a-zA-Z]+$", ""));
    }
}
