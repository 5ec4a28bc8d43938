/*
 * Runs sign-in and sign-up through one shared instance. Each login or register entry point calls
 * UserBusinessManager, and on success ends in handlerDataAfterLogin; password, guest and
 * third-party logins first pass through doLoginResult, which runs syncData and stores the current
 * time zone. handlerDataAfterLogin sets isLogin and copies the user's register time zone, country
 * and member id into other modules. checkTimeZone then runs time-zone handling on an io thread,
 * and doNext reports success and posts SIGN_IN on the main thread. The last handled time-zone id
 * is kept in private SharedPreferences so later checks can tell when the device zone has changed.
 */
package com.bm.android.signup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import cn.belvatix.be.model.User;
import cn.belvatix.be.model.UserDetailInfo;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.manager.ABTestManager;
import com.basic.util.CallBackT;
import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.basic.util.TimeUtil;
import com.basic.util.ToastManager;
import com.bm.android.signup.ui.login.LoginEmailActivity;
import com.bm.android.signup.ui.login.LoginPhoneActivity;
import com.bm.android.signup.ui.register.RegisterEmailActivity;
import com.bm.android.signup.ui.register.RegisterPhoneActivity;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.temperature.BelvatixTemperature;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.google.android.gms.iid.InstanceID;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginManager {
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way in.
     */
    private static LoginManager instance = new LoginManager();
    private final static String NAME = "LoginManagerNew";
    private final static String NAME_TEMPERATURE = "LoginManagerNew_TEMPERATURE";
    /**
     * Set in handlerDataAfterLogin and cleared only by logout; needHandleTimezone reads it so
     * time-zone handling runs only for a logged-in session.
     */
    private boolean isLogin;
    /**
     * Defaults to the base class, whose sync reports success at once; setSyncData lets package
     * code put in a subclass that really syncs.
     */
    private BaseSyncData syncData = new BaseSyncData();

    private LoginManager() {

    }


    public static LoginManager getInstance() {
        return instance;
    }

    void setSyncData(BaseSyncData syncData) {
        this.syncData = syncData;
    }

    //自动登陆
    void autoLogin(final Context context, final Callback cb) {
        // Chain of steps: server auto-login, then the device id check in autoLoginSuc, then the
        // A/B test list if it is not yet set up, then handlerDataAfterLogin; a failed step reports
        // false to cb and stops the chain.
        UserBusinessManager.getInstance().autoLogin(context, new Callback() {
            @Override
            public void doCallback(Boolean result, Object data) {
                if (result) {
                    //自动登陆成功，判断服务器保存的DEVICE ID和当前手机的ID是否一致，不一致则执行注销
                    autoLoginSuc(context, new Callback() {
                        @Override
                        public void doCallback(Boolean result, Object data) {
                            if (result) {
                                // Reduces the post-login result to true or false and drops its
                                // data before it reaches cb.
                                Callback c = new Callback() {
                                    @Override
                                    public void doCallback(Boolean result, Object data) {
                                        if (result) {
                                            cb.doCallback(true, null);
                                        } else {
                                            cb.doCallback(false, null);
                                        }
                                    }
                                };
                                //A/B测试未初始化时先获取测试列表
                                if (!ABTestManager.getInstance().initABTet()) {
                                    // The A/B list result is ignored, so post-login handling runs
                                    // whether or not the fetch worked.
                                    UserBusinessManager.getInstance().getAbTestList(context, UserBusinessManager.getInstance().getUserId(context),
                                            new CallBackT() {
                                                @Override
                                                public void doCallBack(Boolean isOK, Object o, String errMsg) {
                                                    handlerDataAfterLogin(context, c, null);
                                                }
                                            });

                                } else {
                                    handlerDataAfterLogin(context, c, null);
                                }
                            } else {
                                cb.doCallback(false, null);
                            }
                        }
                    });
                } else {
                    //自动登陆失败
                    cb.doCallback(false, null);
                }
            }
        });
    }

    //判断deviceId和服务器保存的是否一致
    private void autoLoginSuc(final Context context, final Callback cb) {
        UserBusinessManager.getInstance().getUserDetailInfoFromService(context, new ICallback<UserDetailInfo>() {
            @Override
            public void onResponse(UserDetailInfo model, Response response) {
                if (!response.isSuccessful()) {
                    // An unsuccessful response shows the server message and fails the check.
                    ToastManager.showToastShort(context, response.getMessage());
                    cb.doCallback(false, null);
                } else {
                    final String phoneId = model.getUserAppInfo().getPhoneId();
                    String deviceId = CommonUtil.getInstanceID(context);
                    String instanceID = InstanceID.getInstance(context).getId();
                    // Passes when the server has no phone id, or when either local id is empty or
                    // equals the trimmed server id; it fails only if both local ids are set and
                    // neither matches. For example, server "abc " with device id "abc" passes
                    // after the trim.
                    if (phoneId == null || TextUtils.isEmpty(phoneId.trim())
                            || TextUtils.isEmpty(deviceId) || deviceId.equals(phoneId.trim())
                            || TextUtils.isEmpty(instanceID) || instanceID.equals(phoneId.trim())) {
                        cb.doCallback(true, null);
                    } else {
                        Logger.i(" deviceId = " + deviceId + ", serverPhoneId = " + phoneId + ", instanceId = " + instanceID);
                        cb.doCallback(false, null);
                        // On a mismatch the caller gets false first, and then SIGN_OUT is posted
                        // for listeners to act on.
                        LollypopEventBus.post(new LollypopEvent<Object>(UserEvent.SIGN_OUT));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure does not block auto-login: the check counts as passed, and a
                // toast only shows the error.
                cb.doCallback(true, null);
                ToastManager.showToastShort(context.getApplicationContext(), t.getMessage());
            }
        });
    }


    //执行第三方的登录流程
    public void loginThirdParty(final Context context, TempUser user, final Callback cb) {
        UserBusinessManager.getInstance().login(context, user, new Callback() {
            @Override
            public void doCallback(Boolean result, Object data) {
                // Third-party login with a TempUser takes the same result path as every other
                // login.
                doLoginResult(context, result, data, cb);
            }
        });
    }

    //游客登陆
    public void loginGuestMode(final Context context, String deviceId, String pwd, final Callback cb) {
        // Guest login sends 0 for type and third-party id and an empty name, with the device id as
        // the account.
        UserBusinessManager.getInstance().login(context, 0, 0, "", deviceId, pwd, new Callback() {
            @Override
            public void doCallback(Boolean result, Object data) {
                doLoginResult(context, result, data, cb);
            }
        });
    }

    //用户名和密码登陆
    public void login(final Context context, String userId, String pwd, final Callback cb) {
        // Plain account login; both numeric fields are 0 because no third-party platform is used.
        UserBusinessManager.getInstance().login(context, 0, 0, userId, pwd, new Callback() {
            @Override
            public void doCallback(Boolean result, Object data) {
                doLoginResult(context, result, data, cb);
            }
        });
    }

    //第三方登陆
    public void login(final Context context, int type, long userThirdId,
                      String accessToken, final Callback cb) {
        // The third-party type and id pick the platform account, and the access token stands in
        // for a password.
        UserBusinessManager.getInstance().login(context, type, userThirdId, "", accessToken, new Callback() {
            @Override
            public void doCallback(Boolean result, Object data) {
                doLoginResult(context, result, data, cb);
            }
        });
    }

    /**
     * On success, syncData runs before post-login handling. The current zone is stored first, so
     * the checkTimeZone that follows finds no change for this session. On any failure cb gets
     * false with the original data.
     */
    private void doLoginResult(final Context context, Boolean result, Object data, final Callback cb) {
        if (result) {
            syncData.syncDataWithServer(context, new Callback() {
                @Override
                public void doCallback(Boolean result, Object data) {
                    if (result) {
                        //在这里处理timezone
                        handleTimezone(context);
                        handlerDataAfterLogin(context, cb, data);
                    } else {
                        cb.doCallback(false, data);
                    }
                }
            });
        } else {
            cb.doCallback(false, data);
        }
    }

    public void registerGuest(final Context context, String deviceId, String password, final Callback callback) {
        UserBusinessManager.getInstance().registerGuest(context, deviceId, password, new Callback() {
            @Override
            public void doCallback(Boolean result, Object o) {
                if (result) {
                    // Registration success skips syncData and handleTimezone and goes straight to
                    // post-login handling; callback may be null here, since doNext checks for
                    // that.
                    handlerDataAfterLogin(context, callback, null);
                } else {
                    if (callback != null) {
                        callback.doCallback(false, o);
                    }
                }
            }
        });
    }

    /**
     * Same flow as registerGuest, but for an email account.
     */
    public void register(final Context context, String email, String password, final Callback callback) {
        UserBusinessManager.getInstance().registerEmail(context, email, password, new Callback() {
            @Override
            public void doCallback(Boolean result, Object o) {
                if (result) {
                    handlerDataAfterLogin(context, callback, null);
                } else {
                    if (callback != null) {
                        callback.doCallback(false, o);
                    }
                }
            }
        });
    }

    public void register(final Context context, long phone, String password,
                         int countryCode, int regionId, final Callback callback) {
        // Same flow again, for a phone account with its country code and region id.
        UserBusinessManager.getInstance().registerPhone(context, phone, password, countryCode, regionId, new Callback() {
            @Override
            public void doCallback(Boolean result, Object o) {
                if (result) {
                    handlerDataAfterLogin(context, callback, null);
                } else {
                    if (callback != null) {
                        callback.doCallback(false, o);
                    }
                }
            }
        });
    }

    /**
     * 第三方平台的AccessToken获取User Access Token
     *
     * @param context
     * @param user
     * @param cb
     */
    public void getToken(Context context, final TempUser user, final Callback cb) {
        String platformToken = null;
        String userThirdId = null;
        String appId = "";
        String platformName = "";
        // Weibo, Weixin and QQ set the app id and platform name the server expects; any other type
        // leaves both empty, while the token and open id are still sent.
        switch (user.getType()) {
            case Weibo:
                appId = BelvatixSignUp.getWeiboAppId();
                platformName = "Sina";
                break;
            case Weixin:
                appId = BelvatixSignUp.getWeixinAppId();
                platformName = "Weixin";
                break;
            case QQ:
                appId = BelvatixSignUp.getQqAppId();
                platformName = "QQ";
                break;
            default:
                break;
        }
        platformToken = user.getAccessToken();
        userThirdId = user.getOpenId();

        UserBusinessManager.getInstance().getServiceAccessToken(context, appId, platformName, platformToken,
                userThirdId, new Callback() {
                    @Override
                    public void doCallback(Boolean result, Object data) {
                        // Forwards the server's result and data unchanged.
                        cb.doCallback(result, data);
                    }
                });
    }

    private void handlerDataAfterLogin(final Context context, final Callback cb, Object data) {
        isLogin = true;
        // A user model must exist at this point, since its fields are read with no null check.
        User user = UserBusinessManager.getInstance().getUserModel(context);
        //把注册的时区传给体温和体状态模块
        BodyStatusManager.getInstance().setUserRegisterTimezone(context, user.getRegisterTimezone());
        TemperatureManager.getInstance().setUserRegisterTimezone(context, user.getRegisterTimezone());
        //登陆成功后保存注册时的国家
        LanguageManager.saveCountry(context, user.getCountry());
        //登陆成功之后获取自己的成员id保存到本地
        BelvatixTemperature.setFamilyMemberId(context, UserBusinessManager.getInstance().getSelfMemberId(context));
        // checkTimeZone's result is ignored: doNext reports success even when time-zone handling
        // failed.
        checkTimeZone(context, new Callback() {
            @Override
            public void doCallback(Boolean result, Object o) {
                doNext(cb, data);
            }
        });
    }

    //检测完成后执行相关的回调，发送登录成功的通知
    private void doNext(Callback cb, Object data) {
        if (cb != null)
            cb.doCallback(true, data);
        // SIGN_IN is posted after the callback returns, whether or not cb was null.
        LollypopEventBus.post(new LollypopEvent<Object>(UserEvent.SIGN_IN));
    }

    //检测timezone,在后台线程中执行相关操作并回调到主线程
    private void checkTimeZone(final Context context, final Callback cb) {
        // The work runs on an io thread and the result comes back on the main thread; an exception
        // thrown inside subscribe reaches onError and is reported to cb as false.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                // Only while logged in with a changed zone: both modules re-handle their data for
                // the current user id, then the new zone is saved so the same change is not
                // handled twice.
                if (needHandleTimezone(context)) {
                    BodyStatusManager.getInstance().handleTimezone(UserBusinessManager.getInstance().getUserId(context));
                    TemperatureManager.getInstance().handleTimezone(UserBusinessManager.getInstance().getUserId(context));
                    handleTimezone(context);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object value) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (cb != null)
                            cb.doCallback(false, null);
                    }

                    @Override
                    public void onComplete() {
                        if (cb != null)
                            cb.doCallback(true, null);
                    }
                });
    }

    //处理timezone
    private void handleTimezone(Context context) {
        // The zone id is stored under the key NAME in a preferences file also called NAME; apply
        // writes it in the background.
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(NAME, TimeUtil.getDefaultTimeZoneId());
        editor.apply();
    }

    //检测时区，如果已经登录了
    public boolean needHandleTimezone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String saveId = preferences.getString(NAME, "");
        Logger.i("check timezone, saveId : " + saveId + ", defaultId : " + TimeUtil.getDefaultTimeZoneId());
        // Example: logged in, saved zone A, device now in zone B gives true; once B is saved the
        // same check gives false.
        return isLogin && !saveId.equals(TimeUtil.getDefaultTimeZoneId());
    }

    //用户退出登录之后，标记为未登录
    public void logout() {
        // Only clears the flag; the stored zone id and user data stay as they are.
        isLogin = false;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void clickRegisterButton(Context context) {
        BelvatixStatistics.onEvent("PageSignUporIn_ButtonSignUp_Click");
        bindPhoneOrEmail(context, false);
    }

    /**
     * 进入注册页面
     *
     * @param context
     */
    public void bindPhoneOrEmail(Context context, boolean isSkin) {
        Intent intent = new Intent();
        intent.putExtra("support_skin", isSkin);
        // A Chinese language setting opens phone registration and any other opens email
        // registration; support_skin passes isSkin on to the started activity.
        if (LanguageManager.getInstance().isChinese(context)) {
            intent.setClass(context, RegisterPhoneActivity.class);
            context.startActivity(intent);
        } else {
            intent.setClass(context, RegisterEmailActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 点击登录按钮
     *
     * @param context
     */
    public void clickLoginButton(Context context) {
        long phoneNo = UserBusinessManager.getInstance().getPhoneNo(context);
        String email = UserBusinessManager.getInstance().getEmail(context);
        boolean hasPhoneNo = phoneNo > 0;
        boolean hasEmail = !TextUtils.isEmpty(email);
        //如果电话和email同时有效，或同时无效，根据语言跳转到相应的页面
        if ((hasPhoneNo && hasEmail) || (!hasPhoneNo && !hasEmail)) {
            if (LanguageManager.getInstance().isChinese(context)) {
                context.startActivity(new Intent(context, LoginPhoneActivity.class));
            } else {
                context.startActivity(new Intent(context, LoginEmailActivity.class));
            }
        } else if (hasPhoneNo) {
            context.startActivity(new Intent(context, LoginPhoneActivity.class));
        } else {
            context.startActivity(new Intent(context, LoginEmailActivity.class));
        }
    }

    /**
     * 点击游客模式按钮
     *
     * @param context
     */
    public void clickGuestModeButton(final Context context, final Callback callback) {

        // The guest account is keyed by the instance id, and the server's existence check decides
        // between logging in and registering.
        final String temporaryId = CommonUtil.getInstanceID(context);

        UserBusinessManager.getInstance().doseGuestUserExist(context, temporaryId, new ICallback<Void>() {
            @Override
            public void onResponse(Void model, Response response) {

                Logger.d("code: " + response.getCode() + "; message: " + response.getMessage() + "; body: " + response.getBody());

                String temporaryId = CommonUtil.getInstanceID(context);
                // The password comes from String.hashCode of the id, so the same id gives the same
                // password on every run; for example "ab" gives "3105".
                String password = String.valueOf(temporaryId.hashCode());

                Logger.d("temporaryId: " + temporaryId);

                // A 200 means the guest exists and is logged in, a 404 means it is registered; any
                // other code shows the message and fails.
                if (response.getCode() == 200) {
                    //user exists
                    doLoginGuestMode(context, temporaryId, password, callback);
                } else if (response.getCode() == 404) {
                    //user not exist
                    doRegisterGuestMode(context, temporaryId, password, callback);
                } else {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.doCallback(false, null);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.doCallback(false, null);
                }
            }
        });
    }

    private void doLoginGuestMode(final Context context, String temporaryId, String password, final Callback callback) {
        LoginManager.getInstance().loginGuestMode(context, temporaryId, password, new Callback() {
            @Override
            public void doCallback(Boolean result, Object o) {
                if (result) {
                    // On success the sign-up flow finishes and the account login way is
                    // remembered; on failure the toast_quick_start_account_exist text is shown.
                    BelvatixSignUp.doSuccess(context);
                    //记录登录方式
                    LoginWayCache.saveAccountWay(context);
                } else {
                    //account already exists
                    String msg = context.getString(R.string.toast_quick_start_account_exist);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                // The callback gets only the result; the data object is dropped.
                if (callback != null)
                    callback.doCallback(result, null);
            }
        });
    }

    private void doRegisterGuestMode(final Context context, String temporaryId, String password, final Callback callback) {
        LoginManager.getInstance().registerGuest(context, temporaryId, password, new Callback() {
            @Override
            public void doCallback(Boolean result, Object o) {
                if (result) {
                    BelvatixSignUp.doSuccess(context);
                    //记录登录方式
                    LoginWayCache.saveAccountWay(context);
                } else {
                    // The failure data must not be null here, because toString is called on it for
                    // the toast.
                    Toast.makeText(context, o.toString(), Toast.LENGTH_SHORT).show();
                }
                if (callback != null)
                    callback.doCallback(result, null);
            }
        });
    }


}
