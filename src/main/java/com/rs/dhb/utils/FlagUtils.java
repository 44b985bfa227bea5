package com.rs.dhb.utils;

/**
 * 服务端开关值("T"/"F")的判断
 */
public class FlagUtils {

    /**
     * 开关为"T"时为true，其它(含null)为false
     */
    public static boolean isTrue(String flag) {
        return "T".equals(flag);
    }
}
