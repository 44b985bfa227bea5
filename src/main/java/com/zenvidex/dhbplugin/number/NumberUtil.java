/*
 * Parses numbers from trimmed strings and returns 0 for null or unparsable input.
 */
package com.zenvidex.dhbplugin.number;

/** 数字转换工具，无法转换时返回0 */
public class NumberUtil {

    public static double toDouble(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String str) {
        // Truncates toward zero: "3.9" gives 3, "-3.9" gives -3. Values outside the int range
        // clamp to its limits.
        return (int) toDouble(str);
    }
}
