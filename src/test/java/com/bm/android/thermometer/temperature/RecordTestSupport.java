package com.bm.android.thermometer.temperature;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.belvatix.be.model.AppFlag;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEventBackground;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.statistics.network.Interceptor;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.StandInServer;

/**
 * What the record tests share: the app's start (database, managers, network) as
 * SmartThermoApplication does it, a new account on the stand-in server signed in as after login,
 * and waiting for answers that arrive on other threads or on the main looper.
 */
public class RecordTestSupport {
    public final StandInServer server = StandInServer.start();
    public final Context context;
    public final AppDatabase db;
    public final int userId;
    public final int selfMemberId;
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final OnEventBackground listener = new OnEventBackground() {
        @Override
        public void onReceived(LollypopEvent event) {
            events.add(event.getEvent());
        }
    };

    public RecordTestSupport(Context context) throws Exception {
        this.context = context;
        RestServerAPI.HOST = StandInServer.start().address();
        BelvatixNetwork.getInstance().initialize(context, new Interceptor(), AppFlag.BON_BABY);
        db = AppDatabase.getDatabase(context);
        db.clearAllTables();
        BodyStatusManager.getInstance().init(db.getBodystatusModelDao());
        TemperatureManager.getInstance().init(db.getTemperatureModelDao());
        DeviceManager.getInstance().init(db.getDeviceDao());

        JsonObject account = new JsonObject();
        account.addProperty("email", UUID.randomUUID() + "@example.com");
        account.addProperty("password", "secret");
        okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(RestServerAPI.HOST + "user")
                .post(RequestBody.create(MediaType.get("application/json"), account.toString())).build()).execute();
        userId = StandInServer.GSON.fromJson(response.body().string(), JsonObject.class).get("userId").getAsInt();
        selfMemberId = server.users.user(userId).get("selfMemberId").getAsInt();
        AuthorizationManager.getInstance(context).setUserId(context, userId);
        String timezone = TimeUtil.getDefaultTimeZoneId();
        TemperatureManager.getInstance().setUserRegisterTimezone(context, timezone);
        BodyStatusManager.getInstance().setUserRegisterTimezone(context, timezone);
        LollypopEventBus.register(listener);
    }

    public void close() {
        LollypopEventBus.unregister(listener);
        RestServerAPI.HOST = StandInServer.start().address();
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
