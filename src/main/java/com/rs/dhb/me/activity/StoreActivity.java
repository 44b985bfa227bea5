package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 门店
 */
public class StoreActivity extends PlainScreenActivity {
}
