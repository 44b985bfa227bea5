/*
 * Base fragment that receives network callbacks. Success and failure are no-ops for subclasses to
 * override, and permission-denied replies are forwarded to a shared helper together with this
 * fragment.
 */
package com.rs.dhb.daggerbase;

import androidx.fragment.app.Fragment;

import com.zenvidex.dhbplugin.net.NetworkListener;
import com.zenvidex.dhbplugin.net.NetworkListenerHelper;

import org.json.JSONObject;

/** 由presenter请求数据的页面基类：请求结果回调到networkSuccess/networkFailure，子类按需覆盖 */
public abstract class BasePresenterFragment extends Fragment implements NetworkListener {

    @Override
    public void networkSuccess(int requestCode, Object result) {
    }

    @Override
    public void networkFailure(int requestCode, Object result) {
    }

    @Override
    public void permissionDenied(JSONObject reply, int requestCode, String code, String message) {
        NetworkListenerHelper.permissionDenied(this, reply, requestCode, code, message);
    }
}
