/*
 * Builds an ordered list of BleRequest objects for each device operation without sending anything;
 * BleActionManager queues the list and runs it one request at a time in list order. initConnect
 * chains the version reads, the clock sync, the battery read, the settings reads and the measuring
 * start. The protected helpers supply sequences that subclasses such as EarmoBleActionImpl reuse.
 * No state is kept between calls, so every call returns a new list.
 */
package com.bm.android.thermometer.ble.action;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.basic.util.TimeUtil;
import com.bm.android.thermometer.ble.action.request.AlarmWriteRequest;
import com.bm.android.thermometer.ble.action.request.BatteryRequest;
import com.bm.android.thermometer.ble.action.request.BleRequest;
import com.bm.android.thermometer.ble.action.request.CurrentTimeReadRequest;
import com.bm.android.thermometer.ble.action.request.CurrentTimeWriteRequest;
import com.bm.android.thermometer.ble.action.request.CurrentVoltageRequest;
import com.bm.android.thermometer.ble.action.request.DebugInfoRequest;
import com.bm.android.thermometer.ble.action.request.EnterDebugModeRequest;
import com.bm.android.thermometer.ble.action.request.HardwareRevisionRequest;
import com.bm.android.thermometer.ble.action.request.IndoorTemperatureRequest;
import com.bm.android.thermometer.ble.action.request.MakeDeviceSleepRequest;
import com.bm.android.thermometer.ble.action.request.MeasureModelReReadRequest;
import com.bm.android.thermometer.ble.action.request.MeasureModelReadRequest;
import com.bm.android.thermometer.ble.action.request.MeasureModelWriteRequest;
import com.bm.android.thermometer.ble.action.request.QuitDebugModeRequest;
import com.bm.android.thermometer.ble.action.request.ReadDeviceTimeRequest;
import com.bm.android.thermometer.ble.action.request.RefreshAlarmRequest;
import com.bm.android.thermometer.ble.action.request.RefreshCurrentTimeRequest;
import com.bm.android.thermometer.ble.action.request.RefreshCurrentVoltageRequest;
import com.bm.android.thermometer.ble.action.request.RefreshDebugInfoRequest;
import com.bm.android.thermometer.ble.action.request.RefreshIndoorTemperature;
import com.bm.android.thermometer.ble.action.request.RefreshMeasureModelRequest;
import com.bm.android.thermometer.ble.action.request.RefreshUnitRequest;
import com.bm.android.thermometer.ble.action.request.RefreshVoiceRequest;
import com.bm.android.thermometer.ble.action.request.SNRevisionRequest;
import com.bm.android.thermometer.ble.action.request.SampleIndicationRequest;
import com.bm.android.thermometer.ble.action.request.SampleNotificationRequest;
import com.bm.android.thermometer.ble.action.request.SoftwareRevisionRequest;
import com.bm.android.thermometer.ble.action.request.TemperatureIndicationRequest;
import com.bm.android.thermometer.ble.action.request.TemperatureIntervalRequest;
import com.bm.android.thermometer.ble.action.request.TemperatureNotificationRequest;
import com.bm.android.thermometer.ble.action.request.TriggerBeepRequest;
import com.bm.android.thermometer.ble.action.request.UnitReadRequest;
import com.bm.android.thermometer.ble.action.request.UnitWriteRequest;
import com.bm.android.thermometer.ble.action.request.VoiceReadRequest;
import com.bm.android.thermometer.ble.action.request.VoiceWriteRequest;
import com.bm.android.thermometer.ble.model.AlarmTimeModel;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Basal thermometer ble action, and the base of the other devices' actions.
 */
public class BleActionImpl implements IBleAction {

    /**
     * The device's settings are read after its information, time and battery; the optional parts
     * depend on the firmware version read at the last connection.
     */
    @Override
    public List<BleRequest> initConnect(Context context, boolean sampleData) {
        // Every request here that takes a device type gets this one, including the battery read.
        DeviceType type = DeviceType.BASAL_THERMOMETER;
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new SoftwareRevisionRequest(type));
        bleRequests.add(new HardwareRevisionRequest(type));
        // The serial read is the only optional information read; the software and hardware
        // revisions are always requested.
        if (DeviceInformationServiceUtil.canGetSN(context, type)) {
            bleRequests.add(new SNRevisionRequest(type));
        }
        // The clock sync comes after the information reads and before the battery and settings
        // reads.
        bleRequests.addAll(addUpdateTime());
        bleRequests.add(new BatteryRequest(type));
        // Each setting is read through a pair, with the refresh request queued right before its
        // read, and the pairs keep this order.
        bleRequests.add(new RefreshUnitRequest());
        bleRequests.add(new UnitReadRequest());
        // Each gate adds or drops both requests of its pair together, so a device without volume
        // control gets neither the voice refresh nor the voice read.
        if (DeviceInformationServiceUtil.canSetVolume(context)) {
            bleRequests.add(new RefreshVoiceRequest());
            bleRequests.add(new VoiceReadRequest(type));
        }
        if (DeviceInformationServiceUtil.canSetMeasureModel(context)) {
            bleRequests.add(new RefreshMeasureModelRequest());
            bleRequests.add(new MeasureModelReadRequest(type));
        }
        // The debug gate covers three refresh-and-read pairs: debug info, current voltage and
        // indoor temperature.
        if (DeviceInformationServiceUtil.canThermometerGetDebugInfo(context)) {
            bleRequests.add(new RefreshDebugInfoRequest());
            bleRequests.add(new DebugInfoRequest());
            bleRequests.add(new RefreshCurrentVoltageRequest());
            bleRequests.add(new CurrentVoltageRequest());
            bleRequests.add(new RefreshIndoorTemperature());
            bleRequests.add(new IndoorTemperatureRequest());
        }
        // Measuring is switched on last, once every read above has been queued ahead of it.
        bleRequests.addAll(addStartMeasureAction(sampleData));
        return bleRequests;
    }

    /**
     * The alarm is written as hour, minute; the refresh command makes the device take it.
     */
    @Override
    public List<BleRequest> setAlarm(AlarmTimeModel alarmTimeModel) {
        List<BleRequest> bleRequests = new ArrayList<>();
        // Each value is cast to one byte, keeping its low eight bits; an alarm at 7:30 goes out as
        // {7, 30}.
        bleRequests.add(new AlarmWriteRequest(new byte[]{(byte) alarmTimeModel.getAlarmHour(),
                (byte) alarmTimeModel.getAlarmMin()}));
        bleRequests.add(new RefreshAlarmRequest());
        return bleRequests;
    }

    @Override
    public List<BleRequest> setVoice(byte[] type) {
        // The caller's bytes go to the write as given; the manager copies the one element into its
        // own queue rather than keeping this list.
        return Collections.<BleRequest>singletonList(new VoiceWriteRequest(type));
    }

    @Override
    public List<BleRequest> setUnit(byte[] type) {
        // Same shape as setVoice: one write with no read-back, so the unit is not confirmed here.
        return Collections.<BleRequest>singletonList(new UnitWriteRequest(type));
    }

    /**
     * The model is read back after the write; SET_MEASURE_MODEL comes only when it took.
     */
    @Override
    public List<BleRequest> setMeasureModel(byte[] model) {
        List<BleRequest> bleRequests = new ArrayList<>();
        // The written bytes are also given to the re-read request, so it has the expected model to
        // check the device's answer against.
        bleRequests.add(new MeasureModelWriteRequest(model));
        bleRequests.add(new RefreshMeasureModelRequest());
        bleRequests.add(new MeasureModelReReadRequest(DeviceType.BASAL_THERMOMETER, model));
        return bleRequests;
    }

    @Override
    public List<BleRequest> triggerBeep() {
        return Collections.<BleRequest>singletonList(new TriggerBeepRequest());
    }

    /**
     * Measuring is switched off first; the ack of the last request starts the transfer (START_OTA).
     */
    @Override
    public List<BleRequest> doOta() {
        // OTA uses the end-measure sequence as it is, with nothing added after it.
        return addEndMeasureAction();
    }

    @Override
    public List<BleRequest> getBatteryLevel() {
        return Collections.<BleRequest>singletonList(new BatteryRequest(DeviceType.BASAL_THERMOMETER));
    }

    @Override
    public List<BleRequest> makeDeviceSleep() {
        return Collections.<BleRequest>singletonList(new MakeDeviceSleepRequest());
    }

    @Override
    public List<BleRequest> enterDebugMode() {
        return Collections.<BleRequest>singletonList(new EnterDebugModeRequest());
    }

    @Override
    public List<BleRequest> quitDebugMode() {
        return Collections.<BleRequest>singletonList(new QuitDebugModeRequest());
    }

    @Override
    public List<BleRequest> startMeasure(boolean sampleData) {
        // The same start sequence that ends initConnect, for starting again without reconnecting.
        return addStartMeasureAction(sampleData);
    }

    /**
     * Notification and indication are switched on before the interval 1 starts the device
     * sending (MEASURE_START).
     */
    protected List<BleRequest> addStartMeasureAction(boolean sampleData) {
        List<BleRequest> bleRequests = new ArrayList<>();
        // With sampleData the sample channel is switched on first, so it is ready before
        // temperature readings begin.
        if (sampleData) {
            bleRequests.addAll(addStartSampleDataAction());
        }
        bleRequests.add(new TemperatureNotificationRequest(true));
        bleRequests.add(new TemperatureIndicationRequest(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE));
        bleRequests.add(new TemperatureIntervalRequest(1, 0));
        return bleRequests;
    }

    /**
     * TemperatureIndicationRequest treats DISABLE_NOTIFICATION_VALUE as the signal to start OTA.
     */
    protected List<BleRequest> addEndMeasureAction() {
        List<BleRequest> bleRequests = new ArrayList<>();
        // The reverse of the start order: interval 0 stops the sending before notification and
        // indication are switched off.
        bleRequests.add(new TemperatureIntervalRequest(0, 0));
        bleRequests.add(new TemperatureNotificationRequest(false));
        bleRequests.add(new TemperatureIndicationRequest(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
        return bleRequests;
    }

    /**
     * The device clock is read first (its offset corrects readings it stamped), then set to the
     * phone's time and read back.
     */
    protected List<BleRequest> addUpdateTime() {
        // Taken once when the list is built, so the write and the read-back get the same seconds
        // value even though both run later.
        int now = TimeUtil.getTimestamp(System.currentTimeMillis());
        List<BleRequest> bleRequests = new ArrayList<>();
        // Refresh then read, as with the settings; the read stores deviceTimeOffset before the
        // write changes the clock.
        bleRequests.add(new RefreshCurrentTimeRequest());
        bleRequests.add(new ReadDeviceTimeRequest());
        bleRequests.add(new CurrentTimeWriteRequest(now));
        bleRequests.add(new CurrentTimeReadRequest(now));
        return bleRequests;
    }

    protected List<BleRequest> addStartSampleDataAction() {
        // Same notification-then-indication order as the temperature channel in
        // addStartMeasureAction.
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new SampleNotificationRequest(true));
        bleRequests.add(new SampleIndicationRequest(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE));
        return bleRequests;
    }
}
