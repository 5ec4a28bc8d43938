/*
 * Singleton listener that RongCloud delivers incoming messages to. It forwards each message to
 * every registered listener in registration order, ignores their return values and always returns
 * false. A CopyOnWriteArrayList lets listeners register or unregister while a message is being
 * dispatched, and the synchronized methods keep the contains check and the add or remove together,
 * so no listener is added twice.
 */
package com.bm.android.thermometer.push;

import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class MessageReceiverManager implements RongIMClient.OnReceiveMessageListener {
    private List<RongIMClient.OnReceiveMessageListener> belvatixMessageListener = new CopyOnWriteArrayList<>();
    private static MessageReceiverManager instance=new MessageReceiverManager();

    public static MessageReceiverManager getInstance() {
        return instance;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        Log.d("NewMessageReceiver", "message=" + message.getContent());
        for (RongIMClient.OnReceiveMessageListener messageListener : belvatixMessageListener) {
            messageListener.onReceived(message, i);
        }
        // False is returned whatever the registered listeners return.
        return false;
    }

    public synchronized void register(RongIMClient.OnReceiveMessageListener l) {
        if (belvatixMessageListener.contains(l)) {
            return;
        }
        belvatixMessageListener.add(l);
    }

    public synchronized void unregister(RongIMClient.OnReceiveMessageListener l) {
        if (belvatixMessageListener.contains(l)) {
            belvatixMessageListener.remove(l);
        }
    }
}
