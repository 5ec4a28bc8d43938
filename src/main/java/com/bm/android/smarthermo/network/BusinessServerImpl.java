/*
 * Exposes the business endpoints of BusinessR2API as asynchronous calls: each method builds a call
 * through the inherited generator against RestServerAPI.HOST, enqueues it with the caller's
 * callback, then hands the call back. Most methods put the signed-in user's id, read from
 * AuthorizationManager, ahead of the caller's arguments; uploadImage, getKnowledgeInfo and
 * getCategoryInfo send only what the caller passes. Every method follows the same try/catch shape,
 * so a failure while building or enqueuing is logged rather than thrown to the caller.
 */
package com.bm.android.smarthermo.network;

import android.content.Context;

import cn.belvatix.be.model.PooPooAlert;
import cn.belvatix.be.model.UserBanner;
import cn.belvatix.be.model.Vaccination;
import cn.belvatix.be.model.Vaccine;
import cn.belvatix.be.model.babydiary.BabyDiaryImageInfo;
import cn.belvatix.be.model.babydiary.BabyDiaryInfo;
import cn.belvatix.be.model.bodystatus.PredictedHeight;
import cn.belvatix.be.model.web.CategoryInfo;
import cn.belvatix.be.model.web.KnowledgeInfo;

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.util.List;

public class BusinessServerImpl extends BaseRestServer implements IBusinessRestServer {

    @Override
    public ICall getBabyDiaryInfo(
            Context context, int familyMember, int timestamp, int language, int timezone, ICallback<BabyDiaryImageInfo> callback) {
        // Starts null so that, if generateCall throws, the method returns null and the callback is
        // never passed to enqueue; callers must check for null before using the result.
        ICall call = null;
        try {
            // The string names the BusinessR2API method to call, and the values after it line up
            // with that method's parameters in order: here the user id, familyMember and timestamp
            // fill the three path segments, and language and timezone become query values.
            // Renaming a method there or reordering its parameters means changing this string and
            // argument list too.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "getBabyDiaryInfo", AuthorizationManager.getInstance(context).getUserId(), familyMember, timestamp, language, timezone);
            call.enqueue(callback);
        } catch (Throwable e) {
            // Catching Throwable keeps any failure, including one from AuthorizationManager,
            // inside this method; if the error came from enqueue, the call already built is still
            // returned.
            Logger.e(e, "getBabyDiaryInfo error");
        }
        return call;
    }

    @Override
    public ICall getBabyDiaryList(
            Context context, int familyMember, int timestamp, int interval, int language, int timezone, boolean ascendOrder, int temperatureUnit, ICallback<List<BabyDiaryInfo>> callback) {
        ICall call = null;
        try {
            // Eight values follow the name: user id, familyMember, timestamp and interval fill the
            // path, and language, timezone, ascendOrder and temperatureUnit become the language,
            // timezone, ascending and temperature_unit query values.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "getBabyDiaryList", AuthorizationManager.getInstance(context).getUserId(), familyMember, timestamp, interval, language, timezone, ascendOrder, temperatureUnit);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getBabyDiaryList error");
        }
        return call;
    }

    @Override
    public ICall uploadImage(
            Context context, BabyDiaryImageInfo imageInfo, ICallback<Void> callback) {
        ICall call = null;
        try {
            // No user id is added here: the upload endpoint has no path segments, so imageInfo is
            // the whole request body.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "uploadImage", imageInfo);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "uploadImage error");
        }
        return call;
    }

    @Override
    public ICall getBannerList(Context context, ICallback<List<UserBanner>> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "getBannerList", AuthorizationManager.getInstance(context).getUserId());
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getBannerList error");
        }
        return call;
    }

    @Override
    public ICall updateBanner(Context context, UserBanner banner, ICallback<UserBanner> callback) {
        ICall call = null;
        try {
            // The user id fills the path and banner is sent as the body; the callback receives the
            // UserBanner the server returns.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "updateBanner", AuthorizationManager.getInstance(context).getUserId(), banner);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "updateBanner error");
        }
        return call;
    }

    @Override
    public ICall predictHeight(Context context,int family_id, double father_heith, double mother_heith, int unit,  ICallback<PredictedHeight> callback) {
        ICall call = null;
        try {
            // family_id fills the familyMember_id path segment, and the two heights are sent as
            // the father_height and mother_height query values.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "predictHeight", AuthorizationManager.getInstance(context).getUserId(), family_id, father_heith, mother_heith, unit);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "predictHeight error");
        }
        return call;
    }

    @Override
    public ICall getVaccineList(Context context, String country, int language, int costType, int packageType, ICallback<List<Vaccine>> callback) {
        ICall call = null;
        try {
            // Only the user id goes into the path; country, language, costType and packageType are
            // all query values, so no family member is involved.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "getVaccineList", AuthorizationManager.getInstance(context).getUserId(), country, language, costType, packageType);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getVaccineList error");
        }
        return call;
    }

    @Override
    public ICall uploadVaccine(Context context, int family_id, String country, int language, int packageType, ICallback<Void> callback) {
        ICall call = null;
        try {
            // Shares its path with getVaccinationList and updateVaccination, told apart by HTTP
            // method: this one posts with no body, sending country, language and packageType as
            // query values.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "uploadVaccine", AuthorizationManager.getInstance(context).getUserId(), family_id, country, language, packageType);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "uploadVaccine error");
        }
        return call;
    }

    @Override
    public ICall getVaccinationList(Context context, int family_id, ICallback<List<Vaccination>> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "getVaccinationList", AuthorizationManager.getInstance(context).getUserId(), family_id);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getVaccinationList error");
        }
        return call;
    }

    @Override
    public ICall updateVaccination(Context context, int family_id, List<Vaccination> vaccinationArr, ICallback<Void> callback) {
        ICall call = null;
        try {
            // The whole vaccinationArr list is sent as the request body in one call.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "updateVaccination", AuthorizationManager.getInstance(context).getUserId(), family_id, vaccinationArr);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "updateVaccination error");
        }
        return call;
    }

    @Override
    public ICall getPooAlert(Context context, int family_id, ICallback<List<PooPooAlert>> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "getPooAlert", AuthorizationManager.getInstance(context).getUserId(), family_id);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getPooAlert error");
        }
        return call;
    }

    @Override
    public ICall getKnowledgeInfo(Context context, int category_id, int language, int count, int pageNo, int pageSize, boolean random, ICallback<List<KnowledgeInfo>> callback) {
        ICall call = null;
        try {
            // Knowledge lookups are not tied to a user, so no user id is read; the six values map
            // one to one onto the category_id, language, count, pageNo, pageSize and random query
            // values.
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "getKnowledgeInfo", category_id, language, count, pageNo, pageSize, random);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getKnowledgeInfo error");
        }
        return call;
    }

    @Override
    public ICall getCategoryInfo(Context context, int language, ICallback<List<CategoryInfo>> callback) {
        ICall call = null;
        try {
            call = generator.generateCall(context, BusinessR2API.class, RestServerAPI.HOST, "getCategoryInfo", language);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getCategoryInfo error");
        }
        return call;
    }
}
