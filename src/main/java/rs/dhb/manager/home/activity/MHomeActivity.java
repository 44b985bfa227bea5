/*
 * Manager home screen that runs two requests in a fixed order. onCreate settles the session key,
 * then loadSystemSet fetches the system settings. Whether that succeeds or fails, showHome
 * attaches the home fragment once, and loadManagerInfo then fetches the manager's details, caches
 * the role and posts the details on the event bus. The fetched settings stay in the static
 * systemInfo, which showSystemDialog reads later to show at most one tip dialog at a time.
 */
package rs.dhb.manager.home.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rs.dhb.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.config.C;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.rs.dhb.utils.EventBusHelper;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.net.NetworkCallback;
import com.zenvidex.dhbplugin.text.StringUtil;

import java.util.HashMap;
import java.util.Map;

import app.base.dialog.util.DialogUtil;
import app.common.core.cache.RuleCache;
import rs.dhb.manager.view.DHBDialog;

/**
 * 管理端首页：先加载该公司的系统设置，再显示MNewHomeFragment，然后把管理员信息(角色)发给它
 */
public class MHomeActivity extends DHBActivity {
    /**
     * Used both as the intent extra name and as the preferences key under which the value is
     * saved.
     */
    public static final String EXTRA_MSKEY = "p_mskey";
    public static final String EXTRA_COMPANY = "company_var";
    private static final int REQUEST_SYSTEM_SET = 100;
    private static final int REQUEST_MANAGER_INFO = 106;

    public static SystemInfo systemInfo;
    private DHBDialog systemDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_m_home);
        String mSkey = getIntent().getStringExtra(EXTRA_MSKEY);
        String companyId = getIntent().getStringExtra(EXTRA_COMPANY);
        // When the intent has no key, the last saved one is reused. A new key is saved together
        // with the company id, so both always come from the same launch.
        if (StringUtil.isEmpty(mSkey)) {
            mSkey = PrefsUtil.getValue(this, EXTRA_MSKEY);
        } else {
            PrefsUtil.saveString(this, EXTRA_MSKEY, mSkey);
            PrefsUtil.saveString(this, EXTRA_COMPANY, companyId);
        }
        // Must be set before loadSystemSet, because params() reads AppGlobals.skey when it builds
        // each request.
        AppGlobals.skey = mSkey;
        loadSystemSet();
    }

    /**
     * Builds the c/a/val form, where val is the session key wrapped as a JSON object string.
     */
    private Map<String, String> params(String c, String a) {
        Map<String, String> pars = new HashMap<>();
        pars.put("skey", AppGlobals.skey);
        Map<String, String> params = new HashMap<>();
        params.put("c", c);
        params.put("a", a);
        params.put("val", JsonUtil.toJson(pars));
        return params;
    }

    private void loadSystemSet() {
        ZenviDexNet.doPost(this, new NetworkCallback() {
            @Override
            public void networkSuccess(int requestCode, Object result) {
                // The same response text is parsed twice: once into the app config, which is kept
                // only when it has data, and once into SystemInfo, which becomes null when data is
                // missing.
                APPConfigResult configResult = JsonUtil.fromJson(result.toString(), APPConfigResult.class);
                if (configResult != null && configResult.getData() != null) {
                    DhbApplication.appConfig = configResult.getData();
                    DhbApplication.wxAppId = configResult.getData().getWx_app_id();
                }
                JSONObject data = JSON.parseObject(result.toString()).getJSONObject("data");
                systemInfo = data == null ? null : data.toJavaObject(SystemInfo.class);
                showHome();
            }

            @Override
            public void networkFailure(int requestCode, Object result) {
                // A failed request still shows the home page, so the page appears without settings
                // instead of waiting.
                showHome();
            }
        }, C.BaseUrl, REQUEST_SYSTEM_SET, params("DingHuo", "systemSet"));
    }

    private void showHome() {
        // A network callback can arrive after the activity has started closing; in that case no
        // fragment is attached.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The container check stops a restored or earlier fragment from being added twice.
        // commitNow finishes the transaction before loadManagerInfo starts, and it still commits
        // if state was already saved.
        if (getSupportFragmentManager().findFragmentById(R.id.m_home_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.m_home_container, MNewHomeFragment.newInstance())
                    .commitNowAllowingStateLoss();
        }
        // Runs on every showHome call that passes the finishing check, even when the fragment
        // already existed.
        loadManagerInfo();
    }

    private void loadManagerInfo() {
        ZenviDexNet.doPost(this, new NetworkCallback() {
            @Override
            public void networkSuccess(int requestCode, Object result) {
                JSONObject data = JSON.parseObject(result.toString()).getJSONObject("data");
                if (data == null || isDestroyed()) {
                    return;
                }
                Map<String, String> userInfo = new HashMap<>();
                // Every top-level value is copied into the map as a string.
                for (String key : data.keySet()) {
                    userInfo.put(key, data.getString(key));
                }
                // The role is cached before the event is posted, so it is already stored when
                // subscribers receive the map.
                RuleCache.saveRole(userInfo.get("manager_rose"));
                EventBusHelper.post(userInfo);
            }

            @Override
            public void networkFailure(int requestCode, Object result) {
            }
        }, C.BaseUrl, REQUEST_MANAGER_INFO, params("Manager", "getManagerInfo"));
    }

    public void showSystemDialog() {
        // Returns early when the settings carried no dialog or one is already showing, so repeated
        // calls never stack dialogs.
        if (systemInfo == null || systemInfo.getDialog() == null
                || (systemDialog != null && systemDialog.isShowing())) {
            return;
        }
        // Both buttons only dismiss the dialog.
        systemDialog = DialogUtil.createTipDialog(this, new DHBDialog.OnDialogClickListener() {
            @Override
            public void onNegativeClick(DHBDialog dialog, View view, Object obj) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick(DHBDialog dialog, View view, Object obj) {
                dialog.dismiss();
            }
        }, systemInfo.getDialog().getContent());
        systemDialog.show();
    }

    /**
     * Target type for the settings response data; only the dialog entry is mapped.
     */
    public static class SystemInfo {
        public SystemDialog dialog;

        public SystemDialog getDialog() {
            return dialog;
        }
    }

    public static class SystemDialog {
        public String dialog_type;
        public String content;

        public String getDialog_type() {
            return dialog_type;
        }

        public String getContent() {
            return content;
        }
    }
}
