/*
 * Downloads an APK from the given URL the first time the dialog is shown, drawing percentage
 * progress, then hands the file to the system installer through a FileProvider URI. The user
 * cannot cancel it; it closes itself on success or failure, and a download error also deletes the
 * partial file before the failure toast.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.rs.dhb.R;
import com.zenvidex.dhbplugin.toast.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 下载新版本安装包：显示进度，下载完成后交给系统安装程序；失败时提示并关闭
 */
public class DHBDownloadDialog extends Dialog {
    public static final String FILE_PROVIDER = "com.rs.dhb.fileprovider";
    public static final String APK_TYPE = "application/vnd.android.package-archive";
    private final FragmentActivity activity;
    private final String apkUrl;
    private ProgressBar progressBar;
    private TextView percentV;
    /**
     * Keeps the download from restarting when onStart runs again each time the dialog is shown.
     */
    private boolean started;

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
        if (!started) {
            started = true;
            download();
        }
    }

    private void download() {
        // Prefers the app's external Downloads directory, which can be null when external storage
        // is unavailable, and falls back to the internal cache.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        String name = Uri.parse(apkUrl).getLastPathSegment();
        // A URL path ending in /pkg/shop.apk saves as shop.apk; a last segment not ending in .apk,
        // or none at all, becomes update.apk.
        final File file = new File(dir, name == null || !name.endsWith(".apk") ? "update.apk" : name);
        try {
            OkHttpUtils.get().url(apkUrl).build().execute(new FileCallBack(dir.getPath(), file.getName()) {
                @Override
                public void inProgress(float progress, long total, int id) {
                    // Progress arrives as a fraction, so 0.375 shows 37%; updates are skipped
                    // while the content length is unknown.
                    if (total > 0) {
                        showProgress((int) (progress * 100));
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    file.delete();
                    failed();
                }

                @Override
                public void onResponse(File response, int id) {
                    showProgress(100);
                    install(response);
                }
            });
        } catch (IllegalArgumentException e) {
            failed();
        }
    }

    private void showProgress(int percent) {
        progressBar.setProgress(percent);
        percentV.setText(percent + "%");
    }

    private void failed() {
        ToastUtil.show(activity, activity.getString(R.string.download_failed));
        dismissSafely();
    }

    private void install(File file) {
        dismissSafely();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared for the app, and the read grant lets
        // the installer open the content URI.
        intent.setDataAndType(FileProvider.getUriForFile(activity, FILE_PROVIDER, file), APK_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(activity, "没有可以安装的程序");
        }
    }

    private void dismissSafely() {
        // Skips dismiss when the activity is finishing or the dialog is already gone, since
        // dismissing a window of a finishing activity can throw.
        if (isShowing() && !activity.isFinishing()) {
            dismiss();
        }
    }
}
