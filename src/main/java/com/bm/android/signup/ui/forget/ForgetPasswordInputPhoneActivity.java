/*
 * Collects a phone number for a password reset, checks with the server that the account exists
 * and, if it does, sends an SMS verification code before opening the reset screen. The country
 * code and number can be prefilled from the "code" and "phone" extras. An optional TempUser is
 * passed on unchanged to whichever screen follows. doNext validates the number, shows a progress
 * dialog and calls doesUserExist. A 404 opens the not-exist screen, while a 200 hands over to
 * sendSms, which hides the dialog in its own callback. A new country code can come back through
 * onActivityResult.
 */
package com.bm.android.signup.ui.forget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.widgets.CountryCodeLinearLayout;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 重置密码（手机）界面
 */
public class ForgetPasswordInputPhoneActivity extends SignupBaseActivity
        implements View.OnClickListener, OuterEditTextLayout.Callback {

    /**
     * When this code is selected, the number must have exactly CHINA_PHONE_LENGTH characters.
     */
    private final static int CHINA_CODE = 86;           // 中国手机号国家码
    private CountryCodeLinearLayout countryCode;
    private Button btnNext;
    private OuterEditTextLayout etForgetPhoneNumber;
    private static final int CHINA_PHONE_LENGTH=11;   // 中国手机号的长度

    /**
     * Null when the opening intent carried none; it is still put into the next intents as
     * received.
     */
    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_forget_password_input_phone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Runs after initData so a prefilled number enables the button right away.
        checkBtnStatus();
    }


    /**
     * 初始化按钮
     */
    private void initView() {
        countryCode = (CountryCodeLinearLayout) findViewById(R.id.forget_country_code);
        etForgetPhoneNumber = (OuterEditTextLayout) findViewById(R.id.forget_phone_number);
        btnNext = (Button) findViewById(R.id.btn_forget_next);

        etForgetPhoneNumber.setOnTextChanged(this);

        btnNext.setOnClickListener(this);

        CommonUtil.autoShowKeyboard(this, etForgetPhoneNumber.getTxt());
    }

    private void initData(){
        int code = getIntent().getIntExtra("code",-1);
        long phone = getIntent().getLongExtra("phone",-1L);
        tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");

        // Prefills only when a phone extra is present; the code is then set as sent, or -1 if it
        // is missing.
        if(phone != -1L){
            countryCode.setCountryCode(code);
            etForgetPhoneNumber.setText(String.valueOf(phone));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The && short-circuits, so checkWhenClick and its toast run only for the Next button.
        if (v.getId() == R.id.btn_forget_next && checkWhenClick()) {
            doNext();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击下一步，根据用户输入的手机号发送短信验证码
     */
    private void doNext() {
        int code = countryCode.getCode();
        final String account = etForgetPhoneNumber.getTxt().getText().toString().trim();

        // Example: code 86 with "1380013800" (10 characters) leaves flag false and shows the
        // error. Code 1 sets flag true for any length, leaving the decision to isMobilePhoneNum.
        boolean flag = false;
        if(code == CHINA_CODE){
            if (account.length() == CHINA_PHONE_LENGTH){
                flag = true;
            }
        }else{
            flag = true;
        }

        // The number is rejected unless both the length rule and the format check pass.
        if(!flag ||!CommonUtil.isMobilePhoneNum(account)){
            etForgetPhoneNumber.showErrorTips(getString(R.string.common_phone_number_error));
            return;
        }else{
            etForgetPhoneNumber.hideErrorTips();
        }

        // Hidden in the 404, other-code and failure branches below; on 200 sendSms hides it.
        showPd(getString(R.string.remind_please_wait));
        // Long.valueOf throws NumberFormatException on empty text, so the request is made only
        // when something was entered.
        if(!TextUtils.isEmpty(account)){
            UserBusinessManager.getInstance().doesUserExist(context, countryCode.getCode(), Long.valueOf(account).longValue(), new ICallback<Void>() {
                @Override
                public void onResponse(Void data, Response response) {
                    if(response.getCode() == 404){
                        hidePd();
                        Intent i = new Intent(context,ForgetPasswordPhoneNotExistActivity.class);
                        i.putExtra("code",countryCode.getCode());
                        // Sent as a long, and ForgetPasswordPhoneNotExistActivity reads it with
                        // getLongExtra. tempUser is forwarded as received, possibly null.
                        i.putExtra("account",Long.valueOf(account));
                        i.putExtra("tempUser", tempUser);
                        startActivity(i);
                    }else if (response.getCode() == 200){
                        // The dialog stays visible here; sendSms hides it when the SMS request
                        // finishes.
                        sendSms(account);
                    }else{
                        // Any status other than 404 or 200 shows the server's message and stays on
                        // this screen.
                        hidePd();
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    hidePd();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Asks the server to send the forget-password SMS code. On success it opens
     * ForgetPasswordResetPhoneActivity with the country code, the number as a long, and tempUser;
     * on failure it shows obj's text. The dialog is hidden first, so both outcomes clear it.
     */
    private void sendSms(final String account){
        UserBusinessManager.getInstance().sendVerifyCodeForgetPassword(context, countryCode.getCode(), Long.valueOf(account), new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean success, Object obj) {
                hidePd();
                if (success) {
                    Intent intent = new Intent(context, ForgetPasswordResetPhoneActivity.class);
                    intent.putExtra("code", countryCode.getCode());
                    intent.putExtra("account", Long.valueOf(account));
                    intent.putExtra("tempUser", tempUser);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1 are handled. The "country_code" extra defaults to -1
        // when missing, which leaves the current selection unchanged.
        if (requestCode == 1) {
            if (data != null) {
                int resultCountryCode = data.getIntExtra("country_code", -1);
                if (resultCountryCode != -1) {
                    countryCode.setCountryCode(resultCountryCode);
                }
            }
        }
    }

    /**
     * 设置按钮是否可点击
     *
     * @return true  有可能可点击
     *          false 置灰
     */
    private boolean checkBtnStatus() {
        // Example: an empty or all-space field disables Next, and any other text enables it; the
        // full validation happens only in doNext.
        if (TextUtils.isEmpty(etForgetPhoneNumber.getTxt().getText().toString().trim())) {
            btnNext.setEnabled(false);
            return false;
        }
        btnNext.setEnabled(true);
        return true;
    }

    /**
     * 点击下一步按钮时的校验
     *
     * @return true：通过此次校验
     */
    private boolean checkWhenClick() {
        // Mirrors checkBtnStatus but reports the empty field with a short toast.
        if (TextUtils.isEmpty(etForgetPhoneNumber.getTxt().getText().toString().trim())) {
            ToastManager.showToastShort(context, getString(R.string.remind_phone_number_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onCallback() {
        // Called on every text change in the phone field.
        checkBtnStatus();
    }
}
