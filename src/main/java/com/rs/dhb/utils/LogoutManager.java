/*
 * Logging out takes two separate calls: logout asks the server to end the session and reports the
 * reply to the host fragment under REQUEST_LOGOUT, and clearLoginState wipes local login data
 * through CommonUtil, so the host chooses when to clear.
 */
package com.rs.dhb.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.rs.dhb.R;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.config.C;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.net.NetworkListener;
import com.zenvidex.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出登录：结束服务端会话，清除本地的登录状态
 */
public class LogoutManager {
    public static final int REQUEST_LOGOUT = 902;

    public <T extends Fragment & NetworkListener> void logout(Context context, T host) {
        LoadingDialog.show(context, context.getString(R.string.jiazaizhong_kh6));
        Map<String, String> pars = new HashMap<>();
        pars.put("skey", AppGlobals.skey);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "outLogin");
        // The skey is JSON-encoded into the single val field, sent beside the c and a values.
        params.put("val", JsonUtil.toJson(pars));
        ZenviDexNet.doPostWithHandleError(host, C.BaseUrl, REQUEST_LOGOUT, params);
    }

    public void clearLoginState(Context context) {
        CommonUtil.outClearn(context, true);
    }
}
