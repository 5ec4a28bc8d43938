package com.basic.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.TestApplication.class)
public class BaseApplicationTest {

    public static class TestApplication extends BaseApplication {
        int shown;
        int background;

        @Override
        protected void showApplication() {
            shown++;
        }

        @Override
        protected void gotoBackground() {
            background++;
        }
    }

    @Test
    public void shownActivityIsInShowMapAndBackgroundIsReportedOnce() {
        TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        assertTrue(app.getActivityShowMap().get(activity.getLocalClassName()));
        assertEquals(1, app.shown);
        assertTrue(app.isInCurProcess());

        controller.pause().stop();

        assertEquals(1, app.background);
    }
}
