/*
 * Lets callers implement NetworkListener with only its success and failure methods by defaulting
 * permissionDenied to the shared handler.
 */
package com.zenvidex.dhbplugin.net;

import org.json.JSONObject;

/** 匿名回调用的NetworkListener：凭证被拒时默认交给统一的处理 */
public interface NetworkCallback extends NetworkListener {

    @Override
    default void permissionDenied(JSONObject reply, int requestCode, String code, String message) {
        NetworkListenerHelper.permissionDenied(this, reply, requestCode, code, message);
    }
}
