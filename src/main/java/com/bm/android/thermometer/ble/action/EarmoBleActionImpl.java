/*
 * Replaces the connect sequence and the battery read with versions for the SMARTTHERMO device
 * type. Every other operation, and the clock-sync and measuring helpers it calls, come from
 * BleActionImpl.
 */
package com.bm.android.thermometer.ble.action;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.unit.TemperatureUnit;

import com.bm.android.thermometer.ble.action.request.BatteryRequest;
import com.bm.android.thermometer.ble.action.request.BleRequest;
import com.bm.android.thermometer.ble.action.request.EarmoDebugInfoRequest;
import com.bm.android.thermometer.ble.action.request.HardwareRevisionRequest;
import com.bm.android.thermometer.ble.action.request.RefreshDebugInfoRequest;
import com.bm.android.thermometer.ble.action.request.SNRevisionRequest;
import com.bm.android.thermometer.ble.action.request.SoftwareRevisionRequest;
import com.bm.android.thermometer.ble.action.request.UnitWriteRequest;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;
import com.bm.android.thermometer.ble.utils.UnitServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Earmo (smart thermometer) ble action
 */
public class EarmoBleActionImpl extends BleActionImpl implements IBleAction {

    /**
     * Device information, time and battery first; then the app's temperature unit (when one is
     * chosen) goes to the device, the debug counters are read, and measuring starts.
     */
    @Override
    public List<BleRequest> initConnect(Context context, boolean sampleData) {
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new SoftwareRevisionRequest(DeviceType.SMARTTHERMO));
        bleRequests.add(new HardwareRevisionRequest(DeviceType.SMARTTHERMO));
        // Unlike the base sequence, the serial read is always queued here, and no voice or
        // measure-model pairs follow.
        bleRequests.add(new SNRevisionRequest(DeviceType.SMARTTHERMO));
        bleRequests.addAll(addUpdateTime());
        bleRequests.add(new BatteryRequest(DeviceType.SMARTTHERMO));
        // The stored unit picks the write: Fahrenheit sends SET_UNIT_F, -1 sends nothing and
        // leaves the device as it is, and any other value sends SET_UNIT_C.
        int unit = UnitServiceUtil.getData(context);
        if (unit == TemperatureUnit.FAHRENHEIT.getValue()) {
            bleRequests.add(new UnitWriteRequest(CustomServiceUtil.SET_UNIT_F));
        } else if (unit != -1) {
            bleRequests.add(new UnitWriteRequest(CustomServiceUtil.SET_UNIT_C));
        }
        // Only one refresh-and-read pair, with the Earmo debug reader; there are no voltage or
        // indoor temperature reads.
        if (DeviceInformationServiceUtil.canEarmoGetDebugInfo(context)) {
            bleRequests.add(new RefreshDebugInfoRequest());
            bleRequests.add(new EarmoDebugInfoRequest());
        }
        // Measuring starts last, after the unit write.
        bleRequests.addAll(addStartMeasureAction(sampleData));
        return bleRequests;
    }

    @Override
    public List<BleRequest> getBatteryLevel() {
        // Overridden so the battery read carries SMARTTHERMO rather than the base type.
        return Collections.<BleRequest>singletonList(new BatteryRequest(DeviceType.SMARTTHERMO));
    }
}
