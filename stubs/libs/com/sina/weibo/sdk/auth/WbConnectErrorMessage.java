// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.auth.WbConnectErrorMessage), which no registry serves.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
