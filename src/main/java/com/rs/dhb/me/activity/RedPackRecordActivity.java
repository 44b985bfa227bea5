package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 抢红包记录
 */
public class RedPackRecordActivity extends PlainScreenActivity {
}
