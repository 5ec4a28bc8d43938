/*
 * A shop WebView built on BelvatixWebView that turns on JavaScript, storage, caching and zoom, and
 * builds the shop URL from an item id when no URL is given. Each navigation is checked in turn as
 * a mobile-payment deep link, a payment page that needs a Referer header, or an http(s) page. An
 * http(s) page is offered first to the Alipay SDK interceptor and falls back to a plain load.
 * Credentials for the JavaScript bridge are set through the inherited initData before the first
 * load.
 */
package com.bm.android.thermometer.sys.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class MarketWebView extends BelvatixWebView {
    public MarketWebView(Context context) {
        super(context);
        // Being private, this does not override the parent's initView: the parent's version runs
        // inside super(...) and this one runs second.
        initView();
    }

    public MarketWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        initWebViewSettings();

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.i("market web view url : " + url);
                // Handed to the system as a VIEW intent so a payment app can open it; the WebView
                // itself never loads this URL.
                if (url.startsWith("weixin://wap/pay")) {
                    Intent ie = new Intent();
                    ie.setAction("android.intent.action.VIEW");
                    ie.setData(Uri.parse(url));
                    getContext().startActivity(ie);
                } else if (url.contains("https://wx.tenpay.com")) {
                    // The payment page is reloaded with an explicit Referer header, which a plain
                    // load would not send.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://m.shop.example/");
                    view.loadUrl(url, extraHeaders);
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    if (getContext() instanceof Activity) {
                        final Activity activity = (Activity) getContext();
                        PayTask alipay = new PayTask(activity);
                        // The result says whether the SDK took the URL. If it did, the page stays
                        // put until the callback loads the return URL or reloads.
                        boolean payResult = alipay
                                .payInterceptorWithUrl(url, true, new H5PayCallback() {
                                    @Override
                                    public void onPayResult(final H5PayResultModel result) {
                                        final String returnUrl = result.getReturnUrl();
                                        Logger.i("market web view alipay result url : " + returnUrl + ", resultCode = " + result.getResultCode());
                                        // The callback may arrive off the UI thread, and the
                                        // WebView must be driven from it.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!TextUtils.isEmpty(returnUrl)) {
                                                    view.loadUrl(returnUrl);
                                                } else {
                                                    view.reload();
                                                }
                                            }
                                        });
                                    }
                                });

                        Logger.i("market web view isIntercepted by alipay : " + payResult);
                        if (!payResult) {
                            view.loadUrl(url);
                        }

                    } else {
                        view.loadUrl(url);
                    }
                }
                // Returning true for every URL means the WebView never loads anything on its own;
                // a URL matching no branch, such as another custom scheme, is dropped.
                return true;
            }
        });
    }

    public void initData(int userId, int itemId, String url, String token) {
        initData(userId, itemId, url, token, "");
    }

    /**
     * An empty url picks the shop home when itemId is 0; otherwise the item id is formatted into
     * the item URL format, for example itemId 42 becomes the string "42" in its placeholder.
     */
    public void initData(int userId, int itemId, String url, String token, String params) {
        if (TextUtils.isEmpty(url)) {
            if (itemId == 0) {
                url = getContext().getString(R.string.shop_url);
            } else {
                url = String.format(getContext().getString(R.string.shop_item_url), String.valueOf(itemId));
            }
        }

        // The credential host is taken before params are appended; appending a query never changes
        // the host, so the check is unaffected.
        initData(userId, token, url);

        if (!TextUtils.isEmpty(params)) {
            // Example: "shop?a=1" with params "b=2" becomes "shop?a=1&b=2", while "shop" becomes
            // "shop?b=2".
            url = url.contains("?") ? url + "&" + params : url + "?" + params;
        }
        Logger.i("market web view initData url : " + url);
        loadUrl(url);
    }


    private void initWebViewSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheEnabled(true);
        // 1024 × 1024 × 8 bytes, an 8 MiB limit, stored in the app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // Mixed content mode exists only from Lollipop on; compatibility mode lets some http
        // resources load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }
}
