// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.auth.Oauth2AccessToken), which no registry serves:
// the token, user id and expiry Weibo returns after authorisation.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    private final String expiresIn;

    public Oauth2AccessToken(String uid, String token, String expiresIn) {
        this.uid = uid;
        this.token = token;
        this.expiresIn = expiresIn;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
