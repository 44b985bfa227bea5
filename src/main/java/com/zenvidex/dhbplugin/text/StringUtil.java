/*
 * String checks that treat null, blank and the literal "null" alike.
 */
package com.zenvidex.dhbplugin.text;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // Blank strings and exactly "null" count as empty; " null" with spaces does not, since
        // that check uses the untrimmed string.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** 是否为数字(整数或小数，可带负号) */
    public static boolean isNumeric(String str) {
        // Accepts "-3" and "1.50" but rejects "+1", ".5" and "1.".
        return !isEmpty(str) && str.trim().matches("-?\\d+(\\.\\d+)?");
    }

    /** 是否为0(空串不算) */
    public static boolean isZero(String str) {
        return isNumeric(str) && Double.parseDouble(str.trim()) == 0;
    }

}
