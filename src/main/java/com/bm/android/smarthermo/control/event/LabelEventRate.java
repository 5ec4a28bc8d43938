package com.bm.android.smarthermo.control.event;

/**
 * Asks the home screen to offer the rating dialog.
 */
public class LabelEventRate extends LabelEvent {
}
