/*
 * Exercises TemperatureManager and BodyStatusManager against the local store and a test server
 * reached through SettingsTestSupport. The tests cover saving and uploading manual temperatures,
 * showing a device reading in Fahrenheit, syncing after login, sync failure when the server cannot
 * be reached, moving records to another family member, and deleting a member's records.
 * Asynchronous results come back either as events read with app.awaitEvent or as values that
 * callbacks put on blocking queues. Each test blocks on these before it asserts. setUp builds a
 * fresh SettingsTestSupport for every test, and tearDown closes it.
 */
package com.bm.android.thermometer.temperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.unit.TemperatureUnit;

import com.basic.util.Callback;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.view.activity.settings.SettingsTestSupport;
import com.bm.android.thermometer.bodystatus.UploadBodySuc;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class TemperatureManagerTest {
    private SettingsTestSupport app;
    private final TemperatureManager temperatures = TemperatureManager.getInstance();
    /**
     * A timestamp in seconds: the tests subtract 600, 3600, 7200 and 86400 from it for minutes,
     * hours and a day, and multiply by 1000L to build a Date.
     */
    private final int now = TimeUtil.getTimestamp(System.currentTimeMillis());

    @Before
    public void setUp() throws Exception {
        // Supplies userId, selfMemberId, context and server for the test that follows.
        app = new SettingsTestSupport(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** A manual entry as RecordActivity.saveTemperature builds it. */
    private TemperatureModel manual(int memberId, int timestamp, int value) {
        TemperatureModel model = new TemperatureModel();
        // Values are in hundredths of a degree, so 3660 is 36.60 °C.
        model.setAccurateResult(value);
        model.setRealResult(value);
        model.setTimestamp(timestamp);
        model.setUserId(app.userId);
        model.setFamilyMemberId(memberId);
        // The manual-input flag is what the upload test later checks through isManualInput.
        model.setFlag(Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue());
        model.setCreateTime(timestamp);
        model.setAppFlag(AppFlag.BON_BABY.getValue());
        // Callers here ignore the returned model and read rows back by member and timestamp
        // instead.
        return temperatures.saveManualInput(model);
    }

    /**
     * Turns a queue into an ICallback. A response arrives as the Response object, a failure as the
     * Throwable, so a waiter casts whatever it takes off the queue. The type parameter lets one
     * helper serve both managers' calls; the body is dropped.
     */
    private static <T> ICallback<T> into(final BlockingQueue<Object> answers) {
        return new ICallback<T>() {
            @Override
            public void onResponse(T body, Response response) {
                answers.add(response);
            }

            @Override
            public void onFailure(Throwable t) {
                answers.add(t);
            }
        };
    }

    @Test
    public void manualTemperatureIsSavedUploadedAndMarkedUploaded() throws Exception {
        // Stores two rows 600 seconds apart, the older one first, and both must then be waiting
        // for upload.
        manual(app.selfMemberId, now - 600, 3660);
        manual(app.selfMemberId, now, 3720);
        assertEquals(2, temperatures.getNeedUploadData().size());

        temperatures.uploadTemperature(app.context);

        // The upload finishes asynchronously, and its event must name the member whose rows went
        // up.
        assertEquals(app.selfMemberId, app.awaitEvent(UploadTempSuc.class).getFamilyId());
        assertTrue(temperatures.getNeedUploadData().isEmpty());
        for (TemperatureModel row : temperatures.getAllByFamilyId(app.selfMemberId)) {
            assertTrue(row.getUpload());
            assertTrue(row.isManualInput());
        }
        List<JsonObject> onServer = app.server.records.temperatures(app.userId, app.selfMemberId);
        assertEquals(2, onServer.size());
        // Index 1 holds now, the later row, so the server list is expected oldest first.
        assertEquals(now, onServer.get(1).get("timestamp").getAsInt());
        assertEquals(3720, onServer.get(1).get("accurateResult").getAsInt());
    }

    @Test
    public void deviceReadingIsShownRoundedInFahrenheit() {
        // 36.6 °C from the thermometer is 97.88 °F, shown as 97.9 on the record screens
        Utils.saveTemperatureUnit(app.context, TemperatureUnit.FAHRENHEIT);
        com.bm.android.thermometer.ble.model.Temperature reading = new com.bm.android.thermometer.ble.model.Temperature();
        reading.setCalculate(true);
        reading.setTemperatureInt(3660);
        reading.setMeasureTimestamp(now);
        // as SmartThermoApplication.receiveTemperature stores it
        temperatures.analyzeTemperatureFromDevice(app.userId, app.selfMemberId, AppFlag.BON_BABY, reading, 0);

        TemperatureModel row = temperatures.getTemperature(app.selfMemberId, now);
        // 36.6 °C × 9/5 + 32 = 97.88, so the tolerance of 0.001 only absorbs float error. A shown
        // 97.8 or 98.0 would fail.
        assertEquals(97.9f, Utils.showTemperature(app.context, row), 0.001f);
    }

    @Test
    public void syncAfterLoginReplacesUploadedRowsAndKeepsRowsWaitingToUpload() throws Exception {
        int member = app.selfMemberId;
        BodyStatusManager bodyStatus = BodyStatusManager.getInstance();
        // now is in seconds, so one day back is now − 86400. Multiplying by 1000L keeps the
        // product a long; as an int it would overflow for present-day timestamps.
        Date yesterday = new Date((now - 86400) * 1000L);
        // another phone sent a temperature and a growth record
        JsonObject remote = new JsonObject();
        remote.addProperty("timestamp", now - 7200);
        remote.addProperty("accurateResult", 3810);
        remote.addProperty("timeZone", TimeUtil.getDefaultTimeZoneValue());
        // This temperature is put straight on the test server and never stored on this phone.
        app.server.records.addTemperature(app.userId, member, remote);
        bodyStatus.updateBodyStatus(member, app.userId, yesterday, BodyStatus.StatusType.GROWTH, "{\"height\":60.0}", true);
        // Uploads the 60.0 growth record so the server holds a copy before the local edit below.
        bodyStatus.uploadBodyStatus(app.context);
        app.awaitEvent(UploadBodySuc.class);
        // on this phone: the growth record edited again, not uploaded yet; a temperature uploaded
        // earlier that the server no longer has; one waiting to upload
        bodyStatus.updateBodyStatus(member, app.userId, yesterday, BodyStatus.StatusType.GROWTH, "{\"height\":61.0}", true);
        manual(member, now - 3600, 3650);
        // The row taken 3600 seconds ago is marked uploaded by hand, though it never reached the
        // server. This makes it the stale row the sync must drop.
        TemperatureModel stale = temperatures.getTemperature(member, now - 3600);
        stale.setUpload(true);
        temperatures.updateTemperature(stale);
        manual(member, now, 3700);

        // as BaseSyncData runs it after login: body status first, then temperatures
        final BlockingQueue<Boolean> done = new LinkedBlockingQueue<>();
        Callback callback = new Callback() {
            @Override
            public void doCallback(Boolean success, Object data) {
                done.add(success);
            }
        };
        bodyStatus.syncDataWithServer(app.context, callback);
        // Body status must report success before the temperature sync starts. Each await takes the
        // next flag the callback put on the queue.
        assertTrue(SettingsTestSupport.await(done));
        temperatures.syncDataWithServer(app.context, callback);
        assertTrue(SettingsTestSupport.await(done));

        List<TemperatureModel> rows = temperatures.getAllByFamilyIdAsc(member);
        // Two rows must remain: the remote row from 7200 seconds ago, marked uploaded, and the row
        // still waiting. The stale row is gone.
        assertEquals(2, rows.size());
        assertEquals(now - 7200, (int) rows.get(0).getTimestamp());
        assertTrue(rows.get(0).getUpload());
        assertEquals(now, (int) rows.get(1).getTimestamp());
        assertFalse(rows.get(1).getUpload());
        List<BodyStatusModel> statuses = bodyStatus.getAllByFamilyId(member);
        assertEquals(1, statuses.size());
        // The unsent local edit to 61.0 is kept over the server's 60.0, and it is still marked as
        // not uploaded.
        assertEquals("{\"height\":61.0}", statuses.get(0).getDetail());
        assertFalse(statuses.get(0).getUpload());
    }

    @Test
    public void syncWithTheServerOutOfReachReportsFailureAndKeepsLocalRows() throws Exception {
        manual(app.selfMemberId, now, 3700);
        BodyStatusManager.getInstance().updateBodyStatus(app.selfMemberId, app.userId, new Date(now * 1000L),
                BodyStatus.StatusType.SLEEP, "{}", false);
        // Pointing the static API host at a port with no server makes every request from both
        // syncs fail.
        RestServerAPI.HOST = "http://localhost:1/";
        final BlockingQueue<Boolean> done = new LinkedBlockingQueue<>();
        Callback callback = new Callback() {
            @Override
            public void doCallback(Boolean success, Object data) {
                done.add(success);
            }
        };
        // the login flow waits for both answers before it goes on
        BodyStatusManager.getInstance().syncDataWithServer(app.context, callback);
        // The failure comes back as false through the same callback, not as a thrown exception.
        assertFalse(SettingsTestSupport.await(done));
        temperatures.syncDataWithServer(app.context, callback);
        assertFalse(SettingsTestSupport.await(done));
        // The local rows survive: one temperature and one body status are still waiting for
        // upload.
        assertEquals(1, temperatures.getNeedUploadData().size());
        assertEquals(1, BodyStatusManager.getInstance().getAllNeedUpload().size());
    }

    @Test
    public void movingRecordsToAnotherMemberMovesThemOnServerAndInRoomAndDeletingEmptiesIt() throws Exception {
        int from = app.selfMemberId;
        // Adding 1000 only yields an id that differs from the source member.
        int to = from + 1000;
        manual(from, now, 3700);
        temperatures.uploadTemperature(app.context);
        app.awaitEvent(UploadTempSuc.class);
        BodyStatusModel food = BodyStatusManager.getInstance().updateBodyStatus(from, app.userId, new Date(now * 1000L),
                BodyStatus.StatusType.FOOD, "{\"milkVolume\":120}", false);
        BodyStatusManager.getInstance().uploadBodyStatus(app.context);
        app.awaitEvent(UploadBodySuc.class);

        // as LabelItemTemp/LabelItemRecord do: point the rows at the new member, tell the server,
        // then store them
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        List<TemperatureModel> temps = temperatures.getAllByFamilyId(from);
        temps.get(0).setFamilyMemberId(to);
        // changeFamilyId gets the old member id together with rows that already point at the new
        // one. The local rows are stored only after the server's response comes back successful.
        temperatures.changeFamilyId(app.context, from, temps, into(answers));
        assertTrue(((Response) SettingsTestSupport.await(answers)).isSuccessful());
        temperatures.updateTemperature(temps.get(0));
        List<BodyStatusModel> statuses = BodyStatusManager.getInstance().getAllByFamilyId(from);
        statuses.get(0).setFamilyMemberId(to);
        BodyStatusManager.getInstance().changeFamilyId(app.context, from, statuses, into(answers));
        assertTrue(((Response) SettingsTestSupport.await(answers)).isSuccessful());
        BodyStatusManager.getInstance().updateBodyStatusList(statuses);

        assertTrue(app.server.records.temperatures(app.userId, from).isEmpty());
        assertEquals(now, app.server.records.temperatures(app.userId, to).get(0).get("timestamp").getAsInt());
        assertTrue(app.server.records.bodyStatuses(app.userId, from).isEmpty());
        assertEquals("FOOD", app.server.records.bodyStatuses(app.userId, to).get(0).get("type").getAsString());
        assertTrue(temperatures.getAllByFamilyId(from).isEmpty());
        assertEquals(1, temperatures.getAllByFamilyId(to).size());
        assertEquals(food.getDetail(), BodyStatusManager.getInstance().getAllByFamilyId(to).get(0).getDetail());

        // as MyBabyActivity does when a member is deleted
        BodyStatusManager.getInstance().deleteByFamilyId(to);
        // Deletes body status before temperatures, in the same order as member deletion.
        // getTemperature must then return null for the removed row.
        temperatures.deleteByFamilyId(to);
        assertTrue(temperatures.getAllByFamilyId(to).isEmpty());
        assertTrue(BodyStatusManager.getInstance().getAllByFamilyId(to).isEmpty());
        assertNull(temperatures.getTemperature(to, now));
    }
}
