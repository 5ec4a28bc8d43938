/*
 * Defines the connection sequence for testing an Earmo device and reuses every other action from
 * BleActionImpl.
 */
package com.bm.android.thermometer.ble.action;

import android.content.Context;

import com.bm.android.thermometer.ble.action.request.BleRequest;
import com.bm.android.thermometer.ble.action.request.EarmoTestReadRequest;
import com.bm.android.thermometer.ble.action.request.EarmoTestWriteRequest;
import com.bm.android.thermometer.ble.action.request.TestClearRequest;
import com.bm.android.thermometer.ble.action.request.TestSetUserRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Earmo test bluetooth action
 *
 */

public class TestEarmoBleActionImpl extends BleActionImpl implements IBleAction {

    /**
     * Requests run clear, set user, test write, then test read. EarmoTestReadRequest records a
     * pass for DeviceType.SMARTTHERMO only when the first reply byte equals the first byte of
     * EARMO_TEST_READ.
     */
    @Override
    public List<BleRequest> initConnect(Context context, boolean sampleData) {
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new TestClearRequest());
        bleRequests.add(new TestSetUserRequest());
        bleRequests.add(new EarmoTestWriteRequest());
        bleRequests.add(new EarmoTestReadRequest());
        return bleRequests;
    }
}
