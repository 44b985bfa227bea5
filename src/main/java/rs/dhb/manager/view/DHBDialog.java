/*
 * Title-less tip dialog that shows a message with a positive button and an optional negative one,
 * passing each click to the listener together with the dialog.
 */
package rs.dhb.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rs.dhb.R;

/**
 * 提示对话框；点击交给监听者(由它决定是否关闭)
 */
public class DHBDialog extends Dialog {
    private final String message;
    private final boolean showNegative;
    private final OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onNegativeClick(DHBDialog dialog, View view, Object obj);

        void onPositiveClick(DHBDialog dialog, View view, Object obj);
    }

    /**
     * Values are only stored here; the views are filled in onCreate when the dialog is first
     * shown.
     */
    public DHBDialog(Context context, String message, boolean showNegative, OnDialogClickListener listener) {
        super(context);
        this.message = message;
        this.showNegative = showNegative;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dhb);
        ((TextView) findViewById(R.id.dhb_dialog_message)).setText(message);
        View negative = findViewById(R.id.dhb_dialog_negative);
        // GONE takes the negative button out of the layout instead of leaving a blank gap.
        negative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        negative.setOnClickListener(v -> {
            // Without a listener a click does nothing and the dialog stays open; the obj argument
            // is always null.
            if (listener != null) {
                listener.onNegativeClick(this, v, null);
            }
        });
        findViewById(R.id.dhb_dialog_positive).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveClick(this, v, null);
            }
        });
    }
}
