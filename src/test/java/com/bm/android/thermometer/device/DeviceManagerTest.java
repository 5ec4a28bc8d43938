/*
 * Checks that DeviceManager's pair, connect and unpair calls reach the test server and change the
 * user's device list, and that the locally saved address is cleared on unpair. Because these calls
 * take no callback, the test polls the server's per-address event log instead of waiting on
 * answers. The device address is derived from the account's user id, so each test reads only its
 * own log.
 */
package com.bm.android.thermometer.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.device.ConnectDeviceInfo;
import cn.belvatix.be.model.device.PairDeviceInfo;
import cn.belvatix.be.model.device.UnpairDeviceInfo;

import com.bm.android.smarthermo.view.activity.settings.SettingsTestSupport;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private SettingsTestSupport app;
    private final DeviceManager manager = DeviceManager.getInstance();
    private String address;

    @Before
    public void setUp() throws Exception {
        app = new SettingsTestSupport(RuntimeEnvironment.getApplication());
        // A fixed prefix plus the low three bytes of the user id; for user id 70000 (0x011170) it
        // gives C0:FF:EE:01:11:70.
        address = String.format("C0:FF:EE:%02X:%02X:%02X", app.userId >> 16 & 0xff, app.userId >> 8 & 0xff, app.userId & 0xff);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The pair/connect/unpair/upgrade calls ignore the answer, so wait until the server logged it. */
    private JsonObject awaitEvent(int index) throws InterruptedException {
        // Up to 200 polls 50 ms apart, about 10 s; index counts this address's events in arrival
        // order: 0 pair, 1 connect, 2 unpair.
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
        // A deep copy taken while holding the server's monitor, so the asserts work on a snapshot.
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
        // saveAddress stores the address locally; pair then logs the first event and adds the
        // device to the user's list.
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
        // The address is cleared before unpair; afterwards getAddress returns an empty string and
        // the server's list is empty.
        manager.clearAddress(app.context, app.userId, DeviceType.SMARTTHERMO);
        manager.unpair(app.context, address, unpair);
        assertEquals("unpair", awaitEvent(2).get("event").getAsString());
        assertEquals(0, devices().size());
        assertEquals("", manager.getAddress(app.context, app.userId, DeviceType.SMARTTHERMO));
    }
}
