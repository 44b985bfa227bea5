// Stand-in for com.zhy.http.okhttp.OkHttpUtils of okhttputils 2.6 (not served); on OkHttp.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** GET requests run on OkHttp's threads; the callback's methods run on the main thread, onAfter last. */
public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    /** Sets the client that the requests go through */
    public static OkHttpUtils initClient(OkHttpClient client) {
        // Each call builds a new instance, so a later call swaps the client. In the library,
        // initClient only builds the instance when none exists yet, and otherwise returns the
        // existing one unchanged.
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils(new OkHttpClient());
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * A null callback throws here on OkHttp's thread, while the library replaces it with a
         * callback that does nothing.
         */
        public <T> void execute(final Callback<T> callback) {
            final int id = 0;
            final OkHttpUtils utils = getInstance();
            utils.client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utils.sendFail(call, e, callback, id);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            utils.sendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                            return;
                        }
                        final T result = callback.parseNetworkResponse(response, id);
                        utils.mainHandler.post(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    } catch (Exception e) {
                        utils.sendFail(call, e, callback, id);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    void sendFail(final Call call, final Exception e, final Callback<?> callback, final int id) {
        mainHandler.post(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
