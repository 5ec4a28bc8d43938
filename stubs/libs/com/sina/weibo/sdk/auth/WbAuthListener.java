// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.auth.WbAuthListener), which no registry serves:
// the outcome of an authorisation.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
