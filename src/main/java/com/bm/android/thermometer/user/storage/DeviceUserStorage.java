/*
 * Stores one boolean per user in the "deviceFlag" preferences file, keyed by the decimal string of
 * the current user id, so each user has a separate flag; a user with no entry reads as false.
 */
package com.bm.android.thermometer.user.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bm.android.thermometer.user.controller.UserBusinessManager;

public class DeviceUserStorage {

    private static final String DEVICE_FLAG = "deviceFlag";

    public static void saveIsDeviceUser(Context context,boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEVICE_FLAG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(String.valueOf(UserBusinessManager.getInstance().getUserId(context)), flag);
        editor.apply();
    }

    public static boolean isDeviceUser(Context context) {
        return context.getSharedPreferences(DEVICE_FLAG, Context.MODE_PRIVATE).getBoolean(String.valueOf(UserBusinessManager.getInstance().getUserId(context)), false);
    }

}
