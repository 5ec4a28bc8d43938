/*
 * Acts as the single entry point for account work in the app. It pairs one REST client with local
 * stores for the authorization, the user, family members, doctor and app info. Most network
 * methods turn the client's ICallback result into a Callback(success, message), and many write to
 * local storage only after a successful response. Login, registration and guest binding all end in
 * saveAuthorization. That step stores the user id, pushes the local app info, fetches the detail
 * info and then fetches the family members, in that order. Read methods such as the family-member
 * filters are served from the local cache rather than from the server.
 */
package com.bm.android.thermometer.user.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.belvatix.be.auth.PasswordUtils;
import cn.belvatix.be.exception.BelvatixException;
import cn.belvatix.be.model.ABTest;
import cn.belvatix.be.model.AppTheme;
import cn.belvatix.be.model.Country;
import cn.belvatix.be.model.CreateFamilyMemberResult;
import cn.belvatix.be.model.CreateUserResult;
import cn.belvatix.be.model.EmailVerifyRequest;
import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.GetUidResult;
import cn.belvatix.be.model.LogType;
import cn.belvatix.be.model.LoginRequest;
import cn.belvatix.be.model.ResetPasswordRequest;
import cn.belvatix.be.model.ServerResponse;
import cn.belvatix.be.model.ServiceAccessToken;
import cn.belvatix.be.model.SmsVerifyInfo;
import cn.belvatix.be.model.TemporaryUserBindRequest;
import cn.belvatix.be.model.UpdatePasswordRequest;
import cn.belvatix.be.model.User;
import cn.belvatix.be.model.UserAppInfo;
import cn.belvatix.be.model.UserDetailInfo;
import cn.belvatix.be.model.UserLogUploadInfo;

import com.basic.controller.LanguageManager;
import com.basic.manager.ABTestManager;
import com.basic.util.CallBackT;
import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.basic.util.TimeUtil;
import com.basic.util.ToastManager;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.R;
import com.bm.android.thermometer.user.network.IUserRestServer;
import com.bm.android.thermometer.user.network.UserRestServerImpl;
import com.bm.android.thermometer.user.storage.DeviceUserStorage;
import com.bm.android.thermometer.user.storage.DoctorStorage;
import com.bm.android.thermometer.user.storage.TempUser;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;
import com.bm.android.thermometer.user.storage.UserStorage;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class UserBusinessManager {

    /**
     * Every server call in this class goes through this one client, which the private constructor
     * creates once.
     */
    private final IUserRestServer userRestServer;
    /**
     * Name of the SharedPreferences file that validateEmailState uses to cache one boolean per
     * email address, with the address as the key.
     */
    private static final String USER_BUSINESS = "user_business";

    /**
     * Created eagerly when the class loads; with the constructor private, getInstance always
     * returns this same object.
     */
    private static UserBusinessManager instance = new UserBusinessManager();

    private UserBusinessManager() {
        userRestServer = new UserRestServerImpl();
    }

    public static UserBusinessManager getInstance() {
        return instance;
    }

    /**
     * 获取本地别缓存的用户UserId
     *
     * @return userId
     */
    public int getUserId(Context context) {
        // The id comes from AuthorizationManager, not from the cached User; autoLogin treats 0 as
        // having no stored login.
        return AuthorizationManager.getInstance(context).getUserId();
    }


    public long getPhoneNo(Context context) {
        return UserStorage.getPhoneNo(context);
    }

    public String getEmail(Context context) {
        return UserStorage.getEmail(context);
    }

    public int getCountryCode(Context context) {
        return UserStorage.getCountryCode(context);
    }

    /**
     * 获取当前用户成员Id
     *
     * @return memberId
     */
    public int getSelfMemberId(Context context) {
        // Returns 0 when no user is cached. The family-member filters compare member ids against
        // this value to leave out the account holder's own member.
        return getUserModel(context) == null ? 0 : getUserModel(context).getSelfMemberId();
    }

    /**
     * 获取本地别缓存的用户Model对象
     *
     * @return User
     */
    public User getUserModel(Context context) {
        // May return null when no user is cached, so several callers below check for null before
        // using it.
        return UserStorage.getUser(context);
    }

    /**
     * 检查验证码是否正确
     *
     * @param countryCode 国家码
     * @param phoneNo     手机号码
     * @param verifyCode  验证码
     */
    public void checkPhoneCode(Context context, int countryCode, long phoneNo, int verifyCode, ICallback<Void> callback) {
        // The request body carries only the code; the country code and phone number are passed to
        // the client separately, and the caller's callback is handed straight through.
        SmsVerifyInfo verifyInfo = new SmsVerifyInfo();
        verifyInfo.setVerifyCode(verifyCode);
        userRestServer.checkSmsVerifyCode(context, countryCode, phoneNo, verifyInfo, callback);
    }

    /**
     * 自动登录
     */
    public void autoLogin(final Context context, final Callback cb) {
        // With no stored user id, failure is reported at once and no request is made.
        if (getUserId(context) == 0) {
            cb.doCallback(false, null);
            return;
        }
        // A cached user counts as logged in and succeeds at once without a refresh. Otherwise the
        // user is fetched, which also caches it, then the family members are fetched, and that
        // last call decides the result.
        if (getUserModel(context) == null) {
            getUserInfoFromService(context, new ICallback<User>() {
                @Override
                public void onResponse(User response, Response resp) {
                    if (resp.isSuccessful()) {
                        getFamilyMembersFromServer(context, cb);
                    } else {
                        cb.doCallback(resp.isSuccessful(), null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    cb.doCallback(false, null);
                }
            });
        } else {
            cb.doCallback(true, null);
        }
    }

    /**
     * 发送短信验证码
     *
     * @param countryCode 国码
     * @param phoneNo     电话号码
     * @param cb          回调
     */
    public void sendPhoneVerifyCode(Context context, int countryCode, long phoneNo, final Callback cb) {
        // On a response, obj is the response message; on a transport failure, it is the exception
        // message.
        userRestServer.sendSmsVerifyCode(context, countryCode, phoneNo, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                cb.doCallback(resp.isSuccessful(), resp.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * Always stores true; getUserDetailInfoFromService is the only place here that can store
     * false.
     */
    public void saveIsDeviceUser(Context context) {
        DeviceUserStorage.saveIsDeviceUser(context, true);
    }

    public boolean isDeviceUser(Context context) {
        return DeviceUserStorage.isDeviceUser(context);
    }

    /**
     * Passes every identifier straight to the client; no value is filled in or checked here.
     */
    public void getUserId(Context context, int countryCode, long phoneNo, String weixinId,
                          String weiboId, String qqId, String email, String temporaryId, ICallback<GetUidResult> callback) {
        userRestServer.getUserId(context, countryCode, phoneNo, weixinId, weiboId, qqId, email, temporaryId, callback);
    }

    /**
     * 设置忘记密码的验证码
     *
     * @param countryCode 国码
     * @param phoneNo     手机号码
     * @param cb          回调
     */
    public void sendVerifyCodeForgetPassword(Context context, int countryCode, long phoneNo, final Callback cb) {
        // Sends the same SMS request as sendPhoneVerifyCode, through the same client method and
        // with the same callback mapping.
        userRestServer.sendSmsVerifyCode(context, countryCode, phoneNo, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                cb.doCallback(resp.isSuccessful(), resp.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    public void validateEmailLinked(Context context, String email, final Callback cb) {
        EmailVerifyRequest verifyRequest = new EmailVerifyRequest();
        verifyRequest.setEmail(email);
        // The source field is set only in that app variant; otherwise it is left unset in the
        // request.
        if (CommonUtil.isEayAtHome(context)) {
            verifyRequest.setSource(User.Source.EASY_AT_HOME.getValue());
        }
        userRestServer.sendValidateEmailLinked(context, verifyRequest, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                cb.doCallback(resp.isSuccessful(), resp.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * 检测用户是否存在
     *
     * @param callback 回调
     */
    public void doesUserExist(Context context, TempUser tempUser, ICallback<Void> callback) {
        // Only the id that matches the account type is filled in. A type that matches no case
        // leaves all three null, and the lookup then carries only zeros and nulls.
        String weixinId = null, weiboId = null, qqId = null;
        switch (tempUser.getType()) {
            case Weibo:
                weiboId = tempUser.getOpenId();
                break;
            case Weixin:
                weixinId = tempUser.getOpenId();
                break;
            case QQ:
                qqId = tempUser.getOpenId();
                break;
        }
        // Zero country code and zero phone number stand for no phone in every lookup this class
        // makes.
        checkUserExist(context, 0, 0, weixinId, weiboId, qqId, null, null, callback);
    }

    /**
     * Guest lookup that uses only the temporary id.
     */
    public void doseGuestUserExist(Context context, String temporaryId, ICallback<Void> callback) {
        checkUserExist(context, 0, 0, null, null, null, null, temporaryId, callback);
    }

    /**
     * 检测用户是否存在
     *
     * @param countryCode 国码
     * @param phoneNo     电话号码
     * @param callback    回调
     */
    public void doesUserExist(Context context, int countryCode, long phoneNo, ICallback<Void> callback) {
        checkUserExist(context, countryCode, phoneNo, null, null, null, null, null, callback);
    }

    /**
     * Email-only lookup; the phone fields are zero and the social ids are null.
     */
    public void doesUserExist(Context context, String email, ICallback<Void> callback) {
        checkUserExist(context, 0, 0, null, null, null, email, null, callback);
    }

    private void checkUserExist(Context context, int countryCode, long phoneNo, String weixinId,
                                String weiboId, String qqId, String email, String temporaryId, ICallback<Void> callback) {
        userRestServer.checkUserExist(context, countryCode, phoneNo, weixinId, weiboId, qqId, email, temporaryId, callback);
    }

    public void validateEmailState(Context context, final String email, final Callback cb) {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences sp = context.getSharedPreferences(USER_BUSINESS, 0);
        // A cached positive result only short-circuits when there is someone to notify
        if (sp.getBoolean(email, false) && cb != null) {
            cb.doCallback(true, null);
            return;
        }

        // When cb is null the request always runs and the stored flag is refreshed. Transport
        // failures store nothing, so a later call tries again.
        userRestServer.checkValidateEmail(context, email, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                // False is stored too, so an unsuccessful response overwrites an earlier cached
                // true for the same address.
                sp.edit().putBoolean(email, resp.isSuccessful()).apply();
                if (cb != null) {
                    cb.doCallback(resp.isSuccessful(), resp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (cb != null) {
                    cb.doCallback(false, t.getMessage());
                }
            }
        });
    }

    public void getUserInfoFromService(final Context context, final ICallback<User> callback) {
        // The user is cached only on success, but the raw response is always forwarded so the
        // caller can look at the status itself.
        userRestServer.getUser(context, new ICallback<User>() {
            @Override
            public void onResponse(User response, Response resp) {
                if (resp.isSuccessful()) {
                    UserStorage.saveUser(context, response);
                }
                callback.onResponse(response, resp);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public void updateFamilyMember(final Context context, final FamilyMember familyMember, final Callback cb) {
        // The local copy is changed only after the server accepts the update, so the cache never
        // gets ahead of the server.
        userRestServer.updateFamilyMember(context, familyMember.getId(), familyMember, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                if (resp.isSuccessful()) {
                    UserStorage.updateFamilyMember(context, familyMember);
                }
                cb.doCallback(resp.isSuccessful(), resp.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    public void addFamilyMember(final Context context, final FamilyMember familyMember, final Callback cb) {
        // Changes the caller's object: it sets the owner and VALID status before sending. On
        // success the server-assigned id is written into the same object before it is cached.
        familyMember.setUserId(getUserId(context));
        familyMember.setStatus(FamilyMember.Status.VALID.getValue());
        userRestServer.addFamilyMember(context, familyMember, new ICallback<CreateFamilyMemberResult>() {
            @Override
            public void onResponse(CreateFamilyMemberResult response, Response resp) {
                if (resp.isSuccessful()) {
                    familyMember.setId(response.getFamilyMemberId());
                    UserStorage.saveFamilyMember(context, familyMember);
                }
                cb.doCallback(resp.isSuccessful(), resp.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * Returns every cached member, whatever its status or role; the public filters below narrow
     * it.
     */
    private List<FamilyMember> getFamilyMembers(Context context) {
        return UserStorage.getMembers(context);
    }

    public void updateUserAppInfo(final Context context, final int userId, final UserAppInfo userAppInfo, final Callback cb) {
        Logger.i("update userAppInfo : " + userAppInfo.toString());
        userRestServer.updateUserAppInfo(context, userId, userAppInfo, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                // cb may be null; updatePhoneAndFCMInfo passes null.
                if (resp.isSuccessful()) {
                    UserAppInfoStorage.saveUserAppInfo(context, userAppInfo);
                    if (cb != null) {
                        cb.doCallback(true, resp.getMessage());
                    }
                } else {
                    if (cb != null) {
                        cb.doCallback(false, resp.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (cb != null) {
                    cb.doCallback(false, t.getMessage());
                }
            }
        });
    }

    /**
     * Unlike updateUserAppInfo, cb is used here without a null check. On success the stored app
     * info is read, its flag is replaced and it is saved back, with other fields left as stored.
     */
    public void putUserAppInfoFlag(final Context context, final int userId, final int flag, final Callback cb) {
        Logger.i("update userAppInfo flag : " + flag);
        userRestServer.putUserAppInfoFlag(context, userId, flag, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                if (resp.isSuccessful()) {
                    UserAppInfo localUserAppInfo = UserAppInfoStorage.getUserAppInfo(context);
                    localUserAppInfo.setFlag(flag);
                    UserAppInfoStorage.saveUserAppInfo(context, localUserAppInfo);
                    cb.doCallback(true, resp.getMessage());
                } else {
                    cb.doCallback(false, resp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }


    /**
     * Linear search over all cached members, including ones that are not VALID; returns null when
     * the id is not found.
     */
    public FamilyMember getFamilyMemberModel(Context context, int familyMemberId) {
        for (FamilyMember familyMember : getFamilyMembers(context)) {
            if (familyMember.getId() == familyMemberId) {
                return familyMember;
            }
        }
        return null;
    }

    /**
     * Searches only the result of getValidFamilyMembers, so a valid member whose role is not BABY,
     * or the account holder's own member, gives null.
     */
    public FamilyMember getValidFamilyMember(Context context, int familyMemberId) {
        for (FamilyMember familyMember : getValidFamilyMembers(context)) {
            if (familyMember.getId() == familyMemberId) {
                return familyMember;
            }
        }
        return null;
    }

    /**
     * Keeps members that are VALID, have the BABY role and are not the account holder's own
     * member. getSelfMemberId re-reads the cached user on every pass of the loop.
     */
    public List<FamilyMember> getValidFamilyMembers(Context context) {
        List<FamilyMember> familyMembers = new ArrayList<>();
        for (FamilyMember familyMember : getFamilyMembers(context)) {
            if (familyMember.getStatus() == FamilyMember.Status.VALID.getValue()
                    && familyMember.getRole() == FamilyMember.Role.BABY.getValue() && familyMember.getId() != getSelfMemberId(context)) {
                familyMembers.add(familyMember);
            }
        }
        return familyMembers;
    }

    /**
     * Same filter as getValidFamilyMembers, but for the OTHER role.
     */
    public List<FamilyMember> getOtherFamilyMembers(Context context) {
        List<FamilyMember> familyMembers = new ArrayList<>();
        for (FamilyMember familyMember : getFamilyMembers(context)) {
            if (familyMember.getStatus() == FamilyMember.Status.VALID.getValue()
                    && familyMember.getRole() == FamilyMember.Role.OTHER.getValue() && familyMember.getId() != getSelfMemberId(context)) {
                familyMembers.add(familyMember);
            }
        }
        return familyMembers;
    }

    /**
     * Same status and self filter, with no role test, so both BABY and OTHER members are returned.
     */
    public List<FamilyMember> getAllFamilyMembers(Context context) {
        List<FamilyMember> familyMembers = new ArrayList<>();
        for (FamilyMember familyMember : getFamilyMembers(context)) {
            if (familyMember.getStatus() == FamilyMember.Status.VALID.getValue() && familyMember.getId() != getSelfMemberId(context)) {
                familyMembers.add(familyMember);
            }
        }
        return familyMembers;
    }

    /**
     * Builds the filtered list twice; returns 0 when no valid BABY member is cached.
     */
    public int getFirstFamilyMemberId(Context context) {
        if (getValidFamilyMembers(context).size() > 0) {
            return getValidFamilyMembers(context).get(0).getId();
        } else {
            return 0;
        }
    }

    /**
     * Sends a User with only the temporary id set, taken from the device instance id; the result
     * is ignored because no callback is given.
     */
    public void updateTemporaryId(final Context context) {
        User userInfo = new User();
        userInfo.setTemporaryId(CommonUtil.getInstanceID(context));
        updateUserInfo(context, userInfo, null);
    }

    public void updateUserInfo(final Context context, final User userInfo, final Callback cb) {
        // A null user is reported as failure with a null message, and nothing is sent.
        if (userInfo == null) {
            if (cb != null) {
                cb.doCallback(false, null);
            }
            return;
        }

        // The endpoint depends on whether a user is cached. With one, updateUser is used and the
        // change is merged into the cache on success. Without one, updateUserUnLoad is used and
        // nothing is stored locally.
        if (getUserModel(context) != null) {
            userRestServer.updateUser(context, userInfo, new ICallback<Void>() {
                @Override
                public void onResponse(Void response, Response resp) {
                    if (resp.isSuccessful()) {
                        UserStorage.updateUser(context, userInfo);
                    }
                    if (cb != null) {
                        cb.doCallback(resp.isSuccessful(), resp.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (cb != null) {
                        cb.doCallback(false, t.getMessage());
                    }
                }
            });
        } else {
            userRestServer.updateUserUnLoad(context, userInfo, new ICallback<Void>() {
                @Override
                public void onResponse(Void response, Response resp) {
                    if (cb != null) {
                        cb.doCallback(resp.isSuccessful(), resp.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (cb != null) {
                        cb.doCallback(false, t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The AB test list is fetched only after a successful update, and its own outcome is ignored.
     * The caller always gets the update's result, with its message turned into a string, or ""
     * when obj is null.
     */
    public void getABTestAfterUpdateUserAppInfo(final Context context, final User userInfo, final CallBackT cb) {
        updateUserInfo(context, userInfo, new Callback() {
            @Override
            public void doCallback(final Boolean result, final Object obj) {
                if (result) {
                    // Report the outcome of the user update once the AB tests have been fetched
                    getAbTestList(context, getUserId(context), new CallBackT() {
                        @Override
                        public void doCallBack(Boolean testResult, Object testObj, String msg) {
                            cb.doCallBack(result, obj, obj == null ? "" : obj.toString());
                        }
                    });
                } else {
                    cb.doCallBack(false, obj, obj == null ? "" : obj.toString());
                }
            }
        });
    }

    /**
     * Re-sends the stored app info for the current user id, with no callback.
     */
    public void updatePhoneAndFCMInfo(Context context) {
        UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        updateUserAppInfo(context, getUserId(context), userAppInfo, null);
    }

    /**
     * 忘记密码
     *
     * @param countryCode 国家码
     * @param phoneNo     手机号码
     * @param newPassword 新密码
     * @param verifyCode  验证码
     * @param callback    回调
     */
    public void resetPhonePassword(Context context, int countryCode, long phoneNo, String newPassword,
                                   int verifyCode, final Callback callback) {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setCountryCode(countryCode);
        resetPasswordRequest.setPhoneNo(phoneNo);
        resetPasswordRequest.setVerifyCode(verifyCode);
        // An encryption failure stops the call before any request and returns a localized message
        // instead.
        String encrypt = null;
        try {
            encrypt = PasswordUtils.encryptPassword(newPassword);
        } catch (BelvatixException e) {
            callback.doCallback(false, context.getString(R.string.common_password_fail));
            return;
        }
        resetPasswordRequest.setPassword(encrypt);
        if (CommonUtil.isEayAtHome(context)) {
            resetPasswordRequest.setSource(User.Source.EASY_AT_HOME.getValue());
        }
        userRestServer.resetPhonePassword(context, resetPasswordRequest, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                callback.doCallback(resp.isSuccessful(), resp.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * Only the email address, plus the source for that variant, is sent; no password or code is
     * part of this request.
     */
    public void resetEmailPassword(final Context context, String email, final Callback callback) {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setEmail(email);
        if (CommonUtil.isEayAtHome(context)) {
            resetPasswordRequest.setSource(User.Source.EASY_AT_HOME.getValue());
        }
        userRestServer.resetEmailPassword(context, resetPasswordRequest, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                callback.doCallback(resp.isSuccessful(), resp.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * 登录
     *
     * @param countryCode 国家码
     * @param phoneNo     手机号码
     * @param password    密码
     * @param callback    回调
     */
    public void login(Context context, final int countryCode, long phoneNo, String email, String password, final Callback callback) {
        // Passes "" as the temporary id, which the check below then leaves off the request.
        login(context, countryCode, phoneNo, email, "", password, callback);
    }

    /**
     * The encrypted password is used twice: it goes in the login request and is stored later
     * through saveAuthorization.
     */
    public void login(final Context context, final int countryCode, long phoneNo, String email, String temporaryId, String password, final Callback callback) {
        String encrypt;
        try {
            encrypt = PasswordUtils.encryptPassword(password);
        } catch (BelvatixException e) {
            callback.doCallback(false, context.getString(R.string.common_password_fail));
            return;
        }
        // The phone number and country code are always set; email and temporary id are added only
        // when they are not empty.
        LoginRequest loginRequest = new LoginRequest(phoneNo, encrypt);
        loginRequest.setCountryCode(countryCode);
        if (!TextUtils.isEmpty(email)) {
            loginRequest.setEmail(email);
        }
        if (!TextUtils.isEmpty(temporaryId)) {
            loginRequest.setTemporaryId(temporaryId);
        }
        userRestServer.login(context, loginRequest, new ICallback<User>() {
            @Override
            public void onResponse(User response, Response resp) {
                if (resp.isSuccessful()) {
                    saveAuthorization(context, response.getId(), encrypt, callback);
                } else {
                    // The server's message is replaced by a fixed message about an invalid account
                    // or password.
                    callback.doCallback(false, context.getString(R.string.common_Invalid_account_password));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * 第三方账号登录
     *
     * @param tempUser     第三方账号
     * @param callback 回调
     */
    public void login(final Context context, TempUser tempUser, final Callback callback) {
        // Only the social id that matches the account type is set on the request.
        LoginRequest loginRequest = new LoginRequest();
        switch (tempUser.getType()) {
            case Weibo:
                loginRequest.setWeiboId(tempUser.getOpenId());
                break;
            case Weixin:
                loginRequest.setWeixinId(tempUser.getOpenId());
                break;
            case QQ:
                loginRequest.setQqId(tempUser.getOpenId());
                break;
        }
        userRestServer.login(context, loginRequest, new ICallback<User>() {
            @Override
            public void onResponse(User response, Response resp) {
                if (resp.isSuccessful()) {
                    // The empty encrypt string tells saveAuthorization not to store a password for
                    // social logins.
                    saveAuthorization(context, response.getId(), "", callback);
                } else {
                    callback.doCallback(false, resp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * 游客注册
     */
    public void registerGuest(Context context, String temporaryId, String password, final Callback callback) {
        // Empty email and phone 0 send register into its guest branch.
        register(context, "", temporaryId, 0, password, 0, 0, callback);
    }

    /**
     * 邮箱注册
     */
    public void registerEmail(Context context, String email, String password, final Callback callback) {
        register(context, email, "", 0, password, 0, 0, callback);
    }

    /**
     * 手机号注册
     *
     * @param phoneNo     手机号码
     * @param password    密码
     * @param callback    回调
     */
    public void registerPhone(Context context, long phoneNo, String password, int phoneCode, int verifyCode, final Callback callback) {
        register(context, "", "", phoneNo, password, phoneCode, verifyCode, callback);
    }

    /**
     * Creates the account and, on success, signs in through saveAuthorization with the same
     * encrypted password.
     */
    private void register(final Context context, String email, String temporaryId, long phoneNo, String password, int phoneCode, int verifyCode, final Callback cb) {
        String encrypt;
        try {
            encrypt = PasswordUtils.encryptPassword(password);
        } catch (BelvatixException e) {
            cb.doCallback(false, context.getString(R.string.common_password_fail));
            return;
        }
        User info = new User();
        // The phone number is checked first. If a phone above zero were given together with an
        // email, the email would be dropped; the public wrappers never pass both.
        if (phoneNo > 0) {
            info.setPhoneNo(phoneNo);
        } else if (!TextUtils.isEmpty(email)) {
            info.setEmail(email);
            // Email accounts get a random negative placeholder phone number
            info.setPhoneNo(-(CommonUtil.randomInt(9) * (long) Math.pow(10, 9) + CommonUtil.randomInt(9)));
        } else {
            // Only guest accounts get these 5 and 28 defaults and the UNSET_CIRCLE_INFO bit, which
            // isUnsetCircleInfo later tests.
            info.setMenstruationDays(5);
            info.setMenstruationPeriod(28);
            info.setFlag(User.Flag.UNSET_CIRCLE_INFO.getValue());
            info.setTemporaryId(temporaryId);
        }
        // For email and guest registration the wrappers pass 0 for both the country code and the
        // verify code.
        info.setCountryCode(phoneCode);
        info.setVerifyCode(verifyCode);
        info.setPassword(encrypt);
        // Every account gets the current timestamp, the device's default time zone id, a localized
        // default nickname and the device instance id.
        info.setCreateTime(TimeUtil.getTimestamp(System.currentTimeMillis()));
        info.setRegisterTimezone(TimeZone.getDefault().getID());
        info.setNickname(context.getString(R.string.default_user_name));
        info.setPhoneId(CommonUtil.getInstanceID(context));
        userRestServer.createUser(context, info, new ICallback<CreateUserResult>() {
            @Override
            public void onResponse(CreateUserResult response, Response resp) {
                if (resp.isSuccessful()) {
                    // Signs in with the id the server assigned to the new account.
                    saveAuthorization(context, response.getUserId(), encrypt, cb);
                } else {
                    cb.doCallback(resp.isSuccessful(), resp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * 获取ServiceAccessToken
     *
     * @param serviceId 服务ID
     * @param serviceKey 服务Key
     * @param serviceName 服务名称
     * @param serviceSecret 服务密钥
     * @param callback  回调
     */
    public void getServiceAccessToken(Context context, final String serviceId, final String serviceKey,
                                      final String serviceName, final String serviceSecret, final Callback callback) {
        // The client receives the arguments in the order id, name, key, secret, which is not the
        // same order as this method's own parameters.
        userRestServer.getServiceAccessToken(context, serviceId, serviceName, serviceKey,
                serviceSecret, new ICallback<ServiceAccessToken>() {
                    @Override
                    public void onResponse(ServiceAccessToken response, Response resp) {
                        if (resp.isSuccessful()) {
                            AuthorizationManager.getInstance(context).setServiceAccessToken(context, response);
                        }
                        // After a response, obj is the token object whether or not it succeeded;
                        // only a transport failure passes a message.
                        callback.doCallback(resp.isSuccessful(), response);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.doCallback(false, t.getMessage());
                    }
                });
    }

    public void changePassword(final Context context, String oldPassword, final String newPassword,
                               final Callback cb) {
        UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest(oldPassword, newPassword);
        userRestServer.changePassword(context, updatePasswordRequest, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                // HTTP 400 is reported as a wrong old password, whatever message the server sent.
                if (resp.getCode() == 400) {
                    cb.doCallback(false, context.getString(R.string.remind_old_password_incorrect));
                } else {
                    // The stored credential is replaced only on success and only when the new
                    // password is not empty.
                    if (resp.isSuccessful() && !TextUtils.isEmpty(newPassword)) {
                        AuthorizationManager.getInstance(context).setEncrypt(context, newPassword);
                    }
                    cb.doCallback(resp.isSuccessful(), resp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    public void getUserDetailInfoFromService(final Context context, final ICallback<UserDetailInfo> callback) {
        userRestServer.getUserDetailInfo(context, new ICallback<UserDetailInfo>() {
            @Override
            public void onResponse(UserDetailInfo response, Response resp) {
                // On success this caches the user, its country for LanguageManager and the doctor.
                // It then updates the app info and the device flag, each under its own condition.
                if (resp.isSuccessful()) {
                    UserStorage.saveUser(context, response.getUser());
                    LanguageManager.saveCountry(context, response.getUser().getCountry());
                    DoctorStorage.saveDoctor(context, response.getDoctor());
                    // App info is stored only when it is present and carries a positive user id,
                    // so an empty record does not overwrite local data.
                    if (response.getUserAppInfo() != null && response.getUserAppInfo().getUserId() > 0) {
                        UserAppInfoStorage.saveUserAppInfo(context, response.getUserAppInfo());
                    }
                    // The device flag is worked out only while it is false. Once true it stays
                    // true here, even if a later device list is empty.
                    if (!DeviceUserStorage.isDeviceUser(context)) {
                        if (response.getDevices() != null && !response.getDevices().isEmpty()) {
                            DeviceUserStorage.saveIsDeviceUser(context, true);
                        } else {
                            DeviceUserStorage.saveIsDeviceUser(context, false);
                        }
                    }
                }
                callback.onResponse(response, resp);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * After a successful unlink, the ids of the chosen platforms are cleared in the stored app
     * info. obj is the Response object itself, not a message.
     */
    public void deleteSocialAccount(final Context context, final boolean isWeixin, final boolean isWeibo, final boolean isQQ, final Callback callback) {
        userRestServer.deleteSocialAccount(context, getUserId(context), isWeixin, isWeibo, isQQ, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                if (resp.isSuccessful()) {
                    UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);

                    if (isWeixin) {
                        userAppInfo.setWeixinId(null);
                    }

                    if (isWeibo) {
                        userAppInfo.setWeiboId(null);
                    }

                    if (isQQ) {
                        userAppInfo.setQqId(null);
                    }

                    UserAppInfoStorage.saveUserAppInfo(context, userAppInfo);
                }
                callback.doCallback(resp.isSuccessful(), resp);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * Removes the member from local storage only; no server request is made.
     */
    public void deleteFamilyMember(Context context, int familyMemberId) {
        UserStorage.deleteFamily(context, familyMemberId);
    }

    /**
     * Passes every argument straight to the client.
     */
    public void checkAccountIsBindThird(Context context, int countryCode, long phoneNo, String email,boolean isWeixin, boolean isWeibo, boolean isQQ, ICallback<ServerResponse> callback) {
        userRestServer.checkAccountIsBindThird(context, countryCode, phoneNo, email, isWeixin, isWeibo, isQQ, callback);
    }

    /**
     * Stores the user id first. A password is stored only when encrypt is not empty, and social
     * logins pass "". The result of the app-info push is ignored, so the detail fetch always
     * follows. Success depends on the detail fetch and then the family fetch. A failed detail
     * fetch logs out, which clears the authorization just stored.
     */
    private void saveAuthorization(final Context context, final int userId, final String encrypt, final Callback cb) {
        AuthorizationManager.getInstance(context).setUserId(context, userId);
        if (!TextUtils.isEmpty(encrypt)) {
            AuthorizationManager.getInstance(context).setEncrypt(context, encrypt);
        }
        UserAppInfo localUserAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        updateUserAppInfo(context, userId, localUserAppInfo, new Callback() {
            @Override
            public void doCallback(Boolean aBoolean, Object o) {
                getUserDetailInfoFromService(context, new ICallback<UserDetailInfo>() {
                    @Override
                    public void onResponse(UserDetailInfo response, Response resp) {
                        if (resp.isSuccessful()) {
                            // Success is decided by the family-member fetch, which passes its own
                            // result to cb.
                            getFamilyMembersFromServer(context, cb);
                        } else {
                            if (cb != null) {
                                cb.doCallback(false, resp.getMessage());
                            }
                            logout(context);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (cb != null) {
                            cb.doCallback(false, t.getMessage());
                        }
                        logout(context);
                    }
                });
            }
        });
    }

    /**
     * Each returned member is saved one at a time. cb may be null because saveAuthorization can
     * pass on a null caller callback.
     */
    private void getFamilyMembersFromServer(final Context context, final Callback cb) {
        userRestServer.getFamilyMemberList(context, new ICallback<List<FamilyMember>>() {
            @Override
            public void onResponse(List<FamilyMember> response, Response resp) {
                if (resp.isSuccessful()) {
                    for (FamilyMember familyMember : response) {
                        UserStorage.saveFamilyMember(context, familyMember);
                    }
                }
                if (cb != null) {
                    cb.doCallback(resp.isSuccessful(), resp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (cb != null) {
                    cb.doCallback(false, t.getMessage());
                }
            }
        });
    }

    /**
     * 用户是不是中国用户
     *
     * @return 是否是中国用户
     */
    public boolean isInChina(Context context) {
        // Needs a cached user; with none, getUserModel returns null and this line throws.
        return Country.CN.getTwoDigitIso().equals(getUserModel(context).getCountry());
    }

    /**
     * 用户是否带有未设置经期信息的标记
     */
    public boolean isUnsetCircleInfo(Context context) {
        // The flag counts as set only when every bit of UNSET_CIRCLE_INFO is present in the stored
        // flag value.
        if (getUserModel(context) == null) {
            return false;
        } else
            return (Integer.valueOf(getUserModel(context).getFlag()) & User.Flag.UNSET_CIRCLE_INFO.getValue()) == User.Flag.UNSET_CIRCLE_INFO.getValue();
    }

    /**
     * A guest has no positive phone and no email, but does have a temporary id. An email account
     * stores a negative placeholder phone, so it fails the phone test yet is still not a guest
     * because of its email.
     */
    public boolean isGuest(Context context) {
        if (getUserModel(context) == null) {
            return false;
        } else
            return !(getUserModel(context).getPhoneNo() > 0 || !TextUtils.isEmpty(getUserModel(context).getEmail()))
                    && !TextUtils.isEmpty(getUserModel(context).getTemporaryId());
    }


    public void logout(Context context) {
        // The phone number is read before the cached user is cleared below, because afterwards it
        // can no longer be read.
        long phoneNo = 0;
        if (getUserModel(context) != null) {
            phoneNo = getUserModel(context).getPhoneNo();
        }
        AuthorizationManager.getInstance(context).clear(context);
        UserStorage.clearUser(context);
        DoctorStorage.clearDoctor(context);
        UserAppInfoStorage.clearUserAppInfo(context);
        // add for remove phoneId
        if (phoneNo > 0) {
            User user = new User();
            user.setPhoneId(" ");
            user.setPhoneNo(phoneNo);
            UserBusinessManager.getInstance().updateUserInfo(context, user, null);
        }
    }


    public void bindTemporaryUser(final Context context, final TemporaryUserBindRequest request, final Callback callback) {
        try {
            // Replaces the password on the caller's request object with its encrypted form, which
            // later goes to saveAuthorization. On failure a toast is shown and the callback is
            // never called.
            request.setPassword(PasswordUtils.encryptPassword(request.getPassword()));
        } catch (BelvatixException e) {
            ToastManager.showToastShort(context, R.string.common_password_fail);
            return;
        }
        // The current stored user id is used both for the bind request and as the id saved after
        // success.
        final int userId = getUserId(context);
        userRestServer.bindTemporaryUser(context, userId, request, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                if (resp.isSuccessful()) {
                    saveAuthorization(context, userId, request.getPassword(), callback);
                } else {
                    if (callback != null) {
                        // obj is the Response object, not a message.
                        callback.doCallback(false, resp);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.doCallback(false, t.getMessage());
                }
            }
        });
    }

    public void deleteAccount(Context context, int userId, final Callback callback) {
        // Always sends true as the third argument. Local data is not cleared here; that is left to
        // the caller.
        userRestServer.deleteAccount(context, userId, true, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response resp) {
                callback.doCallback(resp.isSuccessful(), resp.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }

    public void getUploadLogToken(Context context, int userId, LogType logType, final Callback cb) {
        userRestServer.getUploadLogToken(context, userId, logType, new ICallback<UserLogUploadInfo>() {
            @Override
            public void onResponse(UserLogUploadInfo response, Response resp) {
                // On success, obj is the upload info; every failure gives null with no message.
                if (resp.isSuccessful()) {
                    cb.doCallback(true, response);
                } else {
                    cb.doCallback(false, null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, null);
            }
        });
    }

    /**
     * 获取AB测试内容
     *
     * @param userId       用户Id
     * @param callback     回调
     */
    public void getAbTestList(final Context context, int userId, final CallBackT callback) {
        userRestServer.getAbTestList(context, userId, new ICallback<List<ABTest>>() {
            @Override
            public void onResponse(List<ABTest> response, Response resp) {
                // Saves the list to ABTestManager only on success. The callback still reports true
                // with a null object and an empty message after both responses and failures.
                if (resp.isSuccessful()) {
                    ABTestManager.getInstance().save(response);
                }

                callback.doCallBack(true, null, "");
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallBack(true, null, "");
            }
        });
    }

    /**
     * 获取App主题列表
     *
     * @param countryCode    国家码
     * @param languageCode   语言码
     * @param type           主题类型
     * @param callback       回调
     */
    public void getAppThemeList(Context context, int countryCode, int languageCode, String type, final ICallback<List<AppTheme>> callback) {
        // Passes the request and callback straight to the client, with no local caching.
        userRestServer.getAppThemeList(context, countryCode, languageCode, type, callback);
    }
}
