/*
 * Checks the app's Room database in two ways. First, the schema opens from scratch, and a separate
 * file written by one instance reopens with the registered migrations and still holds its row.
 * Second, on the shared database with all tables cleared, each DAO query is given hand-built rows
 * and must return the expected ones: temperatures, body statuses, device activation days and
 * vaccines. The helpers build temperature and body-status rows for user 1 with a chosen member,
 * timestamp in seconds, value and upload flag, and every timestamp is an offset from DAY, where
 * 86400 is one day.
 */
package com.bm.android.smarthermo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;
import android.content.Context;

import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.model.vac.VaccineDao;
import com.bm.android.smarthermo.model.vac.VaccineModel;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModelDao;
import com.bm.android.thermometer.device.storage.DeviceActiveStatusModel;
import com.bm.android.thermometer.device.storage.DeviceActiveStatusModelDao;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.temperature.storage.TemperatureModelDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private static final int DAY = 1700006400;   // a day start (UTC)
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshDatabaseOpensAndReopens() {
        // Asking for the writable database forces the open and the schema creation, which Room
        // otherwise puts off until the first query.
        AppDatabase.getDatabase(context).getOpenHelper().getWritableDatabase();

        // a second start of the app opens the same file again; Room compares the stored hash
        AppDatabase first = Room.databaseBuilder(context, AppDatabase.class, "reopen.db").allowMainThreadQueries().build();
        first.getTemperatureModelDao().insert(temperature(7, DAY, 3650, true));
        first.close();
        AppDatabase again = Room.databaseBuilder(context, AppDatabase.class, "reopen.db")
                .addMigrations(Migrations.getMigrations()).allowMainThreadQueries().build();
        // count takes a timestamp; the one row stored at DAY survived the close and reopen.
        assertEquals(1, again.getTemperatureModelDao().count(DAY));
        again.close();
    }

    private static TemperatureModel temperature(int memberId, int timestamp, int value, boolean uploaded) {
        TemperatureModel model = new TemperatureModel();
        model.setFamilyMemberId(memberId);
        model.setUserId(1);
        model.setTimestamp(timestamp);
        model.setAccurateResult(value);
        model.setUpload(uploaded);
        return model;
    }

    private static BodyStatusModel bodyStatus(int memberId, int timestamp, BodyStatus.StatusType type, String detail,
                                              boolean uploaded) {
        BodyStatusModel model = new BodyStatusModel();
        model.setFamilyMemberId(memberId);
        model.setUserId(1);
        model.setTimestamp(timestamp);
        model.setCreateTime(timestamp);
        model.setType(type.getValue());
        model.setDetail(detail);
        model.setUpload(uploaded);
        return model;
    }

    @Test
    public void eachQueryAJobUsesReturnsWhatWasStored() {
        AppDatabase db = AppDatabase.getDatabase(context);
        // Clears every table first, so the counts below depend only on the rows inserted here.
        db.clearAllTables();

        TemperatureModelDao temperatures = db.getTemperatureModelDao();
        TemperatureModel deleted = temperature(7, DAY + 3600, 3700, true);
        deleted.setDeleted(true);
        // Member 7 gets rows at DAY−60, DAY+1h (deleted), DAY+2h (not uploaded) and the next day;
        // member 8 gets a pending row at DAY+2h.
        temperatures.insert(new TemperatureModel[]{temperature(7, DAY - 60, 3600, true), deleted,
                temperature(7, DAY + 7200, 3710, false), temperature(8, DAY + 7200, 3720, false),
                temperature(7, DAY + 86400 + 60, 3730, true)});
        // records of a day range (labels and charts), oldest first; [start, end)
        List<TemperatureModel> day = temperatures.getAllByTimestamp(DAY, DAY + 86400, 7);
        // Only DAY+1h and DAY+2h fall in [DAY, DAY+86400) for member 7; DAY−60, the next-day row
        // and member 8's row are excluded.
        assertEquals(2, day.size());
        // The oldest row is the deleted one: 3700 hundredths gives 37.0, so the range query keeps
        // deleted rows.
        assertEquals(37.0f, day.get(0).getTemperature(), 0.001f);
        assertTrue(day.get(0).isDeleted());
        // the last of the day that is not deleted (tips), rows waiting to upload (upload chain)
        assertEquals(3710, (int) temperatures.getTodayLastTemperature(7, DAY, DAY + 86400,
                Temperature.Flag.TEMPERATURE_FLAG_DELETED.getValue()).getAccurateResult());
        // The two pending rows are member 7's and member 8's readings at DAY+2h.
        assertEquals(2, temperatures.findNeedUploadData().size());
        TemperatureModel pending = temperatures.getNeedUploadData();
        pending.setUpload(true);
        // Storing the changed row clears one pending row, so one is left waiting.
        temperatures.update(pending);
        assertEquals(1, temperatures.findNeedUploadData().size());
        // count matches the exact timestamp: both members have a row at DAY+2h.
        assertEquals(2, temperatures.count(DAY + 7200));
        // No row was stored at exactly DAY, so the lookup returns null.
        assertNull(temperatures.get(7, DAY));
        // sync after login drops only the uploaded rows
        temperatures.deleteAll();
        // After the update only one row is still pending, and that is the only row user 1 has
        // left.
        assertEquals(1, temperatures.findAllData(1).size());

        BodyStatusModelDao statuses = db.getBodystatusModelDao();
        statuses.insert(bodyStatus(7, DAY - 86400, BodyStatus.StatusType.GROWTH, "{\"height\":60.0}", true));
        statuses.insert(bodyStatus(7, DAY, BodyStatus.StatusType.GROWTH, "{\"height\":61.0}", false));
        statuses.insert(bodyStatus(7, DAY + 60, BodyStatus.StatusType.FOOD, "{\"milkVolume\":90}", false));
        // the last growth row (growth controllers) and the one of a given day (record screens)
        assertEquals("{\"height\":61.0}", statuses.getLastBodyStatus(7, BodyStatus.StatusType.GROWTH.getValue(),
                DAY + 86400).getDetail());
        assertEquals(2, statuses.getLastHeightWeightList(7, DAY - 86400).size());
        BodyStatusModel growth = statuses.get(DAY, BodyStatus.StatusType.GROWTH.getValue(), 7);
        // Looking a row up by its generated model id returns the same stored detail.
        assertEquals(growth.getDetail(), statuses.getFromId(growth.getModelId()).getDetail());
        // records of a range (diary), rows waiting to upload
        assertEquals(2, statuses.getAll(DAY, DAY + 86400, 7).size());
        assertEquals(2, statuses.getAllNeedUpload().size());
        // Of the two pending rows, getNeedUpload returns the food one.
        assertEquals(BodyStatus.StatusType.FOOD.getValue(), (int) statuses.getNeedUpload().getType());

        DeviceActiveStatusModelDao devices = db.getDeviceDao();
        // Adds activation days at DAY, DAY+1 day and DAY+2 days, with only the last one marked
        // uploaded.
        for (int i = 0; i < 3; i++) {
            DeviceActiveStatusModel model = new DeviceActiveStatusModel();
            model.setUserId(1);
            model.setActiveTime(DAY + i * 86400);
            model.setUpload(i == 2);
            devices.insert(model);
        }
        assertEquals(DAY, (int) devices.getFirst(1).getActiveTime());
        assertEquals(2, devices.getList(1).size());
        // The row at DAY+2 days is the one that was marked uploaded.
        assertTrue(devices.getToday(1, DAY + 2 * 86400).getUpload());
        devices.deleteAll(1);
        // After deleteAll(1), user 1 has no activation rows left, so getFirst returns null.
        assertNull(devices.getFirst(1));

        VaccineDao vaccines = db.getVaccineDao();
        VaccineModel vaccine = new VaccineModel();
        vaccine.setVaccineId(3);
        vaccine.setName("BCG");
        vaccines.insertVaccineModel(vaccine);
        VaccinationModel vaccination = new VaccinationModel();
        vaccination.setUserId(1);
        vaccination.setFamilyMemberId(7);
        vaccination.setName("BCG");
        vaccines.insertVaccinationModel(vaccination);
        assertEquals("BCG", vaccines.getVaccineModel(3).getName());
        assertEquals(1, vaccines.getVaccinationModels(1, 7).size());
        vaccines.deleteVaccinations(1, 7);
        // Deleting member 7's vaccinations leaves user 1 with none at all, since that was the only
        // one.
        assertTrue(vaccines.getVaccinationModels(1).isEmpty());
    }
}
