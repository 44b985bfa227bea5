package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 快速收款
 */
public class NotifyQuikPayActivity extends PlainScreenActivity {
}
