/*
 * Collects an email address for a password reset and checks with the server whether the account
 * exists. If it does, the server is asked to send a reset email; if not, the user is sent to the
 * not-found screen. Each text change in the input reaches onCallback, which enables Next only when
 * the trimmed text is non-empty. Tapping Next checks the text again, validates the email format,
 * shows a progress dialog and calls doesUserExist. A 404 opens ForgetPasswordEmailNoExistActivity,
 * and a 200 chains into resetEmailPassword, which opens ForgetPasswordResetEmailActivity on
 * success. Every ending path hides the dialog, and the address always travels in the "account"
 * extra.
 */
package com.bm.android.signup.ui.forget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.login.LoginPhoneActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 重置密码界面
 */
public class ForgetPasswordInputEmailActivity extends SignupBaseActivity
        implements View.OnClickListener , OuterEditTextLayout.Callback {

    private Button btnNext;
    private OuterEditTextLayout etEmail;
    private TextView tvLoginPhone;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_forget_password_input_email;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView so the button starts disabled while the field is empty.
        checkBtnStatus();
    }

    /**
     * 初始化按钮
     */
    private void initView() {
        etEmail = (OuterEditTextLayout) findViewById(R.id.input_email);
        tvLoginPhone = (TextView) findViewById(R.id.tv_login_phone);
        btnNext = (Button) findViewById(R.id.btn_reset_next);

        // Registers this activity as the text-change callback; onCallback then re-evaluates the
        // button state.
        etEmail.setOnTextChanged(this);

        tvLoginPhone.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Opens the soft keyboard on the email field as soon as the screen appears.
        CommonUtil.autoShowKeyboard(this, etEmail.getTxt());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset_next) {
            // Checks for empty text again at click time and shows a toast instead of proceeding.
            if (checkWhenClick()) {
                clickNext();
            }
        } else if (id == R.id.tv_login_phone) {
            // The phone login screen is opened with no extras.
            startActivity(new Intent(context,LoginPhoneActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击下一步按钮
     */
    private void clickNext() {
        // Declared final so the nested callbacks can capture it. Trimming means stray spaces
        // around the address don't fail isEmail.
        final String emailAccount = etEmail.getTxt().getText().toString().trim();
        if (CommonUtil.isEmail(emailAccount)) {
            // The dialog stays up across both requests; each branch below hides it itself.
            showPd(getString(R.string.remind_please_wait));
            UserBusinessManager.getInstance().doesUserExist(
                    context, emailAccount, new ICallback<Void>() {
                        @Override
                        public void onResponse(Void data, Response response) {
                            // Any earlier format error is cleared once the server answers,
                            // whatever the code.
                            etEmail.hideErrorTips();
                            // 404 means no account uses this email, so the not-found screen gets
                            // the address.
                            if(response.getCode() == 404){
                                hidePd();
                                Intent i = new Intent(context,ForgetPasswordEmailNoExistActivity.class);
                                i.putExtra("account",emailAccount);
                                startActivity(i);
                            }else if(response.getCode() == 200){
                                // On 200 the dialog is not hidden yet; the second request's
                                // callback hides it on both success and failure.
                                UserBusinessManager.getInstance().resetEmailPassword(context, emailAccount,
                                        new com.basic.util.Callback() {
                                            @Override
                                            public void doCallback(Boolean success, Object obj) {
                                                if (success) {
                                                    hidePd();
                                                    Intent i = new Intent(context, ForgetPasswordResetEmailActivity.class);
                                                    i.putExtra("account", emailAccount);
                                                    startActivity(i);
                                                } else {
                                                    hidePd();
                                                    // On failure, obj carries the message that is shown.
                                                    Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }else{
                                hidePd();
                                // Any other status code shows the server's message and stays on
                                // this screen.
                                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hidePd();
                            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // The tip is hidden before it is shown, so the new error message replaces any earlier
            // one.
            etEmail.hideErrorTips();
            etEmail.showErrorTips(getResources().getString(R.string.common_email_error));
        }
    }

    /**
     * 设置按钮是否可点击
     *
     * @return true  有可能可点击
     *          false 置灰
     */
    private boolean checkBtnStatus() {
        // Example: "   " trims to "", so the button is disabled; "a" enables it even though the
        // format is checked only at click time.
        if (TextUtils.isEmpty(etEmail.getTxt().getText().toString().trim())) {
            btnNext.setEnabled(false);
            return false;
        }
        btnNext.setEnabled(true);
        return true;
    }

    /**
     * 点击下一步按钮时的校验
     *
     * @return true：通过此次校验
     */
    private boolean checkWhenClick() {
        // Mirrors checkBtnStatus, but reports an empty field with a short toast instead of
        // changing the button.
        if (TextUtils.isEmpty(etEmail.getTxt().getText().toString().trim())) {
            ToastManager.showToastShort(context, getString(R.string.remind_email_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onCallback() {
        // Called on every text change in the email field.
        checkBtnStatus();
    }
}
