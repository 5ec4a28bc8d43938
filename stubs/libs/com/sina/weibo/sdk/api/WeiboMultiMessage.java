// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.api.WeiboMultiMessage), which no registry serves:
// the parts of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
