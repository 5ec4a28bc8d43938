/*
 * Write-only report of one pairing attempt: the device, its type, the outcome and the time taken.
 */
package cn.belvatix.be.model.device;

import cn.belvatix.be.model.DeviceType;

public class PairDeviceInfo {
    private String deviceId;
    private DeviceType deviceType;
    /**
     * This is false unless set, so an unset report reads as a failed pairing.
     */
    private boolean pairSuccess;
    private int pairTimeSecs;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setPairSuccess(boolean pairSuccess) {
        this.pairSuccess = pairSuccess;
    }

    public void setPairTimeSecs(int pairTimeSecs) {
        this.pairTimeSecs = pairTimeSecs;
    }
}
