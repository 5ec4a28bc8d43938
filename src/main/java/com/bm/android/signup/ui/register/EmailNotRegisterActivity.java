/*
 * Screen for an email that has no account yet: it shows the address from the "account" extra and
 * offers a single register button. The target of that button depends on whether a TempUser came
 * with the intent. Without one, the register-email form opens with the address. With one, the
 * bind-email password screen opens and receives both the address and that TempUser.
 */
package com.bm.android.signup.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.third.email.BindEmailSetPasswordActivity;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EmailNotRegisterActivity extends SignupBaseActivity implements View.OnClickListener {

    private TextView tvEmail;

    private String email;

    /**
     * Serializable extra whose presence, not its content, picks the register button's target.
     */
    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_email_not_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView(){
        tvEmail = findViewById(R.id.tv_email);
    }

    private void initData(){
        email = getIntent().getStringExtra("account");
        tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");
        tvEmail.setText(email);

        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register) {
            // A null tempUser means a plain sign-up, so only the address is forwarded.
            if(tempUser == null){
                Intent intent = new Intent(context, RegisterEmailActivity.class);
                intent.putExtra("account", email);
                startActivity(intent);
            }else{  // 绑定邮箱
                Intent intent = new Intent(context, BindEmailSetPasswordActivity.class);
                intent.putExtra("account", email);
                intent.putExtra("tempUser", tempUser);
                startActivity(intent);
            }
        }
        // Runs after the button branch for every click, so each click is reported to the analytics
        // helper once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
