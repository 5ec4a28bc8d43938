/*
 * Sends business requests to the REST host. Each public method asks the inherited generator for a
 * call built from BusinessR2API, RestServerAPI.HOST, its own method name as a string and its
 * arguments in order. It then queues that call with the caller's callback and returns it. Any
 * Throwable raised while building or queueing is logged with the method name and swallowed.
 * Methods that act for the signed-in user read that user's id from AuthorizationManager rather
 * than taking it as a parameter.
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

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Keeps no state of its own beyond the generator inherited from BaseRestServer. Every method
 * repeats the same build, enqueue and log steps, and the string it hands to generateCall is its
 * own name.
 */
public class BusinessServerImpl extends BaseRestServer implements IBusinessRestServer {
    @Override
    public ICall getUploadInfo(Context context, int appFlag, int type,
            ICallback<UploadInfo> callback) {
        // Starts as null, so if generateCall throws, the caller receives null and this method
        // never passes the callback to a call.
        ICall call = null;
        try {
            // The arguments after the name string go in this order: appFlag, then type.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getUploadInfo",appFlag,type);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getUploadInfo error");
        }
        // Can be non-null even when enqueue threw, because the call is assigned before it is
        // queued.
        return call;
    }

    @Override
    public ICall getAppPackageInfo(Context context, int appFlag, int enterpriseId,
            int productId, int versionCode, ICallback<AppPackageInfo> callback) {
        ICall call = null;
        try {
            // Four int arguments in the order appFlag, enterpriseId, productId, versionCode. Two
            // of them swapped would still compile, since all are int.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getAppPackageInfo",appFlag,enterpriseId,productId,versionCode);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getAppPackageInfo error");
        }
        return call;
    }

    @Override
    public ICall getSubscribeQr(Context context, ICallback<WechatSubscribeTicket> callback) {
        ICall call = null;
        try {
            // The user id comes from the AuthorizationManager instance for this context, so the
            // request follows whoever is signed in at the moment the call is built.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getSubscribeQr",AuthorizationManager.getInstance(context).getUserId());
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getSubscribeQr error");
        }
        return call;
    }

    @Override
    public ICall getSubscribers(Context context, int maxId,
            ICallback<List<WechatSubscriber>> callback) {
        ICall call = null;
        try {
            // maxId follows the user id. deleteSubscriber and sendToSubscriber use the same
            // layout, with the signed-in user id first.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getSubscribers",AuthorizationManager.getInstance(context).getUserId(),maxId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getSubscribers error");
        }
        return call;
    }

    @Override
    public ICall deleteSubscriber(Context context, String id, ICallback<Void> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"deleteSubscriber",AuthorizationManager.getInstance(context).getUserId(),id);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"deleteSubscriber error");
        }
        return call;
    }

    @Override
    public ICall sendToSubscriber(Context context, WechatTemplateMessage message,
            ICallback<Void> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"sendToSubscriber",AuthorizationManager.getInstance(context).getUserId(),message);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"sendToSubscriber error");
        }
        return call;
    }

    @Override
    public ICall getWebAccessToken(Context context, int appFlag,
            ICallback<WebAccessToken> callback) {
        ICall call = null;
        try {
            // Only the name string is passed; no arguments follow it.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getWebAccessToken");
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getWebAccessToken error");
        }
        return call;
    }

    @Override
    public ICall getTasks(Context context, int appFlag, int enterpriseId, int start, int count,
            ICallback<List<Task>> callback) {
        ICall call = null;
        try {
            // start and count come last, after the app and enterprise ids, in that order.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getTasks",appFlag,enterpriseId,start,count);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getTasks error");
        }
        return call;
    }

    @Override
    public ICall getTips(Context context, int appFlag, int enterpriseId, int userId, int start,
            ICallback<List<Tip>> callback) {
        ICall call = null;
        try {
            // Unlike the subscriber methods, the user id here is the caller's parameter, not the
            // signed-in user from AuthorizationManager.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getTips",appFlag,enterpriseId,userId,start);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getTips error");
        }
        return call;
    }

    @Override
    public ICall putJournal(Context context, Journal journal, ICallback<Void> callback) {
        ICall call = null;
        try {
            // The journal object is passed whole as the only argument after the name.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"putJournal",journal);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"putJournal error");
        }
        return call;
    }

    @Override
    public ICall tipView(Context context, int tipId, ICallback<Void> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"tipView",tipId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"tipView error");
        }
        return call;
    }

    @Override
    public ICall tipLike(Context context, int tipId, ICallback<Void> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"tipLike",tipId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"tipLike error");
        }
        return call;
    }

    @Override
    public ICall gray(Context context, int appFlag, int type, int enterpriseId, int userId, int value, int deviceType,
            String deviceVersion, ICallback<GrayReleaseInfo> callback) {
        ICall call = null;
        try {
            // A null deviceVersion is replaced by an empty string, while the six int arguments
            // pass through as given. For example, gray(ctx,1,2,3,4,5,6,null,cb) passes
            // 1,2,3,4,5,6,"".
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"gray",appFlag,type,enterpriseId,userId,value,deviceType,deviceVersion == null ? "" : deviceVersion);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"gray error");
        }
        return call;
    }

    @Override
    public ICall feedback(Context context, Feedback feedback, ICallback<Void> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"feedback",feedback);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"feedback error");
        }
        return call;
    }

    @Override
    public ICall getSiteRatingInfo(Context context, int packageName, String userId, int day,
            ICallback<SiteRatingInfo> callback) {
        ICall call = null;
        try {
            // Unlike gray, a null userId string here is passed through unchanged.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getSiteRatingInfo",packageName,userId,day);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getSiteRatingInfo error");
        }
        return call;
    }

    @Override
    public ICall getConfigSetting(Context context, int appFlag, int provider,
            ICallback<ConfigurationSetting> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getConfigSetting",appFlag,provider);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getConfigSetting error");
        }
        return call;
    }

    @Override
    public ICall getGoogleReview(Context context, String package_name, int provider,
            int score, String languageCode, String date,
            ICallback<GoogleReview> callback) {
        ICall call = null;
        try {
            // Five arguments in parameter order. The String ones (package_name, languageCode,
            // date) are passed as given, null included.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getGoogleReview",package_name,provider,score,languageCode,date);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getGoogleReview error");
        }
        return call;
    }

    @Override
    public ICall getPhabricatorUsers(Context context, int tag,
            ICallback<List<PhabricatorUser>> callback) {
        ICall call = null;
        try {
            // tag is the single argument after the name.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"getPhabricatorUsers",tag);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"getPhabricatorUsers error");
        }
        return call;
    }

    @Override
    public ICall createPhabricatorTask(Context context, int provider, PhabricatorTask task,
            ICallback<Void> callback) {
        ICall call = null;
        try {
            // provider goes before the task object.
            call = generator.generateCall(context,BusinessR2API.class,RestServerAPI.HOST,"createPhabricatorTask",provider,task);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e,"createPhabricatorTask error");
        }
        return call;
    }
}
