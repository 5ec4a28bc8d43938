/*
 * Carries the same device data as Device, but holds deviceType as a DeviceType constant, adds an
 * activeStatus field and has no id. toDevice converts back by unwrapping the enum to its int code
 * and by applying the same rule that an appFlag of 0 becomes FEMOMETER's code. A round trip from
 * Device and back does not preserve everything: id returns as 0, an appFlag of 0 becomes 1, and an
 * undefined deviceType code such as 9 becomes -1.
 */
package cn.belvatix.be.model;

public class DeviceInfo {
    private String serialNum;
    private String deviceId;
    /**
     * Must be non-null before toDevice is called, because toDevice calls getValue on it.
     * INVALID_DEVICE converts to -1.
     */
    private DeviceType deviceType;
    private int userId;
    private int lastActiveTime;
    private String location;
    /**
     * Exists only in this class. Neither conversion sets or reads it, so it is 0 after
     * toDeviceInfo and toDevice drops it.
     */
    private int activeStatus;
    private String firmwareVersion;
    private String hardwareVersion;
    private int batteryLevel;
    private int alarm;
    private int insertTimestamp;
    private int appFlag;

    private int longitude;
    private int latitude;
    /**
     * Copied to Device unchanged. Device.Volume.fromValue can read it, and unmatched values show
     * as High.
     */
    private int volume;
    private int voltage;
    private int measurementMode;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(int lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public int getInsertTimestamp() {
        return insertTimestamp;
    }

    public void setInsertTimestamp(int insertTimestamp) {
        this.insertTimestamp = insertTimestamp;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getMeasurementMode() {
        return measurementMode;
    }

    public void setMeasurementMode(int measurementMode) {
        this.measurementMode = measurementMode;
    }

    /**
     * Prints all eighteen fields. deviceType appears as the enum's name, for example
     * BASAL_THERMOMETER, not as its numeric code.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceType=" + deviceType +
                ", userId=" + userId +
                ", lastActiveTime=" + lastActiveTime +
                ", location='" + location + '\'' +
                ", activeStatus=" + activeStatus +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", batteryLevel=" + batteryLevel +
                ", alarm=" + alarm +
                ", insertTimestamp=" + insertTimestamp +
                ", appFlag=" + appFlag +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", volume=" + volume +
                ", voltage=" + voltage +
                ", measurementMode=" + measurementMode +
                '}';
    }

    /**
     * Builds a new Device field by field. Its id stays at the int default 0 because this class has
     * no id, and activeStatus has no field to go to. deviceType is unwrapped with getValue, so
     * INVALID_DEVICE is stored as -1.
     */
    public Device toDevice() {
        Device device = new Device();
        device.setSerialNum(this.getSerialNum());
        device.setDeviceId(this.getDeviceId());
        device.setDeviceType(this.getDeviceType().getValue());
        device.setUserId(this.getUserId());
        device.setLastActiveTime(this.getLastActiveTime());
        device.setLocation(this.getLocation());
        device.setFirmwareVersion(this.getFirmwareVersion());
        device.setHardwareVersion(this.getHardwareVersion());
        device.setBatteryLevel(this.getBatteryLevel());
        device.setAlarm(this.getAlarm());
        device.setInsertTimestamp(this.getInsertTimestamp());
        // Applies the same rule as Device.toDeviceInfo: 0 becomes FEMOMETER's code 1, and any
        // other value, whether or not AppFlag defines it, is copied as is. A DeviceInfo produced
        // by toDeviceInfo never carries 0 here unless setAppFlag later resets it, so this branch
        // matters for instances filled in some other way.
        if(this.getAppFlag() == 0) {
            device.setAppFlag(AppFlag.FEMOMETER.getValue());
        } else {
            device.setAppFlag(this.getAppFlag());
        }

        device.setLongitude(this.getLongitude());
        device.setLatitude(this.getLatitude());
        device.setVolume(this.getVolume());
        device.setVoltage(this.getVoltage());
        device.setMeasurementMode(this.getMeasurementMode());

        return device;
    }
}
