package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 我的发票(参数invoice_type)
 */
public class ClientMyInvoiceActivity extends PlainScreenActivity {
}
