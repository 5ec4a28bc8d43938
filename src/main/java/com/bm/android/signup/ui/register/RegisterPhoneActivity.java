/*
 * Collects a country code and phone number for sign-up and decides where the user goes next. A tap
 * on Next runs an emptiness check and then a format check. It then asks UserBusinessManager
 * whether the number is already registered. A 200 answer leads to PhoneExistActivity, or to a
 * toast for guests. A 404 answer sends a verification code and then opens SetPasswordPhoneActivity
 * with the "code" and "account" extras. Text changes keep the Next button's enabled state in step
 * with the field, and a BIND_ACCOUNT event on the bus closes the screen.
 */
package com.bm.android.signup.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.widgets.CountryCodeLinearLayout;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.TitleBar;
import com.bm.android.thermometer.sys.widgets.ToastUtil;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RegisterPhoneActivity extends SignupBaseActivity implements View.OnClickListener, OuterEditTextLayout.Callback {

    private TitleBar titleBar;

    private CountryCodeLinearLayout countryCode;
    private OuterEditTextLayout etRegisterPhoneNumber;

    private Button btnNext;

    private TextView tvEmail;

    /**
     * Country calling code for which clickNext also enforces the exact digit count in
     * CHINA_PHONE_LENGTH.
     */
    private static final int CHINA_CODE = 86;
    private static final int CHINA_PHONE_LENGTH = 11;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_register_phone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData runs before checkBtnStatus, so a number prefilled from the intent enables Next
        // at once. The listener registered here is removed in onDestroy.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        checkBtnStatus();
        LollypopEventBus.register(onEvent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LollypopEventBus.unregister(onEvent);
    }

    private void initView() {
        titleBar = findViewById(R.id.toolbar);
        countryCode = findViewById(R.id.register_country_code);
        etRegisterPhoneNumber = findViewById(R.id.register_phone_number);
        btnNext = findViewById(R.id.btn_register_next);
        tvEmail = findViewById(R.id.tv_register_email);

        btnNext.setOnClickListener(this);
        tvEmail.setOnClickListener(this);

        etRegisterPhoneNumber.setOnTextChanged(this);

        // Guests see the pairing title and email-link text instead of the layout's default
        // strings.
        if (UserBusinessManager.getInstance().isGuest(this)) {
            titleBar.setTitle(R.string.quick_entrance_pair_with_phone_title);
            tvEmail.setText(R.string.quick_entrance_pair_with_email_title);
        }
        CommonUtil.autoShowKeyboard(this, etRegisterPhoneNumber.getTxt());
    }

    private void initData() {
        // -1 marks a missing extra. The country code is applied only when an account was passed,
        // so a lone "code" extra is ignored.
        int code = getIntent().getIntExtra("code", -1);
        long account = getIntent().getLongExtra("account", -1);
        if (account != -1) {
            countryCode.setCountryCode(code);
            etRegisterPhoneNumber.setText(String.valueOf(account));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register_email) {
            Intent intent = new Intent(context, RegisterEmailActivity.class);
            startActivity(intent);
            // Finishing here swaps this screen for the email flow instead of stacking both on the
            // back stack.
            finish();
        } else if (id == R.id.btn_register_next) {
            if (checkWhenClick()) {
                clickNext();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clickNext() {
        final int code = countryCode.getCode();
        final String account = etRegisterPhoneNumber.getTxt().getText().toString().trim();

        // The && binds tighter than the ||, so isMobilePhoneNum must pass for every country code.
        // Only code 86 also requires exactly 11 digits: for 86 with "1380013800" (10 digits) the
        // error shows, while for code 1 only isMobilePhoneNum decides.
        if (code == CHINA_CODE && account.length() != CHINA_PHONE_LENGTH || !CommonUtil.isMobilePhoneNum(account)) {
            etRegisterPhoneNumber.showErrorTips(getString(R.string.common_phone_number_error));
            return;
        }
        else {
            etRegisterPhoneNumber.hideErrorTips();
        }

        // The progress dialog stays up until a final outcome. On the 404 path it is hidden only
        // inside the verify-code callback.
        showPd(getString(R.string.remind_please_wait));

        // Long.parseLong relies on the format check above to reject non-numeric text. The code and
        // account are final so the nested callbacks can reuse them.
        UserBusinessManager.getInstance().doesUserExist(context, code, Long.parseLong(account), new ICallback<Void>() {
            @Override
            public void onResponse(Void data, Response response) {
                // A 200 answer means the number is already registered.
                if (response.getCode() == 200) {
                    hidePd();
                    Logger.d("用户存在");
                    if (UserBusinessManager.getInstance().isGuest(context)) {
                        ToastUtil.showDefaultToast(R.string.common_account_exist);
                    }
                    else {
                        Intent intent = new Intent(context, PhoneExistActivity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("account", Long.parseLong(account));
                        startActivity(intent);
                    }
                } else if (response.getCode() == 404) {
                    UserBusinessManager.getInstance().sendPhoneVerifyCode(context, countryCode.getCode(), Long.parseLong(account), new com.basic.util.Callback() {
                        @Override
                        public void doCallback(Boolean success, Object result) {
                            hidePd();
                            if (success) {
                                Intent intent = new Intent(context, SetPasswordPhoneActivity.class);
                                intent.putExtra("code", code);
                                intent.putExtra("account", Long.parseLong(account));
                                startActivity(intent);
                            } else {
                                // On failure the callback's result object supplies the toast text.
                                Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Next is enabled exactly when the trimmed field is non-empty. The same rule runs at creation
     * and on every text change.
     */
    private boolean checkBtnStatus() {
        String account = etRegisterPhoneNumber.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            btnNext.setEnabled(false);
            return false;
        } else {
            btnNext.setEnabled(true);
            return true;
        }
    }

    /**
     * This backs up the disabled-button state with a toast if Next is somehow clicked while the
     * field is empty.
     */
    private boolean checkWhenClick() {
        String account = etRegisterPhoneNumber.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastManager.showToastShort(context, getString(R.string.remind_phone_number_empty));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCallback() {
        checkBtnStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 carries a country picked elsewhere in "country_code". A missing extra
        // (-1) or null data leaves the current code unchanged.
        if (requestCode == 1) {
            if (data != null) {
                int code = data.getIntExtra("country_code", -1);
                if (code != -1) {
                    countryCode.setCountryCode(code);
                }
            }
        }
    }

    /**
     * This is assigned at construction, so it is non-null when onCreate registers it.
     */
    private OnEvent onEvent = new OnEvent() {
        @Override
        public void onReceived(LollypopEvent event) {
            // Binding finished elsewhere, so this screen closes. Other events are ignored.
            if (event.getEvent() == UserEvent.BIND_ACCOUNT) {
                finish();
            }
        }
    };

}
