/*
 * Shows one web page, titled and addressed by intent extras read once in onCreate. The layout must
 * hold a TitleBar with id toolbar and a WebView with id webView; a missing id makes the cast or
 * call fail.
 */
package com.bm.android.signup.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.thermometer.sys.widgets.TitleBar;

/**
 * 显示网页（隐私政策、服务条款）：extras WEBVIEW_URL 为地址，WEBVIEW_TITLE 为标题。
 */
public class WebViewActivity extends SignupBaseActivity {
    /**
     * Callers must put these exact keys in the intent; no other extras are read.
     */
    private static final String URL = "WEBVIEW_URL";
    private static final String TITLE = "WEBVIEW_TITLE";

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_signup_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = (TitleBar) findViewById(R.id.toolbar);
        titleBar.setTitle(getIntent().getStringExtra(TITLE));
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
