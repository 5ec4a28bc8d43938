/*
 * Shown when the chosen email already has an account that can be bound. The user can log in to it
 * or ask for a password reset. Both paths forward the email and tempUser extras, so the following
 * screens can still complete the third-party binding. The reset path calls UserBusinessManager and
 * only moves on after its callback reports success.
 */
package com.bm.android.signup.ui.third.email;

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
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindEmailExistActivity extends SignupBaseActivity implements View.OnClickListener{


    private TextView tvEmail;
    private Button btnLogin;

    private String email;
    private TempUser tempUser;


    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_bind_email_exist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first because initData sets the text on tvEmail.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvEmail=(TextView)findViewById(R.id.tv_email);
        btnLogin=(Button)findViewById(R.id.btn_login);

        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        email=getIntent().getStringExtra("account");
        tempUser=(TempUser)getIntent().getSerializableExtra("tempUser");
        // Unlike the check screen, the email is set even when null or empty.
        tvEmail.setText(email);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.btn_login){
            login();
        }else if(id==R.id.tv_forget){
            forget();
        }
        // Tracking runs for every click, including ones that match neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击登录按钮
     */
    private void login() {
        // Opens email login prefilled with the account; tempUser goes along so the binding can
        // follow login.
        Intent intent=new Intent(context,LoginEmailActivity.class);
        intent.putExtra("account",email);
        intent.putExtra("tempUser",tempUser);
        startActivity(intent);
    }

    /**
     * 点击忘记密码按钮
     */
    private void forget() {
        // The dialog is hidden at the start of the callback, before either outcome is handled.
        showPd(getString(R.string.remind_please_wait));
        UserBusinessManager.getInstance().resetEmailPassword(context, email, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean r, Object o) {
                hidePd();
                // On success the reset screen opens with the email; on failure the Object passed
                // back is shown as a toast through toString, so it must not be null.
                if (r) {
                    Intent intent=new Intent(context,ForgetPasswordResetEmailActivity.class);
                    intent.putExtra("account",email);
                    intent.putExtra("tempUser",tempUser);
                    startActivity(intent);
                }else{
                    Toast.makeText(context,o.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
