/*
 * Holds one gray-release record as a mutable bean with no logic of its own. It has identifying
 * ints and strings, two upgrade booleans, and references to an AppPackageInfo and a FirmwareInfo.
 * Every field has a getter and a setter and appears in toString.
 */
package cn.belvatix.be.model;

public class GrayReleaseInfo {
    private int id;
    private int userId;
    private int appFlag;
    private int platformType;
    /**
     * Plain int. DeviceType.fromValue would map 0 or an undefined code to INVALID_DEVICE.
     */
    private int deviceType;
    private String hardwareType;
    private String expression;

    /**
     * Both flags default to false. The class does not tie them to the matching info objects, so a
     * flag can be true while its info reference is null.
     */
    private boolean appUpgrade;
    private boolean firmwareUpgrade;
    /**
     * Held by reference: the setter stores the given object and the getter returns that same
     * object, so changes made through either side are shared.
     */
    private AppPackageInfo appPackageInfo;
    private FirmwareInfo firmwareInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isAppUpgrade() {
        return appUpgrade;
    }

    public void setAppUpgrade(boolean appUpgrade) {
        this.appUpgrade = appUpgrade;
    }

    public boolean isFirmwareUpgrade() {
        return firmwareUpgrade;
    }

    public void setFirmwareUpgrade(boolean firmwareUpgrade) {
        this.firmwareUpgrade = firmwareUpgrade;
    }

    public AppPackageInfo getAppPackageInfo() {
        return appPackageInfo;
    }

    public void setAppPackageInfo(AppPackageInfo appPackageInfo) {
        this.appPackageInfo = appPackageInfo;
    }

    public FirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public void setFirmwareInfo(FirmwareInfo firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    public String getHardwareType() {
        return hardwareType;
    }

    public void setHardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    /**
     * Embeds appPackageInfo and firmwareInfo through string concatenation, which uses their own
     * toString and prints null for an unset reference.
     */
    @Override
    public String toString() {
        return "GrayReleaseInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", appFlag=" + appFlag +
                ", platformType=" + platformType +
                ", deviceType=" + deviceType +
                ", hardwareType='" + hardwareType + '\'' +
                ", expression='" + expression + '\'' +
                ", appUpgrade=" + appUpgrade +
                ", firmwareUpgrade=" + firmwareUpgrade +
                ", appPackageInfo=" + appPackageInfo +
                ", firmwareInfo=" + firmwareInfo +
                '}';
    }
}
