package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 活动页
 */
public class ADActivity extends PlainScreenActivity {
}
