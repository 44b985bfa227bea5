package com.rs.dhb.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.rs.dhb.R;
import com.zenvidex.dhbplugin.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包：显示进度，下载完成后交给系统安装程序；失败时提示并关闭
 */
public class DHBDownloadDialog extends Dialog {
    public static final String FILE_PROVIDER = "com.rs.dhb.fileprovider";
    public static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final OkHttpClient client = new OkHttpClient();
    private final FragmentActivity activity;
    private final String apkUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView percentV;
    private Call call;

    public DHBDownloadDialog(FragmentActivity activity, String apkUrl, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        this.apkUrl = apkUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_m_download);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.download_progress);
        percentV = findViewById(R.id.download_percent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (call == null) {
            download();
        }
    }

    private void download() {
        final File file = apkFile();
        try {
            call = client.newCall(new Request.Builder().url(apkUrl).build());
        } catch (IllegalArgumentException e) {
            failed();
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> failed());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code());
                    }
                    long total = r.body().contentLength();
                    long done = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                handler.post(() -> showProgress(percent));
                            }
                        }
                    }
                    handler.post(() -> {
                        showProgress(100);
                        install(file);
                    });
                } catch (IOException e) {
                    file.delete();
                    handler.post(() -> failed());
                }
            }
        });
    }

    private File apkFile() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir.mkdirs();
        String name = Uri.parse(apkUrl).getLastPathSegment();
        return new File(dir, name == null || !name.endsWith(".apk") ? "update.apk" : name);
    }

    private void showProgress(int percent) {
        progressBar.setProgress(percent);
        percentV.setText(percent + "%");
    }

    private void failed() {
        ToastUtil.show(activity, activity.getString(R.string.download_failed));
        dismissSafely();
    }

    /**
     * 交给系统安装程序
     */
    private void install(File file) {
        dismissSafely();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, FILE_PROVIDER, file), APK_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(activity, "没有可以安装的程序");
        }
    }

    private void dismissSafely() {
        if (isShowing() && !activity.isFinishing()) {
            dismiss();
        }
    }
}
