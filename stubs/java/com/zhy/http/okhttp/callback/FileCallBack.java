// Stand-in for com.zhy.http.okhttp.callback.FileCallBack of okhttputils 2.6 (not served).
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Writes the response body to destFileDir/destFileName (the folder made if needed), reporting the progress on the main thread */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long sum = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                // When the length is unknown (contentLength -1), progress stays 0 here, while the
                // library divides by the length anyway and reports negative progress.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                OkHttpUtils.getInstance().post(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }
}
