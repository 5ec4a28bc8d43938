/*
 * Receivers subclass BleCallback and get every event as a status plus an untyped data object, so
 * each handler must know what type to cast the data to for each status.
 */
package com.bm.android.thermometer.ble;

public abstract class BleCallback {
    /**
     * 蓝牙回调函数
     *
     * @param status 当前回调状态
     * @param data   相应的数据
     */
    public abstract void callback(BleStatus status, Object data);

    /**
     * The statuses cover scanning, connection, measurement, OTA progress, battery, unit, alarm and
     * adapter on or off changes.
     */
    public enum BleStatus {
        SCAN_START,
        SCAN_SUC,
        SCAN_FAIL,
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        MEASURE_START,
        START_OTA,
        END_OTA,
        PROGRESS_OTA,
        GET_BATTERY,
        GET_WEIGHT_BATTERY,
        SET_ALARM,
        OPERATE_FAIL,
        MEASURE_OVER,
        MEASURE_GET,
        MEASURE_SAMPLE_GET,
        GET_UNIT,
        SET_UNIT,
        SET_UNIT_GROWP,
        @Deprecated
        SCAN_ADDRESS_SUC,
        @Deprecated
        SCAN_ADDRESS_FAIL,
        @Deprecated
        SCAN_ADDRESS,
        ABANDON_VERSION,
        ADAPTER_STATE_OFF,
        ADAPTER_STATE_ON,
        SET_MEASURE_MODEL,
    }
}
