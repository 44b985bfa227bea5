package com.zenvidex.dhbplugin.text;

import com.alibaba.fastjson.JSON;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 是否为数字(整数或小数，可带负号)
     */
    public static boolean isNumeric(String str) {
        return !isEmpty(str) && str.trim().matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * 是否为0(空串不算)
     */
    public static boolean isZero(String str) {
        return isNumeric(str) && Double.parseDouble(str.trim()) == 0;
    }

    /**
     * 解析JSON文本，返回JSONObject或JSONArray；无法解析时返回null
     */
    public static Object parseJson(String json) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parse(json);
        } catch (Exception e) {
            return null;
        }
    }
}
