/*
 * Declares the asynchronous user-account calls: registration and login, access tokens, profile and
 * avatar, third-party bindings, family members, SMS and email verification, password resets,
 * flags, themes, log upload and account deletion. Every method takes a Context first and a typed
 * ICallback last and returns an ICall for that request; results and errors arrive through the
 * callback. Several signatures differ from the UserR2API endpoints of the same name, so ids,
 * parameter order and types cannot always be passed straight through.
 */
package com.bm.android.thermometer.user.network;

import android.content.Context;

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

import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

public interface IUserRestServer {
    /**
     * Identifiers come in weixin, weibo, qq order, as in UserR2API and as the callers pass them.
     */
    ICall checkUserExist(Context context, int countryCode, long phoneNo, String weixinId,
                         String weiboId, String qqId, String email, String temporaryUserId,
                         ICallback<Void> callback);

    ICall createUser(Context context, User user, ICallback<CreateUserResult> callback);

    /**
     * 用于绑定第三方平台后获取access token
     *
     * @param accessToken the third-party platform's token
     * @param provider Weixin/Sina/QQ
     * @param openId
     * @param callback
     */
    ICall getServiceAccessToken(Context context, String appId,
                                String accessToken, String provider, String openId, ICallback<ServiceAccessToken> callback);

    ICall getServiceAccessTokenByVerifyCode(Context context, int countryCode, long phoneNo, String email, int verifyCode, ICallback<ServiceAccessToken> callback);

    ICall login(Context context, LoginRequest loginRequest, ICallback<User> callback);

    ICall updateUser(Context context, User user, ICallback<Void> callback);

    /**
     * Takes no user id, while UserR2API.getUser needs one in its path.
     */
    ICall getUser(Context context, ICallback<User> callback);

    /**
     * Ids come in weixin, weibo, qq order here, but UserR2API.getUserId takes the qq id before the
     * weibo id, so the arguments cannot be forwarded by position.
     */
    ICall getUserId(Context context, int countryCode, long phoneNo, String weixinId, String weiboId,
                    String qqId, String email, String webOpenUid, ICallback<GetUidResult> callback);

    /**
     * Takes neither a user id nor a check_device flag, both of which UserR2API.getUserDetailInfo
     * requires.
     */
    ICall getUserDetailInfo(Context context, ICallback<UserDetailInfo> callback);

    ICall modifyUserDetailInfo(Context context, UserDetailInfo userDetailInfo, ICallback<Void> callback);

    ICall changePassword(Context context, UpdatePasswordRequest updatePasswordRequest, ICallback<Void> callback);

    ICall getAvatarUploadInfo(Context context, ICallback<AvatarUploadInfo> callback);

    ICall getAvatarAddress(Context context, ICallback<AvatarDownloadAddress> callback);

    /**
     * Flag order is weixin, weibo, qq, as in UserR2API.checkAccountIsBindThird.
     */
    ICall checkAccountIsBindThird(Context context, int countryCode, long phoneNo, String email, boolean weixin, boolean weibo, boolean qq,
                                           ICallback<ServerResponse> callback);

    /**
     * Flag order weixin, weibo, qq matches UserR2API.deleteSocialAccount, which sends them to the
     * same DELETE path that deleteUser and deleteAccount use.
     */
    ICall deleteSocialAccount(Context context, int userId, boolean weixin, boolean weibo, boolean qq,
                              ICallback<Void> callback);

    /**
     * 删除QQ、微博认证绑定
     *
     * @param qqUserId
     * @param weiboUserId
     * @param callback
     */
    ICall deleteUser(Context context, String qqUserId, String weiboUserId, String weixinId, ICallback<Void> callback);

    ICall getFamilyMemberList(Context context, ICallback<List<FamilyMember>> callback);

    ICall addFamilyMember(Context context, FamilyMember familyMember, ICallback<CreateFamilyMemberResult> callback);

    /**
     * familyId fills the family_member/{id} path of UserR2API.updateFamilyMember.
     */
    ICall updateFamilyMember(Context context, int familyId, FamilyMember familyMember, ICallback<Void> callback);

    ICall sendSmsVerifyCode(Context context, int countryCode, long phoneNo, ICallback<Void> callback);

    /**
     * UserR2API sends the code with GET and checks it with PUT on the same sms_verify_code URL
     * shape, the check carrying SmsVerifyInfo as the body.
     */
    ICall checkSmsVerifyCode(Context context, int countryCode, long phoneNo, SmsVerifyInfo smsVerifyInfo, ICallback<Void> callback);


    ICall getAbTestList(Context context, int userId, ICallback<List<ABTest>> callback);

    ICall requestSendEmail(Context context, EmailSendRequest request, ICallback<Void> callback);

    ICall resetEmailPassword(Context context, ResetPasswordRequest request, ICallback<Void> callback);

    ICall checkValidateEmail(Context context, String email, ICallback<Void> callback);

    ICall sendValidateEmail(Context context, EmailVerifyRequest request, ICallback<Void> callback);

    ICall sendValidateEmailLinked(Context context, EmailVerifyRequest request, ICallback<Void> callback);

    ICall checkEmailCode(Context context, EmailVerifyCodeInfo request, ICallback<Void> callback);

    /**
     * userId, platformType and appVersion all travel as query parameters; SkinManager passes the
     * Android platform value and the app's version name.
     */
    ICall getAppThemeList(Context context, int userId, int platformType, String appVersion, ICallback<List<AppTheme>> callback);

    ICall resetPhonePassword(Context context, ResetPasswordRequest request, ICallback<Void> callback);

    ICall putUserFlag(Context context, int flag, ICallback<Void> callback);

    /**
     * Unlike putUserFlag, this one takes an explicit user id.
     */
    ICall putUserAppInfoFlag(Context context, int userId, int flag, ICallback<Void> callback);

    /**
     * UserR2API.getUploadLogToken takes the type as a String, so the LogType has to be converted
     * before the request is built.
     */
    ICall getUploadLogToken(Context context, int userId, LogType type, ICallback<UserLogUploadInfo> callback);

    /**
     * 绑定临时用户信息到用户
     */
    ICall bindTemporaryUser(Context context, int userId, TemporaryUserBindRequest temporaryUserBindRequest, ICallback<Void> callback);

    /**
     * UserR2API.updateUserUnLoad also needs a phone number query value, for which this signature
     * has no separate parameter.
     */
    ICall updateUserUnLoad(Context context, User user, ICallback<Void> callback);

    ICall updateUserAppInfo(Context context, int userId, UserAppInfo userAppInfo, ICallback<Void> callback);

    /**
     * UserR2API.deleteAccount carries the matching flag as the all query parameter.
     */
    ICall deleteAccount(Context context, int userId, boolean deleteDeviceData, ICallback<Void> callback);
}
