/*
 * Links the signed-in third-party identity carried in `tempUser` to a phone number, routing the
 * user by what the server reports about that number. A valid number goes first to `doesUserExist`.
 * If it is unregistered, a verification code is sent and the user moves to
 * `BindPhoneSetPasswordActivity`. If it is registered, `checkBindStatus` asks whether it already
 * has a link of the same third-party kind: if so, `CannotBindDialog` offers a login, and otherwise
 * `BindPhoneExistActivity` opens. The progress dialog shown at the start is hidden at whichever
 * callback ends the chain.
 */
package com.bm.android.signup.ui.third.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.net.HttpURLConnection;

import cn.belvatix.be.model.ServerResponse;

import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.login.LoginPhoneActivity;
import com.bm.android.signup.ui.third.email.BindEmailActivity;
import com.bm.android.signup.widgets.CountryCodeLinearLayout;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixHorizontalDialog;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends SignupBaseActivity implements View.OnClickListener, OuterEditTextLayout.Callback {

    private CountryCodeLinearLayout codeLinearLayout;
    private OuterEditTextLayout etPhone;
    private Button btnSetPassword;
    /**
     * Third-party user received under the "tempUser" extra; it is forwarded unchanged to every
     * screen this activity opens.
     */
    private TempUser tempUser;

    /**
     * Country code 86 is the only code for which an exact 11-digit length is enforced on top of
     * the general mobile-number check.
     */
    private static final int CHINA_CODE = 86;
    private static final int CHINA_PHONE_LENGTH = 11;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Runs once after the views exist, so the button starts disabled when the field is empty;
        // later text changes reach it through `onCallback`.
        checkBtnStatus();
    }

    private void initView() {
        codeLinearLayout = (CountryCodeLinearLayout) findViewById(R.id.bind_country_code);
        etPhone = (OuterEditTextLayout) findViewById(R.id.bind_phone_number);
        btnSetPassword = (Button) findViewById(R.id.btn_set_password);
        etPhone.setOnTextChanged(this);
        btnSetPassword.setOnClickListener(this);
        findViewById(R.id.tv_bind_email).setOnClickListener(this);
    }

    private void initData() {
        // May be null if the extra is absent; `checkBindStatus` dereferences it without a check.
        tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_set_password) {
            if (checkWhenClick()) {
                gotoSetPassword();
            }
        } else if (id == R.id.tv_bind_email) {
            Intent intent = new Intent(context, BindEmailActivity.class);
            intent.putExtra("tempUser", tempUser);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so the email screen replaces it
            // rather than sitting on top of it.
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void gotoSetPassword() {
        final int code = codeLinearLayout.getCode();
        String phoneString = etPhone.getTxt().getText().toString().trim();

        // `&&` binds tighter than `||`, so this reads as (China and not 11 chars) or (not a mobile
        // number per `CommonUtil`). With code 86 and "1380013800" (10 chars), the first part is
        // true and the error shows. With code 1, length is never checked here.
        if (code == CHINA_CODE && phoneString.length() != CHINA_PHONE_LENGTH
                || !CommonUtil.isMobilePhoneNum(phoneString)) {
            etPhone.showErrorTips(getString(R.string.common_phone_number_error));

        } else {
            etPhone.hideErrorTips();

            // The progress dialog stays up across the chained calls below; each terminal branch is
            // responsible for calling `hidePd`.
            showPd(getString(R.string.remind_please_wait));
            final long phoneNumber = Long.valueOf(phoneString);

            // 检查手机号是否已注册
            UserBusinessManager.getInstance().doesUserExist(context, code, phoneNumber, new ICallback<Void>() {

                @Override
                public void onResponse(Void body, Response response) {

                    // HTTP 200 means the number already has an account. The progress dialog is
                    // deliberately left showing, because `checkBindStatus` hides it when its own
                    // request finishes.
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        checkBindStatus(code, phoneNumber);

                        // 手机号未被注册
                    } else if (response.getCode() == HttpURLConnection.HTTP_NOT_FOUND) {

                        // HTTP 404 means no account exists, so a code is sent and the user goes on
                        // to choose a password. The number and country code travel as the
                        // "account" (long) and "code" (int) extras.
                        UserBusinessManager.getInstance().sendPhoneVerifyCode(context, code,
                                phoneNumber, new com.basic.util.Callback() {

                                    @Override
                                    public void doCallback(Boolean isSuccess, Object obj) {
                                        hidePd();
                                        if (isSuccess) {
                                            Intent intent = new Intent(context,
                                                    BindPhoneSetPasswordActivity.class);
                                            intent.putExtra("code", code);
                                            intent.putExtra("account", phoneNumber);
                                            intent.putExtra("tempUser", tempUser);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(context, obj.toString(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        // Any other status ends the flow with the server's message.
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

    private void checkBindStatus(final int code, final long phoneNumber) {
        // Flags in the order Weixin, Weibo, QQ, matching the three boolean arguments of
        // `checkAccountIsBindThird`. A type matched by none of the cases leaves all three false.
        boolean[] typeArray = new boolean[3];
        switch (tempUser.getType()) {
            case Weixin:
                typeArray[0] = true;
                break;
            case Weibo:
                typeArray[1] = true;
                break;
            case QQ:
                typeArray[2] = true;
                break;
        }

        // The email argument is passed as null because only the phone account is being checked.
        UserBusinessManager.getInstance()
                .checkAccountIsBindThird(context, code, phoneNumber, null, typeArray[0], typeArray[1], typeArray[2], new ICallback<ServerResponse>() {
                    @Override
                    public void onResponse(ServerResponse body, Response response) {
                        // 已经绑定
                        if (body.getBooleanResponse()) {
                            hidePd();
                            showHasBindMessage(code, phoneNumber);

                        } else {
                            hidePd();
                            // The account exists but has no link of this third-party kind, so the
                            // user is sent to log in to it or reset its password.
                            Intent intent = new Intent(context, BindPhoneExistActivity.class);
                            intent.putExtra("code", code);
                            intent.putExtra("account", phoneNumber);
                            intent.putExtra("tempUser", tempUser);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hidePd();
                        Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reassigned with a fresh dialog each time `showHasBindMessage` runs.
     */
    private CannotBindDialog dialog;

    private void showHasBindMessage(final int code, final long phone) {
        // Confirming opens the phone login pre-filled with the same country code and number, then
        // dismisses the dialog; this screen stays open underneath.
        dialog = new CannotBindDialog(context, String.valueOf(phone), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context,
                        LoginPhoneActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("account", phone);
                startActivity(intent);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        dialog.show();
    }

    /**
     * 已有绑定第三方账号
     */
    public static class CannotBindDialog extends BelvatixHorizontalDialog {

        /**
         * The phone string appears in both the title and the message. Only the positive button's
         * behaviour comes from the caller; the negative button just dismisses.
         */
        public CannotBindDialog(Context context, String phone, DialogInterface.OnClickListener confirmListener) {
            super(context);
            hideDivider();
            setTitleBackGround(getContext().getResources().getColor(R.color.white));
            setConfirmTextColor(context.getResources().getColor(R.color.sign_up_primary_color));
            setTitleColor(context.getResources().getColor(R.color.sign_up_text_color));
            setTitle("账号 \" " + phone + " \" 已绑定其他第三方账号");
            setMessage("请登录" + phone + "进行解绑后，才可以绑定当前第三方");
            setPositiveButton(R.string.common_go_to_login, confirmListener);
            setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
    }

    /**
     * Enables the button exactly when the trimmed phone text is non-empty, and returns that same
     * result.
     */
    private boolean checkBtnStatus() {
        String phoneNumber = etPhone.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            btnSetPassword.setEnabled(false);
            return false;
        } else {
            btnSetPassword.setEnabled(true);
            return true;
        }
    }

    /**
     * Guards the click itself with a toast for an empty field, since the button can be clicked
     * only when enabled but the text may still be whitespace-only before `checkBtnStatus` reruns.
     */
    private boolean checkWhenClick() {
        String phoneNumber = etPhone.getTxt().getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastManager.showToastShort(context, getString(R.string.remind_phone_number_empty));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1 only. A "country_code" of -1, the default when the extra is
        // missing, leaves the current selection unchanged.
        if (requestCode == 1) {
            if (data != null) {
                int code = data.getIntExtra("country_code", -1);
                if (code != -1) {
                    codeLinearLayout.setCountryCode(code);
                }
            }
        }
    }

    /**
     * Hook fired by `etPhone` on text change (registered in `initView`), keeping the button state
     * in step with the field.
     */
    @Override
    public void onCallback() {
        checkBtnStatus();
    }
}
