/*
 * Shows the phone number that was not found and offers registration. The country code, number and
 * an optional TempUser arrive as the "code", "account" and "tempUser" extras. With no TempUser,
 * the register button opens RegisterPhoneActivity with the code and number. With one, it first
 * requests a phone verification code and, on success, opens BindPhoneSetPasswordActivity carrying
 * all three values.
 */
package com.bm.android.signup.ui.forget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.register.RegisterPhoneActivity;
import com.bm.android.signup.ui.third.phone.BindPhoneSetPasswordActivity;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 手机号不存在界面
 */
public class ForgetPasswordPhoneNotExistActivity extends SignupBaseActivity
        implements View.OnClickListener {

    private TextView tvPhone;

    /**
     * Both are -1 when the matching extra is missing, and are then forwarded as -1.
     */
    private int code;
    /**
     * Kept as a long because the sender puts a Long under "account"; an int extra under that key
     * would read as -1 here.
     */
    private long phone;

    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_forget_password_phone_not_exist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化按钮
     */
    private void initView() {
        tvPhone = (TextView) findViewById(R.id.tv_phone);
    }

    private void initData(){
        code = getIntent().getIntExtra("code",-1);
        phone = getIntent().getLongExtra("account",-1L);
        // Null when the previous screen forwards none, and then the plain registration branch is
        // taken.
        tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");
        // With no extra this shows "-1".
        tvPhone.setText(String.valueOf(phone));

        // The register listener is attached here rather than in initView; the other views need no
        // listeners.
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register) {
            // Without a TempUser the plain registration screen is opened directly, with no server
            // call.
            if(tempUser == null) {
                Intent i = new Intent(context,RegisterPhoneActivity.class);
                i.putExtra("code",code);
                i.putExtra("account",phone);
                startActivity(i);
            }else{
                // The dialog stays up until the verification-code request answers.
                showPd(getString(R.string.remind_please_wait));
                UserBusinessManager.getInstance().sendPhoneVerifyCode(context, code,
                        phone, new com.basic.util.Callback() {
                            @Override
                            public void doCallback(Boolean success, Object obj) {
                                // Hidden before branching, so both success and failure clear the
                                // dialog.
                                hidePd();
                                if (success) {
                                    Intent intent = new Intent(context, BindPhoneSetPasswordActivity.class);
                                    intent.putExtra("code", code);
                                    intent.putExtra("account", phone);
                                    intent.putExtra("tempUser", tempUser);
                                    startActivity(intent);
                                } else {
                                    // On failure, obj carries the message that is shown.
                                    Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
