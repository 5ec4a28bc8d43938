// Stand-in for the QQ Connect SDK (com.tencent.connect.auth.QQToken), which no registry serves:
// the app id and the session (token, expiry, open id) of the signed-in QQ user.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String expires;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken, String expires) {
        this.accessToken = accessToken;
        this.expires = expires;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }
}
