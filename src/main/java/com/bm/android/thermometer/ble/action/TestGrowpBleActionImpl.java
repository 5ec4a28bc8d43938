/*
 * Defines the connection sequence for testing a Growp device and reuses every other action from
 * BleActionImpl.
 */
package com.bm.android.thermometer.ble.action;

import android.content.Context;

import com.bm.android.thermometer.ble.action.request.BleRequest;
import com.bm.android.thermometer.ble.action.request.GrowpTestReadRequest;
import com.bm.android.thermometer.ble.action.request.GrowpTestWriteRequest;
import com.bm.android.thermometer.ble.action.request.TestClearRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Growp test bluetooth action
 *
 */

public class TestGrowpBleActionImpl extends BleActionImpl implements IBleAction {

    /**
     * Clears, writes the test command, then reads it back. GrowpTestReadRequest marks the GROWP
     * test passed only if the first reply byte equals GROWP_TEST_READ[0].
     */
    @Override
    public List<BleRequest> initConnect(Context context, boolean sampleData) {
        List<BleRequest> bleRequests = new ArrayList<>();
        bleRequests.add(new TestClearRequest());
        bleRequests.add(new GrowpTestWriteRequest());
        bleRequests.add(new GrowpTestReadRequest());
        return bleRequests;
    }
}
