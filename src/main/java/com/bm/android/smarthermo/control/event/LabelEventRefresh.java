package com.bm.android.smarthermo.control.event;

/**
 * Asks the home labels (and the baby page) to reload from the stored data.
 */
public class LabelEventRefresh extends LabelEvent {
}
