/*
 * Holds one process-wide alarm time, read from the ACache key "alarm_time" on the first getSingle
 * call. Later calls return the same object with the same values, even if the cache changes in the
 * meantime.
 */
package com.bm.android.thermometer.ble.model;

import android.content.Context;
import android.text.TextUtils;

import com.basic.util.ACache;

/**
 * The thermometer's daily alarm time, kept in the cache as "hour:minute".
 */
public class AlarmTimeModel {
    private static final String SAVE_KEY = "alarm_time";
    private static AlarmTimeModel single;

    private int alarmHour;
    private int alarmMin;

    private AlarmTimeModel() {
    }

    /**
     * Loaded once from the cache; nothing stored gives 00:00.
     */
    public static synchronized AlarmTimeModel getSingle(Context context) {
        // synchronized, so two first calls at once cannot create two instances.
        if (single == null) {
            single = new AlarmTimeModel();
            String saved = ACache.get(context).getAsString(SAVE_KEY);
            if (!TextUtils.isEmpty(saved)) {
                // Example: a stored "7:30" gives alarmHour 7 and alarmMin 30.
                String[] parts = saved.split(":");
                single.alarmHour = Integer.parseInt(parts[0]);
                single.alarmMin = Integer.parseInt(parts[1]);
            }
        }
        return single;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmMin() {
        return alarmMin;
    }
}
