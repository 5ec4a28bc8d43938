package com.basic.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide event bus. post may be called from any thread: OnEvent listeners get the event on
 * the main thread, OnEventBackground listeners on the posting thread when that is not the main
 * thread, else on the bus's own background thread.
 */
public class LollypopEventBus {

    private static final List<OnEvent> onEvents = new CopyOnWriteArrayList<>();
    private static final List<OnEventBackground> onEventBackgrounds = new CopyOnWriteArrayList<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    public static void register(OnEvent onEvent) {
        if (!onEvents.contains(onEvent)) {
            onEvents.add(onEvent);
        }
    }

    public static void register(OnEventBackground onEvent) {
        if (!onEventBackgrounds.contains(onEvent)) {
            onEventBackgrounds.add(onEvent);
        }
    }

    public static void unregister(OnEvent onEvent) {
        onEvents.remove(onEvent);
    }

    public static void unregister(OnEventBackground onEvent) {
        onEventBackgrounds.remove(onEvent);
    }

    public static void post(final LollypopEvent event) {
        final boolean onMain = Looper.myLooper() == Looper.getMainLooper();

        for (final OnEvent onEvent : onEvents) {
            if (onMain) {
                onEvent.onReceived(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A listener unregistered while the event waited is not called.
                        if (onEvents.contains(onEvent)) {
                            onEvent.onReceived(event);
                        }
                    }
                });
            }
        }

        for (final OnEventBackground onEvent : onEventBackgrounds) {
            if (!onMain) {
                onEvent.onReceived(event);
            } else {
                background.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (onEventBackgrounds.contains(onEvent)) {
                            onEvent.onReceived(event);
                        }
                    }
                });
            }
        }
    }
}
