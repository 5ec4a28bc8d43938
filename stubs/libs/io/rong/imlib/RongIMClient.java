// Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient), which no registry serves.
// RongCloud's IM service is not rebuilt and cannot be reached here: connect reports NOT_INIT
// before init, otherwise the connection goes CONNECTING and then fails with
// RC_NET_UNAVAILABLE (status NETWORK_UNAVAILABLE), as the SDK does without a network.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static String appKey;
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    /**
     * Stored but never called in this stub, since no message can arrive; the SDK calls it for each
     * incoming message.
     */
    private static OnReceiveMessageListener receiveMessageListener;
    private static ConnectionStatusListener connectionStatusListener;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    /**
     * Never throws here and accepts any class; the SDK throws AnnotationNotFoundException for a
     * message type that lacks its message-tag annotation.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        if (!messageTypes.contains(type)) {
            messageTypes.add(type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (appKey == null) {
            callback.onError(ErrorCode.NOT_INIT);
            return instance;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                changeStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
        return instance;
    }

    private static void changeStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    /**
     * Only sets DISCONNECTED and tells the status listener, since there is no server session to
     * close here.
     */
    public void logout() {
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        NOT_INIT,
        RC_NET_UNAVAILABLE
    }
}
