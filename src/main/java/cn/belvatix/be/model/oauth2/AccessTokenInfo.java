/*
 * Read-only result of an OAuth2 token exchange, holding the access token and the user's open id.
 */
package cn.belvatix.be.model.oauth2;

public class AccessTokenInfo {
    private String oauthAccessToken;
    private String openId;

    public String getOauthAccessToken() {
        return oauthAccessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
