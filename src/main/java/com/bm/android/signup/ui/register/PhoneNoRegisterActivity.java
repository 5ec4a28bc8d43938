/*
 * Screen for a phone number without an account. When no TempUser arrived, the register button
 * opens the phone registration form. When one did, it first requests a verify code for the number
 * through UserBusinessManager and, on success, opens the bind-phone password screen with the code,
 * number and TempUser. All three values are read from the intent once in initData and shared by
 * both paths.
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
import com.bm.android.signup.ui.third.phone.BindPhoneSetPasswordActivity;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PhoneNoRegisterActivity extends SignupBaseActivity implements View.OnClickListener {

    private TextView tvPhone;

    private int code;

    private long phone;

    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_phone_no_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView(){
        tvPhone = findViewById(R.id.tv_phone);
    }

    private void initData(){
        // Missing extras fall back to -1; phone is shown with String.valueOf, so an absent number
        // displays as "-1".
        this.code = getIntent().getIntExtra("code", -1);
        this.phone = getIntent().getLongExtra("account", -1);
        this.tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");
        tvPhone.setText(String.valueOf(phone));

        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register) {
            // Plain sign-up: nothing is sent yet, and the registration form just receives the code
            // and number.
            if(tempUser == null) {
                Intent intent = new Intent(context, RegisterPhoneActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("account", phone);
                startActivity(intent);
            }else{
                // 绑定手机号
                UserBusinessManager.getInstance().sendPhoneVerifyCode(context, code, phone, new com.basic.util.Callback() {
                    @Override
                    public void doCallback(Boolean isSuccess, Object data) {
                        hidePd();
                        // The bind screen opens only after the verify code request succeeds; on
                        // failure the user stays here and sees the text of the returned data.
                        if(isSuccess){
                            Intent intent = new Intent(context, BindPhoneSetPasswordActivity.class);
                            intent.putExtra("code", code);
                            intent.putExtra("account", phone);
                            intent.putExtra("tempUser", tempUser);
                            startActivity(intent);
                        }else{
                            Toast.makeText(context, data.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
        // Runs after the button branch for every click, so each click is reported to the analytics
        // helper once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
