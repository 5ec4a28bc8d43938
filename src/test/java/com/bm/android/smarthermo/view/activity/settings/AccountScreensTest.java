/*
 * Runs the account settings screens under SmartThermoApplication, with a new SettingsTestSupport
 * before each test that is closed after it. Each test opens one screen, drives its fields and
 * buttons, and checks the result on the server object that SettingsTestSupport exposes, through
 * toasts, started intents or events awaited with awaitEvent. serverMember fetches the member list
 * over HTTP from RestServerAPI.HOST, so it reads what the server returns, not what is stored
 * locally.
 */
package com.bm.android.smarthermo.view.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;

import com.bm.android.signup.ui.IndexActivity;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.SmartThermoApplication;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.view.activity.members.AddMemberActivity;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My profile, nickname, password and my babies, through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartThermoApplication.class, shadows = MainThreadCallbacks.class)
public class AccountScreensTest {
    /**
     * Despite its name this holds the SettingsTestSupport, which provides context, userId, email
     * and server.
     */
    private SettingsTestSupport app;

    @Before
    public void setUp() throws Exception {
        // Made fresh for each test, so no test sees another's user or server state.
        app = new SettingsTestSupport(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the support is always closed.
        app.close();
    }

    @Test
    public void nicknameIsSavedOnTheServer() throws Exception {
        MyNicknameActivity activity = Robolectric.setupActivity(MyNicknameActivity.class);
        ((EditText) activity.findViewById(R.id.edit)).setText("Mia's mum");
        activity.findViewById(R.id.save).performClick();
        ShellTestSupport.waitFor("the screen to close", activity::isFinishing);
        // The nickname is read back from the server's user record, not from the screen.
        assertEquals("Mia's mum", app.server.users.user(app.userId).get("nickname").getAsString());
    }

    @Test
    public void passwordChangeChecksTheFieldsThenTheOldPassword() throws Exception {
        ModifyPasswordActivity activity = Robolectric.setupActivity(ModifyPasswordActivity.class);
        // Kept so the test can show that the refused change left the password as it was.
        String before = app.server.users.password(app.userId);
        ((EditText) activity.findViewById(R.id.oldPassword)).setText(SettingsTestSupport.PASSWORD);
        ((EditText) activity.findViewById(R.id.modify_info1)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.modify_info2)).setText("newpass2");
        // The mismatch is caught before any request: the toast is checked at once, without
        // waiting.
        activity.findViewById(R.id.modify_save_button).performClick();
        assertEquals(activity.getString(R.string.remind_password_not_match), ShadowToast.getTextOfLatestToast());

        // a wrong old password: the server refuses, the screen stays with the server's message
        ((EditText) activity.findViewById(R.id.oldPassword)).setText("wrong1");
        ((EditText) activity.findViewById(R.id.modify_info2)).setText("newpass1");
        activity.findViewById(R.id.modify_save_button).performClick();
        // The refusal comes from the server, so its toast is awaited; the screen stays open and
        // the stored password is unchanged.
        ShellTestSupport.waitFor("the refusal", () -> activity.getString(R.string.remind_old_password_incorrect)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(before, app.server.users.password(app.userId));

        ((EditText) activity.findViewById(R.id.oldPassword)).setText(SettingsTestSupport.PASSWORD);
        // The old password is now correct and both new fields read newpass1.
        activity.findViewById(R.id.modify_save_button).performClick();
        ShellTestSupport.waitFor("the screen to close", activity::isFinishing);
        assertEquals(activity.getString(R.string.remind_reset_password_successfully), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server accepted the change.
        assertTrue(SettingsTestSupport.ok(cb -> UserBusinessManager.getInstance().login(app.context, 0, 0, app.email, "newpass1", cb)));
    }

    @Test
    public void profileShowsTheEmailAndLogsOut() throws Exception {
        MyInfoActivity activity = Robolectric.setupActivity(MyInfoActivity.class);
        assertEquals(app.email, ((TextView) activity.findViewById(R.id.tv_email)).getText().toString());

        // Logging out asks for confirmation first, so the dialog is confirmed before the next
        // intent is read.
        activity.findViewById(R.id.more_save_button).performClick();
        SettingsTestSupport.confirmLatestDialog();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen is started with CLEAR_TASK set, so the old screens don't remain
        // behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(UserEvent.SIGN_OUT, app.awaitEvent(UserEvent.class));
    }

    @Test
    public void deletingTheOnlyBabyMarksItDeletedAndAsksForANewOne() throws Exception {
        FamilyMember baby = new FamilyMember();
        baby.setNickname("Mia");
        baby.setRole(FamilyMember.Role.BABY.getValue());
        // The birthday is thirty days ago in epoch seconds: 86400 × 30 = 2,592,000 s before now.
        baby.setBirthday((int) (System.currentTimeMillis() / 1000) - 86400 * 30);
        assertTrue(SettingsTestSupport.ok(cb -> UserBusinessManager.getInstance().addFamilyMember(app.context, baby, cb)));

        ActivityController<MyBabyActivity> controller = Robolectric.buildActivity(MyBabyActivity.class).setup();
        MyBabyActivity activity = controller.get();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.main_view);
        // The screen shows one row per baby; there is just the one added above.
        assertEquals(1, rows.getChildCount());
        assertEquals("Mia", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // A long click starts the deletion, which the dialog then confirms.
        rows.getChildAt(0).performLongClick();
        SettingsTestSupport.confirmLatestDialog();
        // The checks below wait for the refresh event that follows the deletion.
        app.awaitEvent(LabelEventRefresh.class);
        assertTrue(UserBusinessManager.getInstance().getValidFamilyMembers(app.context).isEmpty());
        // On the server the member is kept but its status is DELETED, while locally no valid
        // member is left.
        assertEquals(FamilyMember.Status.DELETED.getValue(), serverMember(baby.getId()).get("status").getAsInt());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), next.getComponent().getClassName());
        // With no baby left the add screen opens with FORCE set to true.
        assertTrue(next.getBooleanExtra("FORCE", false));
    }

    /**
     * Fetches this user's member list as a JSON array and returns the entry whose id matches; if
     * none matches it throws AssertionError, so the test fails.
     */
    private com.google.gson.JsonObject serverMember(int id) throws Exception {
        okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(RestServerAPI.HOST + "family_member/list/" + app.userId).build()).execute();
        JsonArray members = JsonParser.parseString(response.body().string()).getAsJsonArray();
        for (JsonElement m : members) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError("no member " + id);
    }
}
