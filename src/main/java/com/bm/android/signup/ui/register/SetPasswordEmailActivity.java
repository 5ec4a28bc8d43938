/*
 * Lets a user choose and confirm a password for an email account received in the "account" extra,
 * then registers it. Both fields report text changes through onCallback, which enables Finish only
 * while both are non-empty. A click goes through checkWhenClick, then checkPassword, before
 * LoginManager.register is called. A successful registration runs BelvatixSignUp.doSuccess and
 * records the login method in LoginWayCache.
 */
package com.bm.android.signup.ui.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SetPasswordEmailActivity extends SignupBaseActivity implements View.OnClickListener, OuterEditTextLayout.Callback {

    private OuterEditTextLayout etSetPassword, etCheckPassword;
    private Button btnFinish;

    /**
     * Email address from the "account" extra. It is passed to LoginManager.register as the
     * account.
     */
    private String email;

    /**
     * Distinguishes the first onResume from later ones, which also force the soft keyboard
     * visible.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_set_password_email;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Running after initView starts Finish disabled, because both password fields begin empty.
        checkBtnStatus();
    }

    private void initView() {
        etSetPassword = (OuterEditTextLayout) findViewById(R.id.set_password);
        etCheckPassword = (OuterEditTextLayout) findViewById(R.id.set_check_password);
        btnFinish = (Button) findViewById(R.id.btn_finish);

        btnFinish.setOnClickListener(this);
        etSetPassword.setOnTextChanged(this);
        etCheckPassword.setOnTextChanged(this);

        CommonUtil.autoShowKeyboard(this, etSetPassword.getTxt());
    }

    private void initData() {
        email = getIntent().getStringExtra("account");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            if (checkWhenClick()) {
                register();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void register() {
        if (checkPassword()) {
            // The password is sent untrimmed, exactly as checkPassword validated it.
            LoginManager.getInstance().register(context, email, etSetPassword.getTxt().getText().toString(), new com.basic.util.Callback() {
                @Override
                public void doCallback(Boolean success, Object result) {
                    if (success) {
                        // Sign-up success handling runs first, then the login method is recorded
                        // for this context.
                        BelvatixSignUp.doSuccess(context);
                        LoginWayCache.saveAccountWay(context);
                    } else {
                        Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private boolean checkPassword() {
        String password = etSetPassword.getTxt().getText().toString();
        // The format rule comes from CommonUtil.isPassword. A failure shows a short reminder toast
        // and stops before the confirmation check.
        if (!CommonUtil.isPassword(password)) {
            ToastManager.showToastShort(this, R.string.common_password_remind);
            return false;
        }

        String checkPassword = etCheckPassword.getTxt().getText().toString().trim();
        // The confirmation must equal the password after its own trim. A mismatch shows an inline
        // error under the confirmation field.
        if (!password.equals(checkPassword)) {
            etCheckPassword.showErrorTips(getString(R.string.remind_passoword_inconsistent));
            return false;
        }
        return true;
    }

    private boolean checkBtnStatus() {
        String password = etSetPassword.getTxt().getText().toString().trim();
        String checkPassword = etCheckPassword.getTxt().getText().toString().trim();

        // Finish stays disabled while either field is empty after trimming, so spaces alone do not
        // count.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(checkPassword)) {
            btnFinish.setEnabled(false);
            return false;
        } else {
            btnFinish.setEnabled(true);
            return true;
        }
    }

    /**
     * This guards the click path with the same emptiness rule as checkBtnStatus, showing a toast
     * instead of toggling the button.
     */
    private boolean checkWhenClick() {
        String password = etSetPassword.getTxt().getText().toString().trim();
        String checkPassword = etCheckPassword.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(checkPassword)) {
            ToastManager.showToastShort(context, getString(R.string.common_password_empty));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume, initView has already asked for the keyboard. Returning later, for
        // example from another screen, re-requests focus and keeps the soft input shown.
        if (isFirst) {
            etSetPassword.getTxt().requestFocus();
            isFirst = false;
        } else {
            etSetPassword.getTxt().requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onCallback() {
        checkBtnStatus();
    }

}
