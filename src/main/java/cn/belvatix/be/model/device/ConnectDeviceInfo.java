/*
 * Write-only report of one attempt to connect to a device: which device, what kind, whether it
 * succeeded and how long it took.
 */
package cn.belvatix.be.model.device;

import cn.belvatix.be.model.DeviceType;

public class ConnectDeviceInfo {
    private String deviceId;
    private DeviceType deviceType;
    /**
     * This is false and connectTimeSecs is 0 until they are set.
     */
    private boolean connectSuccess;
    private int connectTimeSecs;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setConnectSuccess(boolean connectSuccess) {
        this.connectSuccess = connectSuccess;
    }

    public void setConnectTimeSecs(int connectTimeSecs) {
        this.connectTimeSecs = connectTimeSecs;
    }
}
