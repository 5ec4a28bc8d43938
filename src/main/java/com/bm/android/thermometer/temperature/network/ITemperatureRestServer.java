package com.bm.android.thermometer.temperature.network;

import android.content.Context;

import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.TemperatureFeverAlert;
import cn.belvatix.be.model.TemperatureHabit;
import cn.belvatix.be.model.TemperatureReport;

import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

/**
 * Temperature requests of the signed-in user. Each method starts the request and reports its
 * outcome through the callback; the returned ICall is null when the call could not be created.
 */
public interface ITemperatureRestServer {

    ICall getFeverAlert(Context context, int familyMemberId, ICallback<List<TemperatureFeverAlert>> callback);

    ICall changeFamilyId(Context context, int familyMemberId, List<Temperature> temperatures, ICallback<Void> callback);

    ICall uploadTemperature(Context context, int familyMemberId, Temperature temperature, ICallback<Void> callback);

    ICall getTemperatureReport(Context context, int userId, int familyMemberId, int startTimestamp, int endTimestamp,
                               boolean local, ICallback<TemperatureReport> callback);

    ICall getAllReport(Context context, int endTimestamp, int startTimestamp, ICallback<TemperatureReport> callback);

    ICall getHabit(Context context, int familyMemberId, int endTimestamp, int lastDays, ICallback<TemperatureHabit> callback);
}
