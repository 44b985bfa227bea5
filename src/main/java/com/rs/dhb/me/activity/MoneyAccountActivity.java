package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 资金账户(参数account、balance_account)
 */
public class MoneyAccountActivity extends PlainScreenActivity {
}
