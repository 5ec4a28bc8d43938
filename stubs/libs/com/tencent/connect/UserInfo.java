// Stand-in for the QQ Connect SDK (com.tencent.connect.UserInfo), which no registry serves.
// QQ's user-info service is not rebuilt here: without a QQ session the request ends in
// IUiListener.onError, as the SDK answers when the user is not signed in to QQ.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onError(new UiError(-1, "not signed in to QQ", null));
                } else {
                    listener.onError(new UiError(-2, "QQ service not reachable", null));
                }
            }
        });
    }
}
