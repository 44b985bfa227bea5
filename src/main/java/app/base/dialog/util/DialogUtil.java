/*
 * Factories for DHBDialog that differ only in the boolean passed to its constructor: true for the
 * confirm variant and false for the tip variant. The message and listener are passed through
 * unchanged.
 */
package app.base.dialog.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import rs.dhb.manager.view.DHBDialog;

public class DialogUtil {

    /** 确认对话框：取消和确定 */
    public static DHBDialog createConfirmDialog(Context context, DHBDialog.OnDialogClickListener listener, String msg) {
        return new DHBDialog(context, msg, true, listener);
    }

    /** 提示对话框：只有确定 */
    public static DHBDialog createTipDialog(FragmentActivity activity, DHBDialog.OnDialogClickListener listener, String msg) {
        return new DHBDialog(activity, msg, false, listener);
    }
}
