/*
 * Event carrying the unpaired device's type, set once in the constructor and read through the
 * getter.
 */
package com.bm.android.smarthermo.control.event;

import cn.belvatix.be.model.DeviceType;

/**
 * The device of this type was unpaired.
 */
public class LabelEventUnpaired extends LabelEvent {
    private DeviceType deviceType;

    public LabelEventUnpaired(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
