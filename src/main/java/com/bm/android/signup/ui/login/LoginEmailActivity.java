/*
 * Runs the email-and-password login screen, either as a plain login or as a login that links a
 * third-party identity passed in through the intent. Text changes in both fields re-check the
 * login button. A click first asks the server whether the email exists. A 404 opens the
 * not-registered screen, and any other non-200 code shows a toast. On 200 the plain flow logs in
 * directly. The bind flow first asks whether the account is already bound to that third-party
 * type, and if not it logs in and stores the third-party openId. The `tempUser` field is shared by
 * both flows: it is set from each incoming intent and cleared when the cannot-bind dialog is
 * confirmed, which switches later clicks to the plain flow. The progress dialog is shown before
 * each network chain and hidden on each of its outcomes.
 */
package com.bm.android.signup.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.ServerResponse;
import cn.belvatix.be.model.UserAppInfo;

import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.forget.ForgetPasswordInputEmailActivity;
import com.bm.android.signup.ui.register.EmailNotRegisterActivity;
import com.bm.android.signup.ui.third.phone.BindPhoneActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Registered as the click listener for the button and links, and as the text-change callback for
 * both input layouts.
 */
public class LoginEmailActivity extends SignupBaseActivity implements View.OnClickListener, OuterEditTextLayout.Callback
{
    private OuterEditTextLayout etLoginEmail;
    private OuterEditTextLayout etLoginPassword;
    private Button btnLogin;
    private TextView tvLoginPhone;

    /**
     * Overwritten on every `initData`; only decides whether the intent's account or the stored
     * email fills the field.
     */
    private String email;   // 默认显示的邮箱
    /**
     * Third-party identity from the "tempUser" extra. When non-null it makes `onClick` take the
     * bind flow and makes `loginSuc` record the third-party login way. It is set back to null when
     * the cannot-bind dialog is confirmed.
     */
    private TempUser tempUser;

    private BindPhoneActivity.CannotBindDialog dialog;


    @Override protected int getLayoutContentId()
    {
        return R.layout.activity_login_email;
    }


    /**
     * `initView` must run before `initData`, because `initData` writes into the views it looks up.
     * `checkBtnStatus` comes last so the button state matches any prefilled email.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initView();
        initData(getIntent());

        checkBtnStatus();
    }


    private void initView()
    {
        etLoginEmail = findViewById(R.id.login_email);
        etLoginPassword = findViewById(R.id.login_password);
        btnLogin = findViewById(R.id.btn_login);
        tvLoginPhone = findViewById(R.id.tv_login_phone);

        // Both fields report back through `onCallback`, so the button is re-evaluated on every
        // keystroke.
        etLoginEmail.setOnTextChanged(this);
        etLoginPassword.setOnTextChanged(this);

        btnLogin.setOnClickListener(this);
        tvLoginPhone.setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);

        CommonUtil.autoShowKeyboard(this, etLoginEmail.getTxt());
    }


    /**
     * A reused instance reloads both extras, so an intent without "tempUser" resets this screen to
     * the plain login flow.
     */
    @Override protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        initData(intent);
        checkBtnStatus();
    }


    /**
     * A non-empty "account" extra wins. A missing or empty one falls back to the email stored by
     * `UserBusinessManager`.
     */
    private void initData(Intent intent)
    {
        email = intent.getStringExtra("account");
        tempUser = (TempUser) intent.getSerializableExtra("tempUser");

        if(!TextUtils.isEmpty(email))
        {
            etLoginEmail.setText(email);
        }
        else
        {
            refreshView();
        }
    }


    /**
     * If no email is stored, the field keeps whatever text it already had.
     */
    protected void refreshView()
    {
        String email = UserBusinessManager.getInstance().getEmail(this);
        if(!TextUtils.isEmpty(email))
        {
            etLoginEmail.getTxt().setText(email);
        }
    }


    /**
     * The password error is hidden on any click, so a stale server message never stays under the
     * field. The phone link finishes this screen, while forget-password keeps it on the back
     * stack. The tracking call at the end runs for every branch.
     */
    @Override @SensorsDataInstrumented public void onClick(View view)
    {
        int id = view.getId();
        etLoginPassword.hideErrorTips();

        if(id == R.id.btn_login)
        {
            if(checkWhenClick())
            {
                if(tempUser == null)
                {
                    loginEmail();
                }
                else
                {
                    loginEmailWithBind();
                }
            }
        }
        else if(id == R.id.tv_forget_password)
        {
            startActivity(new Intent(context, ForgetPasswordInputEmailActivity.class));
        }
        else if(id == R.id.tv_login_phone)
        {
            startActivity(new Intent(context, LoginPhoneActivity.class));
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void loginEmail()
    {
        String account = etLoginEmail.getTxt().getText().toString().trim();
        if (!CommonUtil.isEmail(account))
        {
            etLoginEmail.showErrorTips(getString(R.string.common_email_error));
            return;
        }

        final String password = etLoginPassword.getTxt().getText().toString();
        showPd(getString(R.string.remind_logining));

        // The response code picks the branch: 200 means the account exists, 404 means it is
        // unregistered, and any other code shows the server message.
        UserBusinessManager.getInstance().doesUserExist(this.context, account, new ICallback<Void>()
        {
            @Override public void onResponse(Void value, Response response)
            {
                if(response.getCode() == 200)
                {
                    // The progress dialog stays up until this login reports back, and is hidden on
                    // both success and failure.
                    LoginManager.getInstance().login(context, account, password, new com.basic.util.Callback()
                    {
                        @Override public void doCallback(Boolean success, Object result)
                        {
                            hidePd();
                            if (success)
                            {
                                loginSuc();
                            }
                            else
                            {
                                // The failure result is shown as text under the password field
                                // rather than as a toast.
                                etLoginPassword.showErrorTips(result.toString());
                            }
                        }
                    });
                }
                else if(response.getCode() == 404)
                {
                    hidePd();

                    Intent intent = new Intent(context, EmailNotRegisterActivity.class);
                    intent.putExtra("account", account);
                    // This flow only runs when `tempUser` was null at click time, so this extra
                    // carries null.
                    intent.putExtra("tempUser", tempUser);
                    startActivity(intent);
                }
                else
                {
                    hidePd();
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }


            @Override public void onFailure(Throwable throwable)
            {
                hidePd();
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }


    /** 绑定第三方 */
    private void loginEmailWithBind()
    {
        final String account = etLoginEmail.getTxt().getText().toString().trim();
        if (!CommonUtil.isEmail(account))
        {
            etLoginEmail.showErrorTips(getString(R.string.common_email_error));
            return;
        }

        final String password = etLoginPassword.getTxt().getText().toString();
        showPd(getString(R.string.remind_logining));

        // One flag per third-party type: index 0 is Weixin, 1 is Weibo and 2 is QQ. For a Weibo
        // user it becomes {false, true, false}. A type not listed leaves all three false.
        final boolean[] isSelect = new boolean[3];
        switch (tempUser.getType())
        {
            case Weixin:
                isSelect[0] = true;
                break;
            case Weibo:
                isSelect[1] = true;
                break;
            case QQ:
                isSelect[2] = true;
                break;
        }

        UserBusinessManager.getInstance().doesUserExist(context, account, new ICallback<Void>()
        {
            @Override public void onResponse(Void aVoid, Response response)
            {
                int code = response.getCode();
                if(code == 404)
                {
                    hidePd();

                    Intent intent = new Intent(context, EmailNotRegisterActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("tempUser", tempUser);
                    startActivity(intent);
                }
                else if(code == 200)
                {
                    // Asks whether this account is already bound for the flagged third-party type.
                    // The check runs only after the account is known to exist.
                    UserBusinessManager.getInstance().checkAccountIsBindThird(context, 0
                            , 0, account, isSelect[0], isSelect[1], isSelect[2], new ICallback<ServerResponse>()
                            {
                                @Override public void onResponse(ServerResponse serverResponse, Response response)
                                {
                                    // A true answer stops the flow with the cannot-bind dialog.
                                    // Otherwise the progress dialog stays shown, and `doRealLogin`
                                    // hides it.
                                    if(serverResponse.getBooleanResponse() == true)
                                    {
                                        hidePd();
                                        showHasBindMessage();
                                    }
                                    else
                                    {
                                        doRealLogin(account, password);
                                    }
                                }


                                @Override public void onFailure(Throwable throwable)
                                {
                                    hidePd();
                                    Toast.makeText(context, throwable.toString(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                else
                {
                    hidePd();
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override public void onFailure(Throwable throwable)
            {
                hidePd();
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Logs in through `UserBusinessManager` instead of `LoginManager`. On success it copies the
     * openId into the stored `UserAppInfo` field matching the third-party type, saves it, then
     * runs the shared success step. Any type not listed saves the info unchanged.
     */
    private void doRealLogin(String account, String password)
    {
        UserBusinessManager.getInstance().login(context, 0, 0, account, password, new com.basic.util.Callback()
        {
            @Override public void doCallback(Boolean success, Object result)
            {
                if (success)
                {
                    // 记录绑定信息
                    UserAppInfo appInfo = UserAppInfoStorage.getUserAppInfo(context);
                    switch (tempUser.getType())
                    {
                        case Weixin:
                            appInfo.setWeixinId(tempUser.getOpenId());
                            break;
                        case Weibo:
                            appInfo.setWeiboId(tempUser.getOpenId());
                            break;
                        case QQ:
                            appInfo.setQqId(tempUser.getOpenId());
                            break;
                    }
                    // Saving happens before `loginSuc`, so the stored binding is already in place
                    // when the success handling runs.
                    UserAppInfoStorage.saveUserAppInfo(context, appInfo);

                    hidePd();
                    loginSuc();
                }
                else
                {
                    hidePd();
                    Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * The dialog shows the typed email. Confirming it clears `tempUser`, so the next login click
     * takes `loginEmail`, and a success is recorded as an account login.
     */
    private void showHasBindMessage()
    {
        dialog = new BindPhoneActivity.CannotBindDialog(context, etLoginEmail.getTxt().getText().toString(), new DialogInterface.OnClickListener()
        {
            @Override @SensorsDataInstrumented public void onClick(DialogInterface dialog, int which)
            {
                tempUser = null;
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialog.show();
    }


    /**
     * Signals success first, then records the login way. `tempUser` is read at this point, so a
     * binding cancelled through the dialog is recorded as an account login.
     */
    private void loginSuc()
    {
        BelvatixSignUp.doSuccess(context);

        // 保存登录方式
        if(tempUser != null)
        {
            LoginWayCache.saveThirdWay(context, tempUser.getType());
        }
        else
        {
            LoginWayCache.saveAccountWay(context);
        }
    }


    /**
     * Enables the button only when both trimmed fields are non-empty, so a whitespace-only
     * password keeps it disabled.
     */
    private boolean checkBtnStatus()
    {
        if (TextUtils.isEmpty(etLoginEmail.getTxt().getText().toString().trim()))
        {
            btnLogin.setEnabled(false);
            return false;
        }

        if (TextUtils.isEmpty(etLoginPassword.getTxt().getText().toString().trim()))
        {
            btnLogin.setEnabled(false);
            return false;
        }

        btnLogin.setEnabled(true);
        return true;
    }


    /**
     * Repeats the emptiness check at click time with a message. The email is checked first, so
     * when both fields are empty only the email message appears.
     */
    private boolean checkWhenClick()
    {
        if (TextUtils.isEmpty(etLoginEmail.getTxt().getText().toString().trim()))
        {
            ToastManager.showToastShort(this.context, getString(R.string.remind_email_empty));
            return false;
        }

        if (TextUtils.isEmpty(etLoginPassword.getTxt().getText().toString().trim()))
        {
            ToastManager.showToastShort(this.context, getString(R.string.common_password_empty));
            return false;
        }

        return true;
    }


    /**
     * Invoked by either input layout on text change; it keeps the button state in step with the
     * fields.
     */
    @Override public void onCallback()
    {
        checkBtnStatus();
    }
}
