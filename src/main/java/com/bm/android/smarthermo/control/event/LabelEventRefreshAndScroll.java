package com.bm.android.smarthermo.control.event;

/**
 * A reload that then scrolls the home list to the day of the given timestamp (seconds).
 */
public class LabelEventRefreshAndScroll extends LabelEventRefresh {
    private int timestamp;

    public LabelEventRefreshAndScroll(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
