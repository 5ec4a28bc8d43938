// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.api.TextObject), which no registry serves.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
