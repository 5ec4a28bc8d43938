/*
 * Drives the forgotten-password screens against the test server. By phone, a registered number
 * leads to the reset screen, where the server's SMS code and a new password sign the user in; an
 * unknown number leads to the not-exist screen instead. By e-mail, the server counts reset mails,
 * the resend row is visible and then gone after 61 seconds, a resend raises the count to two, and
 * checking the mailbox opens a chooser. Each test draws a new number or address.
 */
package com.bm.android.signup.ui;

import static com.bm.android.smarthermo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.belvatix.be.auth.PasswordUtils;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupScreenTest;
import com.bm.android.signup.ui.forget.ForgetPasswordInputEmailActivity;
import com.bm.android.signup.ui.forget.ForgetPasswordInputPhoneActivity;
import com.bm.android.signup.ui.forget.ForgetPasswordPhoneNotExistActivity;
import com.bm.android.signup.ui.forget.ForgetPasswordResetEmailActivity;
import com.bm.android.signup.ui.forget.ForgetPasswordResetPhoneActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * Jobs 14 and 15: a new password by SMS code, or a reset link by e-mail.
 */
public class ForgetPasswordTest extends SignupScreenTest {

    @Test
    public void forgotByPhone_setsTheNewPasswordAndSignsIn() throws Exception {
        long phone = phoneAccount("secret1");
        ForgetPasswordInputPhoneActivity screen = open(ForgetPasswordInputPhoneActivity.class);
        type(screen, R.id.forget_phone_number, String.valueOf(phone));
        click(screen, R.id.btn_forget_next);
        // peek leaves the intent queued so that follow can take it next.
        waitFor("the code screen", () -> shadowOf(screen).peekNextStartedActivity() != null);

        ForgetPasswordResetPhoneActivity reset = follow(screen, ForgetPasswordResetPhoneActivity.class);
        // The code typed is the one the server issued for +86 and this number.
        type(reset, R.id.reset_verify_code, String.valueOf(server().users.smsCode(86, phone)));
        type(reset, R.id.reset_password, "secret2");
        click(reset, R.id.btn_reset);

        waitFor("sign-in", () -> !signedIn.isEmpty());
        int id = ubm.getUserId(context);
        assertEquals(phone, ubm.getUserModel(context).getPhoneNo());
        // The server keeps the password in the form that PasswordUtils.encryptPassword produces,
        // so the new password is compared in that form.
        assertEquals(PasswordUtils.encryptPassword("secret2"), server().users.password(id));
    }

    @Test
    public void forgotByPhone_unknownNumberSaysSo() throws Exception {
        long phone = newPhone();
        ForgetPasswordInputPhoneActivity screen = open(ForgetPasswordInputPhoneActivity.class);
        type(screen, R.id.forget_phone_number, String.valueOf(phone));
        click(screen, R.id.btn_forget_next);

        // An unknown number still starts a screen; it does not show an error under the field.
        waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        ForgetPasswordPhoneNotExistActivity next = follow(screen, ForgetPasswordPhoneNotExistActivity.class);
        assertEquals(String.valueOf(phone), ((TextView) next.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void forgotByEmail_mailsTheResetLinkAndResendsItAfterTheCountdown() throws Exception {
        String email = emailAccount("secret1");
        ForgetPasswordInputEmailActivity screen = open(ForgetPasswordInputEmailActivity.class);
        type(screen, R.id.input_email, email);
        click(screen, R.id.btn_reset_next);
        waitFor("the mail screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // Once the next screen has started, the server has already counted exactly one reset mail
        // for this address.
        assertEquals(1, server().users.resetMailsSent(email));

        ForgetPasswordResetEmailActivity sent = follow(screen, ForgetPasswordResetEmailActivity.class);
        assertEquals(email, ((TextView) sent.findViewById(R.id.tv_email)).getText().toString());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.ll_resend).getVisibility());
        // idleFor moves the main looper's clock 61 seconds ahead and runs the countdown's posted
        // steps at once, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, sent.findViewById(R.id.ll_resend).getVisibility());

        click(sent, R.id.tv_resend);
        // The resend reaches the server asynchronously, so the count is polled instead of asserted
        // directly.
        waitFor("the second mail", () -> server().users.resetMailsSent(email) == 2);
        click(sent, R.id.btn_check_mailbox);
        Intent chooser = shadowOf(sent).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the offered intent in EXTRA_INTENT; message/rfc822 is the MIME type
        // of an e-mail message.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Neither mail step signs the user in.
        assertTrue(signedIn.isEmpty());
    }
}
