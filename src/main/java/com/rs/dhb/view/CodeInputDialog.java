/*
 * Shows a one-field input dialog configured through Builder. confirm trims the input, rejects
 * empty text, and for PASSWORD_CHECK posts the password with the builder's skey to the
 * switchManager action. On success the dialog closes and the callback receives the skey and
 * company_id from the reply's data object; on a failed request or an unreadable reply it stays
 * open and toasts the message.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.dhb.R;
import com.rs.dhb.common.callback.ResultCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.net.NetworkCallback;
import com.zenvidex.dhbplugin.text.StringUtil;
import com.zenvidex.dhbplugin.toast.ToastUtil;
import com.zenvidex.dhbplugin.view.LoadingDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入框对话框，按类型处理输入
 */
public class CodeInputDialog extends Dialog {
    /**
     * Passed to doPost and handed back as requestCode to the ResultCallback.
     */
    public static final int REQUEST_PASSWORD_CHECK = 903;

    public enum DialogType {
        /**
         * 校验当前账号的密码，通过后回调 String[]{管理端登录凭证, 公司id}
         */
        PASSWORD_CHECK
    }

    private final Builder builder;
    private EditText inputV;

    /**
     * Private, so instances come only from Builder.build; the builder's context is used with the
     * Translucent_NoTitle theme.
     */
    private CodeInputDialog(Builder builder) {
        super(builder.context, R.style.Translucent_NoTitle);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code_input);
        ((TextView) findViewById(R.id.code_input_title)).setText(builder.title);
        inputV = findViewById(R.id.code_input_et);
        inputV.setHint(builder.hint);
        TextView confirmV = findViewById(R.id.code_input_confirm);
        confirmV.setText(builder.confirmText);
        confirmV.setOnClickListener(v -> confirm());
        findViewById(R.id.code_input_cancel).setOnClickListener(v -> dismiss());
    }

    private void confirm() {
        String input = inputV.getText().toString().trim();
        // Whitespace-only input counts as empty after trim, and the hint text is reused as the
        // toast.
        if (StringUtil.isEmpty(input)) {
            ToastUtil.show(getContext(), builder.hint);
            return;
        }
        // With no dialog type set, valid input is ignored and the dialog stays open.
        if (builder.dialogType == DialogType.PASSWORD_CHECK) {
            checkPassword(input);
        }
    }

    private void checkPassword(String password) {
        LoadingDialog.show(builder.context, builder.context.getString(R.string.jiazaizhong_kh6));
        Map<String, String> pars = new HashMap<>();
        pars.put("skey", builder.skey);
        pars.put("password", password);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "switchManager");
        params.put("val", JsonUtil.toJson(pars));
        ZenviDexNet.doPost(getContext(), new NetworkCallback() {
            @Override
            public void networkSuccess(int requestCode, Object result) {
                LoadingDialog.dismiss();
                JSONObject data;
                try {
                    // A reply that is not JSON or has no data object is handled like a network
                    // failure, so the dialog stays open for another try.
                    data = new JSONObject(result.toString()).getJSONObject("data");
                } catch (Exception e) {
                    networkFailure(requestCode, e.getMessage());
                    return;
                }
                // The dialog closes before the callback runs; optString turns a missing skey or
                // company_id into an empty string.
                dismiss();
                builder.callBack.callBack(requestCode,
                        new String[]{data.optString("skey"), data.optString("company_id")});
            }

            @Override
            public void networkFailure(int requestCode, Object result) {
                LoadingDialog.dismiss();
                ToastUtil.show(getContext(), String.valueOf(result));
            }
        }, C.BaseUrl, REQUEST_PASSWORD_CHECK, params);
    }

    /**
     * Fields left unset stay null; title, hint and confirm text go to setText as they are.
     */
    public static class Builder {
        private final Context context;
        private DialogType dialogType;
        private String title;
        private String confirmText;
        private String hint;
        private String skey;
        private ResultCallback callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogType(DialogType dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setSkey(String skey) {
            this.skey = skey;
            return this;
        }

        public Builder setCallBack(ResultCallback callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * Each call makes a new dialog that keeps a reference to this Builder rather than a copy
         * of its values.
         */
        public Dialog build() {
            return new CodeInputDialog(this);
        }
    }
}
