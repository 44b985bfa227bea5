package com.rs.dhb.tools.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zenvidex.dhbplugin.net.NetworkCallback;
import com.zenvidex.dhbplugin.net.NetworkListener;
import com.zenvidex.dhbplugin.view.LoadingDialog;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口请求：以表单(c, a, val)POST到服务地址，在主线程按请求码回调。
 * 服务端返回 {"is_success":"T","data":...} 为成功；
 * {"is_success":"F","code":..,"message":..} 为失败，其中 code 为 {@link #CODE_DENIED} 表示登录凭证被拒。
 */
public class ZenviDexNet {
    /**
     * 登录凭证无效或已过期
     */
    public static final String CODE_DENIED = "401";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 页面请求：页面已移除时不再回调；返回时关闭加载框
     */
    public static void doPostWithHandleError(final Fragment host, final NetworkListener listener, String url,
                                             int requestCode, Map<String, String> params) {
        post(url, requestCode, params, new NetworkListener() {
            @Override
            public void networkSuccess(int code, Object result) {
                LoadingDialog.dismiss();
                if (host.isAdded()) {
                    listener.networkSuccess(code, result);
                }
            }

            @Override
            public void networkFailure(int code, Object result) {
                LoadingDialog.dismiss();
                if (host.isAdded()) {
                    listener.networkFailure(code, result);
                }
            }

            @Override
            public void permissionDenied(JSONObject reply, int code, String errorCode, String message) {
                LoadingDialog.dismiss();
                if (host.isAdded()) {
                    listener.permissionDenied(reply, code, errorCode, message);
                }
            }
        });
    }

    /**
     * 页面自身即为回调时的请求
     */
    public static <T extends Fragment & NetworkListener> void doPostWithHandleError(T host, String url, int requestCode,
                                                                                   Map<String, String> params) {
        doPostWithHandleError(host, host, url, requestCode, params);
    }

    public static void doPost(Context context, NetworkCallback callback, String url, int requestCode,
                              Map<String, String> params) {
        post(url, requestCode, params, callback);
    }

    private static void post(String url, final int requestCode, Map<String, String> params,
                             final NetworkListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliverFailure(listener, requestCode, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(listener, requestCode, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    deliverFailure(listener, requestCode, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverFailure(listener, requestCode, "HTTP " + response.code());
                    return;
                }
                deliver(listener, requestCode, text);
            }
        });
    }

    private static void deliver(final NetworkListener listener, final int requestCode, final String text) {
        final JSONObject reply;
        try {
            reply = new JSONObject(text);
        } catch (Exception e) {
            deliverFailure(listener, requestCode, "bad reply");
            return;
        }
        final String code = reply.optString("code");
        final String message = reply.optString("message");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("T".equals(reply.optString("is_success"))) {
                    listener.networkSuccess(requestCode, text);
                } else if (CODE_DENIED.equals(code)) {
                    listener.permissionDenied(reply, requestCode, code, message);
                } else {
                    listener.networkFailure(requestCode, message);
                }
            }
        });
    }

    private static void deliverFailure(final NetworkListener listener, final int requestCode, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.networkFailure(requestCode, message);
            }
        });
    }
}
