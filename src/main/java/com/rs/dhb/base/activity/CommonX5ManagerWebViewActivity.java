/*
 * Shows one URL in a WebView screen that has a back button and a title bar. start and
 * startWithHeaders pack the url, a title and an optional header map into the intent. onCreate
 * reads them back, loads the url with the headers when there are any, and shows the given title
 * or, when that is empty, each page title the WebView reports. Back steps through the WebView
 * history before closing the screen.
 */
package com.rs.dhb.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rs.dhb.R;

import java.util.HashMap;

/**
 * 管理端网页：可带请求头，标题为给定标题或网页标题
 */
public class CommonX5ManagerWebViewActivity extends DHBActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HEADERS = "headers";
    private WebView webView;

    public static void start(Context context, String url) {
        // Passes no title, so page titles show, and no headers, so a plain load follows.
        startWithHeaders(context, null, url, null, false);
    }

    public static void startWithHeaders(Context context, String title, String url, HashMap<String, String> headers,
                                        boolean landscape) {
        // A null context or an empty url does nothing and gives no feedback.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, CommonX5ManagerWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // HashMap is Serializable, so it is stored as a serializable extra; a null map is read
        // back as null.
        intent.putExtra(EXTRA_HEADERS, headers);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.act_m_webview);
        final TextView titleV = findViewById(R.id.webview_title);
        final String title = intent.getStringExtra(EXTRA_TITLE);
        titleV.setText(title);
        findViewById(R.id.webview_back).setOnClickListener(v -> onBackPressed());

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A passed title wins; page titles only fill in when none was given.
                if (TextUtils.isEmpty(title)) {
                    titleV.setText(pageTitle);
                }
            }
        });
        String url = intent.getStringExtra(EXTRA_URL);
        // The unchecked cast matches the HashMap that startWithHeaders stores.
        HashMap<String, String> headers = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_HEADERS);
        if (headers != null && !headers.isEmpty()) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Back closes the screen only once the WebView has no page left to return to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
