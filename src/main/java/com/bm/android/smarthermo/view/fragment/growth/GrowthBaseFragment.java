/*
 * Base for the growth-chart fragments. It keeps the bundle keys, a one-week span in seconds, and
 * the hosting GrowthChartActivity, which is cast in onCreate. It also holds the data list and
 * family member that callers set through refresh and refreshMember.
 */
package com.bm.android.smarthermo.view.fragment.growth;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.belvatix.be.model.FamilyMember;

import com.bm.android.smarthermo.model.growth.GrowthChartModel;
import com.bm.android.smarthermo.view.activity.discover.GrowthChartActivity;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;

import java.util.ArrayList;

public class GrowthBaseFragment extends SmarthermoBaseFragment {

    public static final String ALL_DATA = "ALL_DATA";
    public static final String FAMILY_MEMBER = "FAMILY_MEMBER";
    public static final String CHART_MODEL = "CHART_MODEL";

    /**
     * One week in seconds: 7*24*3600 = 604800.
     */
    protected final int weekTime = 7*24*3600;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException on any other host, so subclasses must live inside
        // GrowthChartActivity.
        growthActivity = (GrowthChartActivity) getActivity();
    }

    protected GrowthChartActivity growthActivity;
    protected ArrayList<BodyStatusModel> allDataList;
    protected FamilyMember member;
    protected GrowthChartModel chartModel;


    public void refresh(ArrayList<BodyStatusModel> data) {
        allDataList = data;
    }

    public void refreshMember(FamilyMember member){
        this.member = member;
    }
}
