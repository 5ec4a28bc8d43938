/*
 * Shown when the entered phone number already has an account with no link of the current
 * third-party kind. It reads the country code, number and `tempUser` from its intent extras. It
 * then either opens the phone login with those values, or sends a forgot-password verification
 * code and, on success, opens the phone reset screen with the same values.
 */
package com.bm.android.signup.ui.third.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.forget.ForgetPasswordResetPhoneActivity;
import com.bm.android.signup.ui.login.LoginPhoneActivity;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindPhoneExistActivity extends SignupBaseActivity implements View.OnClickListener {

    private TextView tvPhoneNumber;

    private int countryCode;
    private long phoneNumber;
    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_phone_exist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    private void initData() {
        // Missing extras default to -1, and those defaults are passed on unchanged by both click
        // paths below.
        countryCode = getIntent().getIntExtra("code", -1);
        phoneNumber = getIntent().getLongExtra("account", -1);
        tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");
        // The number label is filled only when an "account" extra was supplied.
        if (phoneNumber != -1) {
            tvPhoneNumber.setText(String.valueOf(phoneNumber));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            Intent intent = new Intent(context, LoginPhoneActivity.class);
            intent.putExtra("code", countryCode);
            intent.putExtra("account", phoneNumber);
            intent.putExtra("tempUser", tempUser);
            startActivity(intent);
        } else if (id == R.id.tv_forget) {
            // The progress dialog is hidden in the callback whatever the outcome. On failure, the
            // callback's result object is shown as text, so it is assumed non-null.
            showPd(getString(R.string.remind_please_wait));
            UserBusinessManager.getInstance().sendVerifyCodeForgetPassword(context, countryCode, phoneNumber,
                    new com.basic.util.Callback() {
                        @Override
                        public void doCallback(Boolean isSuccess, Object result) {
                            hidePd();
                            if (isSuccess) {
                                Intent intent = new Intent(context,
                                        ForgetPasswordResetPhoneActivity.class);
                                intent.putExtra("code", countryCode);
                                intent.putExtra("account", phoneNumber);
                                intent.putExtra("tempUser", tempUser);
                                startActivity(intent);
                            } else {
                                Toast.makeText(context, result.toString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
