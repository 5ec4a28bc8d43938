package com.bm.android.thermometer.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FirmwareInfo;
import cn.belvatix.be.model.device.ConnectDeviceInfo;
import cn.belvatix.be.model.device.PairDeviceInfo;
import cn.belvatix.be.model.device.UnpairDeviceInfo;
import cn.belvatix.be.model.device.UpgradeDeviceInfo;

import com.basic.util.Callback;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.bm.android.thermometer.device.network.DeviceRestServerImpl;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.temperature.RecordTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private RecordTestSupport app;
    private final DeviceManager manager = DeviceManager.getInstance();
    private String address;

    @Before
    public void setUp() throws Exception {
        app = new RecordTestSupport(RuntimeEnvironment.getApplication());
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
    public void pairConnectUpgradeAndUnpairReachTheServerAndTheFirmwareFileDownloads() throws Exception {
        // as BindSearchDeviceActivity, SmartThermoApplication, OtaActivity and MySmarthermoActivity call them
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

        // the newest firmware and its file, as OtaActivity gets them before the transfer
        final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        new DeviceRestServerImpl().getFirmwareInfo(app.context, DeviceType.SMARTTHERMO.getValue(),
                FirmwareInfo.FirmwareType.RELEASE.getValue(), 1, false, new ICallback<FirmwareInfo>() {
                    @Override
                    public void onResponse(FirmwareInfo body, Response response) {
                        answers.add(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        answers.add(t);
                    }
                });
        FirmwareInfo firmware = (FirmwareInfo) RecordTestSupport.await(answers);
        Callback callback = new Callback() {
            @Override
            public void doCallback(Boolean success, Object data) {
                answers.add(success ? data : "failed");
            }
        };
        manager.getFirmwareFromServer(app.context, firmware, callback);
        InputStream in = (InputStream) RecordTestSupport.await(answers);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            file.write(b);
        }
        assertArrayEquals(app.server.records.firmwareImage(DeviceType.SMARTTHERMO.getValue(), firmware.getVersion()),
                file.toByteArray());

        UpgradeDeviceInfo upgrade = new UpgradeDeviceInfo();
        upgrade.setDeviceId(address);
        upgrade.setDeviceType(DeviceType.SMARTTHERMO);
        upgrade.setUpgradeSuccess(true);
        upgrade.setUpgradeTimeSecs(90);
        upgrade.setUpgradedFirmwareVersion(firmware.getVersion());
        manager.upgrade(app.context, address, upgrade);
        assertEquals("upgrade", awaitEvent(2).get("event").getAsString());
        assertEquals(firmware.getVersion(), devices().get(0).getAsJsonObject().get("firmwareVersion").getAsString());

        UnpairDeviceInfo unpair = new UnpairDeviceInfo();
        unpair.setDeviceId(address);
        unpair.setDeviceType(DeviceType.SMARTTHERMO);
        manager.clearAddress(app.context, app.userId, DeviceType.SMARTTHERMO);
        manager.unpair(app.context, address, unpair);
        assertEquals("unpair", awaitEvent(3).get("event").getAsString());
        assertEquals(0, devices().size());
        assertEquals("", manager.getAddress(app.context, app.userId, DeviceType.SMARTTHERMO));
    }
}
