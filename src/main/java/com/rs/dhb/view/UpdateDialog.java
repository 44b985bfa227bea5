/*
 * Update prompt filled from a string map: version, an optional size line and the release notes.
 * Confirm hands the same map back through the callback with RESULT_UPDATE. A forced update cannot
 * be closed by back, hides its cancel button and stays open after confirm.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rs.dhb.R;
import com.rs.dhb.common.callback.ResultCallback;

import java.util.Map;

/**
 * 版本更新对话框，参数 version、size、content、force("T"时不能关闭)
 */
public class UpdateDialog extends Dialog {
    public static final int RESULT_UPDATE = 1;
    private final ResultCallback callback;
    private final Map<String, String> params;
    private final boolean force;

    public UpdateDialog(Context context, int themeResId, ResultCallback callback, Map<String, String> params) {
        super(context, themeResId);
        this.callback = callback;
        this.params = params;
        // A missing key or any value other than "T" means an optional update. params must not be
        // null.
        this.force = "T".equals(params.get("force"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_m_update);
        setCancelable(!force);
        // Outside taps never close it, even for optional updates.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.update_version)).setText(getContext().getString(R.string.update_title, params.get("version")));
        TextView sizeV = findViewById(R.id.update_size);
        String size = params.get("size");
        // The size line is hidden when size is null or empty.
        sizeV.setVisibility(size == null || size.isEmpty() ? View.GONE : View.VISIBLE);
        sizeV.setText(getContext().getString(R.string.update_size, size));
        ((TextView) findViewById(R.id.update_content)).setText(params.get("content"));
        View cancel = findViewById(R.id.update_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        findViewById(R.id.update_confirm).setOnClickListener(v -> {
            // 强制更新时保留对话框，直到安装新版本
            if (!force) {
                dismiss();
            }
            if (callback != null) {
                callback.callBack(RESULT_UPDATE, params);
            }
        });
    }

    public void setAnimStyle(int animStyle) {
        // A Dialog's window exists from construction, so this works before show.
        getWindow().setWindowAnimations(animStyle);
    }
}
