package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 收货地址列表
 */
public class ReceiveAddrListActivityNew extends PlainScreenActivity {
}
