package com.rs.dhb.login.activity;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * 登录页。属于完整应用的页面，这里的代码只负责打开它(登录状态失效时)。
 */
public class LoginActivity extends DHBActivity {
}
