/*
 * Runs the shared BLE search-and-bind flow for one device type. A subclass sets deviceType, then
 * initBind gets the device, registers bleCallback and starts a scan, while the empty hooks
 * showBinding, showBindSuc and fail let the subclass draw each state. Scan and connection events
 * arrive through bleCallback. A found device is reported to DeviceManager with the elapsed search
 * time, announced on the event bus and then connected, and a connection cancels the timeout and
 * shows success. A 50-second timeout, set again on every resume and removed on every pause,
 * decides between success and failure when no connection arrives in time.
 */
package com.bm.android.smarthermo.view.activity.bind.base;

import android.content.Intent;
import android.os.Handler;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.device.PairDeviceInfo;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.control.event.LabelEventPaired;
import com.bm.android.smarthermo.utils.BleUtils;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotEnableBleException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.orhanobut.logger.Logger;

/**
 * 搜索设备页面
 */

public class BindSearchDeviceActivity extends SmarthermoBaseActivity {
    public static final int DEVICE_SEARCH_RESULT = 456;
    protected DeviceType deviceType;
    protected long scanStartTime;
    /**
     * Set once any scan finds a device and never cleared, so a later timeout counts as success
     * even if no connection followed.
     */
    protected boolean scanSuc;
    protected final Handler scanHandler = new Handler();
    protected BelvatixBleDevice bleDevice;

    /**
     * Runs only if neither a pause nor a CONNECTED event removed it first.
     */
    protected final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i("ble bind timeout！！！");
            if (bleDevice.isConnected()) {
                showBindSucAnimation();
            } else {
                timeout();
            }
        }
    };

    protected void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    protected void initBind() {
        try {
            // If the device lookup throws, the screen closes and start() is never called;
            // bleDevice then stays null, which onDestroy checks for.
            bleDevice = BelvatixBLE.getInstance().getBleDevice(deviceType);
            bleDevice.registerBleCallback(bleCallback);
        } catch (NoDeviceExistException | NotSupportBleException e) {
            finish();
            return;
        }
        if (bleDevice.isConnected()) {
            showBindSucAnimation();
        } else {
            showBinding();
        }
        start();
    }

    protected void showBinding() {

    }

    protected void showBindSuc() {

    }

    protected void fail() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置扫描的最大时间
        scanHandler.postDelayed(scanRunnable, 50000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanHandler.removeCallbacks(scanRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bleDevice != null) {
            bleDevice.unregisterBleCallback(bleCallback);
        }
    }

    protected void showBindSucAnimation() {
        showBindSuc();
    }

    protected void timeout() {
        if (scanSuc) {
            scanHandler.removeCallbacks(scanRunnable);
            showBindSucAnimation();
        } else {
            fail();
        }
    }

    // 无设备页面返回：重试则重新显示绑定中，否则退出
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the no-device request code is handled here; results for other request codes are
        // ignored.
        if (requestCode == DEVICE_SEARCH_RESULT) {
            if (resultCode == RESULT_OK) {
                showBinding();
                start();
            } else {
                finish();
            }
        }
    }

    //开始扫描
    protected void start() {
        BleUtils.startScan(this, bleDevice);
    }

    private final BleCallback bleCallback = new BleCallback() {
        @Override
        public void callback(BleStatus status, Object extra) {
            switch (status) {
                case SCAN_START: {
                    scanStartTime = System.currentTimeMillis();
                    break;
                }
                case SCAN_SUC: {
                    scanSuc = true;
                    // scanStartTime is zeroed after reporting, so only the first result after each
                    // SCAN_START goes to DeviceManager; the event post and the connect attempt
                    // still run every time.
                    if (scanStartTime > 0) {
                        PairDeviceInfo info = new PairDeviceInfo();
                        info.setDeviceId(extra.toString());
                        info.setDeviceType(deviceType);
                        info.setPairSuccess(true);
                        info.setPairTimeSecs(TimeUtil.getTimestamp(System.currentTimeMillis() - scanStartTime));
                        DeviceManager.getInstance().pair(context, extra.toString(), info);
                        scanStartTime = 0;
                    }
                    LollypopEventBus.post(new LollypopEvent<>(new LabelEventPaired(deviceType)));

                    try {
                        // If Bluetooth is disabled, the exception is only printed; the
                        // ADAPTER_STATE_ON case starts the scan again once the adapter turns on.
                        bleDevice.connect(extra.toString());
                    } catch (NotEnableBleException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case SCAN_FAIL: {
                    if (scanStartTime > 0) {
                        PairDeviceInfo info = new PairDeviceInfo();
                        info.setDeviceId("");
                        info.setDeviceType(deviceType);
                        info.setPairSuccess(false);
                        info.setPairTimeSecs(TimeUtil.getTimestamp(System.currentTimeMillis() - scanStartTime));
                        DeviceManager.getInstance().pair(context, "", info);
                        scanStartTime = 0;
                    }
                    fail();
                    break;
                }
                case CONNECTED: {
                    // Cancelling the timeout here stops scanRunnable from calling
                    // showBindSucAnimation a second time.
                    scanHandler.removeCallbacks(scanRunnable);
                    showBindSucAnimation();
                    break;
                }
                case ADAPTER_STATE_ON: {
                    start();
                    break;
                }
            }
        }
    };
}
