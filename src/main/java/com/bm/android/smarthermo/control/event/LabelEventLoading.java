package com.bm.android.smarthermo.control.event;

import cn.belvatix.be.model.DeviceType;

/**
 * Asks the home bar to connect the device of this type.
 */
public class LabelEventLoading extends LabelEvent {
    private DeviceType deviceType;

    public LabelEventLoading(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
