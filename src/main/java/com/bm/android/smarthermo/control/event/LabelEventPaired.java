/*
 * Event carrying the paired device's type, set once in the constructor and read through the
 * getter.
 */
package com.bm.android.smarthermo.control.event;

import cn.belvatix.be.model.DeviceType;

/**
 * A device of this type was paired.
 */
public class LabelEventPaired extends LabelEvent {
    private DeviceType deviceType;

    public LabelEventPaired(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
