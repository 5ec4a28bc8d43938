/*
 * Builds the ordered lists of BLE requests that drive a Growp device, overriding the connection,
 * battery, unit and measurement steps it inherits from BleActionImpl. Every method returns a new
 * ArrayList, so a caller can change one list without affecting another. Connection setup joins
 * several sequences into one list: device information reads, the inherited time update, a battery
 * read, the unit steps and the measurement start steps. Ending a measurement is a separate list,
 * which turns the interval off and disables notifications and the indication.
 */
package com.bm.android.thermometer.ble.action;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.action.request.BatteryRequest;
import com.bm.android.thermometer.ble.action.request.BleRequest;
import com.bm.android.thermometer.ble.action.request.GrowpBatteryReadRequest;
import com.bm.android.thermometer.ble.action.request.GrowpIndicationRequest;
import com.bm.android.thermometer.ble.action.request.GrowpNotificationRequest;
import com.bm.android.thermometer.ble.action.request.GrowpRefreshUnitRequest;
import com.bm.android.thermometer.ble.action.request.GrowpUnitWriteRequest;
import com.bm.android.thermometer.ble.action.request.GrowpWriteRequest;
import com.bm.android.thermometer.ble.action.request.HardwareRevisionRequest;
import com.bm.android.thermometer.ble.action.request.SNRevisionRequest;
import com.bm.android.thermometer.ble.action.request.SoftwareRevisionRequest;
import com.bm.android.thermometer.ble.action.request.TemperatureIntervalRequest;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.bm.android.thermometer.ble.utils.GrowpUnitServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Growp change ble action
 *
 */

public class GrowpBleActionImpl extends BleActionImpl implements IBleAction {
    /**
     * Requests are appended in this order: software, hardware and serial revision reads, the
     * inherited time update requests, a battery read, the unit steps built from stored
     * preferences, and then the measurement start steps, which put the sample data requests first
     * when sampleData is true.
     */
    @Override
    public List<BleRequest> initConnect(Context context, boolean sampleData) {
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new SoftwareRevisionRequest(DeviceType.GROWP));
        bleRequests.add(new HardwareRevisionRequest(DeviceType.GROWP));
        bleRequests.add(new SNRevisionRequest(DeviceType.GROWP));
        bleRequests.addAll(addUpdateTime());
        bleRequests.add(new BatteryRequest(DeviceType.GROWP));
        bleRequests.addAll(addUnitAction(context));
        bleRequests.addAll(addStartMeasureAction(sampleData));
        return bleRequests;
    }

    @Override
    public List<BleRequest> getBatteryLevel() {
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new BatteryRequest(DeviceType.GROWP));
        return bleRequests;
    }

    /**
     * Starts with the unit refresh command, which GrowpRefreshUnitRequest says must come before
     * any unit is set. It then adds at most one weight unit write and at most one height unit
     * write; a stored unit that matches none of the listed constants adds no write for that
     * dimension. The list ends with the weight battery request, its read through
     * GrowpBatteryReadRequest, and the start data command.
     */
    private List<BleRequest> addUnitAction(Context context) {
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new GrowpRefreshUnitRequest());
        if (GrowpUnitServiceUtil.getWeightUnit(context) == GrowpUnitServiceUtil.Weight.KILOGRAM.getValue())
            bleRequests.add(new GrowpUnitWriteRequest(CustomServiceUtil.SET_UNIT_KG));
        else if (GrowpUnitServiceUtil.getWeightUnit(context) == GrowpUnitServiceUtil.Weight.POUND.getValue())
            bleRequests.add(new GrowpUnitWriteRequest(CustomServiceUtil.SET_UNIT_LBS));
        else if (GrowpUnitServiceUtil.getWeightUnit(context) == GrowpUnitServiceUtil.Weight.JIN.getValue())
            bleRequests.add(new GrowpUnitWriteRequest(CustomServiceUtil.SET_UNIT_JIN));
        if (GrowpUnitServiceUtil.getHeightUnit(context) == GrowpUnitServiceUtil.Height.CM.getValue())
            bleRequests.add(new GrowpUnitWriteRequest(CustomServiceUtil.SET_UNIT_CM));
        else if (GrowpUnitServiceUtil.getHeightUnit(context) == GrowpUnitServiceUtil.Height.INCH.getValue())
            bleRequests.add(new GrowpUnitWriteRequest(CustomServiceUtil.SET_UNIT_IN));
        bleRequests.add(new GrowpWriteRequest(CustomServiceUtil.GET_WEIGHT_BATTERY));
        bleRequests.add(new GrowpBatteryReadRequest());
        bleRequests.add(new GrowpWriteRequest(CustomServiceUtil.START_GET_DATA));
        return bleRequests;
    }

    @Override
    public List<BleRequest> setUnit(byte[] unit) {
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new GrowpUnitWriteRequest(unit));
        return bleRequests;
    }

    /**
     * With sampleData false the list holds exactly three requests: enable notifications, enable
     * indication, and an interval request built with (1, 0).
     */
    @Override
    protected List<BleRequest> addStartMeasureAction(boolean sampleData) {
        List<BleRequest> bleRequests = new ArrayList<>();
        if (sampleData) {
            bleRequests.addAll(addStartSampleDataAction());
        }
        bleRequests.add(new GrowpNotificationRequest(true));
        bleRequests.add(new GrowpIndicationRequest(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE));
        bleRequests.add(new TemperatureIntervalRequest(1, 0));
        return bleRequests;
    }

    /**
     * Sends the interval request with (0, 0) first and then disables notifications. The last
     * indication request carries DISABLE_NOTIFICATION_VALUE, which makes
     * GrowpIndicationRequest.analyzeData report START_OTA.
     */
    @Override
    protected List<BleRequest> addEndMeasureAction() {
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new TemperatureIntervalRequest(0, 0));
        bleRequests.add(new GrowpNotificationRequest(false));
        bleRequests.add(new GrowpIndicationRequest(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
        return bleRequests;
    }

}
