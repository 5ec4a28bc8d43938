/*
 * Screen shown for an email that already has an account: it displays the address from the
 * "account" extra and offers two ways on. The login button hands the same address to the email
 * login screen. The forget link asks UserBusinessManager to send a reset email and opens the
 * reset-email notice screen with that address only when the call succeeds. The address is read
 * once in onCreate and shared by both click paths, and initView must run before initData because
 * initData writes into the view that initView looks up.
 */
package com.bm.android.signup.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.forget.ForgetPasswordResetEmailActivity;
import com.bm.android.signup.ui.login.LoginEmailActivity;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EmailExistActivity extends SignupBaseActivity implements View.OnClickListener {

    private TextView tvEmail;

    private Button btnLogin;

    /**
     * Address from the "account" extra; it is null when the extra is absent, and both next screens
     * then receive null.
     */
    private String email;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_email_exist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView(){
        tvEmail = findViewById(R.id.tv_email);
        btnLogin = findViewById(R.id.btn_login);

        findViewById(R.id.tv_forget).setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    private void initData(){
        email = getIntent().getStringExtra("account");
        tvEmail.setText(email);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_forget) {
            forget();
        }
        // Reached after either branch or for an unmatched view, so each click is reported to the
        // analytics helper once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void login(){
        Intent intent = new Intent(context, LoginEmailActivity.class);
        intent.putExtra("account", email);
        startActivity(intent);
    }

    private void forget(){
        // The progress dialog stays up until the callback hides it, whether the request succeeds
        // or fails.
        showPd(getString(R.string.remind_please_wait));
        UserBusinessManager.getInstance().resetEmailPassword(context, email, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object data) {
                hidePd();
                if(isSuccess){
                    Intent intent = new Intent(context, ForgetPasswordResetEmailActivity.class);
                    intent.putExtra("account", email);
                    startActivity(intent);
                }else{
                    // On failure the returned data is shown through its toString, so the text
                    // depends on what the manager passes back.
                    Toast.makeText(context, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
