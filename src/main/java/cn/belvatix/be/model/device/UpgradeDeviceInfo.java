/*
 * Write-only report of one firmware upgrade attempt: the device, its type, the outcome, the time
 * taken and the resulting firmware version.
 */
package cn.belvatix.be.model.device;

import cn.belvatix.be.model.DeviceType;

public class UpgradeDeviceInfo {
    private String deviceId;
    private DeviceType deviceType;
    private boolean upgradeSuccess;
    private int upgradeTimeSecs;
    /**
     * This is null until set, including when upgradeSuccess stays false.
     */
    private String upgradedFirmwareVersion;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setUpgradeSuccess(boolean upgradeSuccess) {
        this.upgradeSuccess = upgradeSuccess;
    }

    public void setUpgradeTimeSecs(int upgradeTimeSecs) {
        this.upgradeTimeSecs = upgradeTimeSecs;
    }

    public void setUpgradedFirmwareVersion(String upgradedFirmwareVersion) {
        this.upgradedFirmwareVersion = upgradedFirmwareVersion;
    }
}
