/*
 * Lets a signed-in user bind or unbind WeChat, QQ and Weibo accounts, with one row per service.
 * Clicks go through bind, which either starts the service's login or unbinds through
 * unbindUserAppInfo. QQ results arrive in onActivityResult, and WeChat and Weibo results through
 * SNS callbacks. New IDs are saved with updateUserInfo, and each server reply ends in refreshView,
 * which rereads UserAppInfoStorage and hides the progress dialog. Removing the account that
 * matches the sign-in way reported by LoginWayCache goes through a relogin dialog and then signs
 * the user out. Unbinding the last linked account signs out too, and gotoIndex restarts the task
 * at the gotoClass activity.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.belvatix.be.model.UserAppInfo;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.bm.android.signup.LoginWayCache;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.InnerListLayoutWithButton;
import com.bm.android.smarthermo.view.widgets.LoginButtonWeibo;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.sns.SNS;
import com.bm.android.thermometer.sns.SNSCallback;
import com.bm.android.thermometer.sns.qq.QQLoginResult;
import com.bm.android.thermometer.sns.weixin.AccessToken;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixHorizontalDialog;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class BinderActivity extends SmarthermoBaseActivity {
    /**
     * The Weibo row holds two buttons: bindWeiBo starts the Weibo login and unBindWeibo removes
     * the binding. refreshView makes exactly one of them visible.
     */
    private InnerListLayoutWithButton innerWeibo;
    private LoginButtonWeibo bindWeiBo;//微博
    private InnerListLayoutWithButton innerWeixin;
    private Button bindWeixin;//微信
    private InnerListLayoutWithButton innerQq;
    private Button bindQQ;//qq
    private Button unBindWeibo;
    /**
     * Created on first use by cannotUnbind and then reused, with its DoUnBind replaced on every
     * call.
     */
    private ReLoginToUnBindDialog reLoginToUnBindDialog;
    /**
     * Fully qualified class name from the "gotoClass" intent extra, loaded by reflection in
     * gotoIndex after a sign-out.
     */
    private String gotoClass;

    /**
     * Selects the account that bind works on. WEIBO is passed only by the unbind button, since
     * Weibo binding goes through the SNS login callback.
     */
    public enum Type {
        WEIBO, WEIXIN, QQ
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.common_bind_user));
        gotoClass = getIntent().getStringExtra("gotoClass");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshView() {
        // Hides the progress dialog first, so every path that ends here, success or failure, also
        // closes it.
        hidePd();
        UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        // A non-empty ID counts as bound. The WeChat and QQ buttons switch between unbind and bind
        // text, while the Weibo row swaps which button is visible.
        if (!TextUtils.isEmpty(userAppInfo.getWeixinId())) {
            bindWeixin.setText(R.string.common_unbind);
        } else {
            bindWeixin.setText(R.string.common_bind);
        }
        if (!TextUtils.isEmpty(userAppInfo.getWeiboId())) {
            bindWeiBo.setVisibility(View.GONE);
            unBindWeibo.setVisibility(View.VISIBLE);
        } else {
            bindWeiBo.setVisibility(View.VISIBLE);
            unBindWeibo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userAppInfo.getQqId())) {
            bindQQ.setText(R.string.common_unbind);
        } else {
            bindQQ.setText(R.string.common_bind);
        }
    }

    private void initView() {
        innerWeibo = (InnerListLayoutWithButton) findViewById(R.id.weibo);
        innerWeixin = (InnerListLayoutWithButton) findViewById(R.id.weChat);
        innerQq = (InnerListLayoutWithButton) findViewById(R.id.QQ);

        /*weChat*/
        bindWeixin = (Button) innerWeixin.findViewById(R.id.inner_list_layout_button);
        bindWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                bind(Type.WEIXIN);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /*qq*/
        bindQQ = (Button) innerQq.findViewById(R.id.inner_list_layout_button);
        bindQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                bind(Type.QQ);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 解绑微博按钮
         */
        unBindWeibo = (Button) innerWeibo.findViewById(R.id.inner_list_layout_button);
        unBindWeibo.setText(getResources().getString(R.string.common_unbind));
        unBindWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                bind(Type.WEIBO);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 微博绑定按钮
         */
        bindWeiBo = (LoginButtonWeibo) innerWeibo.findViewById(R.id.btn_bind_weibo);
        // Weibo login result: a token's uid becomes the Weibo ID and is saved through
        // updateUserInfo, while a null token only hides the progress dialog.
        SNS.loginWeibo(this, bindWeiBo, new SNSCallback<Oauth2AccessToken>() {
            @Override
            public void doCallback(Oauth2AccessToken weiboToken) {
                if (weiboToken != null) {
                    UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
                    userAppInfo.setWeiboId(weiboToken.getUid());
                    updateUserInfo(userAppInfo);
                } else {
                    hidePd();
                }
            }
        });


        // Shows the wait dialog when the Weibo login button is tapped, but skips it on a fast
        // double click; the login callback above hides it again.
        bindWeiBo.setExternalOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showPd(getString(R.string.remind_please_wait));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 不同的账户绑定情况不同, 配置绑定按钮与解绑按钮.
         */
        refreshView();
    }


    /**
     * 绑定与解绑操作函数
     *
     * @param type 需要绑定或者解绑的按钮类型
     */
    public void bind(Type type) {
        // Stops silently on a fast double click or when NetworkUtil.checkNetwork fails, before any
        // dialog is shown.
        if (CommonUtil.isFastDoubleClick()) return;
        if (!NetworkUtil.checkNetwork(context)) return;
        final UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        // Shown before branching. Each branch that ends without a server request or a login hides
        // it again itself.
        showPd(getString(R.string.remind_please_wait));
        if (type == Type.QQ) {//QQ
            if (!TextUtils.isEmpty(userAppInfo.getQqId())) {
                // Login way 3 pairs with QQ here, as 2 does with WeChat and 4 with Weibo below.
                // Removing that account goes through the relogin dialog instead of unbinding
                // directly.
                if (LoginWayCache.getLoginWay(context) == 3) {
                    cannotUnbind(false, false, true);
                    hidePd();
                } else {
                    unbindUserAppInfo(false, false, true, false);
                }
            } else {//绑定QQ
                // No callback is passed here; the QQ result arrives in onActivityResult.
                SNS.loginQQ(this);
            }
        } else if (type == Type.WEIXIN) {//Wechat
            if (!SNS.checkWeixinSupport(BinderActivity.this)) {
                Toast.makeText(this, R.string.remind_not_install_wechat, Toast.LENGTH_SHORT).show();
                hidePd();
                return;
            }
            if (!TextUtils.isEmpty(userAppInfo.getWeixinId())) {
                if (LoginWayCache.getLoginWay(context) == 2) {
                    cannotUnbind(true, false, false);
                    hidePd();
                } else {
                    unbindUserAppInfo(true, false, false, false);
                }
            } else {
                // On success the WeChat openID is written into the UserAppInfo read at the start
                // of bind and then saved. A null token only hides the dialog.
                SNS.loginWeixin(new SNSCallback<AccessToken>() {
                    @Override
                    public void doCallback(AccessToken weixinToken) {
                        if (weixinToken != null) {
                            userAppInfo.setWeixinId(weixinToken.getOpenID());
                            updateUserInfo(userAppInfo);
                        } else {
                            hidePd();
                        }
                    }
                });
            }
        } else if (type == Type.WEIBO) {//Weibo
            // Weibo does not check for an existing ID here, because only the unbind button calls
            // bind with WEIBO.
            if (LoginWayCache.getLoginWay(context) == 4) {
                cannotUnbind(false, true, false);
                hidePd();
            } else {
                unbindUserAppInfo(false, true, false, false);
            }
        }
    }

    /**
     * The flags name the one account to remove. The dialog's confirm runs unbindUserAppInfo with
     * logout set, so a successful unbind signs the user out when a service access token exists.
     */
    void cannotUnbind(final boolean weixin, final boolean weibo, final boolean qq) {
        if (reLoginToUnBindDialog == null) {
            reLoginToUnBindDialog = new ReLoginToUnBindDialog(BinderActivity.this);
        }
        // Replaced on every call, so the reused dialog always unbinds the account from the latest
        // click.
        reLoginToUnBindDialog.setDoUnBind(new ReLoginToUnBindDialog.DoUnBind() {
            @Override
            public void doUnBind() {
                unbindUserAppInfo(weixin, weibo, qq, true);
            }
        });
        reLoginToUnBindDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11101 is handled as the QQ login result. A resultCode of -1 reads the
        // openID and saves it, and any other value only hides the dialog; every other request code
        // goes to the Weibo button.
        if (requestCode == 11101) {
            if (resultCode == -1) { // 如果请求QQ，需要这样处理。
                QQLoginResult result = SNS.getQQLoginResult(data);
                UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
                userAppInfo.setQqId(result.getOpenId());
                updateUserInfo(userAppInfo);
            } else {
                hidePd(); //取消获取QQ的ID。
            }
        } else {
            /**
             * 微博授权的客户端回调
             */
            if (bindWeiBo != null)
                bindWeiBo.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Relogin prompt with a white title and no divider. Its positive button calls doUnBind and
     * then dismisses, and cancel only closes it. doUnBind starts out null, so setDoUnBind must be
     * called before the positive button is clicked.
     */
    static class ReLoginToUnBindDialog extends BelvatixHorizontalDialog {
        private DoUnBind doUnBind;

        public ReLoginToUnBindDialog(Context context) {
            super(context);
            hideDivider();
            setTitleBackGround(getContext().getResources().getColor(R.color.white));
            setConfirmTextColor(context.getResources().getColor(R.color.app_primary_color));
            setTitleColor(context.getResources().getColor(R.color.black_transparent_53));
            setTitle(context.getResources().getString(R.string.relogin));
            setMessage(context.getResources().getString(R.string.remind_login_message));
            setPositiveButton(R.string.common_unbind, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    doUnBind.doUnBind();
                    dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            setNegativeButton(R.string.common_cancel, null);
        }

        public void setDoUnBind(DoUnBind doUnBind) {
            this.doUnBind = doUnBind;
        }

        public interface DoUnBind {
            void doUnBind();
        }
    }

    /**
     * 退出账号 并且跳转到首页
     */
    private void gotoIndex() {
        // Tells the user to log in again; the next screen opens only when this dialog is
        // dismissed.
        BelvatixHorizontalDialog dialog = new BelvatixHorizontalDialog(BinderActivity.this);
        dialog.setTitle(getString(R.string.common_relogin));
        dialog.setMessage(getString(R.string.remind_relogin));
        dialog.setPositiveButton(R.string.common_ok, null).show();
        // The listener is added after show, which still works because it is needed only when the
        // dialog goes away.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Class c = null;
                try {
                    c = Class.forName(gotoClass);
                    Intent intent = new Intent(context, c);
                    // CLEAR_TASK together with NEW_TASK clears the current task, including this
                    // activity, so the target becomes the root of the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * 更新用户信息
     *
     * @param userAppInfo 绑定与解绑以后需要更新的用户信息
     */
    private void updateUserInfo(UserAppInfo userAppInfo) {

        // Sends the whole UserAppInfo with the changed ID. The toast reports the server result,
        // and refreshView then rereads storage to set the buttons.
        UserBusinessManager.getInstance().updateUserAppInfo(this,
                UserBusinessManager.getInstance().getUserId(context), userAppInfo, new com.basic.util.Callback() {
                    @Override
                    public void doCallback(Boolean updateSuccess, Object phone) {
                        if (updateSuccess) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.remind_pair_successfully), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.bind_fail), Toast.LENGTH_SHORT).show();
                        }
                        refreshView();
                    }
                });
    }


    /**
     * 解绑
     *
     * @param weixin 针对哪一种类型的账号进行解绑
     */
    private void unbindUserAppInfo(final boolean weixin, final boolean weibo, final boolean qq, final boolean logout) {
        UserBusinessManager.getInstance().deleteSocialAccount(context, weixin, weibo, qq, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean unPairSuccess, Object unhandled) {
                if (unPairSuccess) {
                    Toast.makeText(context, getString(R.string.remind_unpair_successfully), Toast.LENGTH_SHORT).show();
                    // 当weixinId,qqId,weiboId都为空时，通知QQ微信，微博回退到登录界面
                    UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
                    String weixinId = userAppInfo.getWeixinId();
                    String qqId = userAppInfo.getQqId();
                    String weiboId = userAppInfo.getWeiboId();
                    // Example: if only WeChat was bound and its unbind succeeds, all three IDs
                    // read back from storage are empty, so the user is signed out. When logout is
                    // true, the ID check is skipped.
                    if (logout || (TextUtils.isEmpty(weixinId) && TextUtils.isEmpty(qqId) && TextUtils.isEmpty(weiboId))) {
                        // Signs out only while a service access token exists; otherwise the flow
                        // falls through to refreshView like a normal unbind.
                        if (AuthorizationManager.getInstance(context).getServiceAccessToken() != null) {
                            LollypopEventBus.post(new LollypopEvent<>(UserEvent.SIGN_OUT));
                            hidePd();
                            gotoIndex();
                            // Returns so that refreshView does not run on the screen being left.
                            return;
                        }
                    }
                } else {
                    // On failure only the toast is shown; refreshView below still closes the
                    // progress dialog.
                    Toast.makeText(context, getString(R.string.remind_unbind_fail), Toast.LENGTH_SHORT).show();
                }
                refreshView();
            }
        });
    }
}
