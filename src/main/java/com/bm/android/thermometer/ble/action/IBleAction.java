/*
 * Declares the BLE operations a device action offers; each returns a list of BleRequest objects
 * for the caller to send.
 */
package com.bm.android.thermometer.ble.action;

import android.content.Context;

import com.bm.android.thermometer.ble.action.request.BleRequest;
import com.bm.android.thermometer.ble.model.AlarmTimeModel;

import java.util.List;

/**
 * bluetooth action interface
 *
 */

public interface IBleAction {
    public List<BleRequest> setAlarm(AlarmTimeModel alarmTimeModel);

    public List<BleRequest> setVoice(byte[] type);

    public List<BleRequest> setUnit(byte[] type);

    public List<BleRequest> setMeasureModel(byte[] time);

    public List<BleRequest> triggerBeep();

    public List<BleRequest> doOta();

    public List<BleRequest> getBatteryLevel();

    public List<BleRequest> makeDeviceSleep();

    public List<BleRequest> enterDebugMode();

    public List<BleRequest> quitDebugMode();

    public List<BleRequest> startMeasure(boolean sampleData);

    /**
     * The Context lets implementations read stored settings, as the Growp version does for units.
     */
    public List<BleRequest> initConnect(Context context, boolean sampleData);

}
