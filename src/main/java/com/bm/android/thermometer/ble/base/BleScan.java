package com.bm.android.thermometer.ble.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.bm.android.thermometer.ble.BleCallback;
import com.orhanobut.logger.Logger;

/**
 * Scans for one advertised device name. The first device with exactly that name ends the scan with
 * SCAN_SUC (the BluetoothDevice); none within SCAN_PERIOD ends it with SCAN_FAIL.
 */
public class BleScan {
    /**
     * 扫描时长
     */
    private static final long SCAN_PERIOD = 20000;
    /**
     * 两次扫描之间的间隔，Android 7起短时间内频繁开始扫描会被系统拒绝
     */
    private static final long SCAN_DELAY = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private Runnable startRunnable;
    private Runnable timeoutRunnable;

    /**
     * A scan already running is stopped first, so only the last caller gets a result.
     *
     * @param noDelay true to start at once, false to wait SCAN_DELAY first
     */
    public void doScan(final BluetoothAdapter adapter, final String deviceName, boolean noDelay,
                       final BleCallback callback) {
        stop();
        startRunnable = new Runnable() {
            @Override
            public void run() {
                startScan(adapter, deviceName, callback);
            }
        };
        handler.postDelayed(startRunnable, noDelay ? 0 : SCAN_DELAY);
    }

    private void startScan(BluetoothAdapter adapter, final String deviceName,
                           final BleCallback callback) {
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            // The adapter went off in the meantime.
            callback.callback(BleCallback.BleStatus.SCAN_FAIL, null);
            return;
        }
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.i("ble scan timeout " + deviceName);
                stop();
                callback.callback(BleCallback.BleStatus.SCAN_FAIL, null);
            }
        };
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                if (scanCallback == this && deviceName.equals(device.getName())) {
                    Logger.i("ble scan found " + deviceName + " " + device.getAddress());
                    stop();
                    callback.callback(BleCallback.BleStatus.SCAN_SUC, device);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                Logger.i("ble scan failed " + errorCode);
                stop();
                callback.callback(BleCallback.BleStatus.SCAN_FAIL, errorCode);
            }
        };
        handler.postDelayed(timeoutRunnable, SCAN_PERIOD);
        scanner.startScan(scanCallback);
    }

    private void stop() {
        handler.removeCallbacks(startRunnable);
        handler.removeCallbacks(timeoutRunnable);
        if (scanner != null && scanCallback != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // The adapter is already off, which ends the scan as well.
                Logger.i("ble stop scan : " + e.getMessage());
            }
        }
        scanCallback = null;
    }
}
