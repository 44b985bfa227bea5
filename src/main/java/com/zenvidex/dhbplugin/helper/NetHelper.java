/*
 * Connectivity check using the deprecated NetworkInfo API.
 */
package com.zenvidex.dhbplugin.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetHelper {

    /** 当前没有已连接的网络时返回true */
    @SuppressWarnings("deprecation")
    public static boolean isOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager, no active network, or a network that is not connected all count
        // as offline.
        return info == null || !info.isConnected();
    }
}
