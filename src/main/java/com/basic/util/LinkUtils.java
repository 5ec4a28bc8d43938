package com.basic.util;

import android.net.Uri;
import android.text.TextUtils;

public class LinkUtils {

    /**
     * INNER: a path within the site the web view shows; OUTER: a full address (with a scheme) to
     * open outside the app.
     */
    public enum TYPE {
        INNER, OUTER
    }

    public static TYPE getTypeFromLink(String link) {
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(Uri.parse(link).getScheme())) {
            return TYPE.INNER;
        }
        return TYPE.OUTER;
    }
}
