/*
 * Takes the SMS verification code and a new password for a phone number, then either binds that
 * phone to the current guest account or checks the code and registers a new account. onCreate
 * reads the country code and phone number from the launching intent, starts the resend countdown
 * and sets the submit button's enabled state. Every text change in either field calls onCallback,
 * which re-runs checkBtnStatus. On submit, guests go straight to bindTemporaryUser, while other
 * users call checkPhoneCode and reach doRegister only when the server accepts the code. Resends
 * are counted, and from the third accepted resend on, a dialog offering a phone call appears.
 */
package com.bm.android.signup.ui.register;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.TemporaryUserBindRequest;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.FemometerCountDown;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixVertiaclDialog;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SetPasswordPhoneActivity extends SignupBaseActivity implements View.OnClickListener, OuterEditTextLayout.Callback {
    /**
     * Accepted resends needed before the call dialog shows; it then shows again on every further
     * accepted resend.
     */
    private static final int MAX_CODE_NUMBER = 3;
    private TextView tvHint;
    private OuterEditTextLayout etVerifyCode;
    private OuterEditTextLayout etResetPassword;
    private TextView btnResend;
    /**
     * Raised only when the server accepts a resend and never reset, so failed sends do not count
     * toward the limit.
     */
    private int codeNumber = 0;
    /**
     * Built in onCreate after initView, because it drives btnResend, which initView looks up.
     */
    private FemometerCountDown countDown;
    /**
     * Country code from the intent extra "code" (-1 if absent), sent with every request; it is not
     * the verification code.
     */
    private int code;
    /**
     * Phone number from the intent extra "account", -1 when the extra is missing.
     */
    private long phone;
    /**
     * Format string whose placeholder receives the phone number before being rendered as HTML.
     */
    private String inputHint;
    private TextView tvCodeError;
    /**
     * Created lazily on first need, then reused so that repeated shows reuse one instance.
     */
    private CodeTooMuchDialog dialog;
    private Button btnSetPassword;
    /**
     * Tells the first onResume apart from later ones, so focus moves to the password field after
     * the first.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_set_password_phone;
    }

    @Override
    protected void onDestroy() {
        // Pauses the countdown started in onCreate and restarted by resend.
        countDown.pause();
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData formats inputHint and writes to tvHint, so initHint and initView
        // must run first.
        initHint();
        initView();
        initData();
        // Starts counting down at once, since the hint text already reports a code as sent.
        countDown = new FemometerCountDown(this, btnResend, R.color.sign_up_text_color, R.color.sign_up_primary_color);
        countDown.doCountDown();
        // Both fields start empty, so this disables the submit button until the user types into
        // both.
        checkBtnStatus();
    }

    private void initData() {
        code = getIntent().getIntExtra("code", -1);
        phone = getIntent().getLongExtra("account", -1);
        // The long is turned into plain digits, so phone 12345 fills the placeholder with "12345";
        // a missing extra shows "-1".
        tvHint.setText(Html.fromHtml(String.format(inputHint, String.valueOf(phone))));
    }

    private void initHint() {
        inputHint = context.getString(R.string.common_message_sent);
    }

    private void initView() {
        tvHint = (TextView) findViewById(R.id.tv_hint);
        etVerifyCode = (OuterEditTextLayout) findViewById(R.id.set_verify_code);
        etResetPassword = (OuterEditTextLayout) findViewById(R.id.set_password);
        btnResend = (TextView) findViewById(R.id.btn_resend);
        btnSetPassword = (Button) findViewById(R.id.btn_set);
        tvCodeError = (TextView) findViewById(R.id.tv_code_error);
        btnSetPassword.setOnClickListener(this);
        // Both fields report edits to this activity's onCallback, which keeps the button state
        // current.
        etVerifyCode.setOnTextChanged(this);
        etResetPassword.setOnTextChanged(this);
        btnResend.setOnClickListener(this);

        CommonUtil.autoShowKeyboard(this, etVerifyCode.getTxt());
        // Shows the same error tip for text that is not numeric (e.g. "12a456") and for numeric
        // text that is not six digits long (e.g. "12345"); it only shows or hides the tip.
        etVerifyCode.setOnCallback(new OuterEditTextLayout.Callback() {
            @Override
            public void onCallback() {
                String code = etVerifyCode.getTxt().getText().toString();
                if (!CommonUtil.isNumber(code)) {
                    etVerifyCode.showErrorTips(getResources().getString(R.string.common_code_wrong));
                } else if(code.length() != 6) {
                    etVerifyCode.showErrorTips(getResources().getString(R.string.common_code_wrong));
                } else {
                    etVerifyCode.hideErrorTips();
                }
            }
        });

        // Guests bind their account here rather than register, so the button gets a different
        // label.
        if (UserBusinessManager.getInstance().isGuest(context)){
            btnSetPassword.setText(R.string.quick_entrance_pair_finish);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_resend) {
            resend();
        } else if (id == R.id.btn_set) {
            // Clears any earlier code error before a new attempt is checked.
            etVerifyCode.hideErrorTips();
            CommonUtil.hideInputMethod(this);
            // An empty field gets a toast; tracking is still recorded before returning, so each
            // click path tracks once.
            if (!checkWhenClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Guest status is read on every click, not cached, and it picks between binding and
            // registering.
            if (UserBusinessManager.getInstance().isGuest(context)){
                doBindPhone();
            }else {
                checkVerifyCode();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume focuses the code field; any later resume, such as after another
        // activity covered this one, focuses the password field and forces the keyboard visible.
        if (isFirst) {
            etVerifyCode.getTxt().requestFocus();
            isFirst = false;
        } else {
            etResetPassword.getTxt().requestFocus();
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        CommonUtil.hideInputMethod(this);
        super.onBackPressed();
    }

    private void resend() {
        showPd(getString(R.string.remind_please_wait));
        // Asks for a new code for the same country code and phone number passed in the intent.
        UserBusinessManager.getInstance().sendPhoneVerifyCode(context, code, phone, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean state, Object errorMsg) {
                if (state) {
                    // Counting only successes means the third accepted resend reaches the limit,
                    // e.g. counts 1 and 2 show nothing, and 3 shows the dialog.
                    codeNumber++;
                    if (codeNumber >= MAX_CODE_NUMBER) {
                        if (dialog == null) {
                            dialog = new CodeTooMuchDialog(context);
                            // The listener is attached only when this branch creates the dialog;
                            // it fires after the "try later" button.
                            dialog.setDismissListener(new CodeTooMuchDialog.DismissListener() {
                                @Override
                                public void doAfterDismiss() {
                                    showTooMuchCodeError();
                                }
                            });
                        }
                        dialog.show();
                    }
                    // Restarts the countdown after each accepted resend, even when the dialog is
                    // shown.
                    countDown.doCountDown();
                } else {
                    Toast.makeText(context, errorMsg.toString(), Toast.LENGTH_SHORT).show();
                }
                // The progress indicator is hidden on both success and failure.
                hidePd();
            }
        });
    }

    private void showTooMuchCodeError() {
        // Turns the error text into a link that reopens the call dialog; it runs only from the
        // dialog's dismiss listener.
        tvCodeError.setText(getString(R.string.common_no_code));
        tvCodeError.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new CodeTooMuchDialog(context);
                }
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 校验验证码，通过后注册
     */
    private void checkVerifyCode() {
        // A true result from checkError stops here without any network call.
        if (OuterEditTextLayout.checkError(this, etVerifyCode, etResetPassword)) {
            return;
        }

        if (checkPassword()) {
            showPd(getString(R.string.remind_please_wait));
            // The progress indicator stays up on success, because doRegister hides it in its own
            // callback, so the two calls show as one wait.
            UserBusinessManager.getInstance().checkPhoneCode(context, code, phone, Integer.parseInt(etVerifyCode.getTxt().getText().toString()), new ICallback<Void>() {
                @Override
                public void onResponse(Void response1, Response response) {
                    if (response.isSuccessful()) {
                        doRegister();
                    } else {
                        hidePd();
                        // On a rejected code, the keyboard is toggled and the code field is
                        // refocused with its text selected, so typing replaces the wrong code, and
                        // the server message is shown as the tip.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        etVerifyCode.getTxt().setFocusable(true);
                        etVerifyCode.getTxt().setFocusableInTouchMode(true);
                        etVerifyCode.getTxt().requestFocus();
                        etVerifyCode.getTxt().selectAll();
                        etVerifyCode.showErrorTips(response.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // Network failures show the error text as a toast instead of a field tip.
                    hidePd();
                    ToastManager.showToastShort(context, error.toString());
                }
            });
        }
    }

    private void doBindPhone() {
        // The password is checked before the code is parsed, so an invalid password shows its
        // toast even when the code is also bad.
        if (!checkPassword()) {
            return;
        }
        int verifyCode;
        try {
            verifyCode = Integer.parseInt(etVerifyCode.getTxt().getText().toString());
        } catch (NumberFormatException e) {
            etVerifyCode.showErrorTips(getResources().getString(R.string.common_code_wrong));
            return;
        }
        showPd(getString(R.string.remind_please_wait));
        TemporaryUserBindRequest request = new TemporaryUserBindRequest();
        request.setCountryCode(code);
        request.setPhoneNo(phone);
        // The code text was parsed above; text that is not an int shows the code error tip instead.
        request.setVerifyCode(verifyCode);
        request.setPassword(etResetPassword.getTxt().getText().toString());
        UserBusinessManager.getInstance().bindTemporaryUser(this, request, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean state, Object obj) {
                hidePd();
                if (state) {
                    // Posts the bind event for listeners elsewhere, then closes this screen.
                    LollypopEventBus.post(new LollypopEvent<>(UserEvent.BIND_ACCOUNT));
                    SetPasswordPhoneActivity.this.finish();
                } else {
                    // On failure the screen stays open, so the user can edit and submit again.
                    ToastManager.showToastShort(context, obj.toString());
                }
            }
        });
    }

    private void doRegister() {
        // Called only after checkPhoneCode succeeds; it sends the phone number, password, country
        // code and the parsed code together.
        LoginManager.getInstance().register(context, phone, etResetPassword.getTxt().getText().toString(), code,
                Integer.parseInt(etVerifyCode.getTxt().getText().toString()), new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean state, Object obj) {
                hidePd();
                if (state) {
                    // On success, hands off to the sign-up success flow and records this
                    // account-based login way.
                    BelvatixSignUp.doSuccess(context);
                    LoginWayCache.saveAccountWay(context);
                } else {
                    Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean checkPassword() {
        // Rules for a valid password live in CommonUtil.isPassword; a failure shows a fixed
        // reminder toast.
        if (!CommonUtil.isPassword(etResetPassword.getTxt().getText().toString())) {
            ToastManager.showToastShort(this, R.string.common_password_remind);
            return false;
        }
        return true;
    }

    private boolean checkBtnStatus() {
        // Text is trimmed first, so a field of only spaces counts as empty and keeps the button
        // disabled.
        if (TextUtils.isEmpty(etVerifyCode.getTxt().getText().toString().trim())) {
            btnSetPassword.setEnabled(false);
            return false;
        }
        if (TextUtils.isEmpty(etResetPassword.getTxt().getText().toString().trim())) {
            btnSetPassword.setEnabled(false);
            return false;
        }
        // Enabled only when both trimmed fields have text; the returned value is ignored by its
        // callers here.
        btnSetPassword.setEnabled(true);
        return true;
    }

    @Override
    public void onCallback() {
        checkBtnStatus();
    }

    private boolean checkWhenClick(){
        // Same emptiness rules as checkBtnStatus, but with toasts; the code field is checked
        // first, so only one toast shows per click.
        if (TextUtils.isEmpty(etVerifyCode.getTxt().getText().toString().trim())) {
            ToastManager.showToastShort(context, getString(R.string.remind_code_empty));
            return false;
        }
        if (TextUtils.isEmpty(etResetPassword.getTxt().getText().toString().trim())) {
            ToastManager.showToastShort(context, getString(R.string.common_password_empty));
            return false;
        }
        return true;
    }

    /**
     * Dialog with a phone number as its title, offering to dial it or to try later.
     */
    public static class CodeTooMuchDialog extends BelvatixVertiaclDialog {
        private DismissListener dismissListener;

        public CodeTooMuchDialog(final Context context) {
            super(context);
            hideDivider();
            setTitleBackGround(getContext().getResources().getColor(R.color.white));
            setConfirmTextColor(context.getResources().getColor(R.color.sign_up_primary_color));
            setTitleColor(context.getResources().getColor(R.color.sign_up_text_color));
            setTitle("555-0100-000");
            setMessage(context.getString(R.string.common_not_receive_code));
            setPositiveButton(R.string.common_call_now, new DialogInterface.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // FLAG_ACTIVITY_NEW_TASK lets the dial intent start from the dialog's context
                    // even when that context is not an activity.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:555-0100-000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The call button never notifies dismissListener, so the error link appears
                    // only after "try later".
                    dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            setNegativeButton(R.string.common_try_later, new DialogInterface.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses first, then notifies the listener, which turns the code error text
                    // into a link.
                    dismiss();
                    if (dismissListener != null) {
                        dismissListener.doAfterDismiss();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        /**
         * Holds a single listener; a later call replaces the earlier one.
         */
        public void setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }

        public interface DismissListener {
            /**
             * After dismiss
             */
            void doAfterDismiss();
        }
    }
}
