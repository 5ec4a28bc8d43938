// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.auth.sso.SsoHandler), which no registry serves.
// Weibo sign-in is not rebuilt: without the Weibo app the authorisation ends in
// WbAuthListener.cancel(), as when the user backs out. With the app, it is started for a result
// whose extras uid, access_token and expires_in make the token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        Intent weibo = activity.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE);
        if (weibo == null) {
            if (listener != null) {
                listener.cancel();
            }
            return;
        }
        activity.startActivityForResult(weibo, REQUEST_CODE_SSO_AUTH);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
            listener.onSuccess(new Oauth2AccessToken(data.getStringExtra("uid"),
                    data.getStringExtra("access_token"), data.getStringExtra("expires_in")));
        } else {
            listener.cancel();
        }
    }
}
