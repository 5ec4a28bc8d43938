/*
 * Client side of the user and account server calls. Every public method turns its arguments into
 * an ordered list and hands it, with a method name, to call. call asks the inherited generator for
 * an ICall against RestServerAPI.HOST and enqueues it at once with the caller's callback. The
 * result arrives only through that callback, and the returned ICall is the handle to a request
 * already in flight. Methods about the current account read its id from AuthorizationManager at
 * the moment of the call; the others take a user or family id from the caller or need none.
 */
package com.bm.android.thermometer.user.network;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.ABTest;
import cn.belvatix.be.model.AppTheme;
import cn.belvatix.be.model.AvatarDownloadAddress;
import cn.belvatix.be.model.AvatarUploadInfo;
import cn.belvatix.be.model.CreateFamilyMemberResult;
import cn.belvatix.be.model.CreateUserResult;
import cn.belvatix.be.model.EmailSendRequest;
import cn.belvatix.be.model.EmailVerifyCodeInfo;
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

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Sends the user requests through the inherited generator. Arguments go to UserR2API by position,
 * in the order it declares them; methods without a user id use the signed-in one.
 */
public class UserRestServerImpl extends BaseRestServer implements IUserRestServer {

    /**
     * Failures of any kind, Errors included, are caught and only logged under the method name, and
     * this method then gives the callback no result. If generateCall succeeds but enqueue throws,
     * the built call is still returned.
     */
    private <T> ICall<T> call(Context context, ICallback<T> callback, String methodName, Object... args) {
        // Stays null if generateCall throws, so callers can get null back.
        ICall<T> iCall = null;
        try {
            iCall = generator.generateCall(context, UserR2API.class, RestServerAPI.HOST, methodName, args);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, methodName + " error");
        }
        return iCall;
    }

    /**
     * Read on every request rather than cached, so a sign-in or sign-out between two calls is seen
     * by the next one.
     */
    private int userId(Context context) {
        return AuthorizationManager.getInstance(context).getUserId();
    }

    @Override
    public ICall checkUserExist(Context context, int countryCode, long phoneNo, String weixinId, String weiboId,
                                String qqId, String email, String temporaryUserId, ICallback<Void> callback) {
        // The ids go in the order weixin, weibo, qq. This differs from getUserId below, because
        // each method's order follows its own UserR2API declaration.
        return call(context, callback, "checkUserExist", countryCode, phoneNo, weixinId, weiboId, qqId, email, temporaryUserId);
    }

    @Override
    public ICall createUser(Context context, User user, ICallback<CreateUserResult> callback) {
        return call(context, callback, "createUser", user);
    }

    @Override
    public ICall getServiceAccessToken(Context context, String appId, String accessToken, String provider,
                                       String openId, ICallback<ServiceAccessToken> callback) {
        // No signed-in id is added; all four values come from the caller.
        return call(context, callback, "getServiceAccessToken", appId, accessToken, provider, openId);
    }

    @Override
    public ICall getServiceAccessTokenByVerifyCode(Context context, int countryCode, long phoneNo, String email,
                                                   int verifyCode, ICallback<ServiceAccessToken> callback) {
        return call(context, callback, "getServiceAccessTokenByVerifyCode", countryCode, phoneNo, email, verifyCode);
    }

    @Override
    public ICall login(Context context, LoginRequest loginRequest, ICallback<User> callback) {
        return call(context, callback, "login", loginRequest);
    }

    /**
     * Like the other methods on the current account, this puts the signed-in id first, ahead of
     * the body.
     */
    @Override
    public ICall updateUser(Context context, User user, ICallback<Void> callback) {
        return call(context, callback, "updateUser", userId(context), user);
    }

    @Override
    public ICall getUser(Context context, ICallback<User> callback) {
        return call(context, callback, "getUser", userId(context));
    }

    @Override
    public ICall getUserId(Context context, int countryCode, long phoneNo, String weixinId, String weiboId,
                           String qqId, String email, String webOpenUid, ICallback<GetUidResult> callback) {
        // UserR2API.getUserId takes qq before weibo.
        return call(context, callback, "getUserId", countryCode, phoneNo, weixinId, qqId, weiboId, email, webOpenUid);
    }

    @Override
    public ICall getUserDetailInfo(Context context, ICallback<UserDetailInfo> callback) {
        // The devices are asked for too: the caller keeps whether the user has any.
        return call(context, callback, "getUserDetailInfo", userId(context), true);
    }

    @Override
    public ICall modifyUserDetailInfo(Context context, UserDetailInfo userDetailInfo, ICallback<Void> callback) {
        return call(context, callback, "modifyUserDetailInfo", userId(context), userDetailInfo);
    }

    @Override
    public ICall changePassword(Context context, UpdatePasswordRequest updatePasswordRequest, ICallback<Void> callback) {
        return call(context, callback, "changePassword", userId(context), updatePasswordRequest);
    }

    @Override
    public ICall getAvatarUploadInfo(Context context, ICallback<AvatarUploadInfo> callback) {
        return call(context, callback, "getAvatarUploadInfo", userId(context));
    }

    @Override
    public ICall getAvatarAddress(Context context, ICallback<AvatarDownloadAddress> callback) {
        return call(context, callback, "getAvatarAddress", userId(context));
    }

    @Override
    public ICall checkAccountIsBindThird(Context context, int countryCode, long phoneNo, String email, boolean weixin,
                                         boolean weibo, boolean qq, ICallback<ServerResponse> callback) {
        // Takes no user id, and the three booleans are forwarded exactly as given.
        return call(context, callback, "checkAccountIsBindThird", countryCode, phoneNo, email, weixin, weibo, qq);
    }

    /**
     * Unlike deleteUser, the user id and the three flags come straight from the caller rather than
     * from AuthorizationManager and TextUtils.
     */
    @Override
    public ICall deleteSocialAccount(Context context, int userId, boolean weixin, boolean weibo, boolean qq,
                                     ICallback<Void> callback) {
        return call(context, callback, "deleteSocialAccount", userId, weixin, weibo, qq);
    }

    /**
     * Each flag is true only for a non-empty id: qqUserId "123", weiboUserId null and weixinId ""
     * send true, false, false. The id strings themselves are not sent.
     */
    @Override
    public ICall deleteUser(Context context, String qqUserId, String weiboUserId, String weixinId, ICallback<Void> callback) {
        // An id given means that binding is removed.
        return call(context, callback, "deleteUser", userId(context), !TextUtils.isEmpty(qqUserId),
                !TextUtils.isEmpty(weiboUserId), !TextUtils.isEmpty(weixinId));
    }

    @Override
    public ICall getFamilyMemberList(Context context, ICallback<List<FamilyMember>> callback) {
        return call(context, callback, "getFamilyMemberList", userId(context));
    }

    @Override
    public ICall addFamilyMember(Context context, FamilyMember familyMember, ICallback<CreateFamilyMemberResult> callback) {
        return call(context, callback, "addFamilyMember", userId(context), familyMember);
    }

    /**
     * Addressed by the family id passed in, not by the signed-in user id.
     */
    @Override
    public ICall updateFamilyMember(Context context, int familyId, FamilyMember familyMember, ICallback<Void> callback) {
        return call(context, callback, "updateFamilyMember", familyId, familyMember);
    }

    @Override
    public ICall sendSmsVerifyCode(Context context, int countryCode, long phoneNo, ICallback<Void> callback) {
        return call(context, callback, "sendSmsVerifyCode", countryCode, phoneNo);
    }

    @Override
    public ICall checkSmsVerifyCode(Context context, int countryCode, long phoneNo, SmsVerifyInfo smsVerifyInfo,
                                    ICallback<Void> callback) {
        return call(context, callback, "checkSmsVerifyCode", countryCode, phoneNo, smsVerifyInfo);
    }

    /**
     * The user id is the caller's, so the request can name an account other than the one held by
     * AuthorizationManager.
     */
    @Override
    public ICall getAbTestList(Context context, int userId, ICallback<List<ABTest>> callback) {
        return call(context, callback, "getAbTestList", userId);
    }

    @Override
    public ICall requestSendEmail(Context context, EmailSendRequest request, ICallback<Void> callback) {
        return call(context, callback, "requestSendEmail", userId(context), request);
    }

    @Override
    public ICall resetEmailPassword(Context context, ResetPasswordRequest request, ICallback<Void> callback) {
        return call(context, callback, "resetEmailPassword", request);
    }

    @Override
    public ICall checkValidateEmail(Context context, String email, ICallback<Void> callback) {
        return call(context, callback, "checkValidateEmail", email);
    }

    @Override
    public ICall sendValidateEmail(Context context, EmailVerifyRequest request, ICallback<Void> callback) {
        return call(context, callback, "sendValidateEmail", request);
    }

    @Override
    public ICall sendValidateEmailLinked(Context context, EmailVerifyRequest request, ICallback<Void> callback) {
        return call(context, callback, "sendValidateEmailLinked", request);
    }

    @Override
    public ICall checkEmailCode(Context context, EmailVerifyCodeInfo request, ICallback<Void> callback) {
        return call(context, callback, "checkEmailCode", request);
    }

    @Override
    public ICall getAppThemeList(Context context, int userId, int platformType, String appVersion,
                                 ICallback<List<AppTheme>> callback) {
        return call(context, callback, "getAppThemeList", userId, platformType, appVersion);
    }

    @Override
    public ICall resetPhonePassword(Context context, ResetPasswordRequest request, ICallback<Void> callback) {
        return call(context, callback, "resetPhonePassword", request);
    }

    @Override
    public ICall putUserFlag(Context context, int flag, ICallback<Void> callback) {
        return call(context, callback, "putUserFlag", userId(context), flag);
    }

    @Override
    public ICall putUserAppInfoFlag(Context context, int userId, int flag, ICallback<Void> callback) {
        return call(context, callback, "putUserAppInfoFlag", userId, flag);
    }

    /**
     * type.name() sends the enum constant's name as a string. A null type therefore throws before
     * call's try block and reaches the caller.
     */
    @Override
    public ICall getUploadLogToken(Context context, int userId, LogType type, ICallback<UserLogUploadInfo> callback) {
        return call(context, callback, "getUploadLogToken", userId, type.name());
    }

    @Override
    public ICall bindTemporaryUser(Context context, int userId, TemporaryUserBindRequest temporaryUserBindRequest,
                                   ICallback<Void> callback) {
        return call(context, callback, "bindTemporaryUser", userId, temporaryUserBindRequest);
    }

    /**
     * user.getPhoneNo() is read before call runs, so a null user throws to the caller instead of
     * being logged. The phone number, not a user id, fills the first position.
     */
    @Override
    public ICall updateUserUnLoad(Context context, User user, ICallback<Void> callback) {
        return call(context, callback, "updateUserUnLoad", user.getPhoneNo(), user);
    }

    @Override
    public ICall updateUserAppInfo(Context context, int userId, UserAppInfo userAppInfo, ICallback<Void> callback) {
        return call(context, callback, "updateUserAppInfo", userId, userAppInfo);
    }

    /**
     * The account is the caller's userId, not the signed-in one, and deleteDeviceData is forwarded
     * unchanged.
     */
    @Override
    public ICall deleteAccount(Context context, int userId, boolean deleteDeviceData, ICallback<Void> callback) {
        return call(context, callback, "deleteAccount", userId, deleteDeviceData);
    }
}
