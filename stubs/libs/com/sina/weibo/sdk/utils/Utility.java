// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.utils.Utility), which no registry serves.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
