package com.rs.dhb.integral.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 我的积分
 */
public class MyIntegralActivity extends PlainScreenActivity {
}
