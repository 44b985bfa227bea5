/*
 * Robolectric test that a request sent with an ended session key is refused with code 401 and
 * sends the user to login. Page records the request code and error code it receives in
 * permissionDenied, then calls the base handling. The test expects that handling to clear the key
 * from memory and from preferences, and to start the login activity.
 */
package com.rs.dhb.tools.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.config.C;
import com.rs.dhb.daggerbase.BasePresenterFragment;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zenvidex.dhbplugin.json.JsonUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionDeniedTest {
    @Rule
    public BackendRule backend = new BackendRule();

    public static class Page extends BasePresenterFragment {
        String denied;

        @Override
        public void permissionDenied(JSONObject reply, int requestCode, String code, String message) {
            // Recorded before super runs, as requestCode:code; for example, 7 and 401 give 7:401.
            denied = requestCode + ":" + code;
            super.permissionDenied(reply, requestCode, code, message);
        }
    }

    @Test
    public void endedKeyIsRefusedAndOpensLogin() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        AppGlobals.skey = "demo-client-skey";
        // The key is also saved in preferences so that its removal can be checked.
        PrefsUtil.saveString(activity, C.SKEY, AppGlobals.skey);
        // Ending the key in the backend double makes it refuse requests that carry it.
        backend.server.sessions.end(AppGlobals.skey);

        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "systemSet");
        // The key travels as JSON inside the val parameter.
        params.put("val", JsonUtil.toJson(Collections.singletonMap("skey", AppGlobals.skey)));
        // 7 is the request code that permissionDenied must receive back.
        ZenviDexNet.doPostWithHandleError(page, C.BaseUrl, 7, params);
        Waits.until(() -> page.denied != null);

        assertEquals("7:401", page.denied);
        assertNull(AppGlobals.skey);
        assertNull(PrefsUtil.getValue(activity, C.SKEY));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
