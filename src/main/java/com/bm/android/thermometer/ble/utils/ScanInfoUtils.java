package com.bm.android.thermometer.ble.utils;

import android.content.Context;

import com.basic.util.ACache;

/**
 * Flags taken from the advertisement of an old firmware.
 */
@Deprecated
public class ScanInfoUtils {
    private static final String KEY_OLD_VERSION = "oldVersionFlag";

    @Deprecated
    public static boolean isOldVersionFlag(Context context) {
        return Boolean.parseBoolean(ACache.get(context).getAsString(KEY_OLD_VERSION));
    }
}
