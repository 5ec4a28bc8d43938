package cn.belvatix.be.model;

/**
 * The server's token for a third-party sign-in; sent back as the "service_access_token" header.
 */
public class ServiceAccessToken {
    private String accessToken;
    private String provider;
    private String openId;
    private int expiresIn;
}
