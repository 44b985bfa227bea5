package com.rs.dhb.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 联系供应商
 */
public class ContactProviderActivity extends PlainScreenActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactProviderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
