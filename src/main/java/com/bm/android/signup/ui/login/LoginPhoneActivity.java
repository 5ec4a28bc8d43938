/*
 * Phone-number and password login screen that also starts WeChat and QQ sign-in and the flow that
 * links a third-party account to a phone account. Intent extras or stored values fill the form,
 * and text-change callbacks keep the login button enabled only while both fields have text. A
 * click runs a chain of asynchronous checks: the server is asked whether the account exists, then
 * the user is logged in, sent to registration, or sent to phone binding. When a TempUser is held,
 * the phone login also stores that third-party identity on the account. A progress dialog opened
 * at the start of each chain is hidden on each branch that ends it, and a slide-and-fade animation
 * reveals the row of alternative login icons, with animationState blocking toggles while it runs.
 */
package com.bm.android.signup.ui.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.ServerResponse;
import cn.belvatix.be.model.UserAppInfo;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.forget.ForgetPasswordInputPhoneActivity;
import com.bm.android.signup.ui.register.PhoneNoRegisterActivity;
import com.bm.android.signup.ui.third.phone.BindPhoneActivity;
import com.bm.android.signup.widgets.CountryCodeLinearLayout;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sns.SNS;
import com.bm.android.thermometer.sns.SNSCallback;
import com.bm.android.thermometer.sns.qq.QQLoginResult;
import com.bm.android.thermometer.sns.weixin.AccessToken;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

/**
 * 手机号以及密码登录界面
 */

public class LoginPhoneActivity extends SignupBaseActivity implements View.OnClickListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, OuterEditTextLayout.Callback {

    /**
     * Duration in milliseconds for each ObjectAnimator of the more-login slide; the icon fade
     * shares it because its alpha follows the text animator's fraction.
     */
    private static final long ANIMATION_TIME = 500;
    /**
     * 按钮距离
     */
    private static final int LOGIN_BUTTON_DISTANCE = CommonUtil.dpToPx(60);
    /**
     * 动画状态
     */
    private static final int STATE_NONE = 0;
    /**
     * Set while the icon row slides closed, so onAnimationEnd then makes llMoreLogin GONE;
     * STATE_HIDE_TO_SHOW is set while it opens, so onAnimationStart makes the row VISIBLE before
     * the fade-in.
     */
    private static final int STATE_SHOW_TO_HIDE = 1;
    private static final int STATE_HIDE_TO_SHOW = 2;

    /**
     * With country code 86 the trimmed number must have exactly this many characters, or the login
     * attempt stops with an error tip.
     */
    private static final int CHINA_PHONE_LENGTH = 11;
    private static final int CHINA_CODE = 86;

    /**
     * 动画状态
     */
    private int animationState = STATE_NONE;
    /**
     * Whether the WeChat icon is shown; it decides the row width and how far QQ slides. It starts
     * true and only changes in checkInstallWeChat, which runs only for a Chinese locale.
     */
    private boolean isInstallWechat = true;
    /**
     * Lets onResume tell the first resume, where only focus is requested, from later ones that
     * also force the soft keyboard visible.
     */
    private boolean isFirst = true;

    // 控件
    private CountryCodeLinearLayout countryCode;
    private OuterEditTextLayout etPhoneNumber;
    private OuterEditTextLayout etPassword;
    private View loginWithEmail;
    private View vgMoreLogin;
    private Button btnLogin;
    private TextView tvMoreLogin;
    private RelativeLayout llMoreLogin;
    private ImageView ivLoginEmail;
    private ImageView ivLoginWechat;
    private ImageView ivLoginQQ;

    // 其它
    private TempUser tempUser;
    /**
     * Created and shown only by showHasBindMessage, when the phone account is already bound to a
     * third-party account.
     */
    private BindPhoneActivity.CannotBindDialog dialog;

    @Override
    protected int getLayoutContentId() {
        // initView looks up all of its views in this layout.
        return R.layout.activity_login_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes into the views it finds, and
        // checkBtnStatus runs last so the button reflects any prefilled text.
        super.onCreate(savedInstanceState);
        initView();
        initData(getIntent());
        checkLocalLanguage();
        checkBtnStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance is refilled from the new intent's extras and the button state is
        // rechecked; the locale and WeChat checks from onCreate are not rerun.
        super.onNewIntent(intent);
        initData(intent);
        checkBtnStatus();
    }

    private void initData(Intent intent) {
        // An account of -1 means the extra is absent, and the form is then filled from the stored
        // phone number and country instead. Example: extras code 86 and account 13800138000 show
        // that country and number. A missing tempUser extra gives null, which selects the plain
        // login later; a present one selects the binding flow.
        int code = intent.getIntExtra("code", -1);
        long account = intent.getLongExtra("account", -1);
        tempUser = (TempUser) intent.getSerializableExtra("tempUser");
        if (account != -1) {
            countryCode.setCountryCode(code); // 设置应该展示的国家
            etPhoneNumber.setText(String.valueOf(account));
        } else {
            refreshView();
        }
        // Must follow the tempUser read above, since the visibility it sets depends on it.
        checkTempUser();
    }

    private void checkTempUser() {
        // While a third-party identity waits to be bound, the alternative login group is hidden,
        // so only the phone login, which binds it, is offered.
        if (tempUser != null) {
            vgMoreLogin.setVisibility(View.GONE);
        } else {
            vgMoreLogin.setVisibility(View.VISIBLE);
        }
    }

    private void refreshView() {
        // 手机号
        long phoneNo = UserBusinessManager.getInstance().getPhoneNo(LoginPhoneActivity.this);
        // Stored values of 0 or less count as none and leave the field and country as they are.
        if (phoneNo > 0) {
            etPhoneNumber.getTxt().setText(String.valueOf(phoneNo));
        }

        // 国家代码
        int countryCode = UserBusinessManager.getInstance().getCountryCode(LoginPhoneActivity.this);
        if (countryCode > 0) {
            this.countryCode.setCountryCode(countryCode);
        }
    }

    private void initView() {
        countryCode = (CountryCodeLinearLayout) findViewById(R.id.login_country_code);
        etPhoneNumber = (OuterEditTextLayout) findViewById(R.id.login_phone_number);
        etPassword = (OuterEditTextLayout) findViewById(R.id.login_password);
        // Both fields report text changes through onCallback, which re-runs checkBtnStatus.
        etPhoneNumber.setOnTextChanged(this);
        etPassword.setOnTextChanged(this);

        vgMoreLogin = findViewById(R.id.ll_more_login);
        loginWithEmail = findViewById(R.id.tv_login_email);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvMoreLogin = (TextView) findViewById(R.id.tv_more_login);
        llMoreLogin = (RelativeLayout) findViewById(R.id.rl_more_login);
        ivLoginEmail = (ImageView) findViewById(R.id.iv_login_email);
        ivLoginWechat = (ImageView) findViewById(R.id.iv_login_wechat);
        ivLoginQQ = (ImageView) findViewById(R.id.iv_login_qq);

        // Every clickable view routes to onClick, which branches on the view id.
        btnLogin.setOnClickListener(this);
        tvMoreLogin.setOnClickListener(this);
        ivLoginEmail.setOnClickListener(this);
        ivLoginWechat.setOnClickListener(this);
        ivLoginQQ.setOnClickListener(this);
        loginWithEmail.setOnClickListener(this);

        // 忘记密码
        findViewById(R.id.tv_forget_password).setOnClickListener(this);

        // Opens the keyboard on the phone field as soon as the screen is built.
        CommonUtil.autoShowKeyboard(this, etPhoneNumber.getTxt());
    }

    private void checkLocalLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage(); // zh/en/fr/ja/...
        // 查看手机本地语言
        if (!"zh".equals(language)) {
            loginWithEmail.setVisibility(View.VISIBLE);
            vgMoreLogin.setVisibility(View.GONE);
        } else {
            loginWithEmail.setVisibility(View.GONE);
            // Re-applied in the zh branch so the group is not shown while a tempUser is held.
            checkTempUser();
            checkInstallWeChat();
        }
    }

    private void checkInstallWeChat() {
        // Without WeChat support the icon is hidden and the row is sized for two icons, 2 × 60 dp
        // = 120 dp; with it, three icons fit in 180 dp. The same flag later chooses the slide
        // distances.
        if (!SNS.checkWeixinSupport(context)) {
            ivLoginWechat.setVisibility(View.GONE);
            isInstallWechat = false;
            ViewGroup.LayoutParams params = llMoreLogin.getLayoutParams();
            params.width = LOGIN_BUTTON_DISTANCE * 2;
            llMoreLogin.setLayoutParams(params);
        } else {
            ivLoginWechat.setVisibility(View.VISIBLE);
            isInstallWechat = true;
            ViewGroup.LayoutParams params = llMoreLogin.getLayoutParams();
            params.width = LOGIN_BUTTON_DISTANCE * 3;
            llMoreLogin.setLayoutParams(params);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Branches run in three tiers: forgot-password, email link and login button act at once,
        // even mid-animation. The more-login toggle and email icon are skipped while
        // animationState is not STATE_NONE, and WeChat and QQ are also skipped on a fast double
        // click. Each return path still reports the click to the analytics helper.
        int id = v.getId(); // 当前控件的ID
        if (id == R.id.tv_forget_password) {
            Intent intent = new Intent(context, ForgetPasswordInputPhoneActivity.class);
            // Passes the pending third-party identity, possibly null, on to password recovery.
            intent.putExtra("tempUser", tempUser);
            startActivity(intent);
        } else if (id == R.id.tv_login_email) {
            Intent intent = new Intent(context, LoginEmailActivity.class);
            startActivity(intent);
            // finish removes this screen, so email login replaces it rather than stacking above
            // it.
            finish();
        } else if (id == R.id.btn_login) {
            // A held TempUser selects the binding flow; otherwise a plain account login runs.
            boolean success = checkWhenClick();
            if (success) {
                if (tempUser == null) {
                    loginPhoneWithoutBind();
                } else {
                    loginPhoneWithBind();
                }
            }
        }

        // 动画进行中时不处理其它点击
        if (animationState != STATE_NONE) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (id == R.id.tv_more_login) {
            // The row's visibility, not animationState, decides the direction: GONE opens it,
            // anything else closes it.
            if (llMoreLogin.getVisibility() == View.GONE) {
                showMoreLoginAnimation();
            } else {
                hideMoreLoginAnimation();
            }
        } else if (id == R.id.iv_login_email) {
            Intent intent = new Intent(context, LoginEmailActivity.class);
            startActivity(intent);
            finish();
        }

        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (id == R.id.iv_login_wechat) {
            loginWechat();
        } else if (id == R.id.iv_login_qq) {
            loginQq();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 检查Button的状态
     */
    private boolean checkBtnStatus() {
        // Whitespace-only text counts as empty, so the button stays disabled until both trimmed
        // fields have characters.
        if (TextUtils.isEmpty(etPhoneNumber.getTxt().getText().toString().trim())) {
            btnLogin.setEnabled(false);
            return false;
        }
        if (TextUtils.isEmpty(etPassword.getTxt().getText().toString().trim())) {
            btnLogin.setEnabled(false);
            return false;
        }
        btnLogin.setEnabled(true);
        return true;
    }

    /**
     * 检查登录按钮
     */
    private boolean checkWhenClick() {
        // Checks the phone first, so with both fields empty only the phone toast appears.
        if (TextUtils.isEmpty(etPhoneNumber.getTxt().getText().toString().trim())) {
            ToastManager.showToastShort(context, getString(R.string.remind_phone_number_empty));
            return false;
        }
        if (TextUtils.isEmpty(etPassword.getTxt().getText().toString().trim())) {
            ToastManager.showToastShort(context, getString(R.string.common_password_empty));
            return false;
        }
        return true;
    }

    /**
     * 正常的登录
     */
    private void loginPhoneWithoutBind() { // 登录不带绑定的手机
        // 获取输入的值
        final int code = countryCode.getCode();
        String newPagePhoneNumber = etPhoneNumber.getTxt().getText().toString().trim();
        // && binds tighter than ||, so the number is rejected when the code is 86 and the length
        // is not 11, or whenever CommonUtil.isMobilePhoneNum rejects it, whatever the code.
        // Example: code 86 with 1380013800 (10 digits) fails; code 1 with 10 digits passes the
        // first test and depends only on isMobilePhoneNum.
        if (code == CHINA_CODE && newPagePhoneNumber.length() != CHINA_PHONE_LENGTH || !CommonUtil.isMobilePhoneNum(newPagePhoneNumber)) {
            etPhoneNumber.showErrorTips(getString(R.string.common_phone_number_error));
            return;
        }

        etPhoneNumber.hideErrorTips();

        // The password is read untrimmed, unlike in the emptiness checks, so surrounding spaces
        // are sent.
        final long phone = Long.valueOf(newPagePhoneNumber);
        final String password = etPassword.getTxt().getText().toString();
        // On the 200 path the dialog stays up through the login request and is hidden by doLogin's
        // callback.
        showPd(getString(R.string.remind_logining));

        // 调用UserBusinessManager去执行业务
        UserBusinessManager.getInstance().doesUserExist(context, code, phone, new ICallback<Void>() {
            @Override
            public void onResponse(Void result, Response response) {
                // 200 means the account exists, so the password login proceeds; 404 means no such
                // account, so the number goes to registration; any other code shows the server's
                // message.
                if (response.getCode() == 200) { // 服务器返回值
                    doLogin(code, phone, password);
                } else if (response.getCode() == 404){
                    hidePd();
                    doRegister(code, phone);
                } else {
                    hidePd();
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                hidePd();
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 带绑定的登录
     *
     * 功能: 1. 去检查手机号是否存在，如果存在登录然后绑定
     *      2. 如果不存在去注册
     */
    private void loginPhoneWithBind() {
        // 获取输入的值
        final int code = countryCode.getCode(); // CountryCodeLinearLayout
        String newPagePhoneNumber = etPhoneNumber.getTxt().getText().toString().trim();// trim()去除首尾的空格
        if (code == CHINA_CODE && newPagePhoneNumber.length() != CHINA_PHONE_LENGTH || !CommonUtil.isMobilePhoneNum(newPagePhoneNumber)) {
            etPhoneNumber.showErrorTips(getString(R.string.common_phone_number_error)); // 错误提示
            return;
        }
        etPhoneNumber.hideErrorTips(); // 隐藏错误提示

        final long phone = Long.valueOf(newPagePhoneNumber);
        final String password = etPassword.getTxt().getText().toString();
        showPd(getString(R.string.remind_logining)); // 进度对话框

        // 调用UserBusinessManager去执行业务 : 检查对应手机号是否存在
        UserBusinessManager.getInstance().doesUserExist(context, code, phone, new ICallback<Void>() {
            @Override
            public void onResponse(Void result, Response response) {
                // Same lookup as the plain login, but 200 leads to the bind check with the
                // progress dialog left up, and the 404 path relies on doRegister to hide it.
                if (response.getCode() == 404) { // 手机号不存在
                    doRegister(code, phone); // 去注册
                } else if (response.getCode() == 200) { // 手机号已经存在
                    // 校验手机是否已经绑定了第三方账号
                    doRealBind(code, phone, password); // 去绑定
                } else {
                    hidePd();
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                hidePd();
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 登录操作
     */
    private void doLogin(int code, long newPagePhoneNumber, String password) {
        // On failure the callback object is shown as the toast text; on success loginSuc records
        // the phone account as the login way.
        LoginManager.getInstance().login(context, code, newPagePhoneNumber, password, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean result, Object object) {
                hidePd();
                if (result) {
                    loginSuc();
                } else {
                    Toast.makeText(context, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Third-party variant: the parameter shadows the tempUser field, and on success the saved
     * login way is the identity's type rather than the account way.
     */
    private void doLogin(final TempUser tempUser) {
        LoginManager.getInstance().loginThirdParty(context, tempUser, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean result, Object object) {
                hidePd();
                if (result) {
                    BelvatixSignUp.doSuccess(context);
                    LoginWayCache.saveThirdWay(context, tempUser.getType());
                } else {
                    Toast.makeText(context, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 注册操作
     */
    private void doRegister(int code, long newPagePhoneNumber) {
        // Uses the same code, account and tempUser extra names that initData reads, so the typed
        // number and any pending identity move with the user to registration.
        hidePd();
        Intent intent = new Intent(context, PhoneNoRegisterActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("account", newPagePhoneNumber);
        intent.putExtra("tempUser", tempUser);
        startActivity(intent);
    }

    /**
     * 绑定操作
     */
    private void doRealBind(final int code, final long phone, final String password) {
        // 分别表示微信 微博 QQ
        final boolean[] thirdParty = new boolean[3]; // 默认值为false
        // One flag is set by the identity type, in the order WeChat, Weibo, QQ; a type outside
        // these three leaves all three false. Example: a QQ TempUser sends false, false, true.
        switch (tempUser.getType()) {
            case Weixin:
                thirdParty[0] = true;
                break;
            case Weibo:
                thirdParty[1] = true;
                break;
            case QQ:
                thirdParty[2] = true;
                break;
        }

        UserBusinessManager.getInstance().checkAccountIsBindThird(context, code, phone, null, thirdParty[0], thirdParty[1], thirdParty[2], new ICallback<ServerResponse>() {
            @Override
            public void onResponse(ServerResponse result, Response response) {
                // true ends the flow with the already-bound dialog; false goes on to log in and
                // store the identity, with the progress dialog still up until doLoginAndBind's
                // callback.
                boolean isBindThird = result.getBooleanResponse();
                if (isBindThird) { // 已经绑定了第三方
                    hidePd();
                    showHasBindMessage();
                } else { // 没有绑定第三方, 登录
                    doLoginAndBind(code, phone, password);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                hidePd();
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doLoginAndBind(int code, long newPagePhoneNumber, String password) { // 普通登录
        // On success the stored UserAppInfo gets the pending identity's openId in the slot for its
        // type and is saved before loginSuc. This reads the tempUser field, so the field must
        // still be set when the callback runs.
        UserBusinessManager.getInstance().login(context, code, newPagePhoneNumber, null, password, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean result, Object object) {
                hidePd();
                if (result) {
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
                    UserAppInfoStorage.saveUserAppInfo(context, userAppInfo);
                    loginSuc();
                } else {
                    Toast.makeText(context, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 已经绑定手机
     */
    private void showHasBindMessage() {
        // The dialog shows the phone number as typed.
        dialog = new BindPhoneActivity.CannotBindDialog(context, etPhoneNumber.getTxt().getText().toString(), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the identity sends later login clicks down the plain login path; the
                // more-login group keeps whatever visibility checkTempUser last gave it.
                tempUser = null;
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialog.show();
    }

    /**
     * 登录成功
     */
    private void loginSuc() {
        // Hands control to BelvatixSignUp.doSuccess and records phone and password as the way of
        // this login.
        BelvatixSignUp.doSuccess(context);
        LoginWayCache.saveAccountWay(context);
    }

    // 登录第三方
    private void loginWechat() {
        // The progress dialog opened here stays up on success until the chain in login() ends.
        showPd(getString(R.string.remind_logining));
        SNS.loginWeixin(new SNSCallback<AccessToken>() {
            @Override
            public void doCallback(AccessToken accessToken) {
                // A null token means sign-in failed: progress is hidden, SIGN_OUT is posted on the
                // event bus and a failure toast shown. Otherwise a Weixin TempUser is built from
                // the token and openID and checked against the server.
                if (accessToken == null) {
                    hidePd();
                    LollypopEventBus.post(new LollypopEvent<>(UserEvent.SIGN_OUT));
                    Toast.makeText(context, getString(R.string.remind_thirdparty_fail), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getString(R.string.remind_third_party_successfully), Toast.LENGTH_SHORT).show();
                    TempUser tempUser = new TempUser(TempUser.TempUserType.Weixin, accessToken.getAccessToken(), accessToken.getOpenID());
                    login(tempUser);
                }
            }
        });
    }

    // QQ
    private void loginQq() {
        showPd(getString(R.string.remind_logining));
        // The result comes back through onActivityResult, which hides the progress dialog on
        // failure or passes a QQ TempUser to login().
        SNS.loginQQ(this); // 跳到QQ的登录界面
    }

    /**
     * 登录失败
     */
    private void loginFail() {
        // Shared failure path for third-party logins: hides progress, posts SIGN_OUT and shows the
        // generic failure toast.
        hidePd();
        LollypopEventBus.post(new LollypopEvent<>(UserEvent.SIGN_OUT));
        Toast.makeText(context, R.string.common_login_fail, Toast.LENGTH_SHORT).show();
    }

    private void login(final TempUser tempUser) {
        // 200 means an account is already linked to this identity, so a token is fetched and the
        // third-party login done. 404 means none, so the identity goes to BindPhoneActivity to be
        // attached to a phone number. Any other code or a request failure ends in loginFail.
        UserBusinessManager.getInstance().doesUserExist(this, tempUser, new ICallback<Void>() {
            @Override
            public void onResponse(Void result, Response response) {
                if (response.getCode() == 200) { // 直接去登录
                    LoginManager.getInstance().getToken(context, tempUser, new com.basic.util.Callback() {
                        @Override
                        public void doCallback(Boolean result, Object object) {
                            if (result) {
                                doLogin(tempUser); // 第三方登录
                            } else {
                                hidePd();
                                loginFail();
                            }
                        }
                    });
                } else if (response.getCode() == 404){ // 去绑定
                    hidePd();
                    Intent intent = new Intent(context, BindPhoneActivity.class);
                    intent.putExtra("tempUser", tempUser);
                    startActivity(intent);
                } else {
                    hidePd();
                    loginFail();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                loginFail();
            }
        });
    }

    /**
     * 将中间的线性布局向上移动
     */
    private void showMoreLoginAnimation() {
        // Only the text animator gets the listeners, so its start and end drive row visibility,
        // icon enabling, the alpha fade and the return to STATE_NONE. The text rises 55 dp while
        // the icons spread: with WeChat, WeChat moves 60 dp and QQ 120 dp; without it, QQ moves 60
        // dp.
        animationState = STATE_HIDE_TO_SHOW;
        ValueAnimator animatorTv = ObjectAnimator.ofFloat(tvMoreLogin, "translationY", -CommonUtil.dpToPx(55));
        animatorTv.setDuration(ANIMATION_TIME);
        animatorTv.addListener(this);
        animatorTv.addUpdateListener(this);
        animatorTv.start();

        if (isInstallWechat) {
            ValueAnimator animatorWechat = ObjectAnimator.ofFloat(ivLoginWechat, "translationX", LOGIN_BUTTON_DISTANCE * 1);
            animatorWechat.setDuration(ANIMATION_TIME);
            animatorWechat.start();

            ValueAnimator animatorQQ = ObjectAnimator.ofFloat(ivLoginQQ, "translationX", LOGIN_BUTTON_DISTANCE * 2);
            animatorQQ.setDuration(ANIMATION_TIME);
            animatorQQ.start();
        } else {
            ValueAnimator animatorQQ = ObjectAnimator.ofFloat(ivLoginQQ, "translationX", LOGIN_BUTTON_DISTANCE * 1);
            animatorQQ.setDuration(ANIMATION_TIME);
            animatorQQ.start();
        }
    }

    /**
     * 将中间的线性布局向下
     */
    private void hideMoreLoginAnimation() {
        // Every shown icon and the text animate back to 0; the WeChat icon is skipped when hidden.
        // The row itself disappears only when the text animator ends.
        animationState = STATE_SHOW_TO_HIDE;
        ValueAnimator animatorTv = ObjectAnimator.ofFloat(tvMoreLogin, "translationY", 0);
        animatorTv.setDuration(ANIMATION_TIME);
        animatorTv.addListener(this);
        animatorTv.addUpdateListener(this);
        animatorTv.start();

        if (isInstallWechat) {
            ValueAnimator animatorWechat = ObjectAnimator.ofFloat(ivLoginWechat, "translationX", 0);
            animatorWechat.setDuration(ANIMATION_TIME);
            animatorWechat.start();
        }

        ValueAnimator animatorQQ = ObjectAnimator.ofFloat(ivLoginQQ, "translationX", 0);
        animatorQQ.setDuration(ANIMATION_TIME);
        animatorQQ.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on each resume; from the second resume on, the window is also set to
        // keep the soft keyboard visible.
        if (isFirst) {
            etPhoneNumber.getTxt().requestFocus();
            isFirst = false;
        } else {
            etPhoneNumber.getTxt().requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11101) { // QQ登录的请求码
            // Authorization success builds a QQ TempUser from the token and openId and runs the
            // same server check as WeChat; failure follows the same steps as the WeChat failure
            // path.
            if (android.app.Activity.RESULT_OK == resultCode) { // 授权成功
                QQLoginResult result = SNS.getQQLoginResult(data);
                TempUser tempUser = new TempUser(TempUser.TempUserType.QQ, result.getToken(), result.getOpenId());
                login(tempUser);
                Toast.makeText(context, getString(R.string.remind_third_party_successfully), Toast.LENGTH_SHORT).show();
            } else {
                hidePd();
                LollypopEventBus.post(new LollypopEvent<>(UserEvent.SIGN_OUT));
                Toast.makeText(context, getString(R.string.remind_thirdparty_fail), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1 && data != null) {
            int code = data.getIntExtra("country_code", -1);
            if (code != -1) {
                countryCode.setCountryCode(code);
            }
        }
    }

    /**
     * 动画状态
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // Opening needs the row VISIBLE before the slide starts; the icons stay disabled for the
        // whole animation so a half-faded icon cannot be tapped.
        if (animationState == STATE_HIDE_TO_SHOW) {
            llMoreLogin.setVisibility(View.VISIBLE);
        }
        ivLoginEmail.setEnabled(false);
        ivLoginWechat.setEnabled(false);
        ivLoginQQ.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Closing hides the row only after the slide; the icons are re-enabled and animationState
        // reset, which lets onClick handle the toggle and email icon again.
        if (animationState == STATE_SHOW_TO_HIDE) {
            llMoreLogin.setVisibility(View.GONE);
        }
        ivLoginEmail.setEnabled(true);
        ivLoginWechat.setEnabled(true);
        ivLoginQQ.setEnabled(true);
        animationState = STATE_NONE;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * 动画的进行情况
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Alpha follows the animated fraction from 0 to 1. Example: at fraction 0.25 the icons are
        // 0.25 opaque while opening and 0.75 while closing. Since only the text animator has this
        // listener, all three icons fade in step with the text.
        Float value = (Float) animation.getAnimatedFraction();
        if (animationState == STATE_HIDE_TO_SHOW) {
            ivLoginEmail.setAlpha(value); // 设置透明度
            ivLoginWechat.setAlpha(value);
            ivLoginQQ.setAlpha(value);
        } else if (animationState == STATE_SHOW_TO_HIDE) {
            ivLoginEmail.setAlpha(1 - value);
            ivLoginWechat.setAlpha(1 - value);
            ivLoginQQ.setAlpha(1 - value);
        }
    }

    @Override
    public void onCallback() {
        // Called by both OuterEditTextLayout fields on text change, keeping the login button's
        // enabled state current.
        checkBtnStatus();
    }
}
