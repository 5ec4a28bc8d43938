/*
 * Signs up a user with a baby and gives the temperature controller a reading of 3850 for the baby.
 * It then reports completed uploads, first for the user's self member directly and then for the
 * baby through an UploadTempSuc event on the event bus. The test waits until the server has
 * recorded a message for this user and checks that there is one message, carrying the baby's id
 * and 38.5. Finally it advances the main looper's clock so that the reading's notification is
 * posted. MainThreadCallbacks delivers server answers on the main thread, which is why waiting is
 * done by running the looper.
 */
package com.bm.android.smarthermo.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import cn.belvatix.be.model.FamilyMember;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.thermometer.temperature.UploadTempSuc;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * A new reading is shared with the family's WeChat subscribers once its member's uploads are done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class TemperatureControllerTest {

    @Test
    public void readingIsSentToTheFamilyAfterItsMembersUploads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShellTestSupport support = new ShellTestSupport(app);
        FamilyMember baby = support.signUpWithBaby("Mia");
        int userId = UserBusinessManager.getInstance().getUserId(app);
        TemperatureModel reading = new TemperatureModel();
        reading.setFamilyMemberId(baby.getId());
        reading.setTimestamp((int) (System.currentTimeMillis() / 1000));
        // The result is kept in hundredths of a degree: 3850 becomes 38.5 in the message, which is
        // checked with a tolerance of 0.01.
        reading.setRealResult(3850);
        TemperatureController.getInstance().receiveTemperature(app, reading);

        // the self member's uploads send nothing; the baby's send its reading (SmartThermoApplication)
        TemperatureController.getInstance().uploadAllSuc(app, UserBusinessManager.getInstance().getSelfMemberId(app));
        LollypopEventBus.post(new LollypopEvent<>(new UploadTempSuc(baby.getId())));
        // The wait ends as soon as any message has arrived; the size check that follows is what
        // rules out a second one.
        ShellTestSupport.waitFor("the message", () -> support.server.business.messages(userId).size() > 0);
        List<JsonObject> sent = support.server.business.messages(userId);
        assertEquals(1, sent.size());
        assertEquals(baby.getId(), sent.get(0).get("familyMemberId").getAsInt());
        assertEquals(38.5f, sent.get(0).get("temperature").getAsFloat(), 0.01f);
        // idleFor moves the looper's clock forward by two seconds, so work posted with a delay
        // also runs before the notifications are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the reading's notification
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
