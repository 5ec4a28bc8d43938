/*
 * Wraps BelvatixBleDevice scanning and connecting so that BLE exceptions turn into the prompts
 * built by BindUtils. It also checks whether a device type needs a firmware update. Device
 * addresses come from EoDeviceManager. Firmware data comes from BelvatixUpgrade for the logged-in
 * user.
 */
package com.bm.android.smarthermo.utils;

import android.app.Activity;
import android.content.Context;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FirmwareInfo;

import com.basic.util.Callback;
import com.bm.android.smarthermo.control.EoDeviceManager;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoPermissionException;
import com.bm.android.thermometer.ble.exceptions.NotEnableBleException;
import com.bm.android.thermometer.business.BelvatixUpgrade;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

public class BleUtils {

    /**
     * When permission is missing, the dialog's callback calls startScan again once the user grants
     * it. If the retry fails the same way, another permission dialog is shown. When Bluetooth is
     * off, only the enable prompt appears and the scan is not retried.
     */
    public static void startScan(final Activity context, final BelvatixBleDevice bleDevice) {
        try {
            bleDevice.scan();
        } catch (NoPermissionException e) {
            BindUtils.showNoPermissionDialog(context, new Callback() {
                @Override
                public void doCallback(Boolean aBoolean, Object o) {
                    startScan(context, bleDevice);
                }
            });
        } catch (NotEnableBleException e) {
            BindUtils.showRequestBleEnableDialog(context);
        }
    }

    /**
     * Does nothing for a null device or one that is already connected. The address is looked up by
     * device type, so each type maps to one stored device.
     */
    public static void startConnect(Activity context, final DeviceType type, final BelvatixBleDevice bleDevice) {
        if (bleDevice != null && !bleDevice.isConnected()) {
            try {
                String address = EoDeviceManager.getInstance().getAddress(type, context);
                bleDevice.connect(address);
            } catch (NotEnableBleException e) {
                BindUtils.showRequestBleEnableDialog(context);
            }
        }
    }

    /**
     * Reads the stored firmware info for the current user and device type, then passes its version
     * to BelvatixBLE.needOTA, which makes the decision.
     */
    public static boolean needOTA(Context context, DeviceType deviceType) {
        FirmwareInfo firmwareInfo = BelvatixUpgrade.getFirmwareInfo(context, UserBusinessManager.getInstance().getUserId(context), deviceType);
        return BelvatixBLE.getInstance().needOTA(context, deviceType, firmwareInfo.getVersion());
    }
}
