/*
 * Static manager for the RongCloud IM client. init stores the Context and, in the process named
 * after the package, initializes the client with the debug or release key, registers custom
 * message types and a connection listener; incoming messages are routed to MessageReceiverManager
 * in every process. connect fetches a token when none is given, connects, and on an incorrect
 * token refreshes it once and retries. State is static, so init must run before connect, or
 * connect fails on a null Context.
 */
package com.bm.android.thermometer.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.basic.util.Callback;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.network.basic.Response;
import com.orhanobut.logger.Logger;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

public class LollyIMManager {
    private static final String TAG = LollyIMManager.class.getSimpleName() + ": ";
    /**
     * Chosen by resetAppKey according to BelvatixNetwork's debug type for the stored Context.
     */
    private static final String RONG_YUN_DEBUG_KEY = "YOUR_RONGCLOUD_DEBUG_APP_KEY";
    private static final String RONG_YUN_RELEASE_KEY = "YOUR_RONGCLOUD_RELEASE_APP_KEY";
    /**
     * Only one listener is held; each call to setKickedOutRongIMListener replaces the previous
     * one.
     */
    private static KickedOutRongIMListener kickedOutRongIMListener;
    private static Context context;
    /**
     * Set by a successful connect and used by connect to skip reconnecting; null until then.
     */
    private static String imUserId;
    /**
     * Limits token refresh to one per connect call: it is reset at the start of connect and set by
     * the first onTokenIncorrect.
     */
    private static boolean hasRongConnectAttempt;

    @SafeVarargs
    public static void init(Context context, Class<? extends MessageContent>... messageContentClasses) {
        // Stored first because initImServer and resetAppKey both read this static field.
        LollyIMManager.context = context;
        initImServer(messageContentClasses);
        // Set even when initImServer returned early in a non-main process.
        RongIMClient.setOnReceiveMessageListener(MessageReceiverManager.getInstance());
    }

    /**
     * 初始化 融云服务
     */
    @SafeVarargs
    private static void initImServer(Class<? extends MessageContent>... messageContentClasses) {
        //非注册进程时不进行融云初始化
        if (!context.getApplicationInfo().packageName.equals(getCurProcessName(context.getApplicationContext()))) {
            // A secondary process such as "pkg:push", or an unknown name "", skips client init,
            // type registration and the status listener.
            return;
        }

        // The client is initialized before the custom message types are registered.
        resetAppKey();

        // 注册自定义消息类型
        for (Class<? extends MessageContent> messageContentClass : messageContentClasses) {
            try {
                // A class that fails the annotation check is skipped while the rest are still
                // registered.
                RongIMClient.registerMessageType(messageContentClass);
            } catch (AnnotationNotFoundException e) {
                e.printStackTrace();
            }
        }

        // 设置连接状态监听器
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                Logger.i(TAG + "connection status changed to: " + status.getMessage());
                // 账号在别处登录被踢掉了
                if (status.getValue() == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue()) {
                    if (null != kickedOutRongIMListener) {
                        kickedOutRongIMListener.kickedOutRongIM();
                    }
                }
            }
        });
    }

    /**
     * Initializes the RongIM client with the debug or release app key.
     */
    public static void resetAppKey() {
        // Does nothing before init has stored a Context.
        if (context == null) {
            return;
        }
        String appKey;
        if (BelvatixNetwork.getInstance().isDebugType(context)) {
            appKey = RONG_YUN_DEBUG_KEY;
            Logger.i(TAG + "connect debug key");
        } else {
            appKey = RONG_YUN_RELEASE_KEY;
            Logger.i(TAG + "connect release key");
        }
        // Can be called again later to re-initialize with the key for the current debug setting.
        RongIMClient.init(context, appKey);
    }


    public static void connect(final int userId, final String token, final Callback callback) {
        // Reset so each connect call gets exactly one token refresh attempt.
        hasRongConnectAttempt = false;

        //非注册进程时不进行融云连接
        if (!context.getApplicationInfo().packageName.equals(getCurProcessName(context.getApplicationContext()))) {
            return;
        }

        //已经连接上了
        if (checkConnectStatus() && !TextUtils.isEmpty(imUserId)) {
            callback.doCallback(true, imUserId);
            return;
        }

        //先获取TOKEN
        if (TextUtils.isEmpty(token)) {
            // An empty token triggers getMcToken first, and its result is passed on as the token;
            // a failed fetch reports false.
            BelvatixPushMessage.getMcToken(context, userId, new Callback() {
                @Override
                public void doCallback(Boolean success, Object resultToken) {
                    if (success) {
                        doConnect(userId, resultToken.toString(), callback);
                    } else {
                        if (null != callback) {
                            callback.doCallback(false, null);
                        }
                    }
                }
            });
            return;
        }

        doConnect(userId, token, callback);
    }

    private static void doConnect(final int userId, String token, final Callback callback) {
        // callback is invoked without a null check on every path of this method.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

            /**
             * RONG IM USER ID
             */
            @Override
            public void onSuccess(String userId) {
                Logger.i(TAG + "--onSuccess-- received token: " + userId);
                // Stores the id reported by RongCloud, which later connect calls reuse.
                imUserId = userId;
                callback.doCallback(true, imUserId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.i(TAG + "--onError-- " + errorCode);
                callback.doCallback(false, null);
            }

            @Override
            public void onTokenIncorrect() {
                Logger.i(TAG + "--onTokenIncorrect-- hasRongConnectAttempt : " + hasRongConnectAttempt);
                // The first rejected token sets the flag and fetches a new one; if that token is
                // also rejected, this branch reports failure instead of refreshing again.
                if (hasRongConnectAttempt) {
                    callback.doCallback(false, null);
                    return;
                }
                //TOKEN无效，重新获取TOKEN
                hasRongConnectAttempt = true;
                BelvatixPushMessage.refreshMcToken(context, userId, new ICallback<String>() {
                    @Override
                    public void onResponse(String data, Response response) {
                        if (response.isSuccessful()) {
                            // Retries with the refreshed token; the flag stays set, so this retry
                            // cannot refresh again.
                            doConnect(userId, data, callback);
                        } else {
                            Logger.i(TAG + response.getMessage());
                            callback.doCallback(false, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.doCallback(false, null);
                        Logger.i(TAG + t.getCause());
                    }
                });
            }
        });
    }

    public static void setKickedOutRongIMListener(KickedOutRongIMListener l) {
        kickedOutRongIMListener = l;
    }

    /**
     * 登出
     */
    public static void logout() {
        // imUserId is left as is; connect's shortcut still needs a CONNECTED or CONNECTING status.
        RongIMClient.getInstance().logout();
    }

    private static boolean checkConnectStatus() {
        RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
        return currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                || currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING;
    }

    /**
     * Adding the same listener twice has no effect because MessageReceiverManager ignores
     * duplicates.
     */
    public static void register(RongIMClient.OnReceiveMessageListener l) {
        MessageReceiverManager.getInstance().register(l);
    }

    /**
     * 获取当前进程的名字(注册时需要)
     */
    private static String getCurProcessName(Context context) {
        // Finds this process's name by matching its pid against running processes; returns "" when
        // the list is unavailable or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (null == activityManager || null == activityManager.getRunningAppProcesses()) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Null until the first successful connect.
     */
    public static String getImUserId() {
        return imUserId;
    }

    public interface KickedOutRongIMListener {
        public void kickedOutRongIM();
    }
}
