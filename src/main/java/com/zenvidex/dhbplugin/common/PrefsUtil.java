/*
 * Stores strings and ints in one private SharedPreferences file, opened through the application
 * context. Writes use apply, so they return before reaching disk.
 */
package com.zenvidex.dhbplugin.common;

import android.content.Context;
import android.content.SharedPreferences;

/** 本地配置存取(SharedPreferences) */
public class PrefsUtil {
    private static final String NAME = "dhb_prefs";

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so the caller's context is not kept by the preferences
        // object.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 未保存时返回null */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** value为null时删除该项 */
    public static void setValue(Context context, String key, String value) {
        if (value == null) {
            remove(context, key);
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    /**
     * Same as setValue, including removal on null.
     */
    public static void saveString(Context context, String key, String value) {
        setValue(context, key, value);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0, so a stored 0 and an absent key look the same.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
