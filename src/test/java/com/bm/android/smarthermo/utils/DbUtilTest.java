/*
 * Clears the database and saves three manual readings through TemperatureManager: member 7 inside
 * the day, member 7 a day later, and member 8 inside the day. DbUtil.getListFromDb for member 7
 * over one day must then return only the first reading, wrapped as a temperature label that still
 * holds 3700.
 */
package com.bm.android.smarthermo.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * One day of one member's records, as the baby page reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {

    @Test
    public void listFromDb_onlyThisMembersRecordsInTheRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting from empty tables makes the exact size check below meaningful.
        AppDatabase.getDatabase(activity).clearAllTables();
        TemperatureManager tm = TemperatureManager.getInstance();
        int day = 1700000000;
        tm.saveManualInput(tm.createTemperature(1, 7, day + 100, 3700, 3700));
        // 90000 seconds is past the 86400-second range, so this row is left out.
        tm.saveManualInput(tm.createTemperature(1, 7, day + 90000, 3710, 3710));   // next day
        tm.saveManualInput(tm.createTemperature(1, 8, day + 200, 3720, 3720));     // other member

        // called as the baby page calls it: range first, then the member
        List<LabelModelAbstract> list = DbUtil.getListFromDb(activity, day, day + 86400, 7);
        // One row: the next-day reading is out of range and member 8's reading is the wrong
        // member.
        assertEquals(1, list.size());
        assertEquals(3700, (int) ((LabelTemperatureModel) list.get(0)).getTemperatureModel().getAccurateResult());
    }
}
