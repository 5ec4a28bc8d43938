/*
 * Holds process-wide sign-up settings in static fields. initialize stores a success callback, the
 * Weibo, Weixin and QQ app ids and the banner drawable ids, which the getters and getBanner later
 * hand out. Login calls are passed on to the LoginManager singleton, and doSuccess hides the
 * keyboard and then runs the stored callback. initialize must run before any of these values are
 * read, or they stay null.
 */
package com.bm.android.signup;

import android.app.Activity;
import android.content.Context;

import com.basic.util.Callback;
import com.basic.util.CommonUtil;

public class BelvatixSignUp {
    private static SignUpInterface signUpInterface;
    private static String weiboAppId;
    private static String weixinAppId;
    private static String qqAppId;
    private static int[] indexBanner;

    static String getWeiboAppId() {
        return weiboAppId;
    }

    static String getWeixinAppId() {
        return weixinAppId;
    }

    static String getQqAppId() {
        return qqAppId;
    }

    public static void setIndexBanner(int[] indexBanner) {
        BelvatixSignUp.indexBanner = indexBanner;
    }

    /**
     * indexBanner is a varargs array, so calling without banner ids stores an empty array rather
     * than null.
     */
    public static void initialize(SignUpInterface signUpInterface, String weiboAppId, String weixinAppId, String qqAppId, int... indexBanner) {
        BelvatixSignUp.signUpInterface = signUpInterface;
        BelvatixSignUp.weiboAppId = weiboAppId;
        BelvatixSignUp.weixinAppId = weixinAppId;
        BelvatixSignUp.qqAppId = qqAppId;
        BelvatixSignUp.indexBanner = indexBanner;
    }

    public static void setSyncData(BaseSyncData syncData){
        LoginManager.getInstance().setSyncData(syncData);
    }

    public static void autoLogin(Context context, final Callback callback){
        LoginManager.getInstance().autoLogin(context, callback);
    }

    public static void login(Context context, int loginWay, long id, String userName, final Callback callback){
        LoginManager.getInstance().login(context, loginWay, id, userName, callback);
    }

    /**
     * Does nothing until initialize has stored a callback. Otherwise context must be an Activity,
     * because it is cast so the input method can be hidden.
     */
    public static void doSuccess(Context context){
        if(null != signUpInterface){
            CommonUtil.hideInputMethod(((Activity)context));
            signUpInterface.doAfterLoginSuccessful(context);
        }
    }

    public static int[] getBanner(){
        return indexBanner;
    }

    public interface SignUpInterface {
       void doAfterLoginSuccessful(Context context);
    }
}
