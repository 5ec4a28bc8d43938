// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.WbSdk), which no registry serves:
// keeps the app's AuthInfo for the SDK's later requests.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
