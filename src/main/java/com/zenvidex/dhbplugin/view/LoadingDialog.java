/*
 * Holds one loading dialog for the whole app in static fields. It is built in code from a
 * ProgressBar and a message. show with the context already showing it only changes the text, while
 * any other context dismisses the old dialog and builds a new one. The context stays referenced
 * until dismiss.
 */
package com.zenvidex.dhbplugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 全局唯一的加载中对话框：show显示(已显示时只更新文字)，dismiss关闭 */
public class LoadingDialog {
    private static Dialog dialog;
    private static Context owner;
    private static TextView messageView;

    public static void show(Context context, String message) {
        // Skips finishing activities, whose windows can no longer take a dialog.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Owner is compared by identity, so a different context of the same screen still rebuilds
        // the dialog.
        if (dialog != null && dialog.isShowing() && owner == context) {
            messageView.setText(message);
            return;
        }
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);
        owner = context;
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Back cannot close it; only dismiss can.
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // 非Activity的context无法显示
            dialog = null;
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // 宿主页面已销毁
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            dialog = null;
        }
        owner = null;
    }
}
