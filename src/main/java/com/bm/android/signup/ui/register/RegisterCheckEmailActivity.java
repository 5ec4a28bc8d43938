/*
 * Confirmation screen that shows the email from the "account" extra and, on the next button,
 * forwards that same address to the email set-password screen.
 */
package com.bm.android.signup.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RegisterCheckEmailActivity extends SignupBaseActivity implements View.OnClickListener {

    private TextView tvEmail;

    private Button btnNext;

    private String email;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_register_check_email;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView(){
        btnNext = findViewById(R.id.btn_next);
        tvEmail = findViewById(R.id.tv_email);
        btnNext.setOnClickListener(this);
    }

    private void initData(){
        email = getIntent().getStringExtra("account");
        // An empty or missing address leaves the layout's text in place, but email is still
        // forwarded unchanged, possibly as null.
        if(!TextUtils.isEmpty(email)){
            tvEmail.setText(email);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            Intent intent = new Intent(context, SetPasswordEmailActivity.class);
            intent.putExtra("account", email);
            startActivity(intent);
        }
        // Runs after the button branch for every click, so each click is reported to the analytics
        // helper once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
