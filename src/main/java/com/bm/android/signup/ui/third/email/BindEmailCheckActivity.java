/*
 * Shows the email received in the "account" extra and, on the next button, opens
 * BindEmailSetPasswordActivity with the same account and tempUser extras so a password can be set
 * for the new account.
 */
package com.bm.android.signup.ui.third.email;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindEmailCheckActivity extends SignupBaseActivity implements View.OnClickListener{


    private TextView tvEmail;

    private String email;
    private TempUser tempUser;


    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_register_check_email;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initData runs after initView because it writes into tvEmail, which initView looks up.
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvEmail=(TextView)findViewById(R.id.tv_email);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        email=getIntent().getStringExtra("account");
        tempUser=(TempUser)getIntent().getSerializableExtra("tempUser");
        // A missing or empty account leaves the text view as the layout defines it.
        if(!TextUtils.isEmpty(email)){
            tvEmail.setText(email);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
            // Only the next button is wired here, but the check keeps other views from starting
            // the password screen.
            if(v.getId()==R.id.btn_next){
                Intent intent=new Intent(context,BindEmailSetPasswordActivity.class);
                intent.putExtra("account",email);
                intent.putExtra("tempUser",tempUser);
                // This screen is not finished, so back returns here from the password screen.
                startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
