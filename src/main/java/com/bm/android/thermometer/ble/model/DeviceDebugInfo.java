/*
 * Holds the device's debug counters, which a caller fills through the setters. There are no
 * getters, so the values leave this object only through the JSON conversion, which reads the
 * private fields by name. Renaming a field therefore changes the JSON key.
 */
package com.bm.android.thermometer.ble.model;

/**
 * Debug counters read from the device. Turned into JSON by CustomServiceUtil.getDeviceInfo, so the
 * field names are those of cn.belvatix.be.model.DeviceDebugInfo.
 */
public class DeviceDebugInfo {
    /**
     * Every counter except runningTimeSecs is a signed Java short, so none of them can hold a
     * value above 32767.
     */
    private short restartTimes;
    /**
     * An int, unlike the other counters.
     */
    private int runningTimeSecs;
    private short measureTimes;
    private short beepTimes;
    private short wakeUpTimes;
    private short sleepTimes;
    private short alarmTimes;
    private short openCapTimes;
    private short closeCapTimes;
    private short measureFailureTimes;
    private short currentVoltage;
    private short batteryLevel;
    private short indoorTemperature;

    public void setRestartTimes(short restartTimes) {
        this.restartTimes = restartTimes;
    }

    public void setRunningTimeSecs(int runningTimeSecs) {
        this.runningTimeSecs = runningTimeSecs;
    }

    public void setMeasureTimes(short measureTimes) {
        this.measureTimes = measureTimes;
    }

    public void setBeepTimes(short beepTimes) {
        this.beepTimes = beepTimes;
    }

    public void setWakeUpTimes(short wakeUpTimes) {
        this.wakeUpTimes = wakeUpTimes;
    }

    public void setSleepTimes(short sleepTimes) {
        this.sleepTimes = sleepTimes;
    }

    public void setAlarmTimes(short alarmTimes) {
        this.alarmTimes = alarmTimes;
    }

    public void setOpenCapTimes(short openCapTimes) {
        this.openCapTimes = openCapTimes;
    }

    public void setCloseCapTimes(short closeCapTimes) {
        this.closeCapTimes = closeCapTimes;
    }

    public void setMeasureFailureTimes(short measureFailureTimes) {
        this.measureFailureTimes = measureFailureTimes;
    }

    public void setCurrentVoltage(short currentVoltage) {
        this.currentVoltage = currentVoltage;
    }

    public void setBatteryLevel(short batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setIndoorTemperature(short indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }
}
