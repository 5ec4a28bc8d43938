/*
 * Shows the bonus shop in a MarketWebView inside a pull-to-refresh layout. onCreate sets up the
 * views and listeners, then initData shows the spinner and requests a web access token for the
 * current user. Whether that request succeeds or not, setData picks the URL and passes the user
 * id, good id, URL and token to the web view; the token is null on failure. The chrome client's
 * progress callback drives the progress bar and clears the spinner at 100. Pull-to-refresh reloads
 * the current URL, and Back steps through web history before leaving the screen.
 */
package com.bm.android.smarthermo.view.activity.settings.bonus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.belvatix.be.model.WebAccessToken;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.LocationController;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.business.BelvatixBusiness;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.MarketWebView;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.orhanobut.logger.Logger;

public class MarketWebActivity extends SmarthermoBaseActivity {

    Toolbar toolbar;
    MarketWebView webView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;

    /**
     * Optional intent extras: a good id opens that item's shop page, and a non-empty URL takes the
     * place of both shop URLs.
     */
    public static final String EXTRA_GOOD_ID = "good_id";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_web);
        initView();
        initData();
    }

    protected void initData() {
        // The spinner stays on until onProgressChanged reports 100 for the loaded page.
        swipeRefreshLayout.setRefreshing(true);
        BelvatixBusiness.getWebAccessToken(MarketWebActivity.this, UserBusinessManager.getInstance().getUserId(MarketWebActivity.this), new ICallback<WebAccessToken>() {
            @Override
            public void onResponse(WebAccessToken data, Response response) {
                if (response.isSuccessful()) {
                    setData(data.getToken());
                } else {
                    // Token errors do not stop the screen; the page is still loaded, just with a
                    // null token.
                    setData(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                setData(null);
            }
        });
    }


    private void setData(String token) {
        // 0 is the default when the extra is missing and means no specific item.
        int goodId = getIntent().getIntExtra(EXTRA_GOOD_ID, 0);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // URL choice: with no URL and goodId 0, the location's shop URL is used; with goodId 42,
        // the item template is formatted with "42"; a given URL is used as is, while goodId is
        // still passed on.
        if (TextUtils.isEmpty(url)) {
            if (goodId == 0) {
                url = LocationController.getInstance().getLocationShopUrl(context);
            } else {
                url = String.format(LocationController.getInstance().getLocationShopUrlItem(context), String.valueOf(goodId));
            }
        }
        webView.initData(UserBusinessManager.getInstance().getUserId(context), goodId, url, token);
    }

    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarUtils.setTitle(this, toolbar, getString(R.string.bonus_shop));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (MarketWebView) findViewById(R.id.webView);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        initViewListener();
    }


    protected void initViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever page is showing now, which may be a different page from the one
                // first loaded.
                webView.loadUrl(webView.getUrl());
            }
        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // The refresh gesture only starts when the page is scrolled to the top; otherwise
                // the swipe scrolls the page.
                return webView.getScrollY() > 0;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.d("当前加载进度 = " + newProgress);
                // Reaching 100 ends both the pull-to-refresh spinner and the progress bar.
                if (newProgress == 100) {
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载并显示ProgressBar
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Keeps the toolbar on the shop title instead of the title the page reports.
                toolbar.setTitle(R.string.bonus_shop);
            }
        });
    }

@Override
    public void onBackPressed() {
        // Back goes through the web view's history first and only closes the activity when there
        // is nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
