// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.net.RequestListener), which no registry serves:
// the outcome of a Weibo open API request.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
