/*
 * Describes the phone and the app install. It is filled only through setters; no method reads the
 * fields back.
 */
package cn.belvatix.be.model;

public class MobileDeviceInfo {
    private String phoneId;
    private String phoneType;
    private String phoneOSVersion;
    private String carrier;
    private String appVersion;
    private String appChannel;
    private int appFlag;
    private int insertTimestamp;

    /**
     * Each setter stores its argument as given, including null or empty text, with no check or
     * trim.
     */
    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoneOSVersion(String phoneOSVersion) {
        this.phoneOSVersion = phoneOSVersion;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    /**
     * User and Temperature also have an int appFlag field; here it is stored unchecked.
     */
    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public void setInsertTimestamp(int insertTimestamp) {
        this.insertTimestamp = insertTimestamp;
    }
}
