/*
 * Lists device types with integer codes. fromValue scans them in order and returns INVALID_DEVICE
 * (code -1) for any unmatched code, including 0. A null argument throws NullPointerException on
 * unboxing.
 */
package cn.belvatix.be.model;

public enum DeviceType {
    INVALID_DEVICE (-1),
    BASAL_THERMOMETER (1), // 基础体温仪
    SMARTTHERMO (2), // Smartthermo
    GROWP (3),
    ECHO (4);

    private final int type;

    DeviceType(int i) {type = i;}

    public int getValue() {return type;}

    public static DeviceType fromValue(Integer value) {
        for(DeviceType deviceInfo : DeviceType.values()) {
            if(deviceInfo.getValue() == value) {
                return deviceInfo;
            }
        }
        return INVALID_DEVICE;
    }
}
