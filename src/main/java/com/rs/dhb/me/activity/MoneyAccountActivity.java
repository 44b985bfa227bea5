package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 资金账户
 */
public class MoneyAccountActivity extends PlainScreenActivity {
}
