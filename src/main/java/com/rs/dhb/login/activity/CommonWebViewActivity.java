/*
 * Shows the page at the "url" extra in a full-screen WebView with JavaScript enabled. `start` is
 * how other screens pass that extra in.
 */
package com.rs.dhb.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * 网页：打开参数url的页面
 */
public class CommonWebViewActivity extends DHBActivity {
    public static final String EXTRA_URL = "url";

    /**
     * The extra key must stay EXTRA_URL, because onCreate reads the address back with that key.
     */
    public static void start(FragmentActivity activity, String url) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code and becomes the whole content view, so this activity has no
        // layout file.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
