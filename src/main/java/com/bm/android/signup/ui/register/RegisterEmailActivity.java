/*
 * Email sign-up form that also lets guests bind an email to their temporary account. Typing in
 * either field calls onCallback, which keeps the next button enabled only while both trimmed
 * fields are non-empty. Pressing the button runs stricter checks in checkWhenClick. Guests then
 * bind through bindTemporaryUser and post a BIND_ACCOUNT event. Other users first go through
 * doesUserExist: a 200 opens EmailExistActivity, a 404 moves on to register, and any other reply
 * is toasted. A successful register hands off to BelvatixSignUp and records the account login way.
 */
package com.bm.android.signup.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belvatix.be.model.TemporaryUserBindRequest;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.TitleBar;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RegisterEmailActivity extends SignupBaseActivity implements View.OnClickListener, OuterEditTextLayout.Callback {

    private TextView tvPhone;

    private TitleBar titleBar;

    /**
     * Email and password inputs; their inner text views are read through getTxt at each check, so
     * no copy of the values is kept.
     */
    private OuterEditTextLayout etRegisterEmail, etSetPassword;

    private Button btnNext;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_register_email;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Runs after initData so the first button state already accounts for a prefilled email.
        checkBtnStatus();
    }

    private void initView() {
        titleBar = findViewById(R.id.toolbar);
        etRegisterEmail = findViewById(R.id.register_email);
        etSetPassword = findViewById(R.id.set_password);
        btnNext = findViewById(R.id.btn_register_next);
        tvPhone = findViewById(R.id.tv_register_phone);
        btnNext.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        etRegisterEmail.setOnTextChanged(this);
        etSetPassword.setOnTextChanged(this);
        // Guests see bind wording on the title, the phone link and the button, and the same
        // isGuest check later decides the click path.
        if (UserBusinessManager.getInstance().isGuest(this)) {
            titleBar.setTitle(R.string.quick_entrance_pair_with_email_title);
            tvPhone.setText(R.string.quick_entrance_pair_with_phone_title);
            btnNext.setText(R.string.quick_entrance_pair_finish);
        }

        CommonUtil.autoShowKeyboard(this, etRegisterEmail.getTxt());
    }

    private void initData() {
        // 如果传入了账号则预先填入
        String account = getIntent().getStringExtra("account");
        if (!TextUtils.isEmpty(account)) {
            etRegisterEmail.setText(account);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register_phone) {
            Intent intent1 = new Intent(context, RegisterPhoneActivity.class);
            startActivity(intent1);
            // finish removes this form, so backing out of the phone form does not return here.
            finish();
        } else if (id == R.id.btn_register_next) {
            // Tracking happens before the early return, so a rejected click is still reported
            // exactly once.
            if (checkWhenClick() == false) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (UserBusinessManager.getInstance().isGuest(this)) {
                doBindEmail();
            } else {
                doRegister();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doBindEmail() {
        showPd(getString(R.string.remind_please_wait));
        TemporaryUserBindRequest request = new TemporaryUserBindRequest();
        // The email is trimmed but the password goes as typed, matching what checkWhenClick
        // validated.
        request.setEmail(etRegisterEmail.getTxt().getText().toString().trim());
        request.setPassword(etSetPassword.getTxt().getText().toString());
        UserBusinessManager.getInstance().bindTemporaryUser(this, request, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object data) {
                hidePd();
                if (isSuccess) {
                    // Listeners on the event bus learn of the bind before this screen closes.
                    LollypopEventBus.post(new LollypopEvent<>(UserEvent.BIND_ACCOUNT));
                    finish();
                } else {
                    if (data instanceof Response) {
                        Response response = (Response) data;
                        // A 409 is treated as the address already being taken. Any other Response
                        // shows its own message, and non-Response data falls back to toString.
                        if (response.getCode() == 409) {
                            ToastManager.showToastShort(context, R.string.remind_user_exist);
                        } else {
                            ToastManager.showToastShort(context, response.getMessage());
                        }
                    } else {
                        ToastManager.showToastShort(context, data.toString());
                    }
                }
            }
        });
    }

    private void doRegister() {
        // Final so the callback can pass the same trimmed address on to register.
        final String account = etRegisterEmail.getTxt().getText().toString().trim();
        showPd(getString(R.string.remind_please_wait));
        // Worked case: a new address gets a 404, so register runs with it; an address already in
        // use gets a 200 and opens the exist screen instead.
        UserBusinessManager.getInstance().doesUserExist(context, account, new ICallback<Void>() {
            @Override
            public void onResponse(Void result, Response response) {
                hidePd();
                if (response.getCode() == 200) {
                    gotoEmailExistActivity();
                } else if (response.getCode() == 404) {
                    register(account);
                } else {
                    ToastManager.showToastShort(context, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hidePd();
                // Network-level failures show the throwable's message rather than a server reply.
                ToastManager.showToastShort(context, t.getMessage());
            }
        });
    }

    private void gotoEmailExistActivity() {
        Intent intent = new Intent(context, EmailExistActivity.class);
        intent.putExtra("account", etRegisterEmail.getTxt().getText().toString().trim());
        startActivity(intent);
    }

    private boolean checkBtnStatus() {
        String email = etRegisterEmail.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            btnNext.setEnabled(false);
            return false;
        }
        String password = etSetPassword.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            btnNext.setEnabled(false);
            return false;
        }
        btnNext.setEnabled(true);
        return true;
    }

    private boolean checkWhenClick() {
        String email = etRegisterEmail.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastManager.showToastShort(context, getString(R.string.remind_email_empty));
            return false;
        }
        if (!CommonUtil.isEmail(email)) {
            etRegisterEmail.showErrorTips(getString(R.string.common_email_error));
            return false;
        }
        // Unlike the email, the password is not trimmed here, so any surrounding spaces are judged
        // by isPassword and sent unchanged.
        String password = etSetPassword.getTxt().getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastManager.showToastShort(context, getString(R.string.common_password_empty));
            return false;
        }
        if (!CommonUtil.isPassword(password)) {
            ToastManager.showToastShort(this, R.string.common_password_remind);
            return false;
        }

        // Checks run in field order and stop at the first problem, so only one message shows per
        // click.
        return true;
    }

    private void register(String email) {
        LoginManager.getInstance().register(context, email, etSetPassword.getTxt().getText()
                .toString(), new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object data) {
                // Failure only toasts, and the form keeps its input for another try.
                if (isSuccess) {
                    BelvatixSignUp.doSuccess(context);
                    LoginWayCache.saveAccountWay(context);
                } else {
                    ToastManager.showToastShort(context, data.toString());
                }
            }
        });
    }

    @Override
    public void onCallback() {
        checkBtnStatus();
    }
}
