/*
 * Write-only holder of a device type code and a firmware version string, with setters but no
 * getters.
 */
package cn.belvatix.be.model.point;

public class UpgradeFirmwareInfo {
    private int deviceType;
    private String version;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
