/*
 * Static entry point for message-center requests, IM token requests and local notification
 * preferences. All requests go through one shared MessageRestServerImpl. markMessage posts a
 * REFRESH_MESSAGES event before forwarding the reply, and getMcToken adapts ICallback to a boolean
 * Callback. The three preferences are stored in ACache as "TRUE" or "FALSE" strings, and a missing
 * value reads as true.
 */
package com.bm.android.thermometer.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.belvatix.be.model.MessageCenterMessage;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.ACache;
import com.basic.util.Callback;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.push.network.IMessageRestServer;
import com.bm.android.thermometer.push.network.MessageRestServerImpl;

import java.util.List;

public class BelvatixPushMessage {
    /**
     * One static instance shared by every call from this class.
     */
    private static IMessageRestServer restServer = new MessageRestServerImpl();
    private static final String TRUE = "TRUE";
    private static final String FALSE = "FALSE";

    public static void getMessages(Context context, int userId, int page, int pageSize, int type, ICallback<List<MessageCenterMessage>> callback) {
        restServer.getMessageCenterMessageList(context, userId, page, pageSize, type, callback);
    }

    public static void markMessage(Context context, int userId, String messageId, int status, ICallback<Void> callback) {
        restServer.markMessage(context, userId, messageId, status, new ICallback<Void>() {
            @Override
            public void onResponse(Void data, Response response) {
                // Posted on every onResponse, whatever the HTTP status, before the caller's
                // callback runs; callback may be null.
                LollypopEvent<BelvatixPushMessageEvent> UnReadMessageEvent = new LollypopEvent<>(BelvatixPushMessageEvent.REFRESH_MESSAGES);
                LollypopEventBus.post(UnReadMessageEvent);
                if (null != callback) {
                    callback.onResponse(data, response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (null != callback) {
                    callback.onFailure(t);
                }
            }
        });
    }

    /**
     * Three independent cache writes, each stored as the text "TRUE" or "FALSE".
     */
    public static void setNotificationType(Context context, boolean acceptNewMessage, boolean soundOnVoice, boolean shockOnVoice) {
        ACache.get(context).put("soundOn", soundOnVoice ? TRUE : FALSE);
        ACache.get(context).put("vibrationOn", shockOnVoice ? TRUE : FALSE);
        ACache.get(context).put("acceptNewMessageOn", acceptNewMessage ? TRUE : FALSE);
    }

    public static boolean getAcceptNewMessageOn(Context context) {
        String value = ACache.get(context).getAsString("acceptNewMessageOn");
        // A missing or empty value defaults to accepting new messages.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        // Comparison is case-sensitive: a stored "true" reads as false.
        return TRUE.equals(value);
    }

    public static boolean getSoundOn(Context context) {
        String value = ACache.get(context).getAsString("soundOn");
        // Missing means sound on, same default and case rule as getAcceptNewMessageOn.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        return TRUE.equals(value);
    }

    public static boolean getVibrationOn(Context context) {
        String value = ACache.get(context).getAsString("vibrationOn");
        // Missing means vibration on, same default and case rule as getAcceptNewMessageOn.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        return TRUE.equals(value);
    }

    /**
     * get token for rong im
     *
     * @param context  context
     * @param userId   userId
     * @param callback callback
     */
    public static void getMcToken(final Context context, int userId, final Callback callback) {
        // callback must be non-null; it gets true with the token string only for a successful
        // response. An unsuccessful status and a transport failure both give false with null.
        restServer.getMcToken(context, userId, new ICallback<String>() {
            @Override
            public void onResponse(String data, Response response) {
                if (response.isSuccessful()) {
                    callback.doCallback(true, data);
                    Log.d("LollyIpopMManager", "connect RongIM successful");
                } else {
                    callback.doCallback(false, null);
                    Log.d("LollyIpopMManager", "connect RongIM failed");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, null);
                Log.d("LollyIpopMManager", "connect RongIM failed");
            }
        });
    }

    public static void refreshMcToken(Context context, int userId, ICallback<String> callback) {
        // Passes straight through, so callers receive the raw Response instead of a boolean.
        restServer.refreshMcToken(context, userId, callback);
    }


}
