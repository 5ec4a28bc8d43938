package com.bm.android.smarthermo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Gender;

import com.basic.util.Callback;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.server.StandInServer;

/**
 * What the app-shell tests share: the stand-in server, a signed-in account with one baby, and
 * waiting for answers that arrive on other threads and on the main looper.
 */
public class ShellTestSupport {
    public final StandInServer server = StandInServer.start();
    public final Context context;

    public ShellTestSupport(Context context) {
        this.context = context;
        RestServerAPI.HOST = StandInServer.start().address();
        UserAppInfoStorage.clearUserAppInfo(context);
    }

    /** Registers a new e-mail account (signed in afterwards) and adds a baby; returns the baby. */
    public FamilyMember signUpWithBaby(String nickname) throws InterruptedException {
        UserBusinessManager ubm = UserBusinessManager.getInstance();
        call(cb -> ubm.registerEmail(context, UUID.randomUUID() + "@example.com", "secret1", cb));
        FamilyMember baby = new FamilyMember();
        baby.setNickname(nickname);
        baby.setBirthday((int) (System.currentTimeMillis() / 1000) - 90 * 86400);
        baby.setGender(Gender.Female);
        baby.setRole(FamilyMember.Role.BABY.getValue());
        call(cb -> ubm.addFamilyMember(context, baby, cb));
        return baby;
    }

    private void call(Consumer<Callback> op) throws InterruptedException {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        op.accept((result, data) -> ok.set(result));
        waitFor("an answer", () -> ok.get() != null);
        assertTrue(ok.get());
    }

    /** Runs the main looper for about this long (answers come back through it). */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** A tap as a user makes it: the app drops taps less than 500 ms apart. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        assertTrue(view.performClick());
        idle(50);
    }
}
