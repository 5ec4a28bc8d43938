package com.basic.event;

/**
 * Listener of the LollypopEventBus called off the main thread.
 */
public interface OnEventBackground {
    void onReceived(LollypopEvent event);
}
