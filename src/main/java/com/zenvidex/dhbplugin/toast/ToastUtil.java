/*
 * Short toasts that show nothing when the context or the message is null.
 */
package com.zenvidex.dhbplugin.toast;

import android.content.Context;
import android.widget.Toast;

import com.rs.dhb.base.app.DhbApplication;

public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        // The application context is used, so the toast does not keep a reference to the caller's
        // Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg) {
        show(DhbApplication.appContext, msg);
    }
}
