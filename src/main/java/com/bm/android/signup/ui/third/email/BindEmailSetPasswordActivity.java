/*
 * Creates a new email account with a password, then binds the third-party id from TempUser to it.
 * A click goes through checkPassword, then LoginManager.register. Only after register reports
 * success does bind store the openId in the user's app info and send it through updateUserAppInfo.
 * When that update succeeds, BelvatixSignUp.doSuccess runs and the third-party type is saved as
 * the login way. The finish button is enabled only while both password fields are non-empty after
 * trimming.
 */
package com.bm.android.signup.ui.third.email;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.belvatix.be.model.UserAppInfo;

import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindEmailSetPasswordActivity extends SignupBaseActivity implements View.OnClickListener,OuterEditTextLayout.Callback{





    /**
     * Both fields use this activity as their text-change callback, so an edit to either
     * re-evaluates the finish button.
     */
    private OuterEditTextLayout etSetPassword,etCheckPassword;
    private Button btnFinish;

    private String email;
    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_set_password_email;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Run after initView so the button starts disabled while both fields are empty.
        checkBtnStatus();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        etSetPassword=(OuterEditTextLayout)findViewById(R.id.set_password);
        etCheckPassword=(OuterEditTextLayout)findViewById(R.id.set_check_password);
        btnFinish=(Button)findViewById(R.id.btn_finish);

        etSetPassword.setOnTextChanged(this);
        etCheckPassword.setOnTextChanged(this);

        btnFinish.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        email=getIntent().getStringExtra("account");
        tempUser=(TempUser)getIntent().getSerializableExtra("tempUser");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId()==R.id.btn_finish){
            // Validation happens inside registerWithBind through checkPassword, not here.
            registerWithBind();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 注册
     */
    private void registerWithBind() {
        if(checkPassword()){
            // The password is sent as typed, without trimming.
            LoginManager.getInstance().register(context, email, etSetPassword.getTxt().getText().toString(), new com.basic.util.Callback() {
                @Override
                public void doCallback(Boolean r, Object o) {
                    if (r) {
                        // Binding runs only after registration succeeded; on failure the callback
                        // object is shown through toString.
                        bind();
                    }else{
                        Toast.makeText(context,o.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 绑定用户
     */
    private void bind() {
        // Only the id field matching tempUser's type is set to its openId; any other type sends
        // the stored info unchanged.
        UserAppInfo userAppInfo= UserAppInfoStorage.getUserAppInfo(context);
        switch (tempUser.getType()){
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
        // The user id is read from UserBusinessManager at call time.
        UserBusinessManager.getInstance().updateUserAppInfo(context, UserBusinessManager.getInstance().getUserId(context), userAppInfo, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean r, Object o) {
                hidePd();
                if (r) {
                    // After success, sign-up completes first and then the third-party type is
                    // recorded as the way this user logs in.
                    BelvatixSignUp.doSuccess(context);
                    LoginWayCache.saveThirdWay(context,tempUser.getType());
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.bind_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 检查密码
     */
    private boolean checkPassword() {
        // Format is checked before the match test, so only the first failing check shows its tip.
        String password=etSetPassword.getTxt().getText().toString();
        if(!CommonUtil.isPassword(password)){
            etSetPassword.showErrorTips(getString(R.string.common_password_remind));
            return false;
        }
        // The confirmation is trimmed but the password is not, so "abc12345" and "abc12345 " match
        // while "abc12345 " and "abc12345 " do not.
        if(!password.equals(etCheckPassword.getTxt().getText().toString().trim())){
            etCheckPassword.showErrorTips(getString(R.string.remind_passoword_inconsistent));
            return false;
        }
        return true;
    }

    /**
     * 检查按钮状态
     */
    private boolean checkBtnStatus() {
        // Both fields must be non-empty after trimming; one filled and one blank keeps the button
        // disabled.
        if(TextUtils.isEmpty(etSetPassword.getTxt().getText().toString().trim())){
            btnFinish.setEnabled(false);
            return false;
        }

        if(TextUtils.isEmpty(etCheckPassword.getTxt().getText().toString().trim())){
            btnFinish.setEnabled(false);
            return false;
        }

        btnFinish.setEnabled(true);
        return true;
    }

    /**
     * 点击时检查
     */
    private boolean checkWhenClick() {
        String password=etSetPassword.getTxt().getText().toString().trim();
        String checkPassword=etCheckPassword.getTxt().getText().toString().trim();

        // Either field being blank after trimming shows the same toast and returns false.
        if(TextUtils.isEmpty(password)||TextUtils.isEmpty(checkPassword)){
            ToastManager.showToastShort(context, getString(R.string.common_password_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onCallback() {
        // Fired by either password field on each edit.
        checkBtnStatus();
    }
}
