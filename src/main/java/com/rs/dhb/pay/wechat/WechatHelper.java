/*
 * Registers the app with WeChat's open SDK using the AppId held in DhbApplication.
 */
package com.rs.dhb.pay.wechat;

import android.content.Context;

import com.rs.dhb.base.app.DhbApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台(WeChat OpenSDK)
 */
public class WechatHelper {

    /**
     * 以系统设置中的微信AppId注册本应用，分享和支付前调用
     */
    public static void register(Context context) {
        // Uses the application context so the API object holds no reference to the calling screen;
        // each call creates a new API object and registers again.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), DhbApplication.wxAppId, true);
        api.registerApp(DhbApplication.wxAppId);
    }
}
