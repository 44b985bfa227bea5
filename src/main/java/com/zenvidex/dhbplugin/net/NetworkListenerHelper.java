/*
 * Picks a context from the listener: a Fragment's activity, the listener itself when it is a
 * Context, otherwise the application context. It then clears the session key and opens the login
 * screen.
 */
package com.zenvidex.dhbplugin.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.C;
import com.rs.dhb.login.activity.LoginActivity;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zenvidex.dhbplugin.toast.ToastUtil;

import org.json.JSONObject;

/** 服务端拒绝登录凭证时的统一处理：提示信息，清除登录状态，打开登录页 */
public class NetworkListenerHelper {

    public static void permissionDenied(NetworkListener listener, JSONObject reply, int requestCode,
                                        String code, String message) {
        Context context = null;
        if (listener instanceof Fragment) {
            // A fragment with no activity gives null, which falls back to the application context.
            context = ((Fragment) listener).getActivity();
        } else if (listener instanceof Context) {
            context = (Context) listener;
        }
        if (context == null) {
            context = DhbApplication.appContext;
        }
        ToastUtil.show(context, message);
        // Both the in-memory and the stored key are cleared, so later requests and the next launch
        // do not send it.
        AppGlobals.skey = null;
        PrefsUtil.remove(context, C.SKEY);
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
