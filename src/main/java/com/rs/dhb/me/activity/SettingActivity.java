package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 设置
 */
public class SettingActivity extends PlainScreenActivity {
}
