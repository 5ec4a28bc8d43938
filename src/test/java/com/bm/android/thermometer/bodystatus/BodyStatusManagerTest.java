/*
 * Checks BodyStatusManager against the test server and the Room database. A list of body-status
 * entries is uploaded and each stored row is then marked, a second save of the same record
 * replaces its detail, and uploaded growth entries yield a growth alert from the server. Each test
 * gets a freshly registered, signed-in account from SettingsTestSupport, whose setup also empties
 * every table, so row counts start at zero. Answers arrive on other threads and come back through
 * blocking queues that SettingsTestSupport.await drains while it runs the main looper.
 */
package com.bm.android.thermometer.bodystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.GrowthAlert;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.view.activity.settings.SettingsTestSupport;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class BodyStatusManagerTest {
    /**
     * Rebuilt before each test; closing it in tearDown unregisters its event-bus listener, so
     * events posted in one test are not queued for the next.
     */
    private SettingsTestSupport app;
    /**
     * A singleton kept across tests; SettingsTestSupport's init calls point it at the database it
     * has just emptied.
     */
    private final BodyStatusManager manager = BodyStatusManager.getInstance();
    /**
     * Seconds since the epoch, as the Date conversions below multiply it by 1000; every timestamp
     * in the tests is an offset from it.
     */
    private final int now = TimeUtil.getTimestamp(System.currentTimeMillis());

    @Before
    public void setUp() throws Exception {
        app = new SettingsTestSupport(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** One entry as RecordActivity's get*Data and configBodyStatus build it. */
    private BodyStatus entry(BodyStatus.StatusType type, int timestamp, String detail) {
        // createTime is the same for every entry, while the record timestamp differs per entry.
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setTimestamp(timestamp);
        bodyStatus.setType(type);
        bodyStatus.setDetail(detail);
        bodyStatus.setCreateTime(now);
        bodyStatus.setTimeZone(TimeUtil.getDefaultTimeZoneValue());
        bodyStatus.setAppFlag(AppFlag.BON_BABY.getValue());
        return bodyStatus;
    }

    @Test
    public void bodyStatusListIsUploadedAndRowsUpdatedInRoom() throws Exception {
        final int member = app.selfMemberId;
        final List<BodyStatus> list = new ArrayList<>();
        // Timestamps run from now - 60 to now - 10 with one type each, so the six entries become
        // six distinct rows.
        list.add(entry(BodyStatus.StatusType.GROWTH, now - 60, "{\"height\":62.5,\"weight\":6.8,\"lengthUnit\":1,\"weightUnit\":1}"));
        list.add(entry(BodyStatus.StatusType.FOOD, now - 50, "{\"milkVolume\":150}"));
        list.add(entry(BodyStatus.StatusType.SLEEP, now - 40, "{\"duration\":5400}"));
        list.add(entry(BodyStatus.StatusType.POO_POO, now - 30, "{\"color\":2}"));
        list.add(entry(BodyStatus.StatusType.EARMO_DAILY_NOTES, now - 20, "{\"text\":\"first smile\"}"));
        list.add(entry(BodyStatus.StatusType.GENERAL_SYMPTOMS, now - 10, "{\"symptoms\":[1]}"));

        // as RecordActivity.saveBodyStatus and saveLocale do
        final BlockingQueue<Boolean> done = new LinkedBlockingQueue<>();
        // On an answer the callback writes every entry into Room with the upload outcome, and only
        // then reports that outcome to the test.
        manager.uploadBodyStatusList(app.context, member, list, new ICallback<Void>() {
            @Override
            public void onResponse(Void body, Response response) {
                for (BodyStatus bodyStatus : list) {
                    manager.updateBodyStatusAfterUpload(member, bodyStatus.getTimestamp(), bodyStatus.getCreateTime(),
                            app.userId, bodyStatus.getType(), bodyStatus.getDetail(), response.isSuccessful());
                }
                done.add(response.isSuccessful());
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure queues false, so the assert below fails at once rather than after
                // await's ten-second limit.
                done.add(false);
            }
        });
        assertTrue(SettingsTestSupport.await(done));

        // Counted on both sides: the server's records for this user and member, and the member's
        // rows in Room.
        assertEquals(6, app.server.records.bodyStatuses(app.userId, member).size());
        List<BodyStatusModel> rows = manager.getAllByFamilyId(member);
        assertEquals(6, rows.size());
        for (BodyStatusModel row : rows) {
            // Each row carries the successful upload flag and counts as manual input, and none is
            // left pending.
            assertTrue(row.getUpload());
            assertTrue(row.isManualInput());
        }
        assertTrue(manager.getAllNeedUpload().isEmpty());
        // The first row is expected to be the entry with the latest timestamp (now - 10), so the
        // list comes back newest first.
        assertEquals("{\"symptoms\":[1]}", rows.get(0).getDetail());
    }

    @Test
    public void savingTheSameRecordTwiceAfterUploadKeepsOneRowWithTheSecondDetail() {
        // the row is found by its record timestamp, so a second save with a later createTime updates it
        int member = app.selfMemberId;
        manager.updateBodyStatusAfterUpload(member, now - 100, now - 50, app.userId, BodyStatus.StatusType.FOOD,
                "{\"milkVolume\":120}", true);
        manager.updateBodyStatusAfterUpload(member, now - 100, now, app.userId, BodyStatus.StatusType.FOOD,
                "{\"milkVolume\":150}", true);

        // Both saves share timestamp now - 100 but differ in createTime (now - 50, then now); one
        // row with milkVolume 150 is left.
        List<BodyStatusModel> rows = manager.getAllByFamilyId(member);
        assertEquals(1, rows.size());
        assertEquals("{\"milkVolume\":150}", rows.get(0).getDetail());
    }

    @Test
    public void growthAlertComesFromTheMembersUploadedGrowth() throws Exception {
        int member = app.selfMemberId;
        // Two growth entries three days apart; the later weight, 7.2, is below the earlier 7.5,
        // which is what the alert checked below reports.
        manager.updateBodyStatus(member, app.userId, new Date((now - 3 * 86400) * 1000L), BodyStatus.StatusType.GROWTH,
                "{\"height\":60.0,\"weight\":7.5}", true);
        manager.updateBodyStatus(member, app.userId, new Date(now * 1000L), BodyStatus.StatusType.GROWTH,
                "{\"height\":61.0,\"weight\":7.2}", true);
        // Uploads what is pending and posts UploadBodySuc with the member's id; waiting for that
        // event puts the alert request after the upload.
        manager.uploadBodyStatus(app.context);
        assertEquals(member, app.awaitEvent(UploadBodySuc.class).getFamilyId());
        assertTrue(manager.getAllNeedUpload().isEmpty());

        final BlockingQueue<List<GrowthAlert>> alerts = new LinkedBlockingQueue<>();
        // onFailure queues nothing, so a failed request shows up as await's timeout.
        BelvatixBodyStatus.getGrowthAlert(app.context, member, new ICallback<List<GrowthAlert>>() {
            @Override
            public void onResponse(List<GrowthAlert> body, Response response) {
                alerts.add(body);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        List<GrowthAlert> result = SettingsTestSupport.await(alerts);
        assertEquals(1, result.size());
        assertEquals("The baby's weight is lower than last time", result.get(0).getMessages().get(1));
    }
}
