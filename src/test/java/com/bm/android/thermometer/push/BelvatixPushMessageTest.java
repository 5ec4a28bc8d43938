package com.bm.android.thermometer.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.basic.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BelvatixPushMessageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A new process: the cache is opened again from its files in this app's cache folder. */
    private static void restart() throws Exception {
        Field instance = ACache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void notificationSwitchesStartOnAndPersistAcrossARestart() throws Exception {
        restart();
        assertTrue(BelvatixPushMessage.getAcceptNewMessageOn(context));
        assertTrue(BelvatixPushMessage.getVibrationOn(context));

        // as NotificationSettingActivity saves them
        BelvatixPushMessage.setNotificationType(context, false, true, false);

        restart();

        assertFalse(BelvatixPushMessage.getAcceptNewMessageOn(context));
        assertTrue(BelvatixPushMessage.getSoundOn(context));
        assertFalse(BelvatixPushMessage.getVibrationOn(context));
    }
}
