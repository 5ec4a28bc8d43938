/*
 * Reads the current display metrics on each call, so the results follow the present orientation.
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

/**
 * Size of the screen in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
