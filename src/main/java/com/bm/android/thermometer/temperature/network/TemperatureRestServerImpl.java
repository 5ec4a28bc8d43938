/*
 * Each method builds a TemperatureR2API call with the inherited generator, naming the interface
 * method as a string and passing its arguments in declaration order. It then enqueues the call so
 * the outcome reaches the callback. A failure while building or enqueueing is logged and not
 * rethrown. The returned ICall is null if building failed, and the built call is still returned if
 * enqueue threw. getTemperatureReport is the only method that takes the user id from its caller;
 * the others look up the signed-in id.
 */
package com.bm.android.thermometer.temperature.network;

import android.content.Context;

import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.TemperatureFeverAlert;
import cn.belvatix.be.model.TemperatureHabit;
import cn.belvatix.be.model.TemperatureReport;

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Sends temperature requests through the inherited generator. Where no user id is passed in, the
 * signed-in user's id from AuthorizationManager is used.
 */
public class TemperatureRestServerImpl extends BaseRestServer implements ITemperatureRestServer {

    @Override
    public ICall getFeverAlert(Context context, int familyMemberId, ICallback<List<TemperatureFeverAlert>> callback) {
        // Stays null when generateCall throws, which callers see as the call not being created.
        ICall iCall = null;
        try {
            // The string matches the TemperatureR2API method name, and the arguments follow its
            // parameter order: user id, then family member id.
            iCall = generator.generateCall(context, TemperatureR2API.class,
                    RestServerAPI.HOST, "getFeverAlert", AuthorizationManager.getInstance(context).getUserId(), familyMemberId);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            // Catching Throwable means nothing thrown while building or enqueueing leaves this
            // method.
            Logger.e(e, "getFeverAlert error");
        }
        return iCall;
    }

    @Override
    public ICall changeFamilyId(Context context, int familyMemberId, List<Temperature> temperatures, ICallback<Void> callback) {
        ICall iCall = null;
        try {
            // The temperatures list becomes the request body after the two path ids.
            iCall = generator.generateCall(context, TemperatureR2API.class,
                    RestServerAPI.HOST, "changeFamilyId", AuthorizationManager.getInstance(context).getUserId(), familyMemberId, temperatures);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "changeFamilyId error");
        }
        return iCall;
    }

    @Override
    public ICall uploadTemperature(Context context, int familyMemberId, Temperature temperature, ICallback<Void> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, TemperatureR2API.class,
                    RestServerAPI.HOST, "uploadTemperature", AuthorizationManager.getInstance(context).getUserId(), familyMemberId, temperature);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "uploadTemperature error");
        }
        return iCall;
    }

    @Override
    public ICall getTemperatureReport(Context context, int userId, int familyMemberId, int startTimestamp, int endTimestamp,
                                      boolean local, ICallback<TemperatureReport> callback) {
        ICall iCall = null;
        try {
            // userId comes from the caller here, so a report can be requested for a user other
            // than the signed-in one.
            iCall = generator.generateCall(context, TemperatureR2API.class,
                    RestServerAPI.HOST, "getTemperatureReport", userId, familyMemberId, startTimestamp, endTimestamp, local);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getTemperatureReport error");
        }
        return iCall;
    }

    @Override
    public ICall getAllReport(Context context, int endTimestamp, int startTimestamp, ICallback<TemperatureReport> callback) {
        ICall iCall = null;
        try {
            // Passes endTimestamp before startTimestamp, matching getAllReport's declared
            // parameter order.
            iCall = generator.generateCall(context, TemperatureR2API.class,
                    RestServerAPI.HOST, "getAllReport", AuthorizationManager.getInstance(context).getUserId(), endTimestamp, startTimestamp);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getAllReport error");
        }
        return iCall;
    }

    @Override
    public ICall getHabit(Context context, int familyMemberId, int endTimestamp, int lastDays, ICallback<TemperatureHabit> callback) {
        ICall iCall = null;
        try {
            // Arguments follow the declaration: user, family member, end timestamp, last days.
            iCall = generator.generateCall(context, TemperatureR2API.class,
                    RestServerAPI.HOST, "getHabit", AuthorizationManager.getInstance(context).getUserId(), familyMemberId, endTimestamp, lastDays);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getHabit error");
        }
        return iCall;
    }
}
