package com.bm.android.thermometer.sys.widgets.dialog;

/**
 * Receives the value an alert hands back when its choice is confirmed.
 */
public interface BaseAlertCallback {
    void doCallback(Object data);
}
