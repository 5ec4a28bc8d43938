/*
 * Delivers messages sent from any thread to a callback that runs on the main thread.
 */
package com.basic.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler that hands each message to its BelvatixHandlerInterface.
 */
public class BelvatixHandler extends Handler {

    private final BelvatixHandlerInterface receiver;

    public BelvatixHandler(BelvatixHandlerInterface receiver) {
        // Binding to the main looper makes handleMessage run on the main thread, whichever thread
        // builds the handler or sends to it.
        super(Looper.getMainLooper());
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        receiver.handleMessage(msg);
    }
}
