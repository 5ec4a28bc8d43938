package com.bm.android.thermometer.sys.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.basic.util.LinkUtils;
import com.orhanobut.logger.Logger;

public class BelvatixWebView extends WebView {

    private OnJsEvent onJsEvent;
    private WebOauthInfo webOauthInfo;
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

    public void initData(int userId, String token) {
        webOauthInfo = new WebOauthInfo(userId, token);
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
            return true;
        }

        @JavascriptInterface
        public void gotoOut(String url) {
            if (LinkUtils.getTypeFromLink(url) == LinkUtils.TYPE.OUTER) {
                CommonUtil.gotoMarket(getContext(), url);
            }
        }
    }
}
