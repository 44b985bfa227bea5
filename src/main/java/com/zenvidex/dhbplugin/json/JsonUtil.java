/*
 * Wrappers around fastjson that write a string map as JSON and read JSON into a given class.
 */
package com.zenvidex.dhbplugin.json;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtil {

    public static String toJson(Map<String, String> map) {
        return JSON.toJSONString(map);
    }

    /** 解析失败或文本为空时返回null */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Any exception becomes null, so invalid JSON and other failures look the same to
            // callers.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
