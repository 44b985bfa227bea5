package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 优惠券
 */
public class DiscountActivity extends PlainScreenActivity {
}
