/*
 * Each method builds its request by handing the generator the API interface, the host, the name of
 * the R2API method and its arguments, with the user id first. It then enqueues the request with
 * the caller's callback and returns the ICall. Any Throwable is only logged, and the callback is
 * not called for it. The caller gets null when building failed, or the built call when only
 * enqueue threw.
 */
package com.bm.android.thermometer.bodystatus.network;

import android.content.Context;

import cn.belvatix.be.model.GrowthAlert;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Sends body-status requests through the inherited generator, for the signed-in user's id from
 * AuthorizationManager.
 */
public class BodystatusRestServerImpl extends BaseRestServer implements IBodystatusRestServer {

    @Override
    public ICall getGrowthAlert(Context context, int familyMemberId, ICallback<List<GrowthAlert>> callback) {
        // Stays null if generateCall throws, and that null is what the caller receives.
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, BodystatusR2API.class,
                    RestServerAPI.HOST, "getGrowthAlert", AuthorizationManager.getInstance(context).getUserId(), familyMemberId);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getGrowthAlert error");
        }
        return iCall;
    }

    @Override
    public ICall changeFamilyId(Context context, int familyMemberId, List<BodyStatus> bodyStatuses, ICallback<Void> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, BodystatusR2API.class,
                    RestServerAPI.HOST, "changeFamilyId", AuthorizationManager.getInstance(context).getUserId(), familyMemberId, bodyStatuses);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "changeFamilyId error");
        }
        return iCall;
    }

    @Override
    public ICall uploadBodyStatus(Context context, int familyMemberId, BodyStatus bodyStatus, ICallback<Void> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, BodystatusR2API.class,
                    RestServerAPI.HOST, "uploadBodyStatus", AuthorizationManager.getInstance(context).getUserId(), familyMemberId, bodyStatus);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "uploadBodyStatus error");
        }
        return iCall;
    }

    @Override
    public ICall uploadBodyStatusList(Context context, int familyMemberId, List<BodyStatus> bodyStatuses, ICallback<Void> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, BodystatusR2API.class,
                    RestServerAPI.HOST, "uploadBodyStatusList", AuthorizationManager.getInstance(context).getUserId(), familyMemberId, bodyStatuses);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "uploadBodyStatusList error");
        }
        return iCall;
    }

    @Override
    public ICall getAllBodyStatusReport(Context context, int to, int from, ICallback<List<BodyStatus>> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, BodystatusR2API.class,
                    RestServerAPI.HOST, "getAllBodyStatusReport", AuthorizationManager.getInstance(context).getUserId(), to, from);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getAllBodyStatusReport error");
        }
        return iCall;
    }
}
