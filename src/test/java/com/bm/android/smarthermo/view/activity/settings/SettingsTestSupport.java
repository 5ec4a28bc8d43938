package com.bm.android.smarthermo.view.activity.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import cn.belvatix.be.model.AppFlag;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEventBackground;
import com.basic.util.Callback;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.statistics.network.Interceptor;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;

import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * What the settings screen tests share: the app's start (network, database, managers) as
 * SmartThermoApplication does it, a new account on the stand-in server signed in through
 * UserBusinessManager, and waiting for answers that come back on other threads.
 */
public class SettingsTestSupport {
    public static final String PASSWORD = "secret1";

    public final StandInServer server = StandInServer.start();
    public final Context context;
    public final String email = UUID.randomUUID() + "@example.com";
    public final int userId;
    public final int selfMemberId;
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final OnEventBackground listener = new OnEventBackground() {
        @Override
        public void onReceived(LollypopEvent event) {
            events.add(event.getEvent());
        }
    };

    public SettingsTestSupport(Context context) throws Exception {
        this.context = context;
        RestServerAPI.HOST = StandInServer.start().address();
        BelvatixNetwork.getInstance().initialize(context, new Interceptor(), AppFlag.BON_BABY);
        UserAppInfoStorage.clearUserAppInfo(context);
        AppDatabase db = AppDatabase.getDatabase(context);
        db.clearAllTables();
        BodyStatusManager.getInstance().init(db.getBodystatusModelDao());
        TemperatureManager.getInstance().init(db.getTemperatureModelDao());
        DeviceManager.getInstance().init(db.getDeviceDao());

        UserBusinessManager ubm = UserBusinessManager.getInstance();
        assertTrue(ok(cb -> ubm.registerEmail(context, email, PASSWORD, cb)));
        assertTrue(ok(cb -> ubm.login(context, 0, 0, email, PASSWORD, cb)));
        userId = ubm.getUserId(context);
        selfMemberId = ubm.getSelfMemberId(context);
        String timezone = TimeUtil.getDefaultTimeZoneId();
        TemperatureManager.getInstance().setUserRegisterTimezone(context, timezone);
        BodyStatusManager.getInstance().setUserRegisterTimezone(context, timezone);
        LollypopEventBus.register(listener);
    }

    public void close() {
        LollypopEventBus.unregister(listener);
    }

    public interface Op {
        void run(Callback cb);
    }

    /** Runs an account operation and waits for its Callback result (answers come through the main looper). */
    public static boolean ok(Op op) throws InterruptedException {
        BlockingQueue<Boolean> answers = new LinkedBlockingQueue<>();
        op.run((result, data) -> answers.add(result));
        Boolean answer = null;
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = answers.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no answer", answer);
        return answer;
    }

    /** The wheel popup a screen keeps in that field (a PopupWindow's content, shown over the screen). */
    public static android.view.View popup(Object screen, String field) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (android.view.View) f.get(screen);
    }

    /** Presses the confirm button of the dialog shown last (its click goes through the main looper). */
    public static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (running the main looper meanwhile) for the next value put in the queue. */
    public static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = queue.poll(50, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("no answer within 10 s");
    }

    /** Waits for the next event of that class posted on the event bus. */
    public <T> T awaitEvent(Class<T> type) throws InterruptedException {
        while (true) {
            Object event = await(events);
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
    }
}
