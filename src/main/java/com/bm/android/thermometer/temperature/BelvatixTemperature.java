/*
 * Keeps one family member id in a private shared-preferences file and sends fever-alert requests
 * for a member to one static REST client. The id is stored in a file named after its own key and
 * read back from it. Reading before any write yields 0. Alert results arrive through the callback,
 * not as a return value.
 */
package com.bm.android.thermometer.temperature;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belvatix.be.model.TemperatureFeverAlert;

import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.temperature.network.ITemperatureRestServer;
import com.bm.android.thermometer.temperature.network.TemperatureRestServerImpl;

import java.util.List;

public class BelvatixTemperature {
    private final static String FAMILY_MEMBER_ID = "BelvatixTemperatureFamilyId";
    private static final ITemperatureRestServer temperatureRestServer = new TemperatureRestServerImpl();

    public static int getFamilyMemberId(Context context) {
        return context.getSharedPreferences(FAMILY_MEMBER_ID, Context.MODE_PRIVATE).getInt(FAMILY_MEMBER_ID, 0);
    }

    public static void setFamilyMemberId(Context context, int familyMemberId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FAMILY_MEMBER_ID, Context.MODE_PRIVATE).edit();
        editor.putInt(FAMILY_MEMBER_ID, familyMemberId);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getFamilyMemberId already sees the new id.
        editor.apply();
    }

    public static void getFeverAlert(Context context, int familyMemberId,
                                     ICallback<List<TemperatureFeverAlert>> callback) {
        temperatureRestServer.getFeverAlert(context, familyMemberId, callback);
    }
}
