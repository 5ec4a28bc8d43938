/*
 * Hands out Handlers keyed by thread name through one shared instance, so work for the same name
 * always reaches the same thread.
 */
package com.basic.thread;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * One BelvatixThread per name, started on first use; get returns a Handler posting to it.
 */
public class BelvatixThreadPool {

    private static final BelvatixThreadPool instance = new BelvatixThreadPool();
    /**
     * Entries are only added, never removed, so every later call with a name returns the same
     * Handler and no second thread is made for it.
     */
    private final Map<String, Handler> handlers = new HashMap<>();

    private BelvatixThreadPool() {
    }

    public static BelvatixThreadPool getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two first calls with the same name cannot start two threads and store
     * two handlers.
     */
    public synchronized Handler get(String threadName) {
        Handler handler = handlers.get(threadName);
        if (handler == null) {
            BelvatixThread thread = new BelvatixThread(threadName);
            thread.start();
            // The Handler wraps the looper that the started thread returns, so work posted to it
            // runs on that thread.
            handler = new Handler(thread.getLooper());
            handlers.put(threadName, handler);
        }
        return handler;
    }
}
