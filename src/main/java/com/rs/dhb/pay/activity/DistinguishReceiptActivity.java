/*
 * A screen for identifying incoming payments, with a helper that opens it.
 */
package com.rs.dhb.pay.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 来账识别
 */
public class DistinguishReceiptActivity extends PlainScreenActivity {

    /**
     * Starts the screen as a new activity on top of the given one, with no extras.
     */
    public static void start(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, DistinguishReceiptActivity.class));
    }
}
