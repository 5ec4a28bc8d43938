/*
 * Describes the user service's HTTP endpoints through Retrofit annotations, from which Retrofit
 * builds the implementation. Each method returns a Call that sends one request relative to the
 * configured base URL; @Path values fill the URL template, @Query values become URL parameters and
 * @Body objects are serialized by the registered converter. Call<Void> methods carry their result
 * in the HTTP status alone. The interface is package-private, so only code in this package can
 * refer to it.
 */
package com.bm.android.thermometer.user.network;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface UserR2API {
    /**
     * HEAD returns no body, so existence is read from the status code only. Retrofit leaves out
     * any query parameter whose value is null, so unused identifiers can be passed as null, while
     * the int and long values are always sent.
     */
    @HEAD("user/0")
    Call<Void> checkUserExist(@Query("country_code") int countryCode,
                              @Query("phone_no") long phoneNo,
                              @Query("weixin_id") String weixinId,
                              @Query("weibo_id") String weiboId,
                              @Query("qq_id") String qqId,
                              @Query("email") String email,
                              @Query("temporary_id") String temporary_id);

    @POST("user")
    Call<CreateUserResult> createUser(@Body User user);

    /**
     * 根据第三方平台的access token获取我们自己的access token
     * @param appId
     * @param accessToken
     * @param provider
     * @param openId
     * @return
     */
    @GET("oauth2/service_access_token")
    Call<ServiceAccessToken> getServiceAccessToken(@Query("app_id") String appId,
                                                               @Query("access_token") String accessToken,
                                                               @Query("provider") String provider,
                                                               @Query("open_id") String openId);

    /**
     * 根据手机号和验证码获取我们自己的access token
     * @param countryCode
     * @param phoneNo
     * @param verifyCode
     * @return
     */
    @GET("verify_code_access_token")
    Call<ServiceAccessToken> getServiceAccessTokenByVerifyCode(@Query("country_code") int countryCode,
                                 @Query("phone_no") long phoneNo, @Query("email") String email,
                                 @Query("verify_code") int verifyCode);

    @POST("login")
    Call<User> login(@Body LoginRequest user);

    /**
     * Shares the user/{id} path with getUser and the three DELETE methods; only the verb and
     * parameters tell them apart.
     */
    @PUT("user/{id}")
    Call<Void> updateUser(@Path("id") int userId, @Body User user);

    /**
     * Uses the fixed path user/0 and names the user by phone number in the query instead of by a
     * path id.
     */
    @PUT("user/0")
    Call<Void> updateUserUnLoad(@Query("phone_no") long phoneNo, @Body User user);

    @GET("user/{id}")
    Call<User> getUser(@Path("id") int id);

    /**
     * Query order here is weixin, qq, weibo, unlike IUserRestServer.getUserId and checkUserExist,
     * so callers must pass the qq id fourth and the weibo id fifth. The parameter webOpenUid keeps
     * its camelCase name in the URL, unlike the snake_case names beside it.
     */
    @GET("uid")
    Call<GetUidResult> getUserId(@Query("country_code") int countryCode, @Query("phone_no") long phoneNo,
                                @Query("weixin_id") String weixinId, @Query("qq_id") String qq_id,
                                 @Query("weibo_id") String weiboId, @Query("email") String email,
                                 @Query("webOpenUid") String webOpenUid);

    /**
     * check_device is a primitive boolean, so it is always sent as true or false.
     */
    @GET("user/{user_id}/detail")
    Call<UserDetailInfo> getUserDetailInfo(@Path("user_id") int userId,
                                           @Query("check_device") boolean checkDevice);

    /**
     * POST on the same path that getUserDetailInfo reads with GET.
     */
    @POST("user/{user_id}/detail")
    Call<Void> modifyUserDetailInfo(@Path("user_id") int userId,
                                              @Body UserDetailInfo userDetailInfo);

    @PUT("user/{id}/password")
    Call<Void> changePassword(@Path("id") int userId, @Body UpdatePasswordRequest updatePasswordRequest);

    /**
     * The path begins with the id, with no user/ prefix, as addFamilyMember's does.
     */
    @GET("{id}/avatar_upload_info")
    Call<AvatarUploadInfo> getAvatarUploadInfo(@Path("id") int id);

    @GET("user/{id}/avatar")
    Call<AvatarDownloadAddress> getAvatarAddress(@Path("id") int id);

    /**
     * 查询账号是否绑定第三方登录
     *
     * @param countryCode
     * @param phoneNo
     * @param weixin
     * @param weibo
     * @param qq
     * @return
     */
    @GET("oauth2/check")
    Call<ServerResponse> checkAccountIsBindThird(@Query("country_code") int countryCode,
                                                                           @Query("phone_no") long phoneNo,
                                                                           @Query("email") String email, @Query("weixin") boolean weixin,
                                                                           @Query("weibo") boolean weibo, @Query("qq") boolean qq);

    /**
     * deleteSocialAccount, deleteUser and deleteAccount all send DELETE to user/{id}; the requests
     * differ only in their query parameters. deleteUser declares its flags in qq, weibo, weixin
     * order, the reverse of this method, yet produces the same three query names.
     */
    @DELETE("user/{user_id}")
    Call<Void> deleteSocialAccount(@Path("user_id") int userId,
                                              @Query("weixin") boolean isRemoveWeixin,
                                              @Query("weibo") boolean isRemoveWeibo,
                                              @Query("qq") boolean isRemoveQQ);

    /**
     * 删除QQ、微博认证绑定
     *
     * @param id
     * @param isRemoveQQ
     * @param isRemoveWeibo
     * @return
     */
    @DELETE("user/{id}")
    Call<Void> deleteUser(@Path("id") int id, @Query("qq") boolean isRemoveQQ,
                                          @Query("weibo") boolean isRemoveWeibo,
                          @Query("weixin") boolean isRemoveWeixin);

    /**
     * The id sits after list/ in the path, while addFamilyMember puts it first.
     */
    @GET("family_member/list/{id}")
    Call<List<FamilyMember>> getFamilyMemberList(@Path("id") int id);

    @POST("{id}/family_member")
    Call<CreateFamilyMemberResult> addFamilyMember(@Path("id") int id, @Body FamilyMember familyMember);

    @PUT("family_member/{id}")
    Call<Void> updateFamilyMember(@Path("id") int familyId, @Body FamilyMember familyMember);

    /**
     * 通过电话号码获取验证码
     *
     * @param countryCode
     * @param phoneNo
     * @return
     */
    @GET("sms_verify_code/{country_code}/{phone_id}")
    Call<Void> sendSmsVerifyCode(@Path("country_code") int countryCode, @Path("phone_id") long phoneNo);

    /**
     * Same URL shape as sendSmsVerifyCode, which uses GET and names the segment phone_id; here PUT
     * carries the code in the body.
     */
    @PUT("sms_verify_code/{country_code}/{phone_no}")
    Call<Void> checkSmsVerifyCode(@Path("country_code") int countryCode,
                                              @Path("phone_no") long phoneNo,
                                              @Body SmsVerifyInfo smsVerifyInfo);

    /**
     * The query parameter is camelCase userId, as in getAppThemeList.
     */
    @GET("abtest")
    Call<List<ABTest>> getAbTestList(@Query("userId") int userId);

    /**
     * 发送重置密码邮件
     *
     * @param userId
     * @param request
     * @return
     */
    @PUT("user/{id}/email")
    Call<Void> requestSendEmail(@Path("id") int userId, @Body EmailSendRequest request);

    @PUT("password")
    Call<Void> resetEmailPassword(@Body ResetPasswordRequest request);

    /**
     * 检测邮箱是否匹配
     *
     * @param email
     * @return
     */
    @GET("email")
    Call<Void> checkValidateEmail(@Query("email") String email);

    /**
     * 发送更改邮箱验证码
     *
     * @param request
     * @return
     */
    @PUT("email/code")
    Call<Void> sendValidateEmail(@Body EmailVerifyRequest request);

    /**
     * Same email path as checkValidateEmail, but PUT with a request body instead of a query
     * parameter.
     */
    @PUT("email")
    Call<Void> sendValidateEmailLinked(@Body EmailVerifyRequest request);

    @PUT("sms_verify_code/email")
    Call<Void> checkEmailCode(@Body EmailVerifyCodeInfo request);

    /**
     * All three values are query parameters, so here the user id is not part of the path.
     */
    @GET("app_theme")
    Call<List<AppTheme>> getAppThemeList(@Query("userId") int userId, @Query("platformType") int platformType,
                                         @Query("appVersion") String appVersion);

    /**
     * 通过手机修改密码
     *
     * @param request
     * @return
     */
    @PUT("password/phone")
    Call<Void> resetPhonePassword(@Body ResetPasswordRequest request);

    /**
     * Both the user id and the flag are path segments, so the flag is set by the URL alone with no
     * body.
     */
    @PUT("user/{user_id}/flag/{flag}")
    Call<Void> putUserFlag(@Path("user_id") int userId, @Path("flag") int flag);

    @PUT("user/{user_id}/user_app_info/flag/{flag}")
    Call<Void> putUserAppInfoFlag(@Path("user_id") int userId, @Path("flag") int flag);

    /**
     * type is sent as a plain string; IUserRestServer takes a LogType, which must be turned into
     * this string first.
     */
    @GET("user/{id}/log")
    Call<UserLogUploadInfo> getUploadLogToken(@Path("id") int userId, @Query("type") String type);

    @PUT("user/{user_id}/temporary/bind")
    Call<Void> bindTemporaryUser(@Path("user_id") int userId, @Body TemporaryUserBindRequest temporaryUserBindRequest);

    /**
     * POST with the whole UserAppInfo as the body, on the user_app_info path that
     * putUserAppInfoFlag extends.
     */
    @POST("user/{user_id}/user_app_info")
    Call<Void> updateUserAppInfo(@Path("user_id") int userId, @Body UserAppInfo userAppInfo);

    /**
     * The all flag is a primitive boolean, so it is always sent, either true or false.
     */
    @DELETE("user/{user_id}")
    Call<Void> deleteAccount(@Path("user_id") int userId,
                                             @Query("all") boolean deleteDeviceData);
}
