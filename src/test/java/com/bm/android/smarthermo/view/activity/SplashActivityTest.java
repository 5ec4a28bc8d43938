/*
 * Each test builds SplashActivity and, by running the looper, waits for the activity intent it
 * sends next. The cases cover nobody signed in, which leads to IndexActivity; a signed-in user
 * with a baby, which leads to HomeActivity; an account deleted while home is shown, which signs
 * out and goes to the index; and an account deleted while the app was closed, which reaches the
 * index and never home. Because support is a field, each test's instance clears the stored user
 * info and sets the server address before it runs. tearDown removes the application's event
 * listener from the event bus after every test.
 */
package com.bm.android.smarthermo.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.basic.event.LollypopEventBus;
import com.basic.event.OnEventBackground;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.signup.ui.IndexActivity;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.SmartThermoApplication;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app's start: the launcher splash signs in automatically and opens the first real screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built per test instance, so each test starts with the stored user info cleared and
     * RestServerAPI pointed at the test server.
     */
    private final ShellTestSupport support = new ShellTestSupport(app);

    @After
    public void tearDown() throws Exception {
        // Test host: the application of a test that has ended stops hearing the event bus, as an ended process does.
        Field onEvent = SmartThermoApplication.class.getDeclaredField("onEvent");
        onEvent.setAccessible(true);
        LollypopEventBus.unregister((OnEventBackground) onEvent.get(app));
    }

    private Intent nextScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // The lambda keeps the intent in an array because getNextStartedActivity removes it from
        // the queue, so a second call would not see it again.
        ShellTestSupport.waitFor("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void nobodySignedIn_theLauncherSplashOpensTheSignUpIndex() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher really is the splash before checking where it
        // leads.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(IndexActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void signedIn_opensHome() throws Exception {
        support.signUpWithBaby("Mia");
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** The account is deleted from another phone: the server answers its requests with 10008 from now on. */
    private void deleteTheAccountElsewhere() throws InterruptedException {
        boolean[] deleted = new boolean[1];
        // The callback's ok flag becomes true once the server has deleted the account; waitFor
        // runs the looper until that happens.
        UserBusinessManager.getInstance().deleteAccount(app, UserBusinessManager.getInstance().getUserId(app), (ok, data) -> deleted[0] = ok);
        ShellTestSupport.waitFor("the account deleted", () -> deleted[0]);
    }

    @Test
    public void sessionEndedWhileHomeIsShown_signsOutToTheIndex_andTheNextStartOpensTheIndex() throws Exception {
        support.signUpWithBaby("Mia");
        Robolectric.buildActivity(HomeActivity.class, nextScreen()).setup();
        // Drops the starts queued so far, so the next intent seen is the one caused by the ended
        // session.
        shadowOf(app).clearNextStartedActivities();
        deleteTheAccountElsewhere();
        // home's own request (sent as it opens) now answers 10008
        UserBusinessManager.getInstance().updatePhoneAndFCMInfo(app);
        Intent[] next = new Intent[1];
        ShellTestSupport.waitFor("the sign-up index", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(IndexActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(LoginManager.getInstance().isLogin());
        // A fresh splash after the sign-out also opens the index.
        assertEquals(IndexActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void sessionEndedWhileTheAppWasClosed_theStartOpensTheIndexAndNeverHome() throws Exception {
        support.signUpWithBaby("Mia");
        deleteTheAccountElsewhere();
        assertEquals(IndexActivity.class.getName(), nextScreen().getComponent().getClassName());
        // A second of looper time lets any late start show up; a start of HomeActivity would fail
        // the check that follows.
        ShellTestSupport.idle(1000);
        Intent later = shadowOf(app).getNextStartedActivity();
        assertTrue(later == null || later.getComponent().getClassName().equals(IndexActivity.class.getName()));
    }
}
