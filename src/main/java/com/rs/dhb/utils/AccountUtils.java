/*
 * Account checks read from globals: login state from the stored session key, and the spec-dialog
 * style from the loaded app configuration.
 */
package com.rs.dhb.utils;

import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.APPConfigResult;
import com.zenvidex.dhbplugin.text.StringUtil;

public class AccountUtils {

    public static boolean isLogin() {
        // Logged in means only that the key is not empty; the key is not validated here.
        return !StringUtil.isEmpty(AppGlobals.skey);
    }

    /** 规格选择框用上方横排的样式(公司设置 app_set.goods_option_style) */
    public static boolean isVerticalStyle() {
        APPConfigResult.APPConfigData config = DhbApplication.appConfig;
        // A missing config or app_set, or any value other than "vertical", gives false.
        return config != null && config.getApp_set() != null
                && "vertical".equals(config.getApp_set().goods_option_style);
    }
}
