package cn.belvatix.be.model;

/**
 * Debug counters of a device as uploaded to the server. It is filled from the JSON of the BLE
 * model com.bm.android.thermometer.ble.model.DeviceDebugInfo, so the counter fields keep its names.
 */
public class DeviceDebugInfo {
    private String deviceId;
    private int insertTime;
    private int restartTimes;
    private int runningTimeSecs;
    private int measureTimes;
    private int beepTimes;
    private int wakeUpTimes;
    private int sleepTimes;
    private int alarmTimes;
    private int openCapTimes;
    private int closeCapTimes;
    private int measureFailureTimes;
    private int currentVoltage;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInsertTime(int insertTime) {
        this.insertTime = insertTime;
    }

    public int getRestartTimes() {
        return restartTimes;
    }
}
