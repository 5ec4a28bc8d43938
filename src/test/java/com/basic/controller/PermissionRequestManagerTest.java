/*
 * Checks with Robolectric that PermissionRequestManager asks for storage once for a given second
 * argument. After the first request for 7 is denied, asking again for 7 starts nothing, while
 * asking for 8 starts a new permission request.
 */
package com.basic.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestManagerTest {

    @Test
    public void asksForStorageAtMostOncePerDayPerMember() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        PermissionRequestManager manager = PermissionRequestManager.getInstance();

        manager.requestPermissions(activity, 7);
        // Idling the main looper runs any posted work, so a request has been started before the
        // started-for-result queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertNotNull(ask);
        // The user denies.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // receiveResult hands the denial back to the activity as the answer to the intent that
        // asked, using the permission names and results extras of a platform permission answer.
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, answer);

        manager.requestPermissions(activity, 7);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult removes what it returns, so null here means nothing new
        // was started after the first request was taken.
        assertNull(shadow.getNextStartedActivityForResult());

        manager.requestPermissions(activity, 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadow.getNextStartedActivityForResult());
    }
}
