package com.norsalia.dispatch.tools;

/**
 * 字符串转换
 */
public class StrHelper {

    /**
     * Parses a whole number; null, blank or non-numeric text gives defaultValue.
     */
    public static int toInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            // Only whole numbers parse: "5.0", or a value beyond int range, gives defaultValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
