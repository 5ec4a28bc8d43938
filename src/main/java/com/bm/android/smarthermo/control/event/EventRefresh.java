package com.bm.android.smarthermo.control.event;

/**
 * Refresh requests outside the home labels.
 */
public enum EventRefresh {
    REFRESH_FAMILY_MEMBER
}
