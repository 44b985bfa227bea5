/*
 * Opens this screen from any Context through `start`, and adds a flag when the caller is not an
 * activity.
 */
package com.rs.dhb.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * 联系供应商。属于完整应用的页面，这里的代码只负责打开它。
 */
public class ContactProviderActivity extends DHBActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactProviderActivity.class);
        if (!(context instanceof Activity)) {
            // Without FLAG_ACTIVITY_NEW_TASK, calling startActivity from a non-activity context
            // such as the application context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
