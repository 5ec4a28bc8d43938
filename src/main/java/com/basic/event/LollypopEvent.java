package com.basic.event;

/**
 * One message on the LollypopEventBus; the payload is what listeners compare or cast.
 */
public class LollypopEvent<T> {

    private final T event;

    public LollypopEvent(T event) {
        this.event = event;
    }

    public T getEvent() {
        return event;
    }
}
