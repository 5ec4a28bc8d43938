/*
 * Represents a stored device record as a mutable bean of raw ints and strings, with value-based
 * equals and hashCode built on Guava's Objects helpers. toDeviceInfo copies it into a DeviceInfo,
 * turning the raw deviceType code into a DeviceType and substituting FEMOMETER's code when appFlag
 * is 0. The nested Volume enum maps volume codes back to levels.
 */
package cn.belvatix.be.model;

import com.google.common.base.Objects;

public class Device {
    public enum Volume {
        High(0),
        Medium(1),
        Low(2);

        private final int value;
        Volume(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * Compares codes in declaration order. There is no UNKNOWN constant, so an unmatched code
         * such as 5 falls back to High (code 0). A null argument throws NullPointerException on
         * unboxing.
         */
        public static Volume fromValue(Integer volume) {
            for(Volume volume1 : Volume.values()) {
                if(volume1.value == volume) {
                    return volume1;
                }
            }

            return High;
        }
    }

    private int id;
    private String serialNum;
    private String deviceId;
    /**
     * Raw code. toDeviceInfo maps it through DeviceType.fromValue, where 0 or any undefined value
     * becomes INVALID_DEVICE.
     */
    private int deviceType;
    private int userId;
    private int lastActiveTime;
    private String location;
    private String firmwareVersion;
    private String hardwareVersion;
    private int batteryLevel;
    private int alarm;
    private int insertTimestamp;
    /**
     * Left at 0 when never set. Both conversion methods translate 0 to AppFlag.FEMOMETER's code.
     */
    private int appFlag;
    /**
     * Longitude and latitude are plain ints, and both conversions copy them unscaled.
     */
    private int longitude;
    private int latitude;
    /**
     * Plain int. Volume.fromValue turns it into a level, and any unmatched value reads as High.
     */
    private int volume;
    private int voltage;
    private int measurementMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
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
     * Lists every field, with strings in single quotes. A null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "Device{" +
                "id=" + id +
                ", serialNum='" + serialNum + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType=" + deviceType +
                ", userId=" + userId +
                ", lastActiveTime=" + lastActiveTime +
                ", location='" + location + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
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
     * Compares all eighteen fields: the thirteen ints with ==, and the five strings with
     * Objects.equal, so two nulls count as equal. Using getClass() rather than instanceof means an
     * instance of a subclass never equals a plain Device.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Device device = (Device) o;

        return id == device.id && deviceType == device.deviceType && userId == device.userId && lastActiveTime == device.lastActiveTime && batteryLevel == device.batteryLevel && alarm == device.alarm && insertTimestamp == device.insertTimestamp && appFlag == device.appFlag && volume == device.volume && voltage == device.voltage && longitude == device.longitude && latitude == device.latitude && measurementMode == device.measurementMode && Objects.equal(serialNum, device.serialNum) && Objects.equal(deviceId, device.deviceId) && Objects.equal(location, device.location) && Objects.equal(firmwareVersion, device.firmwareVersion) && Objects.equal(hardwareVersion, device.hardwareVersion);
    }

    /**
     * Hashes the same eighteen fields that equals compares, so equal devices produce equal hash
     * codes. Any change to one method's field list must be mirrored in the other.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id, serialNum, deviceId, deviceType, userId, lastActiveTime, location, firmwareVersion, hardwareVersion, batteryLevel, alarm, insertTimestamp, appFlag, longitude, latitude, volume, voltage, measurementMode);
    }

    /**
     * Builds a new DeviceInfo field by field. id has no counterpart and is dropped, and
     * DeviceInfo's activeStatus stays at 0. The deviceType int is resolved through
     * DeviceType.fromValue, so an undefined code such as 9 becomes INVALID_DEVICE.
     */
    public DeviceInfo toDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setSerialNum(this.getSerialNum());
        deviceInfo.setDeviceId(this.getDeviceId());
        deviceInfo.setDeviceType(DeviceType.fromValue(this.getDeviceType()));
        deviceInfo.setUserId(this.getUserId());
        deviceInfo.setLastActiveTime(this.getLastActiveTime());
        deviceInfo.setLocation(this.getLocation());
        deviceInfo.setFirmwareVersion(this.getFirmwareVersion());
        deviceInfo.setHardwareVersion(this.getHardwareVersion());
        deviceInfo.setBatteryLevel(this.getBatteryLevel());
        deviceInfo.setAlarm(this.getAlarm());
        deviceInfo.setInsertTimestamp(this.getInsertTimestamp());
        // An appFlag of 0 is replaced by FEMOMETER's code 1, so a device stored with no flag comes
        // out with flag 1. Any non-zero value, including values AppFlag does not define, is copied
        // unchanged.
        if(this.getAppFlag() == 0) {
            deviceInfo.setAppFlag(AppFlag.FEMOMETER.getValue());
        } else {
            deviceInfo.setAppFlag(this.getAppFlag());
        }

        deviceInfo.setLongitude(this.getLongitude());
        deviceInfo.setLatitude(this.getLatitude());
        deviceInfo.setVolume(this.getVolume());
        deviceInfo.setVoltage(this.getVoltage());
        deviceInfo.setMeasurementMode(this.getMeasurementMode());

        return deviceInfo;
    }
}
