/*
 * Debug log wrapper; a null message is logged as the text "null".
 */
package com.zenvidex.dhbplugin.common;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
