package com.rs.dhb.utils;

import com.rs.dhb.base.app.AppGlobals;
import com.zenvidex.dhbplugin.text.StringUtil;

/**
 * 当前账号的状态
 */
public class AccountUtils {

    /**
     * 已登录: 有会话 skey
     */
    public static boolean isLogin() {
        return !StringUtil.isEmpty(AppGlobals.skey);
    }
}
