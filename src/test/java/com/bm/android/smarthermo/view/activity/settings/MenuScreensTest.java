/*
 * Drives the settings screens under Robolectric and checks where each click leads and what each
 * screen keeps. setUp builds a fresh SettingsTestSupport before each test, which signs a new
 * account in and listens on the event bus, and tearDown unregisters that listener. Most navigation
 * is checked without launching the target: a row is clicked and the Intent it queued is read from
 * the activity's shadow. Screens that need the Intent's extras are then built from that Intent.
 * Background work is awaited with ShellTestSupport.waitFor or by advancing the main looper's
 * clock.
 */
package com.bm.android.smarthermo.view.activity.settings;

import static com.bm.android.smarthermo.ShellTestSupport.tap;
import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.dragRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.basic.controller.LanguageManager;
import com.basic.util.Constants;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.SmartThermoApplication;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.view.activity.EarmoWebViewActivity;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.smarthermo.view.activity.settings.guide.GuideChooseDeviceActivity;
import com.bm.android.thermometer.temperature.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

/** The settings menu and what it opens: units, language, legal pages, about; and contact us. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartThermoApplication.class, shadows = MainThreadCallbacks.class)
public class MenuScreensTest {
    /**
     * Created anew before each test. Its constructor clears stored user info and all database
     * tables, so no test sees data that an earlier test left behind.
     */
    private SettingsTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new SettingsTestSupport(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Unregisters the event-bus listener. Without this step, listeners from earlier tests
        // would keep collecting events into their own queues.
        app.close();
    }

    /**
     * Clicks the row and returns the class name of the activity the click asked to start.
     * getNextStartedActivity takes that Intent off the shadow's queue, so each call in a row of
     * calls sees only its own click.
     */
    private static String next(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void menuRowsOpenTheirScreensAndPages() throws Exception {
        MoreSettingActivity menu = Robolectric.setupActivity(MoreSettingActivity.class);
        assertEquals(PreferenceActivity.class.getName(), next(menu, R.id.prefer));
        assertEquals(LanguageActivity.class.getName(), next(menu, R.id.language));
        assertEquals(AboutSmartActivity.class.getName(), next(menu, R.id.about));
        assertEquals(LegalActivity.class.getName(), next(menu, R.id.legal));
        assertEquals(GuideChooseDeviceActivity.class.getName(), next(menu, R.id.tutorial));
        // The FAQ row is checked by hand because its Intent must also carry the page URL as an
        // extra.
        menu.findViewById(R.id.faq).performClick();
        Intent faq = shadowOf(menu).getNextStartedActivity();
        assertEquals(EarmoWebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(menu.getString(R.string.faq_earmo_url), faq.getStringExtra(EarmoWebViewActivity.URL));
        // the page opens in the screen's own web view, which analytics has joined
        EarmoWebViewActivity page = Robolectric.buildActivity(EarmoWebViewActivity.class, faq).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(faq.getStringExtra(EarmoWebViewActivity.URL), web.getUrl());
        // getJavascriptInterface returns null unless an object was added under that name, so a
        // non-null value means the analytics bridge is attached to this web view.
        assertNotNull(shadowOf(web).getJavascriptInterface("SensorsData_APP_JS_Bridge"));

        // Legal and About are set up directly rather than through the menu, because only what they
        // show or start is checked here.
        LegalActivity legal = Robolectric.setupActivity(LegalActivity.class);
        legal.findViewById(R.id.privacy).performClick();
        assertEquals(legal.getString(R.string.privacy_url),
                shadowOf(legal).getNextStartedActivity().getStringExtra(EarmoWebViewActivity.URL));

        AboutSmartActivity about = Robolectric.setupActivity(AboutSmartActivity.class);
        assertEquals(about.getString(R.string.settings_company_name),
                ((TextView) about.findViewById(R.id.company_name)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
    }

    @Test
    public void unitsChosenOnTheWheelAreSavedAndRefreshTheLabels() throws Exception {
        // Built with a controller rather than setupActivity, so the test can later drive pause,
        // stop and destroy itself.
        ActivityController<PreferenceActivity> controller = Robolectric.buildActivity(PreferenceActivity.class).setup();
        PreferenceActivity activity = controller.get();
        // the wheel opens on the unit in use (cm or in); moving it one row picks the other
        boolean cm = UnitConfig.getInstance().getHeightUnit() == UnitConfig.Height.CM.getValue();
        tap(activity.findViewById(R.id.height_unit));
        // The popup's content view is read by reflection from the activity's alertHeight field, so
        // that name must match the activity's field.
        View wheel = SettingsTestSupport.popup(activity, "alertHeight");
        dragRows(wheel.findViewById(R.id.wheel_unit), cm ? 1 : -1);
        tap(wheel.findViewById(R.id.alert_confirm));
        assertEquals((cm ? UnitConfig.Height.INCH : UnitConfig.Height.CM).getValue(), UnitConfig.getInstance().getHeightUnit());
        // The label must show the unit string that UnitConfig now reports, which proves the
        // confirm both saved the unit and redrew the label.
        assertEquals(UnitConfig.getInstance().getHeightString(),
                ((TextView) activity.findViewById(R.id.height_content)).getText().toString());

        tap(activity.findViewById(R.id.temp_unit));
        wheel = SettingsTestSupport.popup(activity, "alertTemp");
        // The temperature drag is always +1, so this expects the wheel to open on Celsius; after
        // the confirm, Utils must report Fahrenheit.
        dragRows(wheel.findViewById(R.id.wheel_unit), 1);
        tap(wheel.findViewById(R.id.alert_confirm));
        assertFalse(Utils.isUnitCentigrade(activity));

        // Closing the screen is expected to post LabelEventRefresh. awaitEvent skips other events
        // and fails after 200 polls of 50 ms (about 10 s) if none arrives.
        controller.pause().stop().destroy();
        app.awaitEvent(LabelEventRefresh.class);
    }

    @Test
    public void notificationSwitchesAreKeptForTheNextVisit() throws Exception {
        NotificationSettingActivity first = Robolectric.setupActivity(NotificationSettingActivity.class);
        // In the freshly cleared state the notification options start visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.notificationContent).getVisibility());
        tap(first.findViewById(R.id.acceptNewMessage));
        assertEquals(View.GONE, first.findViewById(R.id.notificationContent).getVisibility());

        // A second instance must read the switch state saved by the first instead of falling back
        // to the default.
        NotificationSettingActivity again = Robolectric.setupActivity(NotificationSettingActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.notificationContent).getVisibility());
    }

    @Test
    public void anotherLanguageRestartsTheAppAtHome() throws Exception {
        LanguageActivity activity = Robolectric.setupActivity(LanguageActivity.class);
        activity.findViewById(R.id.tr).performClick();
        // The restart Intent appears asynchronously. peek leaves it queued while polling, and get
        // then takes it.
        ShellTestSupport.waitFor("the restart", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // With the CLEAR_TASK bit set, Home replaces the whole back stack instead of stacking on
        // it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(LanguageManager.getInstance().isTurkish(activity));
        // Restores English after the check, so Turkish does not stay set.
        LanguageManager.getInstance().changeAppLanguage(activity, Locale.ENGLISH);
    }

    @Test
    public void uploadLogsTakesTodaysLogWithAnUploadTokenFromTheServer() throws Exception {
        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        File logs = new File(Constants.getNewLogPath(activity));
        // Opening the screen writes today's log; the test waits until the log folder holds at
        // least one file.
        ShellTestSupport.waitFor("today's log", () -> logs.list().length > 0);
        ShellTestSupport.tap(activity.findViewById(R.id.uploadLog));
        // not on Wi-Fi: the upload is confirmed once, then the token is asked for after 3 s
        ShellTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm));
        // Advances the looper clock past the 3 s delay, so the posted token request runs without a
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A toast marks the end of the upload attempt, whether it succeeded or failed.
        ShellTestSupport.waitFor("the upload's end", () -> ShadowToast.getLatestToast() != null);
        // the log is chosen for upload only once the server has given a token (the upload to storage then fails here)
        Field chosen = ContactUsActivity.class.getDeclaredField("currentFile");
        // currentFile is private, so reflection reads it. listFiles()[0] relies on the folder
        // holding just today's log.
        chosen.setAccessible(true);
        assertEquals(logs.listFiles()[0], chosen.get(activity));
    }
}
