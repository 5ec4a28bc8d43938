/*
 * Static entry point for body-status features: holds a default time zone id and forwards
 * growth-alert requests to one shared REST client. The id is null until init or the setter runs;
 * these methods only store and return it.
 */
package com.bm.android.thermometer.bodystatus;

import android.content.Context;

import cn.belvatix.be.model.GrowthAlert;

import com.bm.android.thermometer.bodystatus.network.BodystatusRestServerImpl;
import com.bm.android.thermometer.bodystatus.network.IBodystatusRestServer;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

public class BelvatixBodyStatus {
    /**
     * Created once when the class loads and shared by every call.
     */
    private static final IBodystatusRestServer bodystatusRestServer = new BodystatusRestServerImpl();
    private static String defaultTimeZoneId;

    public static void init(String defaultTimeZoneId) {
        BelvatixBodyStatus.defaultTimeZoneId = defaultTimeZoneId;
    }

    public static String getDefaultTimeZoneId() {
        return defaultTimeZoneId;
    }

    public static void setDefaultTimeZoneId(String defaultTimeZoneId) {
        BelvatixBodyStatus.defaultTimeZoneId = defaultTimeZoneId;
    }

    /**
     * Only forwards; the alert list or failure arrives through callback.
     */
    public static void getGrowthAlert(Context context, int memberId, ICallback<List<GrowthAlert>> callback) {
        bodystatusRestServer.getGrowthAlert(context, memberId, callback);
    }


}
