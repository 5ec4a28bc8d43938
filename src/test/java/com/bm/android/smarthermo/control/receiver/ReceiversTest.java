/*
 * Calls onReceive directly on VacReceiver, GrowpReceiver and LocaleReceiver with hand-made
 * intents, and reads the results back from Robolectric's shadow NotificationManager and
 * AlarmManager. The growth case first has GrowpController schedule an alarm, then feeds the intent
 * saved inside that alarm's PendingIntent to GrowpReceiver, as if the alarm had gone off. The
 * shared notification list lets each check count what has been posted so far.
 */
package com.bm.android.smarthermo.control.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.belvatix.be.model.FamilyMember;

import com.bm.android.smarthermo.control.GrowpController;
import com.bm.android.smarthermo.view.activity.discover.PredictorSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * The reminders: alarms set for the growth scale, and the receivers that turn alarms and the
 * language change into their action.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void vacReceiver_notifiesWithTheMemberAndVaccine_butNotWithoutThem() {
        // An intent without the VAC_NAME and FAMILY_MEMBER extras must post nothing.
        new VacReceiver().onReceive(app, new Intent("com.bm.android.smarthermo.vac"));
        assertEquals(0, notifications().size());

        new VacReceiver().onReceive(app, new Intent("com.bm.android.smarthermo.vac")
                .putExtra("VAC_NAME", "MMR").putExtra("FAMILY_MEMBER", "Lia"));
        assertEquals(1, notifications().size());
        String text = shadowOf(notifications().get(0)).getContentText().toString();
        // The assertion message is the text itself, so a failure shows what was actually posted.
        assertTrue(text, text.contains("Lia") && text.contains("MMR"));
    }

    @Test
    public void growpAlarm_remindsAWeekAfterTheLastWeighingOfAYoungBaby() {
        FamilyMember baby = new FamilyMember();
        baby.setId(7);
        baby.setNickname("Mia");
        int now = (int) (System.currentTimeMillis() / 1000);
        // Makes the baby 30 days old, young enough for the reminder to be scheduled.
        baby.setBirthday(now - 30 * 86400);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // A weighing 10 days ago puts the one-week reminder 3 days in the past, so no alarm is
        // set.
        GrowpController.getInstance().setAlarm(app, baby, now - 10 * 86400);   // already due: none
        assertNull(alarms.getNextScheduledAlarm());

        // A weighing 2 days ago gives 7 − 2 = 5 days from now as the trigger time.
        GrowpController.getInstance().setAlarm(app, baby, now - 2 * 86400);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm time is in milliseconds; multiplying by 1000L makes the product a long, which
        // the epoch seconds times 1000 need.
        assertEquals((now + 5 * 86400) * 1000L, alarm.triggerAtTime);
        // Takes the intent stored in the alarm's PendingIntent, so the receiver gets exactly what
        // the alarm would deliver.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();

        new GrowpReceiver().onReceive(app, intent);
        // The notification's text must be the GROWTH_ALERT extra carried by the alarm's intent.
        assertEquals(intent.getStringExtra("GROWTH_ALERT"), shadowOf(notifications().get(0)).getContentText().toString());
    }

    @Test
    public void localeReceiver_closesTheOpenScreens() {
        Activity open = Robolectric.buildActivity(PredictorSuccessActivity.class,
                new Intent(app, PredictorSuccessActivity.class).putExtra("value", 100f)).setup().get();
        new LocaleReceiver().onReceive(app, new Intent(Intent.ACTION_LOCALE_CHANGED));
        // isFinishing becomes true once finish() has been called on the open activity.
        assertTrue(open.isFinishing());
    }
}
