/*
 * Registers and unregisters a broadcast receiver for one action, picking the registration call by
 * API level.
 */
package com.zenvidex.dhbplugin.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/** 应用内广播的注册与注销 */
public class ReceiverUtil {

    public static void register(Context context, String action, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(action);
        // Below API 33 the two-argument form is used, which takes no export flag.
        if (Build.VERSION.SDK_INT >= 33) {
            // 只接收本应用发出的广播
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed, so repeated calls are harmless.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册过
        }
    }
}
