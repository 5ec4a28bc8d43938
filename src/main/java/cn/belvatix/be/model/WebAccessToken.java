/*
 * Read-only holder of one web access token string.
 */
package cn.belvatix.be.model;

public class WebAccessToken {
    private String token;

    public String getToken() {
        return token;
    }
}
