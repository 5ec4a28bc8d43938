package com.bm.android.thermometer.push;

/**
 * Posted on LollypopEventBus when the message list should be read again.
 */
public enum BelvatixPushMessageEvent {
    REFRESH_MESSAGES
}
