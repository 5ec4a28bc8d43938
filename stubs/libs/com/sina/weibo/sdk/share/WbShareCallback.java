// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.share.WbShareCallback), which no registry serves:
// the outcome of a share.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
