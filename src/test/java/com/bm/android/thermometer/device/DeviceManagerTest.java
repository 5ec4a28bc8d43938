package com.bm.android.thermometer.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.device.ConnectDeviceInfo;
import cn.belvatix.be.model.device.PairDeviceInfo;
import cn.belvatix.be.model.device.UnpairDeviceInfo;

import com.bm.android.smarthermo.view.activity.settings.SettingsTestSupport;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import standin.device.StandInThermometer;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private SettingsTestSupport app;
    private final DeviceManager manager = DeviceManager.getInstance();
    private String address;

    @Before
    public void setUp() throws Exception {
        app = new SettingsTestSupport(RuntimeEnvironment.getApplication());
        address = String.format("C0:FF:EE:%02X:%02X:%02X", app.userId >> 16 & 0xff, app.userId >> 8 & 0xff, app.userId & 0xff);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The pair/connect/unpair/upgrade calls ignore the answer, so wait until the server logged it. */
    private JsonObject awaitEvent(int index) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            List<JsonObject> events = app.server.records.deviceEvents(address);
            if (events.size() > index) {
                return events.get(index);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the server got no event " + index);
    }

    private JsonArray devices() {
        synchronized (app.server) {
            return app.server.users.devices(app.userId).deepCopy();
        }
    }

    @Test
    public void pairConnectAndUnpairReachTheServer() throws Exception {
        // as BindSearchDeviceActivity, SmartThermoApplication and MySmarthermoActivity call them
        PairDeviceInfo pair = new PairDeviceInfo();
        pair.setDeviceId(address);
        pair.setDeviceType(DeviceType.SMARTTHERMO);
        pair.setPairSuccess(true);
        pair.setPairTimeSecs(4);
        manager.saveAddress(app.context, app.userId, address, DeviceType.SMARTTHERMO);
        manager.pair(app.context, address, pair);
        assertEquals("pair", awaitEvent(0).get("event").getAsString());
        assertEquals(2, devices().get(0).getAsJsonObject().get("deviceType").getAsInt());

        ConnectDeviceInfo connect = new ConnectDeviceInfo();
        connect.setDeviceId(address);
        connect.setDeviceType(DeviceType.SMARTTHERMO);
        connect.setConnectSuccess(true);
        connect.setConnectTimeSecs(2);
        manager.connect(app.context, address, connect);
        assertTrue(awaitEvent(1).get("connectSuccess").getAsBoolean());

        UnpairDeviceInfo unpair = new UnpairDeviceInfo();
        unpair.setDeviceId(address);
        unpair.setDeviceType(DeviceType.SMARTTHERMO);
        manager.clearAddress(app.context, app.userId, DeviceType.SMARTTHERMO);
        manager.unpair(app.context, address, unpair);
        assertEquals("unpair", awaitEvent(2).get("event").getAsString());
        assertEquals(0, devices().size());
        assertEquals("", manager.getAddress(app.context, app.userId, DeviceType.SMARTTHERMO));
    }

    @Test
    public void thermometerInfoIsUploadedWithItsOwnType() throws Exception {
        // the paired ear thermometer's info, uploaded as SmartThermoApplication does on disconnect, is typed SMARTTHERMO (2)
        shadowOf(app.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(((BluetoothManager) app.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // a new process: BelvatixBLE is a singleton that keeps its devices
        Constructor<BelvatixBLE> constructor = BelvatixBLE.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = BelvatixBLE.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        BelvatixBLE.getInstance().init(app.context, DeviceType.SMARTTHERMO);
        new StandInThermometer(address).powerOn();
        BelvatixBleDevice earmo = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
        manager.saveAddress(app.context, app.userId, address, DeviceType.SMARTTHERMO);
        earmo.connect(address);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(earmo.isConnected());

        manager.uploadDeviceInfo(app.context, app.userId, earmo);
        JsonObject info = awaitEvent(0);
        assertEquals("info", info.get("event").getAsString());
        assertEquals("ET20180001", info.get("serialNum").getAsString());
        assertEquals(2, info.get("deviceType").getAsInt());
    }
}
