/*
 * Keeps track of how the user last signed in, as one int in a private SharedPreferences file whose
 * file name and key are both "login_way". Account sign-in stores 1; Weixin, QQ and Weibo temp
 * users store 2, 3 and 4.
 */
package com.bm.android.signup;

import android.content.Context;
import android.content.SharedPreferences;

import com.bm.android.thermometer.user.storage.TempUser;

public class LoginWayCache {
    public static final String NAME = "login_way";

    public static final int LOGIN_BONGMI = 1;
    public static final int LOGIN_WEIXIN = 2;
    public static final int LOGIN_QQ = 3;
    public static final int LOGIN_WEIBO = 4;

    public static void saveAccountWay(Context c){
        saveLoginWay(c, LOGIN_BONGMI);
    }
    /**
     * Returns -1 when no way has been saved yet.
     */
    public static int getLoginWay(Context c){
        return c.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(NAME, -1);
    }

    /**
     * Any other TempUserType, or null, leaves the stored value unchanged.
     */
    public static void saveThirdWay(Context c, TempUser.TempUserType tempUserType){
        if(tempUserType == TempUser.TempUserType.Weixin){
            saveLoginWay(c, LOGIN_WEIXIN);
        } else if (tempUserType == TempUser.TempUserType.QQ) {
            saveLoginWay(c, LOGIN_QQ);
        } else if (tempUserType == TempUser.TempUserType.Weibo) {
            saveLoginWay(c, LOGIN_WEIBO);
        }
    }

    private static void saveLoginWay(Context c, int way) {
        SharedPreferences sp = c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(NAME, way);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
    }
}
