/*
 * Collects one member's records inside a time window from two stores, temperatures and body
 * statuses. It converts each list into LabelModelAbstract items through HomeLabelController and
 * returns them in one list. Temperatures come first, then body statuses, and the combined list is
 * not sorted by time.
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

import com.bm.android.smarthermo.control.HomeLabelController;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;

import java.util.ArrayList;
import java.util.List;

public class DbUtil {

    /**
     * startTime and endTime are passed unchanged to both managers, so both sources are filtered by
     * the same window.
     */
    public static List<LabelModelAbstract> getListFromDb(Context context, int memberId, int startTime, int endTime) {
        List<LabelModelAbstract> allList = new ArrayList<LabelModelAbstract>();

        List<TemperatureModel> tlist = getTempList(memberId, startTime, endTime);

        allList.addAll(HomeLabelController.getInstance().getTemperatures(context, tlist, null, null));

        List<BodyStatusModel> blist = getBodyList(memberId, startTime, endTime);

        allList.addAll(HomeLabelController.getInstance().getBodystatusList(context, blist, null, null));

        return allList;
    }

    //get temperature list
    private static List<TemperatureModel> getTempList(int memberId, int startTime, int endTime) {
        List<TemperatureModel> list = TemperatureManager.getInstance().getAllByTimestamp(memberId, startTime, endTime);
        return list;
    }

    //get body status list
    private static List<BodyStatusModel> getBodyList(int memberId, int startTime, int endTime) {
        List<BodyStatusModel> blist = BodyStatusManager.getInstance().getAll(memberId, startTime, endTime);
        return blist;
    }
}
