package com.bm.android.thermometer.user.storage;

import java.io.Serializable;

/**
 * A third-party (WeChat, Weibo, QQ) sign-in not yet tied to an account: the platform's access token
 * and open id. Passed between the sign-up screens as the Intent extra "tempUser".
 */
public class TempUser implements Serializable {

    public enum TempUserType {
        Weixin,
        Weibo,
        QQ
    }

    private final TempUserType type;
    private final String accessToken;
    private final String openId;

    public TempUser(TempUserType type, String accessToken, String openId) {
        this.type = type;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public TempUserType getType() {
        return type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
