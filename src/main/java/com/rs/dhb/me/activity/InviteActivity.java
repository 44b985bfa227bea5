package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 邀请有奖
 */
public class InviteActivity extends PlainScreenActivity {
}
