package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 我的发票
 */
public class ClientMyInvoiceActivity extends PlainScreenActivity {
}
