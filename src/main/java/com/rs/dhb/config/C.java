/*
 * Holds the service base address, read once from the dhb.baseUrl system property, the keys used
 * for local settings, and fixed device and app type strings; the company id is read live from the
 * loaded app config on each call.
 */
package com.rs.dhb.config;

import com.rs.dhb.base.app.DhbApplication;

/** 服务地址与常量。服务地址取自系统属性 dhb.baseUrl，默认为本机的服务。 */
public class C {
    /** 接口地址(以/结尾) */
    public static String BaseUrl = System.getProperty("dhb.baseUrl", "http://127.0.0.1:18080/");
    /** H5页面地址(同一服务下) */
    public static String H5Url = BaseUrl + "h5";
    /** 账户余额有变化的标记(本地配置的key) */
    public static final String accountMoney = "account_money";
    /** 登录凭证(本地配置的key) */
    public static final String SKEY = "skey";

    /** 当前公司id，系统设置未加载时为空串 */
    public static String getCurrentCompanyId() {
        APPConfigResult.APPConfigData config = DhbApplication.appConfig;
        return config == null || config.company_id == null ? "" : config.company_id;
    }

    public static String getDeviceType() {
        return "android";
    }

    public static String getAppType() {
        return "dhb";
    }
}
