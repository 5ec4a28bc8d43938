package com.bm.android.thermometer.ble.model;

/**
 * One reading from the thermometer, as BelvatixBleDeviceImpl builds it from a measurement packet.
 */
public class Temperature {
    /**
     * True when the device marked the reading as calibrated.
     */
    private boolean calculate;
    /**
     * 温度，单位0.01摄氏度
     */
    private int temperatureInt;
    /**
     * 测量时间(秒)
     */
    private int measureTimestamp;
    /**
     * Time the connection started; 0 when it arrived outside a connection.
     */
    private int createTime;

    public boolean isCalculate() {
        return calculate;
    }

    public void setCalculate(boolean calculate) {
        this.calculate = calculate;
    }

    public int getTemperatureInt() {
        return temperatureInt;
    }

    public void setTemperatureInt(int temperatureInt) {
        this.temperatureInt = temperatureInt;
    }

    public int getMeasureTimestamp() {
        return measureTimestamp;
    }

    public void setMeasureTimestamp(int measureTimestamp) {
        this.measureTimestamp = measureTimestamp;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }
}
