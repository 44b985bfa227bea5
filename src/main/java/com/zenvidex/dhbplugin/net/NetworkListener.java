package com.zenvidex.dhbplugin.net;

import org.json.JSONObject;

/** 网络请求回调(主线程)，requestCode为发起请求时的请求码 */
public interface NetworkListener {

    /** 服务端返回成功，result为返回的JSON文本 */
    void networkSuccess(int requestCode, Object result);

    /** 网络错误或服务端返回失败，result为错误信息 */
    void networkFailure(int requestCode, Object result);

    /** 服务端拒绝了登录凭证(skey无效或已过期) */
    void permissionDenied(JSONObject reply, int requestCode, String code, String message);
}
