package com.bm.android.thermometer.ble.model;

/**
 * One height or one weight from the growth scale. detail holds the Growth JSON.
 */
public class Growp {
    private String detail;
    /**
     * 测量时间(秒)
     */
    private int measureTimestamp;
    /**
     * Time the connection started; 0 when it arrived outside a connection.
     */
    private int createTime;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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
