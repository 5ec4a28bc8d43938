/*
 * Holds one process-wide registry of BLE device objects, one per requested device type, built once
 * init or initTest has confirmed that there is a Bluetooth adapter and Bluetooth LE support.
 * Callers then fetch a device by type through getBleDevice, which reports whether LE support was
 * found or the type was never registered. The other methods open system screens to enable
 * Bluetooth, show app settings and set location, each with its own request code for
 * onActivityResult. They also wrap utilities for OTA checks and for resetting a device type's
 * stored battery, serial and hardware values.
 */
package com.bm.android.thermometer.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.action.BleActionImpl;
import com.bm.android.thermometer.ble.action.EarmoBleActionImpl;
import com.bm.android.thermometer.ble.action.GrowpBleActionImpl;
import com.bm.android.thermometer.ble.action.TestEarmoBleActionImpl;
import com.bm.android.thermometer.ble.action.TestGrowpBleActionImpl;
import com.bm.android.thermometer.ble.base.BelvatixBleDeviceImpl;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.ble.utils.BatteryServiceUtil;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;
import com.bm.android.thermometer.ble.utils.ScanInfoUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class BelvatixBLE {
    /**
     * Filled only by initDevice and never emptied; a type registered twice keeps both entries, and
     * lookups return the earliest.
     */
    private List<BelvatixBleDevice> deviceList = new ArrayList<>();
    /**
     * Set in initDevice once a BluetoothManager is found, even if the later LE feature check
     * fails; otherwise null, which disableBle checks for.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static BelvatixBLE instance = new BelvatixBLE();
    /**
     * Request codes that enableBle, gotoSettings and gotoGPSSetting pass to
     * startActivityForResult; distinct values let onActivityResult tell the three results apart.
     */
    public static final int REQUEST_BLUETOOTH_CODE = 101;
    public static final int REQUEST_GOTO_SETTINGS_CODE = 201;
    public static final int REQUEST_OPEN_GPS_CODE = 301;

    /**
     * True only after all three checks in initDevice pass; it stays false if init was never
     * called.
     */
    private boolean supportBLE;

    private BelvatixBLE() {
    }

    public static BelvatixBLE getInstance() {
        return instance;
    }

    public void init(Context context, DeviceType... types) {
        initDevice(context, false, types);
    }

    /**
     * Same as init, but picks the test action implementations for GROWP and SMARTTHERMO.
     */
    public void initTest(Context context, DeviceType... types) {
        initDevice(context, true, types);
    }

    private void initDevice(Context context, boolean isTestEnable, DeviceType... types) {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Each early return leaves supportBLE false and registers nothing, so getBleDevice will
        // then throw NotSupportBleException.
        if (bluetoothManager == null) {
            Logger.i("ble Unable to initialize BluetoothManager.");
            return;
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Logger.i("ble Unable to obtain a BluetoothAdapter.");
            return;
        }

        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Logger.i("ble not supported.");
            return;
        }

        supportBLE = true;

        // Types with no case below, and an empty types array, add nothing; asking for such a type
        // later makes getBleDevice throw NoDeviceExistException.
        for (DeviceType type : types) {
            BelvatixBleDevice device = null;
            switch (type) {
            case GROWP:
                if (isTestEnable) {
                    device =
                            new BelvatixBleDeviceImpl(context, type,
                                    new TestGrowpBleActionImpl());
                } else {
                    device =
                            new BelvatixBleDeviceImpl(context, type,
                                    new GrowpBleActionImpl());
                    // Production GROWP and SMARTTHERMO devices turn the original-data switch off;
                    // the test variants never call the setter.
                    device.setOriginalDataSwitcher(false);
                }
                break;
            case SMARTTHERMO:
                if (isTestEnable) {
                    device =
                            new BelvatixBleDeviceImpl(context, type,
                                    new TestEarmoBleActionImpl());
                } else {
                    device =
                            new BelvatixBleDeviceImpl(context, type,
                                    new EarmoBleActionImpl());
                    device.setOriginalDataSwitcher(false);
                }

                break;
            case BASAL_THERMOMETER:
                // BASAL_THERMOMETER ignores the test flag and always uses BleActionImpl with the
                // original-data switch on.
                device = new BelvatixBleDeviceImpl(context, type, new BleActionImpl());
                device.setOriginalDataSwitcher(true);
                break;

            default:
                break;
            }
            if (device != null) {
                Logger.i("ble init " + type);
                deviceList.add(device);
            }
        }
    }

    public BelvatixBleDevice getBleDevice(DeviceType type)
            throws NoDeviceExistException, NotSupportBleException {
        if (supportBLE) {
            // A linear scan returns the first device whose type matches; leaving the loop means
            // that type was never registered.
            for (BelvatixBleDevice device : deviceList) {
                if (device.getDeviceType() == type) {
                    return device;
                }
            }
        }else{
            throw new NotSupportBleException();
        }

        throw new NoDeviceExistException();
    }

    public void enableBle(Activity activity) {

        // ACTION_REQUEST_ENABLE shows the system prompt to turn Bluetooth on; the answer reaches
        // onActivityResult under REQUEST_BLUETOOTH_CODE.
        activity.startActivityForResult(
                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                REQUEST_BLUETOOTH_CODE);
    }

    /**
     * 跳转到系统的设置里面
     */
    public void gotoSettings(Activity activity, String _package) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package-scheme URI naming the app tells the application details screen which app to
        // show.
        Uri uri = Uri.fromParts("package", _package, null);
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_GOTO_SETTINGS_CODE);
    }

    /**
     * 判断手机GPS服务是否开启，低于Android M时视为已开启
     */
    public boolean isOpenGPS(Context mContext) {
        // Below Android M, and when no LocationManager is available, GPS is reported as on without
        // querying it.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                boolean isGpsProviderEn = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                Logger.i("ble isOpenGPS : " + isGpsProviderEn );
                return isGpsProviderEn ;
            } else {
                return true;
            }
        }else {
            return true;
        }
    }

    public void gotoGPSSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        activity.startActivityForResult(intent, REQUEST_OPEN_GPS_CODE);
    }

    public void disableBle() {
        // Does nothing if initDevice never obtained an adapter.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.disable();
        }
    }

    public boolean needOTA(Context context, DeviceType type, String hardwareVersion) {
        // Delegates to DeviceInformationServiceUtil with the arguments reordered as type, context,
        // version.
        return DeviceInformationServiceUtil.needOta(type, context, hardwareVersion);
    }

    @Deprecated
    public boolean isOldVersionFlag(Context context) {
        return ScanInfoUtils.isOldVersionFlag(context);
    }

    /**
     * Writes 0 and empty strings into the stored battery level, serial number and hardware version
     * for the device's type; nothing else is called on the device, which stays registered.
     */
    public void release(Context context, BelvatixBleDevice bleDevice) {
        BatteryServiceUtil.setBatteryLevel(context, 0, bleDevice.getDeviceType());
        DeviceInformationServiceUtil.setSN(context, "", bleDevice.getDeviceType());
        DeviceInformationServiceUtil.setHardwareVersion(context, "", bleDevice.getDeviceType());
    }
}
