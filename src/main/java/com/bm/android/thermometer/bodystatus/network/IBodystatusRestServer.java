package com.bm.android.thermometer.bodystatus.network;

import android.content.Context;

import cn.belvatix.be.model.GrowthAlert;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

/**
 * Body-status requests of the signed-in user. Each method starts the request and reports its
 * outcome through the callback; the returned ICall is null when the call could not be created.
 */
public interface IBodystatusRestServer {

    ICall getGrowthAlert(Context context, int familyMemberId, ICallback<List<GrowthAlert>> callback);

    ICall changeFamilyId(Context context, int familyMemberId, List<BodyStatus> bodyStatuses, ICallback<Void> callback);

    ICall uploadBodyStatus(Context context, int familyMemberId, BodyStatus bodyStatus, ICallback<Void> callback);

    ICall uploadBodyStatusList(Context context, int familyMemberId, List<BodyStatus> bodyStatuses, ICallback<Void> callback);

    ICall getAllBodyStatusReport(Context context, int to, int from, ICallback<List<BodyStatus>> callback);
}
