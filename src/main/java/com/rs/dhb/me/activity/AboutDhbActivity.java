package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 关于订货宝
 */
public class AboutDhbActivity extends PlainScreenActivity {
}
