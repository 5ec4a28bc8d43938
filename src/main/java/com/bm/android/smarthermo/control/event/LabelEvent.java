package com.bm.android.smarthermo.control.event;

/**
 * Base of the events about the home labels. HomeActivity hands every LabelEvent to the home list.
 */
public class LabelEvent {
}
