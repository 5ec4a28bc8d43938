/*
 * Robolectric tests that drive the bind, settings, guide, home and firmware screens against a
 * StandInThermometer and StandInGrowthScale. They check what the screens show, what the devices
 * received, and what reached the server records reachable through SettingsTestSupport. setUp
 * builds a new SettingsTestSupport and derives this user's Bluetooth address from its userId. It
 * then turns on Bluetooth LE, grants location permissions and puts a new BelvatixBLE instance in
 * the singleton's place. Only after that does it rerun the application's onCreate and power the
 * thermometer on, so the restarted app works with the fresh instance. Helpers advance the main
 * looper, poll the server's device events, and save a device's address before connecting to it.
 */
package com.bm.android.smarthermo.view.activity.bind;

import static com.bm.android.smarthermo.ShellTestSupport.tap;
import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.dragRows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FirmwareInfo;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.util.GsonUtil;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.control.EoDeviceManager;
import com.bm.android.smarthermo.control.LabelClickType;
import com.bm.android.smarthermo.control.event.LabelEventPaired;
import com.bm.android.smarthermo.control.event.LabelEventUnpaired;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.smarthermo.view.adapter.LabelAdapter;
import com.bm.android.smarthermo.view.activity.settings.MySmarthermoActivity;
import com.bm.android.smarthermo.view.activity.settings.OtaActivity;
import com.bm.android.smarthermo.SmartThermoApplication;
import com.bm.android.smarthermo.view.activity.settings.SettingsTestSupport;
import com.bm.android.smarthermo.view.activity.settings.guide.GuideEarmoActivity;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.business.BelvatixUpgrade;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.device.StandInGrowthScale;
import standin.device.StandInThermometer;

/** Binding, the thermometer's settings and the firmware upgrade, with the stand-in thermometer and server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartThermoApplication.class, shadows = MainThreadCallbacks.class)
public class DeviceScreensTest {
    /**
     * Per-test support object: its context, userId and server are used by every test, and tearDown
     * closes it.
     */
    private SettingsTestSupport app;
    /**
     * The thermometer's MAC address, built from userId in setUp; the scale's address is derived
     * from it by swapping the first three octets.
     */
    private String address;
    /**
     * Powered on in setUp; tests read its fahrenheit, otaEnded and image fields to see what the
     * app sent it.
     */
    private StandInThermometer thermometer;

    @Before
    public void setUp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        app = new SettingsTestSupport(context);
        // Shift binds tighter than &, so each octet is (userId >> n) & 0xff and only the low 24
        // bits are used: userId 0x012345 gives "C0:FF:EE:01:23:45".
        address = String.format("C0:FF:EE:%02X:%02X:%02X", app.userId >> 16 & 0xff, app.userId >> 8 & 0xff, app.userId & 0xff);
        // The app's Bluetooth code sees a phone that supports LE, has both location permissions
        // and has its adapter switched on.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // a new process: BelvatixBLE is a singleton that keeps its devices
        Constructor<BelvatixBLE> constructor = BelvatixBLE.class.getDeclaredConstructor();
        // setAccessible lets the test call the constructor and write the static field whatever
        // their declared access; set(null, …) writes a static field.
        constructor.setAccessible(true);
        Field instance = BelvatixBLE.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        // the app's start again, now on a phone with Bluetooth LE: its own listeners take the readings
        ((SmartThermoApplication) context).onCreate();
        // Created after onCreate and powered on at once, so it can be reached before any test
        // starts a search or connects.
        thermometer = new StandInThermometer(address);
        thermometer.powerOn();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Advances the main looper's clock by the given seconds, running every task that falls due, so
     * scans, connections and delayed steps can run.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Linear count of the adapter's labels with the given click type; an empty adapter gives 0.
     */
    private static int count(LabelAdapter labels, LabelClickType type) {
        int n = 0;
        for (LabelModelAbstract label : labels.getAllModels()) if (label.getClickType() == type) n++;
        return n;
    }

    /**
     * Polls the server's events for this address until one has the given "event" kind; a
     * one-element array carries the match out of the lambda. The loop does not stop at the first
     * hit, so when several events match, the last one in the list is returned.
     */
    private JsonObject deviceEvent(String kind) throws InterruptedException {
        JsonObject[] found = new JsonObject[1];
        ShellTestSupport.waitFor("the device event " + kind, () -> {
            List<JsonObject> events = app.server.records.deviceEvents(address);
            for (JsonObject e : events) {
                if (kind.equals(e.get("event").getAsString())) {
                    found[0] = e;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The address is saved as the bound SMARTTHERMO before connect(); one idle second must leave
     * the device connected, and it is returned for tests that pass it on.
     */
    private BelvatixBleDevice connectedThermometer() throws Exception {
        BelvatixBleDevice device = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
        EoDeviceManager.getInstance().saveAddress(app.context, address, DeviceType.SMARTTHERMO);
        device.connect(address);
        idle(1);
        assertTrue(device.isConnected());
        return device;
    }

    private StandInGrowthScale connectedScale() throws Exception {
        // For example "C0:FF:EE:01:23:45" becomes "5C:A1:E0:01:23:45", so scale and thermometer
        // never share an address.
        String scaleAddress = address.replace("C0:FF:EE", "5C:A1:E0");
        StandInGrowthScale scale = new StandInGrowthScale(scaleAddress);
        // The scale is powered on before connect(), unlike in the retry test, but its connection
        // is not asserted here.
        scale.powerOn();
        EoDeviceManager.getInstance().saveAddress(app.context, scaleAddress, DeviceType.GROWP);
        BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP).connect(scaleAddress);
        idle(1);
        return scale;
    }

    @Test
    public void searchPairsTheThermometerAndOpensTheGuide() throws Exception {
        // Starting the search activity begins the scan; three idle seconds let pairing finish
        // before the server event, the LabelEventPaired post and the connection are checked.
        BindSearchDeviceEarmoActivity activity = Robolectric.setupActivity(BindSearchDeviceEarmoActivity.class);
        idle(3);
        assertTrue(deviceEvent("pair").get("pairSuccess").getAsBoolean());
        assertEquals(DeviceType.SMARTTHERMO, app.awaitEvent(LabelEventPaired.class).getDeviceType());
        assertTrue(BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO).isConnected());

        // Three more seconds let the screen move on to the guide and finish itself.
        idle(3);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideEarmoActivity.class.getName(), guide.getComponent().getClassName());
        // The default passed here is true, so a false result proves the extra was put explicitly
        // as false.
        assertFalse(guide.getBooleanExtra("EARMO_SHOW_BACK", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryAfterAFailedSearchSearchesAgain() throws Exception {
        // the scale is still off while the first search runs
        StandInGrowthScale scale = new StandInGrowthScale(address.replace("C0:FF:EE", "5C:A1:E0"));
        BindSearchDeviceGrowpActivity activity = Robolectric.setupActivity(BindSearchDeviceGrowpActivity.class);
        // Twenty-five idle seconds let the search run out while the scale is still off, after
        // which the no-device screen is started for a result.
        idle(25);
        Intent noDevice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BindNoDeviceGrowpActivity.class.getName(), noDevice.getComponent().getClassName());

        // The scale is powered on before RESULT_OK is delivered, so the search restarted by that
        // result can find and connect it.
        scale.powerOn();
        shadowOf(activity).receiveResult(noDevice, Activity.RESULT_OK, null);
        idle(3);
        assertTrue(BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP).isConnected());
    }

    @Test
    public void thermometerGuidePlaysEachStepsVideo() throws Exception {
        GuideEarmoActivity guide = Robolectric.setupActivity(GuideEarmoActivity.class);
        VideoView video = (VideoView) guide.findViewById(R.id.guide_video);
        // This first tap is outside the loop, so the loop's first tap, the second overall, must
        // show step 2, and the loop checks steps 2 to 4.
        tap(guide.findViewById(R.id.next_step));
        for (int step = 2; step <= 4; step++) {
            tap(guide.findViewById(R.id.next_step));
            // The video path's last segment is a resource id; getResourceName gives
            // "package:raw/name", and splitting on ":" keeps "raw/name".
            int played = Integer.parseInt(Uri.parse(shadowOf(video).getVideoPath()).getLastPathSegment());
            assertEquals("raw/settings_guide_step" + step, guide.getResources().getResourceName(played).split(":")[1]);
        }
    }

    @Test
    public void thermometerSettingsSetTheUnitAndUnpairWhileHomeIsShown() throws Exception {
        // Binds and connects the thermometer first, so the settings screen has a device whose unit
        // it can change.
        connectedThermometer();
        // a bound scale that is off: unpairing rewrites its disconnect label while home reloads its list
        EoDeviceManager.getInstance().saveAddress(app.context, "C0:FF:EE:00:00:99", DeviceType.GROWP);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        LabelAdapter labels = (LabelAdapter) ((RecyclerView) home.findViewById(R.id.list)).getAdapter();
        // Home fills its adapter asynchronously; while a thermometer is bound, the test expects it
        // to hold no EARMO_PAIR label.
        ShellTestSupport.waitFor("home's labels", () -> labels.getAllModels().size() > 0);
        assertEquals(0, count(labels, LabelClickType.EARMO_PAIR));
        MySmarthermoActivity activity = Robolectric.setupActivity(MySmarthermoActivity.class);

        // The temperature row opens the "alertTemp" popup; dragging the unit wheel one row and
        // confirming sends the new unit, and one idle second lets it reach the thermometer.
        tap(activity.findViewById(R.id.temp_layout));
        android.view.View wheel = SettingsTestSupport.popup(activity, "alertTemp");
        dragRows(wheel.findViewById(R.id.wheel_unit), 1);
        tap(wheel.findViewById(R.id.alert_confirm));
        idle(1);
        assertTrue(thermometer.fahrenheit);
        assertEquals("℉", ((TextView) activity.findViewById(R.id.temp_tv)).getText().toString());

        // Unbinding goes through a confirmation dialog and is then checked on the server, on the
        // event bus, in the cleared stored address and by the screen closing.
        tap(activity.findViewById(R.id.unbind));
        SettingsTestSupport.confirmLatestDialog();
        deviceEvent("unpair");
        assertEquals(DeviceType.SMARTTHERMO, app.awaitEvent(LabelEventUnpaired.class).getDeviceType());
        assertEquals("", EoDeviceManager.getInstance().getAddress(DeviceType.SMARTTHERMO, app.context));
        assertTrue(activity.isFinishing());
        // Home, still open, must show exactly one pair label again once the thermometer is
        // unbound.
        ShellTestSupport.waitFor("the pair tip back on home", () -> count(labels, LabelClickType.EARMO_PAIR) == 1);
    }

    @Test
    public void aScalePacketWithHeightAndWeightIsOneRecordHereAndOnTheServer() throws Exception {
        StandInGrowthScale scale = connectedScale();
        // One measurement carrying a height of 68.0 and a weight of 8.10.
        assertTrue(scale.measure(68.0, 8.10));

        int member = ((SmartThermoApplication) app.context).getCurrentFamilyId();
        // Both conditions are required: nothing left pending locally and exactly one server
        // record, so a record still pending or uploaded twice keeps the wait going.
        ShellTestSupport.waitFor("the upload", () -> BodyStatusManager.getInstance().getAllNeedUpload().isEmpty()
                && app.server.records.bodyStatuses(app.userId, member).size() == 1);
        List<BodyStatusModel> rows = BodyStatusManager.getInstance().getAllByFamilyId(member);
        assertEquals(1, rows.size());
        String uploaded = app.server.records.bodyStatuses(app.userId, member).get(0).get("detail").getAsString();
        // The same parse and checks run on the local row's detail and on the uploaded one, so both
        // must hold the same height and weight within 0.001.
        for (String detail : new String[]{rows.get(0).getDetail(), uploaded}) {
            Growth growth = GsonUtil.getGson().fromJson(detail, Growth.class);
            assertEquals(68.0, growth.getHeight(), 0.001);
            assertEquals(8.10, growth.getWeight(), 0.001);
        }
    }

    @Test
    public void thermometerInfoIsUploadedWithItsOwnType() throws Exception {
        // the connected thermometer's info, uploaded as SmartThermoApplication does on disconnect, is typed SMARTTHERMO (2)
        DeviceManager manager = DeviceManager.getInstance();
        // The address is saved with the user id before uploadDeviceInfo gets the device returned
        // by connectedThermometer().
        manager.saveAddress(app.context, app.userId, address, DeviceType.SMARTTHERMO);
        manager.uploadDeviceInfo(app.context, app.userId, connectedThermometer());
        JsonObject info = deviceEvent("info");
        assertEquals("ET20180001", info.get("serialNum").getAsString());
        assertEquals(DeviceType.SMARTTHERMO.getValue(), info.get("deviceType").getAsInt());
    }

    @Test
    public void firmwareUpgradeSendsTheServersImageAndReportsIt() throws Exception {
        connectedThermometer();
        // Republishes the server's latest image as a RELEASE, with its own version and download
        // address.
        JsonObject latest = app.server.records.firmwareInfo(DeviceType.SMARTTHERMO.getValue());
        String version = latest.get("version").getAsString();
        app.server.business.publishFirmware(DeviceType.SMARTTHERMO.getValue(), FirmwareInfo.FirmwareType.RELEASE.getValue(),
                version, latest.get("downloadAddress").getAsString());
        // Reports version "0.0.1" to the server; ok wraps the callback-style call, and the test
        // requires it to come back true.
        assertTrue(SettingsTestSupport.ok(cb -> BelvatixUpgrade.gray(app.context, 0, app.userId, DeviceType.SMARTTHERMO, "0.0.1", cb)));

        Bundle extras = new Bundle();
        extras.putSerializable(OtaActivity.DEVICE_TYPE, DeviceType.SMARTTHERMO);
        // OtaActivity reads the device type as a Serializable extra, so it is passed through a
        // Bundle.
        OtaActivity activity = Robolectric.buildActivity(OtaActivity.class,
                new Intent(app.context, OtaActivity.class).putExtras(extras)).setup().get();
        ShellTestSupport.waitFor("the upgrade", () -> thermometer.otaEnded);
        // the big figure, then its sign, as the screen shows them: all of the image went out
        ViewGroup figure = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ota_progress)).getChildAt(1);
        assertEquals("100%", ((TextView) figure.getChildAt(0)).getText() + "" + ((TextView) figure.getChildAt(1)).getText());
        // Byte-for-byte, the image the thermometer received must equal the server's stored image
        // for that version.
        assertArrayEquals(app.server.records.firmwareImage(DeviceType.SMARTTHERMO.getValue(), version),
                thermometer.image.toByteArray());
        assertTrue(deviceEvent("upgrade").get("upgradeSuccess").getAsBoolean());
        // Four idle seconds pass before the success text is expected in ota_txt.
        idle(4);
        assertEquals(activity.getString(R.string.earmo_firmware_update_succceed),
                ((TextView) activity.findViewById(R.id.ota_txt)).getText().toString());
    }

    @Test
    public void firmwareDownloadFailureShowsRetryAndLetsBackLeave() throws Exception {
        // the scale's new firmware file is not on the server (404): the screen shows its failure, retry, and back closes it
        StandInGrowthScale scale = connectedScale();
        int type = DeviceType.GROWP.getValue();
        // Publishes release "9.9.9" for the scale type at a firmware_file address on the server,
        // above the "0.0.1" reported next.
        app.server.business.publishFirmware(type, FirmwareInfo.FirmwareType.RELEASE.getValue(), "9.9.9",
                app.server.address() + "firmware_file/" + type + "/9.9.9");
        assertTrue(SettingsTestSupport.ok(cb -> BelvatixUpgrade.gray(app.context, 0, app.userId, DeviceType.GROWP, "0.0.1", cb)));

        Bundle extras = new Bundle();
        extras.putSerializable(OtaActivity.DEVICE_TYPE, DeviceType.GROWP);
        OtaActivity activity = Robolectric.buildActivity(OtaActivity.class,
                new Intent(app.context, OtaActivity.class).putExtras(extras)).setup().get();
        // The upgrade is expected to fail before any transfer: retry and the error image are
        // visible, the scale never ends an OTA, and back still finishes the screen.
        ShellTestSupport.waitFor("the retry button", () -> activity.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ota_img_error).getVisibility());
        assertFalse(scale.otaEnded);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
