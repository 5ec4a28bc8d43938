/*
 * Lets a user enter a texted verification code and a new password, then resets the password for
 * the phone account and logs in. Intent extras supply the phone number, an int "code" value and an
 * optional TempUser. A reset click runs the empty-field checks, then reset, which checks the code
 * with the server, then doRealReset. That continues either to doRealLogin or, when a TempUser is
 * present, to bindThird and then updateUserInfo. A progress dialog opened with showPd stays up
 * across these async steps until a callback ends the chain with hidePd. Resending is limited by a
 * countdown on the resend button and a counter that opens a dialog after several successful sends.
 */
package com.bm.android.signup.ui.forget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 * 重置密码发送验证码界面
 */
public class ForgetPasswordResetPhoneActivity extends SignupBaseActivity implements View.OnClickListener, OuterEditTextLayout.Callback {

    private TextView tvHint;// hint
    private OuterEditTextLayout etVerifyCode, etResetPassword;// 验证码框,密码框
    private Button btnResend, btnReset;// 重发,重置按钮
    private String inputHint;// 设置文字

    private FemometerCountDown countDown;// 倒计时类
    /**
     * Int read from the "code" extra (default -1) and passed unchanged as the first argument to
     * every UserBusinessManager and LoginManager call here.
     */
    private int code;
    /**
     * Falls back to -1 when the "account" extra is missing, and -1 would then show in the hint
     * text.
     */
    private long phoneNumber;
    private TextView tvCodeError;// 提示
    /**
     * With codeNumber starting at 0, the third successful resend is the first to open the dialog.
     */
    private static final int MAX_CODE_NUMBER = 3;// 最多发送次数
    /**
     * Counts successful resends only. It is never reset, so every successful resend after the
     * third opens the dialog again.
     */
    private int codeNumber = 0;// 发送验证码的次数
    /**
     * Created lazily and shared by the resend path and the tvCodeError click listener. Only the
     * copy created in resend gets the dismiss listener.
     */
    private SetPasswordPhoneActivity.CodeTooMuchDialog dialog;// 获取不到验证码的对话框
    /**
     * Non-null means a third-party account must be bound after the reset instead of a plain login.
     */
    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_forget_password_reset_phone;
    }

    @Override
    protected void onDestroy() {
        // Pauses the countdown so it stops driving btnResend once the activity is gone.
        countDown.pause();
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData formats inputHint and writes to tvHint, and the countdown
        // needs btnResend, so hint and views must exist first.
        initHint();
        initView();
        initData();
        countDown = new FemometerCountDown(this, btnResend,
                R.color.sign_up_text_color, R.color.sign_up_primary_color);
        // Starts the resend countdown as soon as the screen opens.
        countDown.doCountDown();
        // Disables the reset button until both fields have non-blank text.
        checkBtnStatus();
    }

    /**
     * 初始化文本
     */
    private void initHint() {
        inputHint = context.getString(R.string.common_message_sent);
    }

    /**
     * 初始化
     */
    private void initView() {
        tvHint = (TextView) findViewById(R.id.tv_hint);
        etVerifyCode = (OuterEditTextLayout) findViewById(R.id.reset_verify_code);
        btnResend = (Button) findViewById(R.id.btn_resend);
        etResetPassword = (OuterEditTextLayout) findViewById(R.id.reset_password);
        btnReset = (Button) findViewById(R.id.btn_reset);
        tvCodeError = (TextView) findViewById(R.id.tv_code_error);
        // Text changes in either field call this activity's onCallback, which re-evaluates the
        // reset button.
        etVerifyCode.setOnTextChanged(this);
        etResetPassword.setOnTextChanged(this);
        btnReset.setOnClickListener(this);
        btnResend.setOnClickListener(this);
        CommonUtil.autoShowKeyboard(this, etVerifyCode.getTxt());
        // Validates the code field whenever the layout fires this callback. "12345" fails the
        // length check, and "12a456" fails the digit check.
        etVerifyCode.setOnCallback(new OuterEditTextLayout.Callback() {
            @Override
            public void onCallback() {
                String code = etVerifyCode.getTxt().getText().toString();
                if (!CommonUtil.isNumber(code)) {
                    etVerifyCode.showErrorTips(getResources().getString(R.string.common_code_wrong));
                    return;
                }
                if (code.length() != 6) {
                    etVerifyCode.showErrorTips(getResources().getString(R.string.common_code_wrong));
                    return;
                }
                etVerifyCode.hideErrorTips();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        code = getIntent().getIntExtra("code", -1);
        phoneNumber = getIntent().getLongExtra("account", -1);
        tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");
        // inputHint carries a format placeholder. The phone number is substituted into it, and the
        // result is parsed as HTML so markup in the string resource renders.
        tvHint.setText(Html.fromHtml(String.format(inputHint, String.valueOf(phoneNumber))));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_resend) {
            resend();
        } else if (id == R.id.btn_reset) {
            // Clears any earlier code error before the new checks run.
            etVerifyCode.hideErrorTips();
            if (checkWhenClick()) {
                reset();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 重发验证码
     */
    private void resend() {
        showPd(getString(R.string.remind_please_wait));
        UserBusinessManager.getInstance().sendPhoneVerifyCode(context, code, phoneNumber, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object t) {
                // Only a successful send increments the counter and restarts the countdown. A
                // failure just shows the returned object's text.
                if (isSuccess) {
                    codeNumber++;
                    if (codeNumber >= MAX_CODE_NUMBER) {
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
                    // Restarts the countdown even when the too-many-codes dialog was just shown.
                    countDown.doCountDown();
                } else {
                    Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so the progress dialog from resend is always closed.
                hidePd();
            }
        });
    }

    /**
     * 执行重置
     */
    private void reset() {
        // Returns early when OuterEditTextLayout.checkError reports true for the password field.
        // This happens before any progress dialog is shown.
        if (OuterEditTextLayout.checkError(this, etResetPassword)) {
            return;
        }
        if (checkPassword()) {
            showPd(getString(R.string.remind_please_wait));
            CommonUtil.hideInputMethod(this);
            // The text is parsed to an int because the server calls take the code as a number.
            // "012345" becomes 12345, and non-digits or values beyond int range, such as
            // "9999999999", go to showError.
            int codeInt;
            try {
                codeInt = Integer.parseInt(etVerifyCode.getTxt().getText().toString());
            } catch (Exception e) {
                showError(getString(R.string.common_code_wrong));
                return;
            }
            // The code is checked with the server before the password reset. Only a successful
            // response proceeds, and an unsuccessful one shows the server message under the code
            // field.
            UserBusinessManager.getInstance().checkPhoneCode(context, code, phoneNumber, codeInt, new ICallback<Void>() {
                @Override
                public void onResponse(Void body, Response response) {
                    if (response.isSuccessful()) {
                        doRealReset();
                    } else {
                        showError(response.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hidePd();
                    ToastManager.showToastShort(context, t.toString());
                }
            });
        }
    }

    /**
     * Closes the progress dialog, then puts focus back on the code field with its text selected so
     * the user can retype over it. The message appears as the field's error tip.
     */
    private void showError(String message) {
        hidePd();
        etVerifyCode.getTxt().requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        etVerifyCode.getTxt().setFocusable(true);
        etVerifyCode.getTxt().setFocusableInTouchMode(true);
        etVerifyCode.getTxt().requestFocus();
        etVerifyCode.getTxt().selectAll();
        etVerifyCode.showErrorTips(message);
    }

    /**
     * 重置
     */
    private void doRealReset() {
        // Re-parses the code text that reset already parsed successfully. The new password and
        // code go to the reset call.
        UserBusinessManager.getInstance().resetPhonePassword(context, code, phoneNumber,
                etResetPassword.getTxt().getText().toString(),
                Integer.parseInt(etVerifyCode.getTxt().getText().toString()),
                new com.basic.util.Callback() {
                    @Override
                    public void doCallback(Boolean isSuccess, Object t) {
                        if (isSuccess) {
                            // The TempUser extra decides between binding a third-party account and
                            // a plain login with the new password.
                            if (tempUser != null) {
                                bindThird();
                            } else {
                                doRealLogin();
                            }
                        } else {
                            hidePd();
                            Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 登录
     */
    private void doRealLogin() {
        // Logs in with the freshly set password. On success it runs the sign-up success hook and
        // records account login as the login way.
        LoginManager.getInstance().login(context, code, phoneNumber, etResetPassword.getTxt().getText().toString(), new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object t) {
                hidePd();
                if (isSuccess) {
                    ToastManager.showToastCenter(context, getString(R.string.remind_reset_password_successfully), Toast.LENGTH_SHORT);
                    BelvatixSignUp.doSuccess(context);
                    LoginWayCache.saveAccountWay(context);
                } else {
                    Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 绑定登录
     */
    private void bindThird() {
        // Swaps the progress message. The dialog stays open on success because updateUserInfo
        // closes it after its own request.
        showPd(getString(R.string.remind_logining));
        LoginManager.getInstance().login(context, code, phoneNumber, etResetPassword.getTxt().getText().toString(), new com.basic.util.Callback() {

            @Override
            public void doCallback(Boolean isSuccess, Object t) {
                if (isSuccess) {
                    updateUserInfo();
                } else {
                    hidePd();
                    Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateUserInfo() {
        UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        // Copies the third-party open id into the matching field of the stored UserAppInfo. Any
        // other type leaves the object unchanged, but it is still uploaded.
        switch (tempUser.getType()) {
            case Weibo:
                userAppInfo.setWeiboId(tempUser.getOpenId());
                break;
            case QQ:
                userAppInfo.setQqId(tempUser.getOpenId());
                break;
            case Weixin:
                userAppInfo.setWeixinId(tempUser.getOpenId());
                break;
        }
        // Sends the updated info under the current user id. Success records the third-party type
        // as the login way.
        UserBusinessManager.getInstance().updateUserAppInfo(context, UserBusinessManager.getInstance().getUserId(context), userAppInfo, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object t) {
                hidePd();
                if (isSuccess) {
                    BelvatixSignUp.doSuccess(context);
                    LoginWayCache.saveThirdWay(context, tempUser.getType());
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.bind_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 密码检测
     *
     * @return boolean
     */
    private boolean checkPassword() {
        // The password rule itself lives in CommonUtil.isPassword. A failure only shows a toast,
        // so no progress dialog is opened.
        if (!CommonUtil.isPassword(etResetPassword.getTxt().getText().toString())) {
            ToastManager.showToastShort(this, R.string.common_password_remind);
            return false;
        }
        return true;
    }

    /**
     * 获取不到验证码的提示
     */
    private void showTooMuchCodeError() {
        // Turns the hint into a clickable link that reopens the too-many-codes dialog after it has
        // been dismissed.
        tvCodeError.setText(getString(R.string.common_no_code));
        tvCodeError.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A dialog created here has no dismiss listener, unlike the one built in resend.
                if (dialog == null) {
                    dialog = new SetPasswordPhoneActivity.CodeTooMuchDialog(context);
                }
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 检查按钮状态
     *
     * @return true 可点击
     */
    private boolean checkBtnStatus() {
        // Text is trimmed, so whitespace-only input counts as empty and keeps the button disabled.
        if (TextUtils.isEmpty(etVerifyCode.getTxt().getText().toString().trim())) {
            btnReset.setEnabled(false);
            return false;
        }
        if (TextUtils.isEmpty(etResetPassword.getTxt().getText().toString().trim())) {
            btnReset.setEnabled(false);
            return false;
        }
        btnReset.setEnabled(true);
        return true;
    }

    /**
     * 点击时的检查
     *
     * @return true 可点击
     */
    private boolean checkWhenClick() {
        // Checks the same fields in the same order as checkBtnStatus but explains the problem with
        // a toast. The code field is reported first when both are empty.
        if (TextUtils.isEmpty(etVerifyCode.getTxt().getText().toString().trim())) {
            ToastManager.showToastShort(context, getString(R.string.remind_code_empty));
            return false;
        }
        if (TextUtils.isEmpty(etResetPassword.getTxt().getText().toString().trim())) {
            ToastManager.showToastShort(context, getString(R.string.common_password_empty));
            return false;
        }
        return true;
    }

    /**
     * Called on text changes in either input field, keeping the reset button's enabled state
     * current.
     */
    @Override
    public void onCallback() {
        checkBtnStatus();
    }
}
