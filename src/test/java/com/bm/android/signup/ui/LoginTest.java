/*
 * Tests the sign-in screens against the test server. A phone login starts with the last account's
 * number filled in, signs in through the hook and records LOGIN_BONGMI as the login way. An
 * unknown number leads to PhoneNoRegisterActivity with that number shown. A malformed number is
 * rejected on the screen without reaching the server. A wrong e-mail password is shown under the
 * password field and cleared on retry, and the country picker's result changes the code widget.
 */
package com.bm.android.signup.ui;

import static com.bm.android.smarthermo.ShellTestSupport.idle;
import static com.bm.android.smarthermo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupScreenTest;
import com.bm.android.signup.ui.login.LoginEmailActivity;
import com.bm.android.signup.ui.login.LoginPhoneActivity;
import com.bm.android.signup.ui.register.PhoneNoRegisterActivity;
import com.bm.android.signup.widgets.CountryCodeLinearLayout;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;

import org.junit.Test;

/**
 * Jobs 4, 5 and 16: signing in with phone or e-mail and a password, and picking the country code.
 */
public class LoginTest extends SignupScreenTest {

    @Test
    public void phoneLogin_signsInAndRecordsTheAccountWay() throws Exception {
        long phone = phoneAccount("secret1");
        LoginPhoneActivity screen = open(LoginPhoneActivity.class);
        // the last account's number is filled in, the country code too
        assertEquals(String.valueOf(phone), ((OuterEditTextLayout) screen.findViewById(R.id.login_phone_number)).getTxt().getText().toString());
        type(screen, R.id.login_password, "secret1");
        click(screen, R.id.btn_login);

        waitFor("sign-in", () -> !signedIn.isEmpty());
        // The hook receives the screen that finished the sign-in, so the recorded context is the
        // activity itself.
        assertEquals(screen, signedIn.get(0));
        assertEquals(LoginWayCache.LOGIN_BONGMI, LoginWayCache.getLoginWay(context));
        assertEquals(phone, ubm.getUserModel(context).getPhoneNo());
    }

    @Test
    public void phoneLogin_unknownNumberOffersToRegisterIt() throws Exception {
        LoginPhoneActivity screen = open(LoginPhoneActivity.class);
        long phone = newPhone();
        // newPhone was never registered, so the server has no account for it.
        type(screen, R.id.login_phone_number, String.valueOf(phone));
        type(screen, R.id.login_password, "secret1");
        click(screen, R.id.btn_login);

        waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        PhoneNoRegisterActivity next = follow(screen, PhoneNoRegisterActivity.class);
        assertEquals(String.valueOf(phone), ((TextView) next.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(signedIn.isEmpty());
    }

    @Test
    public void phoneLogin_checksTheInputBeforeAskingTheServer() throws Exception {
        LoginPhoneActivity screen = open(LoginPhoneActivity.class);
        // The login button starts disabled while the fields are empty.
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
        // Ten digits are enough to enable the button, but the screen's number check rejects them
        // on tap.
        type(screen, R.id.login_phone_number, "1310000000"); // 10 digits with +86
        type(screen, R.id.login_password, "secret1");
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        click(screen, R.id.btn_login);

        assertEquals(context.getString(R.string.common_phone_number_error), errorOf(screen, R.id.login_phone_number));
        // After idle(500) still no screen has started and no sign-in happened, so the tap stopped
        // at the on-screen check.
        idle(500);
        assertEquals(null, nextStarted(screen));
        assertTrue(signedIn.isEmpty());
    }

    @Test
    public void emailLogin_wrongPasswordIsShownUnderThePassword() throws Exception {
        String email = emailAccount("secret1");
        LoginEmailActivity screen = open(LoginEmailActivity.class);
        type(screen, R.id.login_email, email);
        type(screen, R.id.login_password, "secret2");
        click(screen, R.id.btn_login);

        // The error comes with the server's answer, so it is polled for.
        waitFor("the error", () -> !errorOf(screen, R.id.login_password).isEmpty());
        assertTrue(signedIn.isEmpty());

        type(screen, R.id.login_password, "secret1");
        click(screen, R.id.btn_login);
        // Tapping again hides the old error at once, before the new answer arrives.
        assertEquals("", errorOf(screen, R.id.login_password));
        waitFor("sign-in", () -> !signedIn.isEmpty());
        assertEquals(email, ubm.getUserModel(context).getEmail());
    }

    @Test
    public void countryPicker_resultChangesTheCode() throws Exception {
        LoginPhoneActivity screen = open(LoginPhoneActivity.class);
        CountryCodeLinearLayout code = screen.findViewById(R.id.login_country_code);
        assertEquals(86, code.getCode());
        code.performClick();

        // The picker is started for a result; the returned record holds the intent that the result
        // must be delivered against.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CountryListActivity.class.getName(), picker.getComponent().getClassName());
        // The screen receives result code 2 with COUNTRY_CODE 90, and the widget then reports 90
        // and shows it as +90 in its first child.
        shadowOf(screen).receiveResult(picker, 2, new Intent().putExtra(CountryListActivity.COUNTRY_CODE, 90));

        assertEquals(90, code.getCode());
        assertEquals("+90", ((TextView) code.getChildAt(0)).getText().toString());
    }
}
