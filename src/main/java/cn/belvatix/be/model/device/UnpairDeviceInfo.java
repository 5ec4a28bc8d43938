/*
 * Write-only report naming the device and device type that were unpaired.
 */
package cn.belvatix.be.model.device;

import cn.belvatix.be.model.DeviceType;

public class UnpairDeviceInfo {
    private String deviceId;
    private DeviceType deviceType;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
