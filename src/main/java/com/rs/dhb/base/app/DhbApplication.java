/*
 * Application start-up. It stores the application context in a static field that Router and
 * AppGlobals read, restores the saved skey into AppGlobals, starts Fresco with Java memory and
 * platform decoding, applies the skin theme and posts a system settings request. The request
 * completes asynchronously, so appConfig and wxAppId stay null until a successful reply, and stay
 * null for the session if the request fails or returns no data.
 */
package com.rs.dhb.base.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.config.C;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.rs.dhb.utils.SkinThemeManager;
import com.zenvidex.dhbplugin.common.LogUtil;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.net.NetworkCallback;

import java.util.HashMap;
import java.util.Map;

/** 应用入口：保存全局context，读取登录凭证，初始化图片库，加载系统设置 */
public class DhbApplication extends Application {
    private static final String TAG = "DhbApplication";
    private static final int REQUEST_SYSTEM_SET = 100;

    public static Context appContext;
    /** 系统设置，加载完成前为null */
    public static APPConfigResult.APPConfigData appConfig;
    /** 微信AppId，来自系统设置 */
    public static String wxAppId;
    /** 当前账户信息，未加载时为null */
    public static AccountInfo accountInfo;

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so static helpers that read appContext find it during start-up.
        appContext = getApplicationContext();
        // The stored skey may be absent; whatever is read is sent as is in the settings request.
        AppGlobals.skey = PrefsUtil.getValue(this, C.SKEY);
        // 使用Java内存和平台解码，不加载图片库的native代码
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        // Fresco has to be initialised before any SimpleDraweeView is inflated.
        Fresco.initialize(this, config, null, false);
        // 皮肤主题未能全部应用时应用照常启动
        try {
            SkinThemeManager.getInstance().load("app");
        } catch (RuntimeException e) {
            LogUtil.d(TAG, "skin theme not fully applied: " + e);
        }
        loadSystemSet();
    }

    private void loadSystemSet() {
        Map<String, String> pars = new HashMap<>();
        // Sent as JSON under val, next to the fixed c and a params.
        pars.put("skey", AppGlobals.skey);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "systemSet");
        params.put("val", JsonUtil.toJson(pars));
        ZenviDexNet.doPost(this, new NetworkCallback() {
            @Override
            public void networkSuccess(int requestCode, Object result) {
                APPConfigResult configResult = JsonUtil.fromJson(result.toString(), APPConfigResult.class);
                // A reply that parses to null or lacks data leaves appConfig and wxAppId as they
                // were.
                if (configResult != null && configResult.getData() != null) {
                    appConfig = configResult.getData();
                    wxAppId = appConfig.getWx_app_id();
                }
            }

            @Override
            public void networkFailure(int requestCode, Object result) {
                // A failure is only logged, and no retry follows.
                LogUtil.d(TAG, "system settings not loaded: " + result);
            }
        }, C.BaseUrl, REQUEST_SYSTEM_SET, params);
    }
}
