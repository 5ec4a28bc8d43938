/*
 * Covers third-party sign-in and binding against the test server. A TempUser with type, token and
 * open id reaches the bind screens as the tempUser extra, and bindNewPhone walks from the number
 * through the SMS code and password to a signed-in account. The tests check that the new account's
 * server record holds the open id and that the login way matches the third party. They also check
 * that a number already bound to one QQ id refuses a second and sends the user to phone login with
 * that number, and that e-mail binding works for Weixin. A QQ tap without the QQ app ends in a
 * sign-out event and a failure toast.
 */
package com.bm.android.signup.ui;

import static com.bm.android.smarthermo.ShellTestSupport.tap;
import static com.bm.android.smarthermo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupScreenTest;
import com.bm.android.signup.ui.login.LoginPhoneActivity;
import com.bm.android.signup.ui.third.email.BindEmailActivity;
import com.bm.android.signup.ui.third.email.BindEmailCheckActivity;
import com.bm.android.signup.ui.third.email.BindEmailSetPasswordActivity;
import com.bm.android.signup.ui.third.phone.BindPhoneActivity;
import com.bm.android.signup.ui.third.phone.BindPhoneSetPasswordActivity;
import com.bm.android.thermometer.sns.SNS;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.storage.TempUser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 6 to 9: third-party sign-in (without the social apps) and binding a third-party id to a
 * new phone or e-mail account.
 */
public class ThirdPartyTest extends SignupScreenTest {

    private static TempUser qqUser(String openId) {
        // Only the open id changes between tests, and it is the value later compared with the
        // server record.
        return new TempUser(TempUser.TempUserType.QQ, "qq-token", openId);
    }

    /** A new phone account made on the bind screens for that third-party user. */
    private long bindNewPhone(TempUser user) throws Exception {
        long phone = newPhone();
        BindPhoneActivity screen = open(BindPhoneActivity.class,
                new Intent(context, BindPhoneActivity.class).putExtra("tempUser", user));
        type(screen, R.id.bind_phone_number, String.valueOf(phone));
        click(screen, R.id.btn_set_password);
        waitFor("the code screen", () -> shadowOf(screen).peekNextStartedActivity() != null);

        // The code screen is taken from the started intent, so it gets the number and the
        // third-party user passed along.
        BindPhoneSetPasswordActivity code = follow(screen, BindPhoneSetPasswordActivity.class);
        type(code, R.id.set_verify_code, String.valueOf(server().users.smsCode(86, phone)));
        type(code, R.id.set_password, "secret1");
        click(code, R.id.btn_set);
        waitFor("sign-in", () -> !signedIn.isEmpty());
        return phone;
    }

    @Test
    @Config(qualifiers = "zh")
    public void qqLogin_withoutTheQqAppIsCancelled() throws Exception {
        // QQ is set up with the app id before the login screen opens.
        SNS.initQQ(context, "qq-app");
        List<Object> events = new ArrayList<>();
        // The listener collects the payload of every bus event during the test; the finally block
        // unregisters it so that later tests do not add to this list.
        OnEvent listener = (LollypopEvent event) -> events.add(event.getEvent());
        LollypopEventBus.register(listener);
        try {
            LoginPhoneActivity screen = open(LoginPhoneActivity.class);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_more_login).getVisibility());
            // Under the zh qualifier from @Config the more-login row shows and the e-mail login
            // link is hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.tv_login_email).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.iv_login_wechat).getVisibility()); // WeChat not installed

            tap(screen.findViewById(R.id.iv_login_qq));
            // Without the app the attempt ends in a SIGN_OUT event rather than a sign-in, and the
            // failure toast is checked only after that event.
            waitFor("the answer", () -> events.contains(UserEvent.SIGN_OUT));
            assertEquals(context.getString(R.string.remind_thirdparty_fail), ShadowToast.getTextOfLatestToast());
            assertTrue(signedIn.isEmpty());
        } finally {
            LollypopEventBus.unregister(listener);
        }
    }

    @Test
    public void bindPhone_newAccountCarriesTheQqId() throws Exception {
        bindNewPhone(qqUser("qq-open-1"));
        assertEquals("qq-open-1", server().users.user(ubm.getUserId(context)).get("qqId").getAsString());
        assertEquals(LoginWayCache.LOGIN_QQ, LoginWayCache.getLoginWay(context));
    }

    @Test
    public void bindPhone_accountWithAQqIdAlreadyCannotTakeAnother() throws Exception {
        long phone = bindNewPhone(qqUser("qq-open-2"));
        // The first bind recorded a sign-in; clearing the list lets the last check show that the
        // second attempt signs nobody in.
        signedIn.clear();
        BindPhoneActivity screen = open(BindPhoneActivity.class,
                new Intent(context, BindPhoneActivity.class).putExtra("tempUser", qqUser("qq-open-3")));
        type(screen, R.id.bind_phone_number, String.valueOf(phone));
        click(screen, R.id.btn_set_password);

        // Only a showing dialog that has a confirm button matches, so a dialog without that button
        // does not end the wait.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm) != null);
        Dialog cannotBind = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        cannotBind.findViewById(R.id.dialogConfirm).performClick();
        // Confirming starts LoginPhoneActivity with the number in the account extra; the default
        // -1 makes a missing extra fail the check.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(phone, login.getLongExtra("account", -1));
        assertTrue(signedIn.isEmpty());
    }

    @Test
    public void bindEmail_newAccountCarriesTheWeixinId() throws Exception {
        String email = newEmail();
        TempUser weixin = new TempUser(TempUser.TempUserType.Weixin, "wx-token", "wx-open-1");
        BindEmailActivity screen = open(BindEmailActivity.class,
                new Intent(context, BindEmailActivity.class).putExtra("tempUser", weixin));
        type(screen, R.id.bind_email, email);
        click(screen, R.id.btn_bind_next);
        waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);

        BindEmailCheckActivity check = follow(screen, BindEmailCheckActivity.class);
        // The check screen moves on with no server wait, so the next screen is followed at once.
        click(check, R.id.btn_next);
        BindEmailSetPasswordActivity password = follow(check, BindEmailSetPasswordActivity.class);
        type(password, R.id.set_password, "secret1");
        // The password and its confirmation must match for the finish step.
        type(password, R.id.set_check_password, "secret1");
        click(password, R.id.btn_finish);

        waitFor("sign-in", () -> !signedIn.isEmpty());
        assertEquals(email, ubm.getUserModel(context).getEmail());
        // The new account's server record holds the Weixin open id, and the login way is
        // LOGIN_WEIXIN.
        assertEquals("wx-open-1", server().users.user(ubm.getUserId(context)).get("weixinId").getAsString());
        assertEquals(LoginWayCache.LOGIN_WEIXIN, LoginWayCache.getLoginWay(context));
    }
}
