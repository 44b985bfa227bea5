/*
 * Launches this CommonWebViewActivity subclass from a FragmentActivity, putting the url under the
 * inherited EXTRA_URL key; the class adds nothing else.
 */
package com.rs.dhb.base.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.rs.dhb.login.activity.CommonWebViewActivity;

/**
 * 网页(客户端页面)：打开参数url的页面
 */
public class CommonX5ClientWebViewActivity extends CommonWebViewActivity {

    public static void start(FragmentActivity activity, String url) {
        Intent intent = new Intent(activity, CommonX5ClientWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
