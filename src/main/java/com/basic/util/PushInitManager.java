/*
 * Starts optional push-messaging SDKs through reflection, so the app builds and runs whether or
 * not their classes are present. Each init method loads the SDK entry class and its callback
 * interface by name, wraps a dynamic proxy around that interface, and passes the proxy to the
 * SDK's static init method. When the SDK later calls the proxy with a token, the proxy stores it
 * in a private SharedPreferences file named after the provider. Any reflection or init failure is
 * caught and logged, so calling these methods never throws.
 */
package com.basic.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PushInitManager {

    private static final String LOG_TAG = "pushInit";

    private static final String MI_INIT_CLASS_NAME = "wills.mi_push_library.MiPushInit";
    private static final String MI_CALLBACK_CLASS_NAME = "wills.mi_push_library.RefreshIMTokenCallback";
    private static final String MI_INIT_METHOD_NAME = "init";
    private static final String MI_CALLBACK_METHOD_NAME = "refreshIMToken";
    private static final String FCM_INIT_CLASS_NAME = "wills.fcm_push_library.FCMManager";
    private static final String FCM_CALLBACK_CLASS_NAME = "wills.fcm_push_library.RefreshIMTokenCallback";
    private static final String FCM_INIT_METHOD_NAME = "initFCM";
    private static final String FCM_CALLBACK_METHOD_NAME = "refreshIMToken";

    /**
     * 初始化Mi Push
     * @param context
     * @param appID
     * @param appKey
     */
    public static void initMiPushCallback(final Context context, String appID, String appKey) {
        try {
            // If either SDK class is absent, Class.forName throws ClassNotFoundException, which
            // the catch below logs as "mi error"; startup then continues without Mi Push.
            Class<?> initClass = Class.forName(MI_INIT_CLASS_NAME);
            Class<?> callbackClass = Class.forName(MI_CALLBACK_CLASS_NAME);
            if (initClass != null) {
                // getMethod finds only public methods whose parameter types match exactly
                // (Context, String, String, callback interface); any other signature throws
                // NoSuchMethodException.
                Method method = initClass.getMethod("init", Context.class, String.class, String.class, callbackClass);
                // The null receiver means init must be static. An exception thrown inside init
                // reaches the catch wrapped in InvocationTargetException.
                method.invoke(null, context, appID, appKey, getMiPushCallback(callbackClass, context));
                Log.d(LOG_TAG, "mi successfully");
            }
        } catch (Exception e) {
            // Catching Exception covers the missing-class, missing-method, access and invocation
            // failures alike; the message may be null for wrapped exceptions.
            e.printStackTrace();
            Log.e(LOG_TAG, "mi error:" + e.getMessage());
        }
    }

    /**
     * 初始化Firebase Cloud Messaging
     * @param context
     */
    public static void initFCMCallback(final Context context) {
        try {
            Class<?> initClass = Class.forName(FCM_INIT_CLASS_NAME);
            Class<?> callbackClass = Class.forName(FCM_CALLBACK_CLASS_NAME);
            if (initClass != null) {
                Method method = initClass.getMethod("initFCM", callbackClass);
                method.invoke(null, getFCMPushCallback(callbackClass, context));
                Log.d(LOG_TAG, "fcm successfully");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "fcm error:" + e.getMessage());
        }
    }

    /**
     * The proxy is defined in the interface's own class loader so the SDK can cast it. The handler
     * ignores which method was called, treats the first argument as the token string, and returns
     * null, which suits a void callback.
     */
    private static Object getMiPushCallback(Class<?> clazz, final Context context) {
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String token = (String) args[0];
                // Written to file "mi_token" under key "mi_token"; apply updates memory at once
                // and writes to disk in the background.
                context.getSharedPreferences("mi_token", Context.MODE_PRIVATE).edit().putString("mi_token", token).apply();
                Log.d(LOG_TAG, "mi token=" + token);
                return null;
            }
        });
    }

    /**
     * Same proxy scheme as the Mi callback, but the token goes to the separate file and key
     * "fcm_token", so the two providers never overwrite each other.
     */
    private static Object getFCMPushCallback(Class<?> clazz, final Context context) {
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String token = (String) args[0];
                context.getSharedPreferences("fcm_token", Context.MODE_PRIVATE).edit().putString("fcm_token", token).apply();
                Log.d(LOG_TAG, "fcm token=" + token);
                return null;
            }
        });
    }
}
