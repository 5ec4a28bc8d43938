/*
 * Each method takes a Context, the request values and an ICallback whose type argument matches the
 * response type of the BusinessR2API method with the same name, and returns an ICall. Which value
 * fills each BusinessR2API path or query slot is decided where this interface is implemented, not
 * by the parameter names here.
 */
package com.bm.android.thermometer.business.network;

import android.content.Context;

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

import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

/**
 * Business server calls: upload tokens, gray release, feedback, WeChat subscribers and the rest.
 * Every call is asynchronous and answers through the callback.
 */
public interface IBusinessRestServer {

    /**
     * The endpoint has a user_id path slot and a file_type query slot.
     */
    ICall getUploadInfo(Context context, int appFlag, int type, ICallback<UploadInfo> callback);

    ICall getAppPackageInfo(Context context, int appFlag, int enterpriseId, int productId, int versionCode, ICallback<AppPackageInfo> callback);

    /**
     * No user id is passed here, although the endpoint's path needs one.
     */
    ICall getSubscribeQr(Context context, ICallback<WechatSubscribeTicket> callback);

    ICall getSubscribers(Context context, int maxId, ICallback<List<WechatSubscriber>> callback);

    ICall deleteSubscriber(Context context, String id, ICallback<Void> callback);

    ICall sendToSubscriber(Context context, WechatTemplateMessage message, ICallback<Void> callback);

    /**
     * appFlag is passed here, although the endpoint itself takes no parameters.
     */
    ICall getWebAccessToken(Context context, int appFlag, ICallback<WebAccessToken> callback);

    ICall getTasks(Context context, int appFlag, int enterpriseId, int start, int count, ICallback<List<Task>> callback);

    ICall getTips(Context context, int appFlag, int enterpriseId, int userId, int start, ICallback<List<Tip>> callback);

    ICall putJournal(Context context, Journal journal, ICallback<Void> callback);

    ICall tipView(Context context, int tipId, ICallback<Void> callback);

    ICall tipLike(Context context, int tipId, ICallback<Void> callback);

    /**
     * These are eight request values against the endpoint's seven slots, of which only the
     * firmware version is a String.
     */
    ICall gray(Context context, int appFlag, int type, int enterpriseId, int userId, int value, int deviceType,
               String deviceVersion, ICallback<GrayReleaseInfo> callback);

    ICall feedback(Context context, Feedback feedback, ICallback<Void> callback);

    /**
     * Here packageName is an int and userId is a String; the endpoint expects an int site type, a
     * String country and an int device type.
     */
    ICall getSiteRatingInfo(Context context, int packageName, String userId, int day, ICallback<SiteRatingInfo> callback);

    ICall getConfigSetting(Context context, int appFlag, int provider, ICallback<ConfigurationSetting> callback);

    /**
     * Here the Strings are package_name, languageCode and date, while the endpoint's String slots
     * are query, platform and version.
     */
    ICall getGoogleReview(Context context, String package_name, int provider, int score, String languageCode, String date,
                          ICallback<GoogleReview> callback);

    ICall getPhabricatorUsers(Context context, int tag, ICallback<List<PhabricatorUser>> callback);

    ICall createPhabricatorTask(Context context, int provider, PhabricatorTask task, ICallback<Void> callback);
}
