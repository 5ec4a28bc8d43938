/*
 * Launch screen that decides where the user goes next. onCreate starts BelvatixSignUp.autoLogin.
 * If it fails, the user goes to IndexActivity; if it succeeds, the user's details are fetched from
 * the server. The stored phone id is then compared with this device's InstanceID id and the
 * CommonUtil instance id. If it differs from both, a force-logout dialog appears whose confirm
 * button logs out and opens IndexActivity. Every other outcome, including a failed request, opens
 * HomeActivity. All navigation goes through doDelay, which starts the target after 500 ms and
 * finishes this screen.
 */
package com.bm.android.smarthermo.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.belvatix.be.model.UserDetailInfo;

import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.ui.IndexActivity;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.google.android.gms.iid.InstanceID;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends SmarthermoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        BelvatixSignUp.autoLogin(this, new Callback() {
            @Override
            public void doCallback(Boolean b, Object o) {
                // True means auto-login succeeded and the server check follows; false goes
                // straight to the index screen.
                if (b) {
                    autoLoginSuc();
                } else {
                    gotoIndex();
                }
            }
        });
    }

    private void autoLoginSuc() {
        UserBusinessManager.getInstance().getUserDetailInfoFromService(this, new ICallback<UserDetailInfo>() {

            @Override
            public void onResponse(UserDetailInfo data, Response response) {
                // An unsuccessful response still opens home; only a successful one is checked for
                // a phone mismatch.
                if(!response.isSuccessful()){
                    gotoHome();
                }else{
                    // Without app info there is no stored phone id to compare, so no logout check
                    // is made.
                    if (data.getUserAppInfo() == null) {
                        gotoHome();
                        return;
                    }

                    // Two ids are read for this device; the stored phone id counts as a match if
                    // it equals either one.
                    String gcmNum = InstanceID.getInstance(SplashActivity.this).getId();
                    String uuid = CommonUtil.getInstanceID(getApplicationContext());
                    String phoneId = data.getUserAppInfo().getPhoneId();

                    // Force logout when the account was last bound to another phone
                    if (phoneId != null
                            && !TextUtils.isEmpty(phoneId.trim())
                            && !TextUtils.isEmpty(gcmNum)
                            && !gcmNum.equals(phoneId.trim())
                            && !uuid.equals(phoneId.trim())) {
                        // Reached only when the trimmed phone id is non-blank and differs from
                        // both ids. For example, stored "A" with gcmNum "B" and uuid "A" goes home
                        // instead. The dialog offers only a confirm button.
                        new AlertDialog.Builder(SplashActivity.this)
                                .setMessage(getString(R.string.common_force_logout))
                                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Logout is called before the index navigation is
                                        // scheduled.
                                        logout();
                                        gotoIndex();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .show();
                    } else {
                        gotoHome();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request is treated like an unsuccessful response and opens home.
                gotoHome();
            }
        });
    }

    private void logout() {
        UserBusinessManager.getInstance().logout(getApplicationContext());
    }

    private void gotoHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        doDelay(intent);
    }

    private void gotoIndex() {
        Intent intent = new Intent(this, IndexActivity.class);
        doDelay(intent);
    }

    /**
     * Runs after 500 ms on the Timer's own thread: it starts the target, finishes the splash
     * screen, then cancels the timer so its thread ends.
     */
    private void doDelay(final Intent i) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(i);
                finish();
                timer.cancel();
            }
        }, 500);
    }


}
