/*
 * Lets a user who arrived through a third-party sign-in enter an email address to bind to that
 * sign-in. The TempUser carried in the "tempUser" extra is passed on to whichever screen comes
 * next. The Next button is enabled only while the trimmed email field is non-empty, and it is
 * re-checked on each text change. On click, the email format is checked, then UserBusinessManager
 * is asked whether the account exists. Code 404 opens BindEmailCheckActivity to register a new
 * account, and code 200 runs a bind-status check that either shows a cannot-bind dialog or opens
 * BindEmailExistActivity.
 */
package com.bm.android.signup.ui.third.email;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.belvatix.be.model.ServerResponse;

import com.basic.util.CommonUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.login.LoginEmailActivity;
import com.bm.android.signup.ui.third.phone.BindPhoneActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.listitems.OuterEditTextLayout;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindEmailActivity extends SignupBaseActivity implements View.OnClickListener,OuterEditTextLayout.Callback{

    private OuterEditTextLayout etBindEmail;
    private Button btnNext;

    /**
     * Read once from the intent in initData and forwarded unchanged to every next screen;
     * checkBindStatus calls getType on it, so it must be present before Next succeeds.
     */
    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Runs after initView because it reads the field and button, so the button starts disabled
        // when the field is empty.
        checkBtnStatus();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        etBindEmail=(OuterEditTextLayout)findViewById(R.id.bind_email);
        btnNext=(Button)findViewById(R.id.btn_bind_next);

        // Makes this activity's onCallback fire on each edit of the email field.
        etBindEmail.setOnTextChanged(this);
        btnNext.setOnClickListener(this);
        findViewById(R.id.tv_bind_phone).setOnClickListener(this);
    }

    private void initData() {
        // Stays null if the launching intent has no "tempUser" extra.
        tempUser=(TempUser)getIntent().getSerializableExtra("tempUser");
    }

    /**
     * 检查按钮状态
     */
    private boolean checkBtnStatus() {
        // Trimming makes whitespace-only input count as empty, so "   " keeps the button disabled.
        if(TextUtils.isEmpty(etBindEmail.getTxt().getText().toString().trim())){
            btnNext.setEnabled(false);
            return false;
        }
        btnNext.setEnabled(true);
        return true;
    }

    /**
     * 单击按钮时检查
     */
    private boolean checkWhenClick() {
        // Repeats the emptiness test at click time and shows a toast instead of only changing the
        // button state.
        if(TextUtils.isEmpty(etBindEmail.getTxt().getText().toString().trim())){
            ToastManager.showToastShort(context, getString(R.string.remind_email_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onCallback() {
        // Keeps the button state in step with the field after every text change.
        checkBtnStatus();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.tv_bind_phone){
            Intent intent=new Intent(context,BindPhoneActivity.class);
            intent.putExtra("tempUser",tempUser);
            startActivity(intent);
            // Finishing removes this screen, so going back from the phone screen does not return
            // here.
            finish();
        }else if(id==R.id.btn_bind_next){
            if(checkWhenClick()){
                clickNext();
            }
        }
        // Tracks every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击下一步按钮
     */
    private void clickNext() {
        final String emailAccount=etBindEmail.getTxt().getText().toString().trim();

        // On an invalid format no request is made; the previous tip is cleared and replaced by the
        // format error.
        if(CommonUtil.isEmail(emailAccount)) {
            // The dialog stays up through the 200 branch and is hidden only in checkBindStatus's
            // callbacks.
            showPd(getString(R.string.remind_please_wait));
            UserBusinessManager.getInstance().doesUserExist(context, emailAccount, new ICallback<Void>() {
                @Override
                public void onResponse(Void data, Response response) {
                    if (response.getCode()==200){
                        etBindEmail.hideErrorTips();
                        checkBindStatus(emailAccount);
                    }else if(response.getCode()==404){
                        etBindEmail.hideErrorTips();
                        hidePd();
                        Intent intent=new Intent(context, BindEmailCheckActivity.class);
                        intent.putExtra("account",emailAccount);
                        intent.putExtra("tempUser",tempUser);
                        startActivity(intent);
                    }else{
                        hidePd();
                        // Any code other than 200 or 404 shows the response message and leaves the
                        // user on this screen.
                        Toast.makeText(context,response.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hidePd();
                    Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            hidePd();
            etBindEmail.hideErrorTips();
            etBindEmail.showErrorTips(getResources().getString(R.string.common_email_error));
        }
    }

    /**
     * 检查改邮箱的绑定状态
     */
    private void checkBindStatus(final String email) {
        // Index 0 is Weixin, 1 Weibo and 2 QQ, matching the argument order of
        // checkAccountIsBindThird; a type outside these three leaves all flags false.
        boolean[] bindTypes= new boolean[3];
        switch (tempUser.getType()){
            case Weixin:
                bindTypes[0]=true;
                break;
            case Weibo:
                bindTypes[1]=true;
                break;
            case QQ:
                bindTypes[2]=true;
                break;
        }
        UserBusinessManager.getInstance().checkAccountIsBindThird(context,0,0L,email,bindTypes[0],bindTypes[1],bindTypes[2],new ICallback<ServerResponse>() {
            @Override
            public void onResponse(ServerResponse data, Response response) {
                // A true result shows the cannot-bind dialog; false opens BindEmailExistActivity
                // so the user can log in to the existing account.
                if(data.getBooleanResponse()){// 不可绑定
                    hidePd();
                    showHasBindMessage(email);
                }else{
                    hidePd();
                    Intent intent=new Intent(context, BindEmailExistActivity.class);
                    intent.putExtra("account",email);
                    intent.putExtra("tempUser",tempUser);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hidePd();
                Toast.makeText(context,t.toString(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示该账号已绑定的弹窗
     */
    private void showHasBindMessage(final String email) {
        // The dialog's button opens LoginEmailActivity prefilled with the email, without the
        // tempUser extra, and then dismisses the dialog.
        new BindPhoneActivity.CannotBindDialog(context, email, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(context,LoginEmailActivity.class);
                intent.putExtra("account",email);
                startActivity(intent);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

}
