/*
 * Covers the linked-accounts screen BinderActivity, family sharing in ShareToFamilyActivity and
 * another member's history in OtherMemberDataActivity. Each test runs against the server object of
 * a SettingsTestSupport created before it and closed after it. bindQq writes a QQ id into the
 * stored UserAppInfo and sends it through UserBusinessManager, so the binder's QQ row starts out
 * bound. The sharing test gets a QR ticket and has the server register a scan of it. The history
 * test saves readings through TemperatureManager before opening the screen. Dialogs are answered
 * through ShadowDialog's latest dialog.
 */
package com.bm.android.smarthermo.view.activity.settings;

import static com.bm.android.smarthermo.ShellTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.ServiceAccessToken;
import cn.belvatix.be.model.UserAppInfo;
import cn.belvatix.be.model.WechatSubscribeTicket;

import com.basic.util.GsonUtil;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.ui.IndexActivity;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.SmartThermoApplication;
import com.bm.android.thermometer.business.BelvatixBusiness;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Linked social accounts, family sharing over WeChat and another member's history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartThermoApplication.class, shadows = MainThreadCallbacks.class)
public class FamilyScreensTest {
    private SettingsTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new SettingsTestSupport(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Reads the current app info, sets only the QQ id and sends the whole object back, so the
     * other linked ids stay as they were.
     */
    private void bindQq(String openId) throws Exception {
        UserAppInfo info = UserAppInfoStorage.getUserAppInfo(app.context);
        info.setQqId(openId);
        assertTrue(SettingsTestSupport.ok(cb -> UserBusinessManager.getInstance().updateUserAppInfo(app.context, app.userId, info, cb)));
    }

    /**
     * Every row uses the same inner button id, so the row is found first and the button is looked
     * up inside it.
     */
    private static Button rowButton(BinderActivity activity, int row) {
        return (Button) activity.findViewById(row).findViewById(R.id.inner_list_layout_button);
    }

    @Test
    public void unbindingQqRemovesItOnTheServer() throws Exception {
        bindQq("qq-open-1");
        BinderActivity activity = Robolectric.setupActivity(BinderActivity.class);
        Button qq = rowButton(activity, R.id.QQ);
        // A bound account shows the unbind label.
        assertEquals(activity.getString(R.string.common_unbind), qq.getText().toString());

        // Waits past the 500 ms tap interval before clicking.
        Thread.sleep(600);
        qq.performClick();
        // The label turning back to bind shows the unbinding finished; the server must then hold
        // no qqId.
        ShellTestSupport.waitFor("the unbound QQ", () -> activity.getString(R.string.common_bind).equals(qq.getText().toString()));
        assertNull(app.server.users.user(app.userId).get("qqId"));
    }

    @Test
    public void unbindingTheAccountSignedInWithSignsOut() throws Exception {
        bindQq("qq-open-2");
        // signed in with QQ: the way and the service access token that sign-in leaves
        LoginWayCache.saveThirdWay(app.context, TempUser.TempUserType.QQ);
        AuthorizationManager.getInstance(app.context).setServiceAccessToken(app.context, new ServiceAccessToken());
        // gotoClass names the screen the binder opens once the notice is closed.
        BinderActivity activity = Robolectric.buildActivity(BinderActivity.class,
                new Intent(app.context, BinderActivity.class).putExtra("gotoClass", IndexActivity.class.getName())).setup().get();
        Thread.sleep(600);
        rowButton(activity, R.id.QQ).performClick();
        // the re-login notice: unbinding signs out
        clickPositive();
        // Unbinding the way the user signed in with sends SIGN_OUT and still removes the id on the
        // server.
        assertEquals(UserEvent.SIGN_OUT, app.awaitEvent(UserEvent.class));
        assertNull(app.server.users.user(app.userId).get("qqId"));
        // closing the notice opens the screen the binder was given
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the dismiss handling on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent index = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
    }

    /**
     * Taps the confirm button of the most recent dialog.
     */
    private static void clickPositive() throws InterruptedException {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm));
    }

    @Test
    public void familySharingListsWechatSubscribersAndDeletesOne() throws Exception {
        // as the add screen does before sharing the invitation: a QR ticket, which a relative scans in WeChat
        BlockingQueue<String> tickets = new LinkedBlockingQueue<>();
        // onFailure does nothing, so a failed request leaves the queue empty and the wait never
        // ends.
        BelvatixBusiness.getSubscribeQr(app.context, new ICallback<WechatSubscribeTicket>() {
            @Override
            public void onResponse(WechatSubscribeTicket body, Response response) {
                tickets.add(body.getTicket());
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        ShellTestSupport.waitFor("the QR ticket", () -> !tickets.isEmpty());
        // The server registers a scan of this ticket with the given open id and nickname, as if a
        // subscriber had joined.
        app.server.business.scanQr(tickets.poll(), "wx-grandma", "Grandma");

        ShareToFamilyActivity activity = Robolectric.setupActivity(ShareToFamilyActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // Two entries after the scan, and the new subscriber is at position 0.
        ShellTestSupport.waitFor("the subscribers", () -> grid.getAdapter().getCount() == 2);
        // With a null convertView the adapter builds a fresh view for position 0.
        View grandma = grid.getAdapter().getView(0, null, grid);
        assertEquals("Grandma", ((TextView) grandma.findViewById(R.id.item_share_to_family_name)).getText().toString());

        grandma.findViewById(R.id.item_share_to_family_img).performLongClick();
        SettingsTestSupport.confirmLatestDialog();
        // the screen asks for the list again a second after each answer
        ShellTestSupport.waitFor("the deletion", () -> {
            // Each poll moves the main looper clock on by one second, so the delayed re-request
            // runs before the count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return grid.getAdapter().getCount() == 1;
        });
    }

    @Test
    public void otherMemberHistoryGroupsReadingsByMonth() throws Exception {
        FamilyMember grandpa = new FamilyMember();
        // The id is derived from the user id, for example userId 12 gives 127.
        grandpa.setId(app.userId * 10 + 7);
        grandpa.setNickname("Grandpa");
        Calendar day = Calendar.getInstance();
        day.set(2023, Calendar.MARCH, 3, 10, 0, 0);
        // Epoch seconds; Calendar.set leaves the milliseconds of now in place, and the division
        // drops them.
        int march = (int) (day.getTimeInMillis() / 1000);
        TemperatureManager manager = TemperatureManager.getInstance();
        // Three readings: the first two are five days apart, and the third, 86400 × 40 = 3,456,000
        // s after the first, falls in a later month.
        manager.saveManualInput(manager.createTemperature(app.userId, grandpa.getId(), march, 3650, 3650));
        manager.saveManualInput(manager.createTemperature(app.userId, grandpa.getId(), march + 86400 * 5, 3720, 3720));
        manager.saveManualInput(manager.createTemperature(app.userId, grandpa.getId(), march + 86400 * 40, 3810, 3810));

        OtherMemberDataActivity activity = Robolectric.buildActivity(OtherMemberDataActivity.class,
                new Intent(app.context, OtherMemberDataActivity.class)
                        .putExtra(OtherMemberDataActivity.OTHER_MEMBER, GsonUtil.getGson().toJson(grandpa))).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.daily_list);
        // The readings form two month groups, so the list has two items and the empty view is
        // hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_content).getVisibility());

        FamilyMember nobody = new FamilyMember();
        // The next id has no readings, which brings up the empty state.
        nobody.setId(grandpa.getId() + 1);
        OtherMemberDataActivity empty = Robolectric.buildActivity(OtherMemberDataActivity.class,
                new Intent(app.context, OtherMemberDataActivity.class)
                        .putExtra(OtherMemberDataActivity.OTHER_MEMBER, GsonUtil.getGson().toJson(nobody))).setup().get();
        // With no data the empty view shows and the drag layout is hidden.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_content).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.drag_layout).getVisibility());
    }
}
