package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 意见反馈
 */
public class FeedbackAddActivity extends PlainScreenActivity {
}
