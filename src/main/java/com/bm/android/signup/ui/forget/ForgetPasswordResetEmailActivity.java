/*
 * Shown after a reset email has been requested. It displays the address and lets the user open a
 * mail app, go to email or phone login, or ask for the email again. A 60-second
 * ResetEmailCountDown starts in onCreate and restarts after each successful resend. While it runs,
 * the count text is unclickable and the resend row is visible; at zero the row is hidden and the
 * text becomes clickable. onDestroy removes the pending tick so the Runnable stops posting once
 * the activity is gone. The email and tempUser from the extras are passed on to the login screens.
 */
package com.bm.android.signup.ui.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.util.CommonUtil;
import com.bm.android.signup.FemometerCountDown;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.signup.ui.login.LoginEmailActivity;
import com.bm.android.signup.ui.login.LoginPhoneActivity;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 重置邮箱密码之后
 */
public class ForgetPasswordResetEmailActivity extends SignupBaseActivity
        implements View.OnClickListener {

    private TextView tvEmail;
    private TextView tvCountDown;
    private TextView tvResend;
    private Button btnEmailBox;
    private Button btnLogin;
    private LinearLayout llResend;
    private FemometerCountDown countDown;

    private String email;
    private TempUser tempUser;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_forget_password_reset_email;
    }

    /**
     * Cancels pending ticks before the activity is torn down. The cast is needed because stopTicks
     * exists only on the nested subclass, and countDown must already have been created in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        ((ResetEmailCountDown) countDown).stopTicks();
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

        // Created after initView because it needs tvCountDown and llResend. The two colour
        // resource ids are the disabled and clickable text colours.
        countDown = new ResetEmailCountDown(
                context,
                tvCountDown,
                llResend,
                R.color.sign_up_text_color,
                R.color.sign_up_primary_color
        );
        // Starts at once, since an email has just been sent by the previous screen.
        countDown.doCountDown();
    }

    /**
     * 初始化按钮
     */
    private void initView() {
        tvEmail = (TextView) findViewById(R.id.tv_email);
        btnEmailBox = (Button) findViewById(R.id.btn_check_mailbox);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvResend = (TextView) findViewById(R.id.tv_resend);
        llResend = (LinearLayout) findViewById(R.id.ll_resend);
        tvCountDown = (TextView) findViewById(R.id.tv_count);

        btnEmailBox.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_login_phone).setOnClickListener(this);
        tvResend.setOnClickListener(this);
    }

    private void initData() {
        email = getIntent().getStringExtra("account");
        tempUser = (TempUser) getIntent().getSerializableExtra("tempUser");
        tvEmail.setText(email);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_check_mailbox) {
            // The message/rfc822 type limits the chooser to apps that handle email messages; the
            // chooser title is empty.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            startActivity(Intent.createChooser(i, ""));
        } else if (id == R.id.btn_login) {
            // Email login gets the address prefilled, plus tempUser as received.
            Intent intent = new Intent(context,LoginEmailActivity.class);
            intent.putExtra("account",email);
            intent.putExtra("tempUser",tempUser);
            startActivity(intent);
        } else if (id == R.id.tv_login_phone) {
            Intent intent1 = new Intent(context,LoginPhoneActivity.class);
            intent1.putExtra("tempUser",tempUser);
            startActivity(intent1);
        } else if (id == R.id.tv_resend) {
            resend();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requests the reset email again. Only a successful request restarts the 60-second countdown;
     * a failure shows obj's text.
     */
    private void resend() {
        showPd(getString(R.string.remind_please_wait));
        UserBusinessManager.getInstance().resetEmailPassword(context, email, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean success, Object obj) {
                hidePd();
                if(success){
                    countDown.doCountDown();
                }else{
                    Toast.makeText(context,obj.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Countdown with a 60-second duration that also shows and hides a resend container, keeping
     * its current Runnable so it can be cancelled.
     */
    static class ResetEmailCountDown extends FemometerCountDown {

        /**
         * Made visible on each tick and hidden at zero; only the five-argument constructor sets
         * it.
         */
        private ViewGroup vgResend;
        /**
         * The Runnable currently posted, kept so stopTicks can remove it from countHandler.
         */
        private Runnable tick;

        /**
         * Removes any pending post of the current tick; does nothing before the first countdown.
         */
        private void stopTicks() {
            if (tick != null) {
                countHandler.removeCallbacks(tick);
            }
        }

        public ResetEmailCountDown(Context context, TextView resend, int primaryColor, int secondaryColor) {
            super(context, resend, primaryColor, secondaryColor);
        }

        /**
         * The text view is passed to the superclass as the countdown label, and vgResend is kept
         * for showing and hiding.
         */
        public ResetEmailCountDown(Context context, TextView resend, ViewGroup vgResend, int disableColor, int clickColor) {
            super(context, resend, disableColor, clickColor);
            this.vgResend = vgResend;
        }

        // 倒计时时长为60s
        @Override
        public void doCountDown() {
            count = 60;
            canResend = false;
            // The first text is set as plain text; later ticks go through Html.fromHtml.
            resend.setText(String.format(context.getString(R.string.common_second), count));
            resend.setClickable(false);
            resend.setTextColor(CommonUtil.getColor(context,disableColor));
            // Removes the old tick before replacing it. Otherwise a restart would leave two
            // Runnables decrementing count, and the label would drop two seconds per second.
            stopTicks();
            tick = new Runnable() {
                @Override
                public void run() {
                    // While pause is set, run neither changes count nor reposts itself, so ticking
                    // stops.
                    if (!pause) {
                        // Example: the first run is immediate and turns 60 into 59. Later runs
                        // follow every 1000 ms down to 0, and the run after that takes the else
                        // branch, about a second after 0 appears.
                        if (count > 0) {
                            count--;
                            vgResend.setVisibility(View.VISIBLE);
                            // Html.fromHtml lets the formatted string carry markup.
                            resend.setText(Html.fromHtml(String.format(context.getString(R.string.common_second), count)));
                            countHandler.postDelayed(this, 1000);
                        } else {
                            resend.setClickable(true);
                            vgResend.setVisibility(View.GONE);
                            canResend = true;
                            resend.setTextColor(CommonUtil.getColor(context, clickColor));
                        }
                    }
                }
            };
            // Posted without delay, so the first decrement happens right away.
            countHandler.post(tick);
        }
    }
}
