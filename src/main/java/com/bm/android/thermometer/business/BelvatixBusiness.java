/*
 * Static facade over a shared IBusinessRestServer. Each method either forwards its arguments and
 * the caller's ICallback straight to the server, or builds or stamps a request object and wraps
 * the reply in its own ICallback. Wrapped replies go one of three ways: they are reported through
 * a Callback as doCallback(success, payload or message), stored in static state (siteRatingInfo,
 * ConfigSettingUtils), or discarded. Results arrive only through callbacks, never as return
 * values.
 */
package com.bm.android.thermometer.business;

import android.content.Context;

import cn.belvatix.be.model.ConfigurationSetting;
import cn.belvatix.be.model.GoogleReview;
import cn.belvatix.be.model.Journal;
import cn.belvatix.be.model.PlatformType;
import cn.belvatix.be.model.Tip;
import cn.belvatix.be.model.WebAccessToken;
import cn.belvatix.be.model.WechatSubscribeTicket;
import cn.belvatix.be.model.WechatSubscriber;
import cn.belvatix.be.model.WechatTemplateMessage;
import cn.belvatix.be.model.phabricator.PhabricatorTask;
import cn.belvatix.be.model.phabricator.PhabricatorUser;
import cn.belvatix.be.model.web.Feedback;
import cn.belvatix.be.model.web.SiteRatingInfo;

import com.basic.util.Callback;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.business.network.BusinessServerImpl;
import com.bm.android.thermometer.business.network.IBusinessRestServer;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;

import java.util.Calendar;
import java.util.List;

public class BelvatixBusiness {

    /**
     * Created once at class load and shared by every static method below.
     */
    private static IBusinessRestServer businessRestServer = new BusinessServerImpl();

    public static void getSubscribeQr(Context context, ICallback<WechatSubscribeTicket> callback) {
        businessRestServer.getSubscribeQr(context, callback);
    }

    public static void getSubscribers(Context context, int userId, ICallback<List<WechatSubscriber>> callback) {
        businessRestServer.getSubscribers(context, userId, callback);
    }

    public static void deleteSubscriber(Context context, String open_id, ICallback<Void> callback) {
        businessRestServer.deleteSubscriber(context, open_id, callback);
    }

    public static void sendToSubscriber(Context context, WechatTemplateMessage message, ICallback<Void> callback) {
        businessRestServer.sendToSubscriber(context, message, callback);
    }

    public static void getWebAccessToken(Context context, int userId, ICallback<WebAccessToken> callback) {
        businessRestServer.getWebAccessToken(context, userId, callback);
    }

    /**
     * Overwrites the journal's family member id, user id and timestamp in place, so the caller's
     * object is changed. The timestamp is the device clock at call time, converted by
     * TimeUtil.getTimestamp.
     */
    public static void putJournal(Context context, int userId, int familyMemberId, Journal journal) {
        journal.setFamilyMemberId(familyMemberId);
        journal.setTimestamp(TimeUtil.getTimestamp(Calendar.getInstance().getTimeInMillis()));
        journal.setUserId(userId);

        // Both callback bodies are empty, so success and failure of the upload are both ignored
        // and the caller learns neither.
        businessRestServer.putJournal(context, journal, new ICallback<Void>() {
            @Override
            public void onResponse(Void body, Response response) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Sends only the tip's id, so tip must be non-null because getId is called before the request.
     * The outcome is ignored as in putJournal.
     */
    public static void tipView(Context context, Tip tip) {
        businessRestServer.tipView(context, tip.getId(), new ICallback<Void>() {
            @Override
            public void onResponse(Void body, Response response) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Same pattern as tipView, recording a like for tip.getId() with the outcome ignored.
     */
    public static void tipLike(Context context, Tip tip) {
        businessRestServer.tipLike(context, tip.getId(), new ICallback<Void>() {
            @Override
            public void onResponse(Void body, Response response) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Wraps userId and content in a Feedback and reports through callback.doCallback(ok, message).
     * A successful response passes true with the response message, and a non-successful one passes
     * false with that same message. A transport failure passes false with the Throwable's message,
     * which may be null.
     */
    public static void feedback(Context context, int userId, String content, final Callback callback) {
        Feedback feedback = new Feedback();
        feedback.setUserId(userId);
        feedback.setContent(content);

        businessRestServer.feedback(context, feedback, new ICallback<Void>() {
            @Override
            public void onResponse(Void body, Response response) {
                if (response.isSuccessful()) {
                    callback.doCallback(true, response.getMessage());
                } else {
                    callback.doCallback(false, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * Last successfully fetched rating info. It is null until the first successful
     * getSiteRatingInfo, and failed or non-successful requests leave it unchanged, so readers may
     * see a stale value.
     */
    public static SiteRatingInfo siteRatingInfo;

    /**
     * Returns nothing; callers read siteRatingInfo afterwards, once the asynchronous response has
     * arrived.
     */
    public static void getSiteRatingInfo(Context context, int userId, String country, int siteRateCount) {
        businessRestServer.getSiteRatingInfo(context, userId, country, siteRateCount, new ICallback<SiteRatingInfo>() {

            @Override
            public void onResponse(SiteRatingInfo body, Response response) {
                if (response.isSuccessful()) {
                    siteRatingInfo = body;
                }

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Requests settings for the ANDROID platform value. On success the key/value pairs are merged
     * into ConfigSettingUtils' static map, and failures leave previously loaded settings in place.
     */
    public static void getConfigSetting(Context context, int userId) {
        businessRestServer.getConfigSetting(context, userId, PlatformType.ANDROID.getValue(), new ICallback<ConfigurationSetting>() {
            @Override
            public void onResponse(ConfigurationSetting body, Response response) {
                if (response.isSuccessful()) {
                    ConfigSettingUtils.init(body);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Pure pass-through: every argument and the caller's callback reach the server unchanged.
     */
    public static void getGoogleReview(Context context, String query, int userId, int pageToken, String platform, String appVersion, ICallback<GoogleReview> callback){
        businessRestServer.getGoogleReview(context,query, userId, pageToken, platform, appVersion, callback);
    }

    /**
     * On success the second doCallback argument is the List<PhabricatorUser> body, and on any
     * failure it is a String message, so callers must check the boolean before casting the
     * payload.
     */
    public static void getPhabricatorUsers(Context context, final int userId, final Callback cb){
        businessRestServer.getPhabricatorUsers(context ,userId, new ICallback<List<PhabricatorUser>>() {
            @Override
            public void onResponse(List<PhabricatorUser> body, Response response) {
                if (response.isSuccessful()) {
                    cb.doCallback(true, body);
                } else {
                    cb.doCallback(false, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * Same reporting shape as getPhabricatorUsers, but the success payload is the Void body, which
     * is always null.
     */
    public static void createPhabricatorTask(Context context, final int userId, PhabricatorTask task, final Callback cb){
        businessRestServer.createPhabricatorTask(context ,userId, task, new ICallback<Void>() {
            @Override
            public void onResponse(Void body, Response response) {
                if (response.isSuccessful()) {
                    cb.doCallback(true, body);
                } else {
                    cb.doCallback(false, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }



}
