// Stand-in for com.zhy.http.okhttp.callback.Callback of okhttputils 2.6 (not served).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** parseNetworkResponse runs on OkHttp's thread; the others on the main thread */
public abstract class Callback<T> {

    public void inProgress(float progress, long total, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
