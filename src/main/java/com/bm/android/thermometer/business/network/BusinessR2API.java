/*
 * Retrofit interface that maps each business-server request to an HTTP method and a relative path.
 * Retrofit builds the implementation, and each method returns a Call that has not yet run. Path
 * parameters fill the placeholders in the URL, Query parameters are appended to the query string,
 * and a Body is serialized by the converter set on the Retrofit instance. The interface is
 * package-private, so it is reached only from this package.
 */
package com.bm.android.thermometer.business.network;

import cn.belvatix.be.model.AppPackageInfo;
import cn.belvatix.be.model.ConfigurationSetting;
import cn.belvatix.be.model.GoogleReview;
import cn.belvatix.be.model.GrayReleaseInfo;
import cn.belvatix.be.model.Journal;
import cn.belvatix.be.model.Task;
import cn.belvatix.be.model.Tip;
import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.WebAccessToken;
import cn.belvatix.be.model.WechatSubscribeTicket;
import cn.belvatix.be.model.WechatSubscriber;
import cn.belvatix.be.model.WechatTemplateMessage;
import cn.belvatix.be.model.phabricator.PhabricatorTask;
import cn.belvatix.be.model.phabricator.PhabricatorUser;
import cn.belvatix.be.model.web.Feedback;
import cn.belvatix.be.model.web.SiteRatingInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the business server. BusinessServerImpl calls them by name with its
 * arguments in order, so each parameter list follows the generateCall argument list there;
 * parameters are named by what the callers pass.
 */
interface BusinessR2API {

    /**
     * 获取上传文件的七牛token
     */
    @GET("user/{user_id}/upload_info")
    Call<UploadInfo> getUploadInfo(@Path("user_id") int userId,
                                   @Query("file_type") int fileType);

    /**
     * All four are primitive ints, so each is always sent, even when its value is 0.
     */
    @GET("app_package")
    Call<AppPackageInfo> getAppPackageInfo(@Query("app_flag") int appFlag,
                                           @Query("enterprise_id") int enterpriseId,
                                           @Query("product_id") int productId,
                                           @Query("version_code") int versionCode);

    /**
     * 家人共享：关注公众号的二维码
     */
    @GET("wechat/{user_id}/subscriber/qr")
    Call<WechatSubscribeTicket> getSubscribeQr(@Path("user_id") int userId);

    /**
     * max_id is sent as a query parameter, and the response is read as a JSON array.
     */
    @GET("wechat/{user_id}/subscriber")
    Call<List<WechatSubscriber>> getSubscribers(@Path("user_id") int userId,
                                                @Query("max_id") int maxId);

    /**
     * Retrofit URL-encodes the open id by default before putting it into the path segment.
     */
    @DELETE("wechat/{user_id}/subscriber/{open_id}")
    Call<Void> deleteSubscriber(@Path("user_id") int userId,
                                @Path("open_id") String openId);

    /**
     * The template message travels as the request body; success carries no response body.
     */
    @POST("wechat/{user_id}/message")
    Call<Void> sendToSubscriber(@Path("user_id") int userId,
                                @Body WechatTemplateMessage message);

    /**
     * 商城网页的访问token，用户取自请求头
     */
    @GET("web_access_token")
    Call<WebAccessToken> getWebAccessToken();

    /**
     * start and count are sent as query parameters.
     */
    @GET("task")
    Call<List<Task>> getTasks(@Query("app_flag") int appFlag,
                              @Query("enterprise_id") int enterpriseId,
                              @Query("start") int start,
                              @Query("count") int count);

    /**
     * Here the user id is a query parameter, while most other endpoints put it in the path.
     */
    @GET("tip")
    Call<List<Tip>> getTips(@Query("app_flag") int appFlag,
                            @Query("enterprise_id") int enterpriseId,
                            @Query("user_id") int userId,
                            @Query("start") int start);

    /**
     * A PUT with a body and no response body.
     */
    @PUT("journal")
    Call<Void> putJournal(@Body Journal journal);

    /**
     * A PUT with no body; only the tip id in the path identifies the tip.
     */
    @PUT("tip/{tip_id}/view")
    Call<Void> tipView(@Path("tip_id") int tipId);

    @PUT("tip/{tip_id}/like")
    Call<Void> tipLike(@Path("tip_id") int tipId);

    /**
     * 灰度发布：最新的安装包与固件
     */
    @GET("gray_release/{user_id}")
    Call<GrayReleaseInfo> gray(@Path("user_id") int userId,
                               @Query("family_member_id") int familyMemberId,
                               @Query("platform_type") int platformType,
                               @Query("device_type") int deviceType,
                               @Query("package_type") int packageType,
                               @Query("firmware_type") int firmwareType,
                               @Query("firmware_version") String firmwareVersion);

    /**
     * A POST of the feedback object as the body.
     */
    @POST("feedback")
    Call<Void> feedback(@Body Feedback feedback);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null country is simply not
     * sent.
     */
    @GET("site_rating")
    Call<SiteRatingInfo> getSiteRatingInfo(@Query("site_type") int siteType,
                                           @Query("country") String country,
                                           @Query("device_type") int deviceType);

    @GET("config_setting/{user_id}")
    Call<ConfigurationSetting> getConfigSetting(@Path("user_id") int userId,
                                                @Query("platform_type") int platformType);

    /**
     * A null String among query, platform or version is left out of the query; page_token is
     * always sent, because it is an int.
     */
    @GET("google_review")
    Call<GoogleReview> getGoogleReview(@Query("query") String query,
                                       @Query("user_id") int userId,
                                       @Query("page_token") int pageToken,
                                       @Query("platform") String platform,
                                       @Query("version") String appVersion);

    @GET("phabricator/{user_id}/user")
    Call<List<PhabricatorUser>> getPhabricatorUsers(@Path("user_id") int userId);

    /**
     * The task travels as the request body, and the user id goes in the path.
     */
    @POST("phabricator/{user_id}/task")
    Call<Void> createPhabricatorTask(@Path("user_id") int userId,
                                     @Body PhabricatorTask task);
}
