/*
 * Registers accounts through the screens against the test server. Phone registration runs from
 * RegisterPhoneActivity, which asks for an SMS code, to SetPasswordPhoneActivity, where the
 * server's code and a password create the account and sign in; codeScreen covers the first half.
 * Other tests check that a taken number or address leads to the matching exist screen and that a
 * five-digit code is rejected on the screen. They also check that only the third resend brings up
 * a dialog with a cancel button, and that bad e-mail input stops before any screen or sign-in.
 */
package com.bm.android.signup.ui;

import static com.bm.android.smarthermo.ShellTestSupport.idle;
import static com.bm.android.smarthermo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupScreenTest;
import com.bm.android.signup.ui.register.EmailExistActivity;
import com.bm.android.signup.ui.register.PhoneExistActivity;
import com.bm.android.signup.ui.register.RegisterEmailActivity;
import com.bm.android.signup.ui.register.RegisterPhoneActivity;
import com.bm.android.signup.ui.register.SetPasswordPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs 10 and 11: a new account by phone (SMS code) or by e-mail.
 */
public class RegisterTest extends SignupScreenTest {

    /** The number typed on the first screen, the SMS sent, and the screen that takes the code. */
    private SetPasswordPhoneActivity codeScreen(long phone) throws InterruptedException {
        RegisterPhoneActivity screen = open(RegisterPhoneActivity.class);
        type(screen, R.id.register_phone_number, String.valueOf(phone));
        click(screen, R.id.btn_register_next);
        waitFor("the code screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // The number reaches the code screen through the extras of the started intent.
        return follow(screen, SetPasswordPhoneActivity.class);
    }

    @Test
    public void registerByPhone_withTheSmsCode() throws Exception {
        long phone = newPhone();
        SetPasswordPhoneActivity screen = codeScreen(phone);
        // The hint names the number the code was sent to.
        assertTrue(((TextView) screen.findViewById(R.id.tv_hint)).getText().toString().contains(String.valueOf(phone)));
        type(screen, R.id.set_verify_code, String.valueOf(server().users.smsCode(86, phone)));
        type(screen, R.id.set_password, "secret1");
        click(screen, R.id.btn_set);

        waitFor("sign-in", () -> !signedIn.isEmpty());
        assertEquals(phone, ubm.getUserModel(context).getPhoneNo());
        // The server's record for the signed-in id must hold the same phoneNo as the local user
        // model.
        assertEquals(phone, server().users.user(ubm.getUserId(context)).get("phoneNo").getAsLong());
        assertTrue(ubm.isInChina(context));   // the account's country, from the number's +86
        assertEquals(LoginWayCache.LOGIN_BONGMI, LoginWayCache.getLoginWay(context));
    }

    @Test
    public void registerByPhone_takenNumberGoesToPhoneExist() throws Exception {
        long phone = phoneAccount("secret1");
        RegisterPhoneActivity screen = open(RegisterPhoneActivity.class);
        type(screen, R.id.register_phone_number, String.valueOf(phone));
        click(screen, R.id.btn_register_next);

        waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        PhoneExistActivity next = follow(screen, PhoneExistActivity.class);
        assertEquals(String.valueOf(phone), ((TextView) next.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void smsCode_mustBeSixDigitsAndAThirdResendOffersTheHotline() throws Exception {
        long phone = newPhone();
        SetPasswordPhoneActivity screen = codeScreen(phone);
        // Five digits fail the on-screen code check, so the error shows without waiting for the
        // server.
        type(screen, R.id.set_verify_code, "12345");
        type(screen, R.id.set_password, "secret1");
        click(screen, R.id.btn_set);
        assertEquals(context.getString(R.string.common_code_wrong), errorOf(screen, R.id.set_verify_code));

        TextView resend = screen.findViewById(R.id.btn_resend);
        // In each round the test moves 61 seconds ahead so the countdown ends and the button reads
        // resend again. It then taps and waits until the button is unclickable, that is, the next
        // countdown has begun. The assertion needs the latest dialog to be showing with a cancel
        // button in round three and not in rounds one and two.
        for (int i = 1; i <= 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(context.getString(R.string.common_resend), resend.getText().toString());
            resend.performClick();
            waitFor("the resent code", () -> !resend.isClickable());
            Dialog latest = ShadowDialog.getLatestDialog();
            assertEquals(i == 3, latest.isShowing() && latest.findViewById(R.id.dialogCancel) != null);
        }
        Dialog tooMuch = ShadowDialog.getLatestDialog();
        // Thread.sleep lets 600 ms of real time pass, unlike idleFor, which moves only the
        // looper's clock; ThirdPartyTest waits the same way before tapping a dialog button.
        Thread.sleep(600);
        tooMuch.findViewById(R.id.dialogCancel).performClick();
        // Cancelling the dialog leaves the no-code message on the screen and signs nobody in.
        assertEquals(context.getString(R.string.common_no_code), ((TextView) screen.findViewById(R.id.tv_code_error)).getText().toString());
        assertTrue(signedIn.isEmpty());
    }

    @Test
    public void registerByEmail_signsIn() throws Exception {
        String email = newEmail();
        RegisterEmailActivity screen = open(RegisterEmailActivity.class);
        type(screen, R.id.register_email, email);
        type(screen, R.id.set_password, "secret1");
        click(screen, R.id.btn_register_next);

        // E-mail registration signs in straight from this screen, with no code screen in between.
        waitFor("sign-in", () -> !signedIn.isEmpty());
        assertEquals(email, ubm.getUserModel(context).getEmail());
        assertEquals(LoginWayCache.LOGIN_BONGMI, LoginWayCache.getLoginWay(context));
    }

    @Test
    public void registerByEmail_takenAddressGoesToEmailExist() throws Exception {
        String email = emailAccount("secret1");
        RegisterEmailActivity screen = open(RegisterEmailActivity.class);
        type(screen, R.id.register_email, email);
        type(screen, R.id.set_password, "secret1");
        click(screen, R.id.btn_register_next);

        waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        EmailExistActivity next = follow(screen, EmailExistActivity.class);
        assertEquals(email, ((TextView) next.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void registerByEmail_checksAddressAndPasswordBeforeAskingTheServer() throws Exception {
        RegisterEmailActivity screen = open(RegisterEmailActivity.class);
        // The address has no @ sign, so it fails the address check and the error appears under the
        // e-mail field.
        type(screen, R.id.register_email, "parent.example.com");
        type(screen, R.id.set_password, "secret1");
        click(screen, R.id.btn_register_next);
        assertEquals(context.getString(R.string.common_email_error), errorOf(screen, R.id.register_email));

        type(screen, R.id.register_email, newEmail());
        // A valid address with a three-letter password passes the address check; the password rule
        // is reported in a toast, not under the field.
        type(screen, R.id.set_password, "abc");
        click(screen, R.id.btn_register_next);
        assertEquals(context.getString(R.string.common_password_remind), ShadowToast.getTextOfLatestToast());

        // Neither tap led to a new screen or a sign-in.
        idle(500);
        assertNull(nextStarted(screen));
        assertTrue(signedIn.isEmpty());
    }
}
