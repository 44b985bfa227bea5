package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 我的资质
 */
public class MyQualificationActivity extends PlainScreenActivity {
}
