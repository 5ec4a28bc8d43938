/*
 * Base for the sign-up screen tests. Each @Before points RestServerAPI.HOST at the server from
 * server(), sets up networking and the local database managers, and clears stored authorization.
 * It then installs a sign-up hook that records every context it is called with. Helpers make
 * unique phone numbers and addresses, create accounts through UserBusinessManager and sign out
 * again, and open, fill and tap screens. Because answers reach the screens on the main thread
 * through the MainThreadCallbacks shadow, tests poll with waitFor instead of asserting right after
 * a tap.
 */
package com.bm.android.signup;

import static com.bm.android.smarthermo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.belvatix.be.model.AppFlag;

import com.basic.util.Callback;
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.statistics.network.Interceptor;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;
import com.bm.android.thermometer.user.storage.UserStorage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import standin.server.StandInServer;

/**
 * What the signup screen tests share: the stand-in server, the app's sign-up hook as a recorder,
 * the user's typing and taps, and waiting for the server's answers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public abstract class SignupScreenTest {
    /**
     * Seeded once per JVM from the clock: 13100000000 plus the current milliseconds modulo
     * 800000000, so a run starts somewhere in 13100000000..13899999999. Phones and e-mails both
     * take incrementAndGet from this one counter, so no value repeats within a run.
     */
    private static final AtomicLong numbers = new AtomicLong(13100000000L + System.currentTimeMillis() % 800000000L);

    /**
     * JUnit makes a new instance for each test, so these fields, and signedIn above all, start
     * fresh in every test.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    protected final UserBusinessManager ubm = UserBusinessManager.getInstance();
    /** The screens that reached BelvatixSignUp.doSuccess (the app's SignUpInterface). */
    protected final List<Context> signedIn = new ArrayList<>();

    /** These tests run in a Robolectric sandbox of their own (the MainThreadCallbacks shadow), with their own stand-in server. */
    protected static StandInServer server() {
        return StandInServer.start();
    }

    @Before
    public void setUpSignup() {
        // The host is set before any other set-up step, so everything that follows in the set-up
        // and in the test talks to this server's address.
        RestServerAPI.HOST = server().address();
        BelvatixNetwork.getInstance().initialize(context, new Interceptor(), AppFlag.BON_BABY);
        // the local records the sign-in chain works on, set up as SmartThermoApplication does
        AppDatabase db = AppDatabase.getDatabase(context);
        BodyStatusManager.getInstance().init(db.getBodystatusModelDao());
        TemperatureManager.getInstance().init(db.getTemperatureModelDao());
        // Clears the authorization and user app info left by an earlier test, so each screen
        // starts signed out.
        AuthorizationManager.getInstance(context).clear(context);
        UserAppInfoStorage.clearUserAppInfo(context);
        // The hook only records. A test sees a finished sign-in as signedIn becoming non-empty,
        // and the recorded context shows which screen finished it.
        BelvatixSignUp.initialize(new BelvatixSignUp.SignUpInterface() {
            @Override
            public void doAfterLoginSuccessful(Context context) {
                signedIn.add(context);
            }
        }, "weibo-app", "weixin-app", "qq-app", R.drawable.start_pic_1_en, R.drawable.start_pic_2_en, R.drawable.start_pic_3_en);
    }

    protected static long newPhone() {
        return numbers.incrementAndGet();
    }

    protected static String newEmail() {
        return "parent" + numbers.incrementAndGet() + "@example.com";
    }

    /** Runs an account operation of the service layer and waits for its answer. */
    protected static boolean ok(Consumer<Callback> op) throws InterruptedException {
        // A one-slot array lets the lambda write the answer. Null means no answer yet, so waitFor
        // polls until the callback has run with true or false. The callback's data argument is
        // ignored.
        final Boolean[] result = new Boolean[1];
        op.accept((r, data) -> result[0] = r);
        waitFor("the server", () -> result[0] != null);
        return result[0];
    }

    /** A phone account on the server (country code 86), then signed out again. */
    protected long phoneAccount(String password) throws InterruptedException {
        long phone = newPhone();
        // Registration needs the SMS code the server issued for +86 and this number, read back
        // from server().users.
        assertTrue(ok(cb -> ubm.sendPhoneVerifyCode(context, 86, phone, cb)));
        int code = server().users.smsCode(86, phone);
        assertTrue(ok(cb -> ubm.registerPhone(context, phone, password, 86, code, cb)));
        // Signing out leaves the account on the server but not signed in locally, so the screen
        // under test starts without a user.
        signOut();
        return phone;
    }

    protected String emailAccount(String password) throws InterruptedException {
        String email = newEmail();
        assertTrue(ok(cb -> ubm.registerEmail(context, email, password, cb)));
        signOut();
        return email;
    }

    private void signOut() {
        AuthorizationManager.getInstance(context).clear(context);
        UserStorage.clearUser(context);
        UserAppInfoStorage.clearUserAppInfo(context);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the given one started last, with the extras it passed. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue. Tests therefore wait
        // with peekNextStartedActivity, which leaves the intent in place for this call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        // Compares class names, so a wrong target fails with the started component in the message.
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(screen.getName()));
        // The started intent, extras included, becomes the new activity's intent.
        return open(screen, next);
    }

    /**
     * Types through setText on the OuterEditTextLayout wrapper, so field must be the id of that
     * widget; any other view type throws ClassCastException.
     */
    protected static void type(Activity screen, int field, String text) {
        ((OuterEditTextLayout) screen.findViewById(field)).setText(text);
    }

    /** The error line under a field, "" while hidden. */
    protected static String errorOf(Activity screen, int field) {
        // The error TextView is looked up inside the given field's layout, so one error id serves
        // every field.
        TextView error = screen.findViewById(field).findViewById(R.id.belvatix_edit_text_layout_error_left);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    protected static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
    }

    /**
     * Like follow, this consumes the started intent, and returns null when nothing was started.
     */
    protected static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
