package com.bm.android.smarthermo.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.signup.ui.IndexActivity;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher splash signs in automatically and opens the first real screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShellTestSupport support = new ShellTestSupport(app);

    private Intent nextScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        ShellTestSupport.waitFor("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void nobodySignedIn_theLauncherSplashOpensTheSignUpIndex() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(IndexActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void signedIn_opensHome() throws Exception {
        support.signUpWithBaby("Mia");
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
