/*
 * Drives the wheel popups with simulated drags and taps and checks what their callback receives. A
 * single-wheel alert hands back the text of the chosen row on confirm and nothing on cancel. The
 * birthday alert hands back a Calendar built from its year, month and day wheels, and keeps the
 * day inside the month it ends on. Every value arrives through one shared callback, which appends
 * it to handed in the order the calls happen.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import static com.bm.android.smarthermo.ShellTestSupport.tap;
import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.dragRows;
import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.host;
import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.WidgetsTestSupport;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsTestSupport.TestApplication.class)
public class WheelPopupTest {

    /**
     * Holds the values from each confirm, oldest first. The first test clears it by hand between
     * its two popups.
     */
    private final List<Object> handed = new ArrayList<>();

    private final BaseAlertCallback callback = new BaseAlertCallback() {
        @Override
        public void doCallback(Object data) {
            handed.add(data);
        }
    };

    /**
     * Builds four rows, A to D, where only row 0 gets true as its third WheelTextInfo argument. It
     * shows them with the shared callback, runs queued main-thread work, and asserts the dialog is
     * up before handing the popup to the caller.
     */
    private AlertSingleWheel showSingleWheel(AppCompatActivity activity) {
        AlertSingleWheel alert = new AlertSingleWheel(activity);
        ArrayList<WheelTextInfo> rows = new ArrayList<>();
        String[] texts = {"A", "B", "C", "D"};
        for (int i = 0; i < texts.length; i++) {
            rows.add(new WheelTextInfo(i, texts[i], i == 0));
        }
        alert.setWheelViewData(rows);
        alert.show(callback);
        idle();
        assertTrue(alert.dialog.isShowing());
        return alert;
    }

    @Test
    public void wheelPopupHandsTheChosenValueOnConfirmAndNoneOnCancel() throws Exception {
        AppCompatActivity activity = host();

        AlertSingleWheel alert = showSingleWheel(activity);
        // Dragging two rows up from the first row lands on index 0 + 2 = 2, so confirm must hand
        // back "C".
        dragRows(alert.findViewById(R.id.wheelView), 2);
        tap(alert.findViewById(R.id.alert_confirm));
        assertEquals(1, handed.size());
        assertEquals("C", handed.get(0));

        handed.clear();
        // Opens a second popup on the same activity. One row up would point at "B", but cancel
        // must leave handed empty.
        AlertSingleWheel other = showSingleWheel(activity);
        dragRows(other.findViewById(R.id.wheelView), 1);
        tap(other.findViewById(R.id.alert_cancel));
        assertTrue(handed.isEmpty());
    }

    @Test
    public void alertDateHandsBackThePickedDate() throws Exception {
        AlertBirthday alert = new AlertBirthday(host());
        alert.show(callback);
        idle();

        // The year wheel starts 20 years back; one row up is a year earlier, and a long pull
        // down reaches January.
        dragRows(alert.findViewById(R.id.wheel_year), -1);
        // Minus twelve rows pulls the month wheel down by more rows than sit above any month. It
        // therefore stops at the first row whatever month the wheel starts on.
        dragRows(alert.findViewById(R.id.wheel_month), -12);
        tap(alert.findViewById(R.id.alert_confirm));

        Calendar today = Calendar.getInstance();
        Calendar picked = (Calendar) handed.get(0);
        // Twenty years back plus one row gives the current year minus 21. The day wheel is never
        // touched, so the day stays today's day of the month.
        assertEquals(today.get(Calendar.YEAR) - 21, picked.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, picked.get(Calendar.MONTH));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picked.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void alertDateClampsTheLeapDayWhenTheYearMovesBack() throws Exception {
        GregorianCalendar today = new GregorianCalendar();
        // Walks back from last year to the nearest leap year. For example, a year three past a
        // leap year takes three steps. isLeapYear tests the year it is given, not the calendar's
        // own date.
        int leapYear = today.get(Calendar.YEAR) - 1;
        while (!today.isLeapYear(leapYear)) {
            leapYear--;
        }
        AlertBirthday alert = new AlertBirthday(host());
        // The month uses the zero-based Calendar constant, so February is passed as
        // Calendar.FEBRUARY and not as 2.
        alert.setData(leapYear, Calendar.FEBRUARY, 29);
        alert.show(callback);
        idle();

        // 29 Feb with the year one back becomes 28 Feb of that year, not 1 March
        dragRows(alert.findViewById(R.id.wheel_year), -1);
        tap(alert.findViewById(R.id.alert_confirm));

        Calendar picked = (Calendar) handed.get(0);
        // A leap year minus one is never a leap year, so February has only 28 days in the year
        // picked.
        assertEquals(leapYear - 1, picked.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, picked.get(Calendar.MONTH));
        assertEquals(28, picked.get(Calendar.DAY_OF_MONTH));
    }
}
