package com.basic.event;

/**
 * Listener of the LollypopEventBus called on the main thread.
 */
public interface OnEvent {
    void onReceived(LollypopEvent event);
}
