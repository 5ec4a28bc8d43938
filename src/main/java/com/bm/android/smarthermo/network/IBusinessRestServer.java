/*
 * Declares the callback-based business operations that BusinessServerImpl carries out, one per
 * BusinessR2API endpoint. Callers pass a Context and an ICallback typed to the expected result and
 * get back an ICall; none of the methods take a user id, which the implementation reads itself
 * where the endpoint needs one.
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

import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

public interface IBusinessRestServer {

    /**
     * The returned ICall may be null when the request could not be built, as in
     * BusinessServerImpl.
     */
    ICall getBabyDiaryInfo(Context context, int familyMember, int timestamp, int language, int timezone, ICallback<BabyDiaryImageInfo> callback);

    ICall getBabyDiaryList(Context context, int familyMember, int timestamp, int interval, int language, int timezone, boolean ascendOrder, int temperatureUnit, ICallback<List<BabyDiaryInfo>> callback);

    /**
     * Unlike the other writes, this takes no family member id; the upload sends only imageInfo.
     */
    ICall uploadImage(Context context, BabyDiaryImageInfo imageInfo, ICallback<Void> callback);

    ICall getBannerList(Context context, ICallback<List<UserBanner>> callback);

    ICall updateBanner(Context context, UserBanner banner, ICallback<UserBanner> callback);

    /**
     * family_id selects the family member whose height is predicted, and unit is passed through
     * unchanged as an int.
     */
    ICall predictHeight(Context context, int family_id, double father_heith, double mother_heith, int unit, ICallback<PredictedHeight> callback);

    ICall getVaccineList(Context context, String country, int language, int costType, int packageType, ICallback<List<Vaccine>> callback);

    ICall uploadVaccine(Context context, int family_id, String country, int language, int packageType, ICallback<Void> callback);

    ICall getVaccinationList(Context context, int family_id, ICallback<List<Vaccination>> callback);

    ICall updateVaccination(Context context, int family_id, List<Vaccination> vaccinationArr, ICallback<Void> callback);

    ICall getPooAlert(Context context, int family_id, ICallback<List<PooPooAlert>> callback);

    ICall getKnowledgeInfo(Context context, int category_id, int language, int count, int pageNo, int pageSize, boolean random, ICallback<List<KnowledgeInfo>> callback);

    ICall getCategoryInfo(Context context, int language, ICallback<List<CategoryInfo>> callback);
}
