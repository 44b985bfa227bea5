/*
 * Sends a form POST for each request and reports the outcome on the main thread, tagged with the
 * caller's request code. post() builds the form and enqueues it on one shared OkHttp client.
 * deliver() reads is_success and code from the JSON reply to choose success, denied or failure.
 * Every path goes through onMain(), which for page requests closes the loading dialog and drops
 * the callback once the fragment is no longer added.
 */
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
    /** 登录凭证无效或已过期 */
    public static final String CODE_DENIED = "401";

    /**
     * One client for every request, so connections and threads are shared; connecting may take up
     * to 15 seconds and each read up to 30.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** 页面请求：页面已移除时不再回调；返回时关闭加载框 */
    public static void doPostWithHandleError(Fragment host, NetworkListener listener, String url,
                                             int requestCode, Map<String, String> params) {
        // Passes the fragment as host, so this request gets the dismiss-loading and
        // page-still-added handling in onMain().
        post(host, url, requestCode, params, listener);
    }

    /**
     * For a fragment that is its own listener; both roles are filled by the same object.
     */
    public static <T extends Fragment & NetworkListener> void doPostWithHandleError(T host, String url, int requestCode,
                                                                                   Map<String, String> params) {
        doPostWithHandleError(host, host, url, requestCode, params);
    }

    public static void doPost(Context context, NetworkCallback callback, String url, int requestCode,
                              Map<String, String> params) {
        // A null host means the callback runs even if no page is showing, and the loading dialog
        // is left alone.
        post(null, url, requestCode, params, callback);
    }

    private static void post(Fragment host, String url, int requestCode, Map<String, String> params,
                             NetworkListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out of the form rather than sent empty.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a URL it cannot parse; that is reported
            // as a failure with the exception's message, still on the main thread.
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliverFailure(host, listener, requestCode, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts arrive here on an OkHttp thread, not the main
                // thread.
                deliverFailure(host, listener, requestCode, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    // The body is read before the status is checked, and the finally block closes
                    // the response on every path.
                    text = response.body().string();
                } catch (IOException e) {
                    deliverFailure(host, listener, requestCode, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    // A non-2xx status fails with text such as "HTTP 500", whatever the body says.
                    deliverFailure(host, listener, requestCode, "HTTP " + response.code());
                    return;
                }
                deliver(host, listener, requestCode, text);
            }
        });
    }

    private static void deliver(Fragment host, NetworkListener listener, int requestCode, String text) {
        JSONObject reply;
        try {
            // A body that is not a JSON object, including an empty one, becomes the failure "bad
            // reply".
            reply = new JSONObject(text);
        } catch (Exception e) {
            deliverFailure(host, listener, requestCode, "bad reply");
            return;
        }
        // optString gives "" for a missing key, so a failure without a message reaches
        // networkFailure with "".
        String code = reply.optString("code");
        String message = reply.optString("message");
        onMain(host, () -> {
            // The checks run in order: is_success "T" wins even if code is "401";
            // {"is_success":"F","code":"401"} goes to permissionDenied; any other reply goes to
            // networkFailure.
            if ("T".equals(reply.optString("is_success"))) {
                listener.networkSuccess(requestCode, text);
            } else if (CODE_DENIED.equals(code)) {
                listener.permissionDenied(reply, requestCode, code, message);
            } else {
                listener.networkFailure(requestCode, message);
            }
        });
    }

    private static void deliverFailure(Fragment host, NetworkListener listener, int requestCode, String message) {
        onMain(host, () -> listener.networkFailure(requestCode, message));
    }

    /** 在主线程回调；页面请求(host不为null)先关闭加载框，页面已移除时不再回调 */
    private static void onMain(Fragment host, Runnable callback) {
        // Posts to the main looper, so callbacks never run on OkHttp's threads.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (host != null) {
                // The loading dialog is closed before the added check, so it closes even when the
                // page is gone and the callback is skipped.
                LoadingDialog.dismiss();
                if (!host.isAdded()) {
                    return;
                }
            }
            callback.run();
        });
    }
}
