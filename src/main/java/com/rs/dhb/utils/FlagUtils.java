/*
 * Only an exact "T" counts as true; null, "t" or anything else gives false.
 */
package com.rs.dhb.utils;

/**
 * 服务端开关值("T"/"F")的判断
 */
public class FlagUtils {

    public static boolean isTrue(String flag) {
        return "T".equals(flag);
    }
}
