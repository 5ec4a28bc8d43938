package com.bm.android.thermometer.statistics;

/**
 * Receives every event and page name passed to BelvatixStatistics.
 */
public interface AnalyticsListener {
    void onEvent(String eventId);
}
