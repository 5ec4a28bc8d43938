/*
 * Completes a phone-number sign-up for a third-party user, then links that user's `openId` to the
 * new account. The user enters the SMS code and a password. `registerWithBind` then verifies the
 * code, registers, and calls `bind`, which writes the `openId` into the stored app info and
 * uploads it. Success finishes sign-up and records the third-party login kind. A countdown gates
 * the resend button, and repeated successful resends trigger a "too many codes" dialog.
 */
package com.bm.android.signup.ui.third.phone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.UserAppInfo;

import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.FemometerCountDown;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.register.SetPasswordPhoneActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 绑定手机号码 设置密码
 */
public class BindPhoneSetPasswordActivity extends SignupBaseActivity implements View.OnClickListener, OuterEditTextLayout.Callback {

    /**
     * Number of successful resends from which every further successful resend shows the
     * too-many-codes dialog.
     */
    private static final int MAX_CODE_NUMBER = 3;
    private TextView tvHint;
    private TextView btnResend;
    private Button btnSetPassword;
    private TextView tvCodeError;
    /**
     * Created lazily on first need and reused afterwards.
     */
    private SetPasswordPhoneActivity.CodeTooMuchDialog dialog;

    private int code;
    private OuterEditTextLayout etVerifyCode;
    private OuterEditTextLayout etResetPassword;
    private long phone;
    private String inputHint;

    private FemometerCountDown countDown;
    /**
     * Counts successful resends from this screen only; the initial send made before this screen
     * opened is not counted.
     */
    private int codeNumber = 0;
    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_set_password_phone;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down. It relies on `countDown` having
        // been created in `onCreate`.
        countDown.pause();
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. `initData` formats `inputHint` and writes into `tvHint`, so
        // `initHint` and `initView` must run first. The countdown below also needs `btnResend`
        // from `initView`.
        initHint();
        initView();
        initData();

        // Started immediately because a code was just sent by the previous screen.
        countDown = new FemometerCountDown(this, btnResend, R.color.sign_up_text_color, R.color.sign_up_primary_color);
        countDown.doCountDown();
        checkBtnStatus();
    }

    private void initData() {
        code = getIntent().getIntExtra("code", -1);
        phone = getIntent().getLongExtra("account", -1);
        tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");
        // `inputHint` is a format string with one placeholder for the number, and its result is
        // parsed as HTML.
        tvHint.setText(Html.fromHtml(String.format(inputHint, String.valueOf(phone))));
    }

    /**
     * 记录初始的Hint
     */
    private void initHint() {
        inputHint = context.getString(R.string.common_message_sent);
    }

    private void initView() {
        tvHint = (TextView) findViewById(R.id.tv_hint);
        etVerifyCode = (OuterEditTextLayout) findViewById(R.id.set_verify_code);
        etResetPassword = (OuterEditTextLayout) findViewById(R.id.set_password);
        btnResend = (TextView) findViewById(R.id.btn_resend);
        btnSetPassword = (Button) findViewById(R.id.btn_set);
        tvCodeError = (TextView) findViewById(R.id.tv_code_error);

        etVerifyCode.setOnTextChanged(this);
        etResetPassword.setOnTextChanged(this);
        btnSetPassword.setOnClickListener(this);
        btnResend.setOnClickListener(this);
        etResetPassword.setOnTextChanged(this);

        // Marks the code field in error unless it is all digits and exactly 6 characters long. For
        // example, "12345" passes the number test but fails on length.
        etVerifyCode.setOnCallback(new OuterEditTextLayout.Callback() {
            @Override
            public void onCallback() {
                String code = etVerifyCode.getTxt().getText().toString();
                if (!CommonUtil.isNumber(code)) {
                    etVerifyCode.showErrorTips(getResources().getString(R.string.common_code_wrong));
                } else if (code.length() != 6) {
                    etVerifyCode.showErrorTips(getResources().getString(R.string.common_code_wrong));
                } else {
                    etVerifyCode.hideErrorTips();
                }
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_resend) { // 点击重新发送按钮
            resend();
        } else if (id == R.id.btn_set && checkWhenClick()) { // 点击设置
            registerWithBind();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resend() {
        showPd(getString(R.string.remind_please_wait));
        UserBusinessManager.getInstance().sendPhoneVerifyCode(context, code, phone, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object result) {
                if (isSuccess) {
                    // Counts only successful sends. For example, the third successful resend makes
                    // this 3, and the dialog appears for that send and every later one.
                    codeNumber++;
                    // 发送验证码过多
                    if (codeNumber >= MAX_CODE_NUMBER) {
                        // The dismiss listener is attached only when the dialog is built here.
                        // Closing it reveals the "can't receive code" link through
                        // `showTooMuchCodeError`.
                        if (dialog == null) {
                            dialog = new SetPasswordPhoneActivity.CodeTooMuchDialog(context);
                            dialog.setDismissListener(new SetPasswordPhoneActivity.CodeTooMuchDialog.DismissListener() {
                                @Override
                                public void doAfterDismiss() {
                                    showTooMuchCodeError();
                                }
                            });
                        }
                        dialog.show();
                    }

                    // The countdown restarts even when the dialog appears. A failed send skips all
                    // of this and only hides the progress dialog.
                    countDown.doCountDown();
                }
                hidePd();
            }
        });
    }

    /** 发送验证码过多错误 */
    private void showTooMuchCodeError() {
        // Replaces the error text with a prompt, and makes it clickable to reopen the same
        // too-many-codes dialog.
        tvCodeError.setText("收不到验证码？");
        tvCodeError.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new SetPasswordPhoneActivity.CodeTooMuchDialog(context);
                }
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 注册加绑定
     */
    private void registerWithBind() {
        // Stops early if either field is already marked with an error, such as the 6-digit rule
        // above.
        if (OuterEditTextLayout.checkError(this, etVerifyCode, etResetPassword)) {
            return;
        }
        // 检查密码
        if (checkPassword()) {
            // Chain order is `checkPhoneCode`, then `LoginManager.register`, then `bind`. Each
            // step starts only if the previous one succeeded. The code text is parsed to an int
            // for each call that needs it.
            showPd(getString(R.string.remind_please_wait));
            // 如果验证码正确，注册该账号
            UserBusinessManager.getInstance()
                    .checkPhoneCode(context, code, phone, Integer.parseInt(etVerifyCode.getTxt().getText().toString()),
                            new ICallback<Void>() {
                                @Override
                                public void onResponse(Void body, Response response) {
                                    if (response.isSuccessful()) {
                                        // Registering signs the new account in, so `bind` can then
                                        // read the current user id.
                                        LoginManager.getInstance()
                                                .register(context, phone, etResetPassword.getTxt().getText().toString(), code, Integer.parseInt(etVerifyCode.getTxt().getText().toString()), new com.basic.util.Callback() {
                                                    @Override
                                                    public void doCallback(Boolean isSuccess, Object obj) {
                                                        hidePd();
                                                        if (isSuccess) {
                                                            // The progress dialog is already hidden at this
                                                            // point; `bind` runs its request without showing it
                                                            // again.
                                                            bind();
                                                        } else {
                                                            Toast.makeText(context, obj.toString(),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                    } else {
                                        hidePd();
                                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    hidePd();
                                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
        }
    }

    private void bind() {
        // Starts from the locally stored app info and changes only the id field that matches the
        // third-party type.
        UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        switch (tempUser.getType()) {
            case Weixin:
                userAppInfo.setWeixinId(tempUser.getOpenId());
                break;
            case Weibo:
                userAppInfo.setWeiboId(tempUser.getOpenId());
                break;
            case QQ:
                userAppInfo.setQqId(tempUser.getOpenId());
                break;
        }

        // Uploads the updated info for the current user. On success it finishes sign-up and saves
        // the third-party type as the remembered login way.
        UserBusinessManager.getInstance().updateUserAppInfo(context, UserBusinessManager.getInstance().getUserId(context),
                userAppInfo, new com.basic.util.Callback() {
                    @Override
                    public void doCallback(Boolean isSuccess, Object result) {
                        hidePd();
                        if (isSuccess) {
                            BelvatixSignUp.doSuccess(context);
                            LoginWayCache.saveThirdWay(context, tempUser.getType());
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.bind_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Validity is decided entirely by `CommonUtil.isPassword`; a failing password gets a toast and
     * stops registration.
     */
    private boolean checkPassword() {
        String password = etResetPassword.getTxt().getText().toString();
        if (!CommonUtil.isPassword(password)) {
            ToastManager.showToastShort(this, R.string.common_password_remind);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The button is enabled only when both trimmed fields are non-empty. The verification code is
     * checked first, so an empty code disables the button regardless of the password.
     */
    private boolean checkBtnStatus() {
        String verifyCode = etVerifyCode.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            btnSetPassword.setEnabled(false);
            return false;
        }
        String password = etResetPassword.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            btnSetPassword.setEnabled(false);
            return false;
        }

        btnSetPassword.setEnabled(true);
        return true;
    }

    /**
     * Reports the first empty field only, code before password, with a separate toast for each.
     */
    private boolean checkWhenClick() {
        String verifyCode = etVerifyCode.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastManager.showToastShort(context, getString(R.string.remind_code_empty));
            return false;
        }

        String password = etResetPassword.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastManager.showToastShort(context, getString(R.string.common_password_empty));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shared text-change hook for both input fields, registered in `initView`.
     */
    @Override
    public void onCallback() {
        checkBtnStatus();
    }
}
