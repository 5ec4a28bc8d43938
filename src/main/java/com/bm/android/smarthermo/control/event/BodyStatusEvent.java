package com.bm.android.smarthermo.control.event;

/**
 * Posted when a record page is ready, so the record screen can fill it.
 */
public class BodyStatusEvent {
}
