/*
 * Shows the email address that was not found and offers to register with it. The "account" extra
 * is displayed and, when the register button is tapped, sent on unchanged to the email
 * registration screen. onCreate must call initView before initData, because initData writes into
 * the TextView that initView looks up.
 */
package com.bm.android.signup.ui.forget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.register.RegisterEmailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 邮箱不存在界面
 */
public class ForgetPasswordEmailNoExistActivity extends SignupBaseActivity
        implements View.OnClickListener {

    private TextView tvEmail;
    private Button btnLogin;

    private String email;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_forget_password_email_no_exist;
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
        tvEmail = (TextView) findViewById(R.id.tv_email);
        btnLogin = (Button) findViewById(R.id.btn_login);

        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    private void initData() {
        // The address comes from the previous screen under the "account" key. It is kept in a
        // field so register can pass it on.
        email = getIntent().getStringExtra("account");
        tvEmail.setText(email);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register) {
            register();
        }
        // Runs for every click, after any navigation the click started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void register() {
        // RegisterEmailActivity gets the address under the same "account" key, so the user need
        // not type it again.
        Intent i = new Intent(context,RegisterEmailActivity.class);
        i.putExtra("account",email);
        startActivity(i);
    }
}
