/*
 * Screen for a phone number that already has an account. It reads the country code and number from
 * the intent once and reuses both on each path. Login opens the phone login screen with them.
 * Forget asks UserBusinessManager for a forgotten-password verify code, then opens the phone reset
 * screen only when that call succeeds and toasts the returned data otherwise.
 */
package com.bm.android.signup.ui.register;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PhoneExistActivity extends SignupBaseActivity implements View.OnClickListener {

    private TextView tvPhoneNumber;

    private int countryCode;

    private long phoneNumber;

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

    private void initView(){
        tvPhoneNumber = findViewById(R.id.tv_phone);

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    private void initData(){
        // Both extras default to -1 when missing, and the code is then forwarded unchanged to the
        // next screens and to the manager call.
        countryCode = getIntent().getIntExtra("code", -1);
        phoneNumber = getIntent().getLongExtra("account", -1);
        // With no number passed, the text view keeps whatever the layout gives it instead of
        // showing "-1".
        if(phoneNumber != -1){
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
            startActivity(intent);
        } else if (id == R.id.tv_forget) {
            UserBusinessManager.getInstance().sendVerifyCodeForgetPassword(context, countryCode, phoneNumber, new com.basic.util.Callback() {
                @Override
                public void doCallback(Boolean isSuccess, Object data) {
                    hidePd();
                    // The reset screen receives the same pair the request used; for example, code
                    // 44 with number 7700900123 stays paired end to end.
                    if(isSuccess) {
                        Intent intent = new Intent(context, ForgetPasswordResetPhoneActivity.class);
                        intent.putExtra("code", countryCode);
                        intent.putExtra("account", phoneNumber);
                        startActivity(intent);
                    }else {
                        Toast.makeText(context, data.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Runs for every click, after the button paths, so each click is reported to the analytics
        // helper once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
