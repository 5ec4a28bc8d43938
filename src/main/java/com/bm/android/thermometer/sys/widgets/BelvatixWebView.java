/*
 * A WebView that exposes two JavaScript bridges. One hands the page a JSON of the user's id and
 * token; the other forwards share requests to a listener and opens outer links. initData must run
 * before a page asks for credentials, since it sets both the credentials and the only host allowed
 * to read them. Bridge methods run off the UI thread, so the credential check posts a task that
 * reads the current URL there and waits for it.
 */
package com.bm.android.thermometer.sys.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.basic.util.LinkUtils;
import com.orhanobut.logger.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class BelvatixWebView extends WebView {

    /**
     * Null until setOnJsEventListener is called; share requests arriving before then are dropped
     * but still answer true.
     */
    private OnJsEvent onJsEvent;
    /**
     * Null until initData; with no host set, getOauthInfo returns null before this is ever read.
     */
    private WebOauthInfo webOauthInfo;
    private String oauthHost;
    /**
     * Names under which the two bridge objects appear to page scripts as global objects.
     */
    private static final String JS_OAUTH = "OauthInfo";
    private static final String JS_EVENT = "CustomEvent";

    public BelvatixWebView(Context context) {
        this(context, null);
    }

    public BelvatixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BelvatixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        addJavascriptInterface(new OauthInfo(), JS_OAUTH);
        addJavascriptInterface(new JsInteraction(), JS_EVENT);

    }

    public void setOnJsEventListener(OnJsEvent onJsEvent) {
        this.onJsEvent = onJsEvent;
    }

    /**
     * Only pages on the host of url are given the user's id and token.
     */
    public void initData(int userId, String token, String url) {
        webOauthInfo = new WebOauthInfo(userId, token);
        // A URL without a host yields null here, which makes every credential request fail the
        // host check.
        oauthHost = Uri.parse(url).getHost();
    }

    public interface OnJsEvent {
        void share(String title, String content, String url);
    }

    public class WebOauthInfo {
        private int userId;
        private String token;

        public WebOauthInfo(int userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public class OauthInfo {
        @android.webkit.JavascriptInterface
        public String getOauthInfo() {
            // Runs on the bridge's thread, so the page shown is read on the UI thread. A page that
            // a link led to on another host gets nothing.
            FutureTask<String> pageHost = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    return Uri.parse(getUrl()).getHost();
                }
            });
            post(pageHost);
            try {
                // get() blocks the bridge thread until the UI thread has run the posted task. The
                // host match is exact, by equals. A null current URL makes the task throw, which
                // arrives as ExecutionException and also returns null.
                if (oauthHost == null || !oauthHost.equals(pageHost.get())) {
                    return null;
                }
            } catch (InterruptedException | ExecutionException e) {
                return null;
            }
            String json = GsonUtil.getGson().toJson(webOauthInfo);
            // The JSON carries the user token, so it is not written to the log
            Logger.d("OauthInfo requested");
            return json;
        }
    }

    public class JsInteraction {
        @JavascriptInterface
        public boolean share(String title, String content, String url) {
            if (onJsEvent != null) {
                onJsEvent.share(title, content, url);
            }
            // The answer is true even with no listener set, so page scripts cannot tell whether
            // sharing happened.
            return true;
        }

        @JavascriptInterface
        public void gotoOut(String url) {
            // Links that LinkUtils does not classify as OUTER are ignored without any response.
            if (LinkUtils.getTypeFromLink(url) == LinkUtils.TYPE.OUTER) {
                CommonUtil.gotoMarket(getContext(), url);
            }
        }
    }
}
