/*
 * Static front for analytics and sessions: events go to the listener given to init, while session
 * start and end switch periodic log-file flushing on and off.
 */
package com.bm.android.thermometer.statistics;

public class BelvatixStatistics {

    private static AnalyticsListener analyticsListener;

    public static void init(AnalyticsListener listener) {
        analyticsListener = listener;
    }

    /**
     * Events are dropped while no listener has been set.
     */
    public static void onEvent(String evenId) {
        if (analyticsListener != null) {
            analyticsListener.onEvent(evenId);
        }
    }

    public static void onPage(String pageName) {
        if (analyticsListener != null) {
            analyticsListener.onEvent(pageName);
        }
    }

    public static void sessionStart() {
        BelvatixLog.changeAppState(true);
    }

    public static void sessionEnd() {
        BelvatixLog.changeAppState(false);
    }
}
