/*
 * Tests the Bluetooth device layer under Robolectric, with StandInThermometer and
 * StandInGrowthScale objects answering at fixed addresses. setUp turns on BLE support, location
 * permissions and the adapter. It then replaces the BelvatixBLE singleton with a new instance by
 * reflection, so devices from an earlier test are dropped. Tests get a device through device(),
 * which initialises the singleton for both device types and registers a recorder that appends
 * every status and its data to two parallel lists; last() reads the most recent data for a status.
 * connected() also completes a connection and clears those lists. The main looper is idled after
 * calls, because callbacks come through it.
 */
package com.bm.android.thermometer.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.exceptions.NoPermissionException;
import com.bm.android.thermometer.ble.exceptions.NotEnableBleException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.ble.model.Temperature;
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.device.StandInGrowthScale;
import standin.device.StandInThermometer;

/**
 * The device layer as SmartThermoApplication and the bind/settings screens use it, against the
 * stand-in thermometer and growth scale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BelvatixBleTest {
    /**
     * The address the thermometer object powers on at; SCALE is the growth scale's address.
     */
    private static final String EARMO = "C0:FF:EE:00:00:01";
    private static final String SCALE = "C0:FF:EE:00:00:02";
    /**
     * Ids used only when a reading is stored in the database and read back.
     */
    private static final int USER = 11, MEMBER = 12;

    private Application app;
    private BluetoothAdapter adapter;
    /**
     * statuses and data always grow together: data[i] holds the object reported with statuses[i].
     */
    private final List<BleCallback.BleStatus> statuses = new ArrayList<>();
    private final List<Object> data = new ArrayList<>();
    private final BleCallback recorder = new BleCallback() {
        @Override
        public void callback(BleStatus status, Object o) {
            statuses.add(status);
            data.add(o);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // A new process: BelvatixBLE is a singleton that keeps its devices.
        Constructor<BelvatixBLE> constructor = BelvatixBLE.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = BelvatixBLE.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Sets the static instance field to a new object built from the private constructor.
        instance.set(null, constructor.newInstance());
    }

    /** As SmartThermoApplication.onCreate does it. */
    private BelvatixBleDevice device(DeviceType type) throws Exception {
        // Initialises the singleton for both types on each call; getBleDevice then returns the
        // device for the type asked for.
        BelvatixBLE.getInstance().init(app, DeviceType.SMARTTHERMO, DeviceType.GROWP);
        BelvatixBleDevice device = BelvatixBLE.getInstance().getBleDevice(type);
        device.registerBleCallback(recorder);
        return device;
    }

    /**
     * Connects and runs the looper so the connect sequence finishes. It fails the test if any step
     * reported OPERATE_FAIL. It then clears the record, so callers see only the statuses that
     * follow.
     */
    private BelvatixBleDevice connected(DeviceType type, String address) throws Exception {
        BelvatixBleDevice device = device(type);
        device.connect(address);
        idle();
        assertTrue(device.isConnected());
        assertFalse(statuses.contains(BleCallback.BleStatus.OPERATE_FAIL));
        clear();
        return device;
    }

    /** The app's database, with the managers set up as SmartThermoApplication does. */
    private AppDatabase database() {
        // Initialises the managers on the same database that the test queries, so analysed
        // readings land where the DAO looks.
        AppDatabase db = AppDatabase.getDatabase(app);
        TemperatureManager.getInstance().init(db.getTemperatureModelDao());
        BodyStatusManager.getInstance().init(db.getBodystatusModelDao());
        return db;
    }

    private void clear() {
        statuses.clear();
        data.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the most recent data reported for that status; lastIndexOf picks the latest when a
     * status repeats. If the status never came, the assertion message lists every status seen.
     */
    private Object last(BleCallback.BleStatus status) {
        int i = statuses.lastIndexOf(status);
        assertTrue(status + " not reported in " + statuses, i >= 0);
        return data.get(i);
    }

    @Test
    public void scanFindsThermometerOrFails() throws Exception {
        new StandInThermometer(EARMO).powerOn();
        device(DeviceType.SMARTTHERMO).scan();
        // Advances the looper clock by 3 s so that a scan started after a delay still runs and
        // reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(EARMO, last(BleCallback.BleStatus.SCAN_SUC));

        // No growth scale in range: the thermometer's name is not taken for it.
        clear();
        BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP).registerBleCallback(recorder);
        // scanWithoutDelay starts at once, and 30 s of looper time lets the scan run to its end
        // with only the thermometer advertising.
        BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP).scanWithoutDelay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The scan must end in SCAN_FAIL with no SCAN_SUC at all, even though the thermometer is
        // still advertising.
        assertEquals(BleCallback.BleStatus.SCAN_FAIL, statuses.get(statuses.size() - 1));
        assertFalse(statuses.contains(BleCallback.BleStatus.SCAN_SUC));
    }

    @Test
    public void connectRunsTheConnectSequence() throws Exception {
        StandInThermometer thermometer = new StandInThermometer(EARMO);
        thermometer.powerOn();
        BelvatixBleDevice device = device(DeviceType.SMARTTHERMO);
        device.connect(EARMO);
        idle();

        // CONNECTING is reported first, before anything comes from the device.
        assertEquals(BleCallback.BleStatus.CONNECTING, statuses.get(0));
        assertEquals(EARMO, last(BleCallback.BleStatus.CONNECTED));
        // Connecting sets the device's clock to the phone's time in seconds, within 2 s.
        assertTrue(Math.abs(thermometer.clock() - System.currentTimeMillis() / 1000) <= 2);
        assertEquals(87, last(BleCallback.BleStatus.GET_BATTERY));
        // The sequence's last report is MEASURE_START, and along the way it wrote 1 to the
        // device's interval.
        assertEquals(BleCallback.BleStatus.MEASURE_START, statuses.get(statuses.size() - 1));
        assertEquals(1, thermometer.interval);
    }

    @Test
    public void thermometerReadingArrivesAsTemperature() throws Exception {
        StandInThermometer thermometer = new StandInThermometer(EARMO);
        // Its clock was never set: it stands at 2000-01-01.
        long unsetClock = 946684800000L;
        // The offset makes the device clock read 2000-01-01 at this moment: device time = now +
        // (unset - now).
        thermometer.clockOffsetMillis = unsetClock - System.currentTimeMillis();
        thermometer.powerOn();
        connected(DeviceType.SMARTTHERMO, EARMO);

        // Readings are in hundredths of a degree Celsius, so 3712 is 37.12 °C; measure returns
        // true once the reading is sent.
        assertTrue(thermometer.measure(3712, true));
        idle();
        Temperature temperature = (Temperature) last(BleCallback.BleStatus.MEASURE_GET);
        assertEquals(3712, temperature.getTemperatureInt());
        assertTrue(temperature.isCalculate());
        // The timestamp must lie within 2 s of the device clock.
        assertEquals(thermometer.clock(), temperature.getMeasureTimestamp(), 2);
        // As SmartThermoApplication.receiveTemperature hands it on.
        AppDatabase db = database();
        // Hands the reading on as the app does. The accurate result stored for that member and
        // timestamp must be the same 3712.
        TemperatureManager.getInstance().analyzeTemperatureFromDevice(USER, MEMBER, AppFlag.BON_BABY, temperature, 0);
        assertEquals(3712, (int) db.getTemperatureModelDao()
                .get(MEMBER, temperature.getMeasureTimestamp()).getAccurateResult());

        // A device showing Fahrenheit sends 98.60 °F; the app keeps Celsius.
        thermometer.fahrenheit = true;
        // With fahrenheit set, the device sends the Fahrenheit form of 3700, and the layer turns
        // it back so 3700 arrives. The false flag comes back as isCalculate false.
        thermometer.measure(3700, false);
        idle();
        temperature = (Temperature) last(BleCallback.BleStatus.MEASURE_GET);
        assertEquals(3700, temperature.getTemperatureInt());
        assertFalse(temperature.isCalculate());

        // Taken a minute before the connection, stamped with the unset clock: moved by the offset
        // learned when connecting.
        thermometer.measure(3650, false, unsetClock - 60000);
        idle();
        temperature = (Temperature) last(BleCallback.BleStatus.MEASURE_GET);
        assertEquals(System.currentTimeMillis() / 1000 - 60, temperature.getMeasureTimestamp(), 3);
    }

    @Test
    public void readingsNotifiedBackToBackArriveAsTwoValues() throws Exception {
        // two readings sent before the main thread runs: each arrives with its own value
        StandInThermometer thermometer = new StandInThermometer(EARMO);
        thermometer.powerOn();
        connected(DeviceType.SMARTTHERMO, EARMO);
        assertTrue(thermometer.measure(3712, true));
        // Both readings are sent before idle runs the main looper, so both notifications are
        // waiting together when it runs.
        assertTrue(thermometer.measure(3650, true));
        idle();
        List<Integer> readings = new ArrayList<>();
        // Keeps only the MEASURE_GET entries, in arrival order. They must read 3712 then 3650,
        // each with its own value.
        for (int i = 0; i < statuses.size(); i++) {
            if (statuses.get(i) == BleCallback.BleStatus.MEASURE_GET) {
                readings.add(((Temperature) data.get(i)).getTemperatureInt());
            }
        }
        assertEquals(List.of(3712, 3650), readings);
    }

    @Test
    public void unitAndVoiceReachTheDevice() throws Exception {
        StandInThermometer thermometer = new StandInThermometer(EARMO);
        thermometer.powerOn();
        BelvatixBleDevice earmo = connected(DeviceType.SMARTTHERMO, EARMO);
        // setUnit sends a write; idle lets it complete before the device's state is read.
        earmo.setUnit(BelvatixBleDevice.UnitType.F);
        idle();
        assertTrue(thermometer.fahrenheit);
        // last() fails the test if SET_UNIT was never reported; its return value is not needed
        // here.
        last(BleCallback.BleStatus.SET_UNIT);
        earmo.setVoice(BelvatixBleDevice.VoiceType.MUTE);
        idle();
        assertEquals(0x09, thermometer.voice);

        StandInGrowthScale scale = new StandInGrowthScale(SCALE);
        scale.powerOn();
        // The growth scale is the second device from the same init, and it is given the recorder
        // too.
        BelvatixBleDevice growp = BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP);
        growp.registerBleCallback(recorder);
        growp.connect(SCALE);
        idle();
        // A weight unit and a height unit are set back to back before a single idle. Both must
        // take effect, so one write must not replace the other.
        growp.setUnit(BelvatixBleDevice.UnitType.LB);
        growp.setUnit(BelvatixBleDevice.UnitType.INCH);
        idle();
        assertEquals(0x30, scale.weightUnit);
        assertEquals(0x33, scale.heightUnit);
        // The other pair, sent in the same order, checks that both fields change again.
        growp.setUnit(BelvatixBleDevice.UnitType.JIN);
        growp.setUnit(BelvatixBleDevice.UnitType.CM);
        idle();
        assertEquals(0x32, scale.weightUnit);
        assertEquals(0x34, scale.heightUnit);
        last(BleCallback.BleStatus.SET_UNIT_GROWP);
    }

    @Test
    public void firmwareUpgradeStopsWhenTheDeviceRefusesABlock() throws Exception {
        StandInThermometer thermometer = new StandInThermometer(EARMO);
        thermometer.powerOn();
        BelvatixBleDevice device = connected(DeviceType.SMARTTHERMO, EARMO);
        thermometer.refuseBlock = 2;
        // A 600-byte image of zeros; its content is not checked, only that the refused block 2
        // stops the upgrade.
        device.doOta(new ByteArrayInputStream(new byte[600]));
        idle();
        last(BleCallback.BleStatus.OPERATE_FAIL);
        // A refused block must end in OPERATE_FAIL and never reach END_OTA.
        assertFalse(statuses.contains(BleCallback.BleStatus.END_OTA));
    }

    @Test
    public void bluetoothOffPermissionMissingOrNoBle() throws Exception {
        BelvatixBleDevice device = device(DeviceType.SMARTTHERMO);
        // With Bluetooth off, both scan and connect must throw NotEnableBleException.
        shadowOf(adapter).setEnabled(false);
        try {
            device.scan();
            fail();
        } catch (NotEnableBleException expected) {
        }
        try {
            device.connect(EARMO);
            fail();
        } catch (NotEnableBleException expected) {
        }

        // The adapter is still off here, so scan must check the location permission before the
        // adapter state to throw NoPermissionException.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            device.scan();
            fail();
        } catch (NoPermissionException expected) {
        }

        // Running setUp again restores the adapter, the permissions and a fresh singleton, so in
        // the last case only BLE support is missing.
        setUp();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        // Initialises with only the thermometer on a phone without BLE; asking for that device
        // must then throw NotSupportBleException.
        BelvatixBLE.getInstance().init(app, DeviceType.SMARTTHERMO);
        try {
            BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
            fail();
        } catch (NotSupportBleException expected) {
        }
    }
}
