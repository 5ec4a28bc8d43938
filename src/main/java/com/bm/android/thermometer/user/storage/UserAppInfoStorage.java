/*
 * Persists a UserAppInfo as JSON in "appUserInfo" with a static cached copy. On every read it
 * refreshes that copy with current values: user id, app flag, carrier, phone and OS details, app
 * version and channel, theme type, and push tokens taken from two other preference files. These
 * refreshed fields are set only on the cached object, so they reach storage only when
 * saveUserAppInfo is called again.
 */
package com.bm.android.thermometer.user.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.belvatix.be.model.UserAppInfo;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.user.controller.SkinManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.google.gson.Gson;

public class UserAppInfoStorage {

    private static final String APP_INFO = "appUserInfo";

    private static Gson gson = new Gson();

    private static UserAppInfo userAppInfo;

    public static void saveUserAppInfo(Context context, UserAppInfo userInfo) {
        userAppInfo = userInfo;
        String json = gson.toJson(userInfo);
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_INFO, Context.MODE_PRIVATE).edit();
        editor.putString(APP_INFO, json);
        editor.apply();
    }

    public static UserAppInfo getUserAppInfo(Context context) {
        if (userAppInfo == null) {
            String value = context.getSharedPreferences(APP_INFO, Context.MODE_PRIVATE).
                    getString(APP_INFO, null);
            userAppInfo = gson.fromJson(value, UserAppInfo.class);
            // Covers both a missing value and the empty string written by clearUserAppInfo, since
            // Gson parses either to null.
            if (userAppInfo == null) {
                userAppInfo = new UserAppInfo();
            }
        }

        // These fields are set on every call, not only on first load, so the returned object
        // carries the current user id even if the user changed without a clear.
        userAppInfo.setUserId(UserBusinessManager.getInstance().getUserId(context));
        userAppInfo.setAppFlag(BelvatixNetwork.getInstance().getAppFlag().getValue());

        userAppInfo.setCarrier(CommonUtil.getProvidersName(context));
        userAppInfo.setPhoneId(CommonUtil.getInstanceID(context));
        userAppInfo.setPhoneType(CommonUtil.getPhoneType());
        userAppInfo.setPhoneOSVersion(CommonUtil.getPhoneOSVersion());
        userAppInfo.setAppVersion(CommonUtil.getVersionName(context));
        userAppInfo.setAppChannel(CommonUtil.getAppChannel(context));

        userAppInfo.setThemeType(SkinManager.getInstance().getAppTheme().getThemeType());
        // A token is copied only when non-empty, so an absent token keeps whatever registration id
        // the cached object already holds.
        String token = context.getSharedPreferences("fcm_token", Context.MODE_PRIVATE).
                getString("fcm_token", "");
        if(!TextUtils.isEmpty(token)) {
            userAppInfo.setFcmRegId(token);
        }
        String token2 = context.getSharedPreferences("mi_token", Context.MODE_PRIVATE).
                getString("mi_token", "");
        if(!TextUtils.isEmpty(token2)) {
            userAppInfo.setXiaomiRegId(token2);
        }

        return userAppInfo;
    }

    public static void clearUserAppInfo(Context context) {
        userAppInfo = null;
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_INFO, Context.MODE_PRIVATE).edit();
        editor.putString(APP_INFO, "");
        editor.apply();
    }
}
