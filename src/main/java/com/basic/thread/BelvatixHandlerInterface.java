package com.basic.thread;

import android.os.Message;

/**
 * Receives the messages of a BelvatixHandler.
 */
public interface BelvatixHandlerInterface {
    void handleMessage(Message msg);
}
