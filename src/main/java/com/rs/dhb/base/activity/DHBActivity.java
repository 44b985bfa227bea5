package com.rs.dhb.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 项目中基类Activity
 */
public class DHBActivity extends AppCompatActivity {
}
