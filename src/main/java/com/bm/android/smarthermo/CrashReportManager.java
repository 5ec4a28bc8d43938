/*
 * Single instance that installs a default uncaught exception handler. The handler logs each crash
 * with the current user id, then passes it to the handler installed before.
 */
package com.bm.android.smarthermo;

import android.app.Application;

import com.orhanobut.logger.Logger;

/**
 * Reports crashes of the app to the log, tagged with the signed-in user.
 */
public class CrashReportManager {
    private static final CrashReportManager instance = new CrashReportManager();
    /**
     * Read when a crash happens, so setUserId before or after init both apply; it stays 0 until
     * set.
     */
    private int userId;

    public static CrashReportManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.e(e, "crash of user " + userId + " in thread " + t.getName());
                // Forwarding lets the earlier handler still run, which on Android normally ends
                // the process.
                if (previous != null) previous.uncaughtException(t, e);
            }
        });
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
