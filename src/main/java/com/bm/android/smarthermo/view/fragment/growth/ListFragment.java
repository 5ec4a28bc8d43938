/*
 * Builds a grouped list of a family member's growth records and shows it in a RecyclerView, with
 * one group per age period after birth. The chart type picks the measure (height, weight, head
 * circumference or BMI) and the range of ages. newInstance packs the chart model, the member and
 * the records into the fragment arguments, and onCreate unpacks them. onCreateView inflates the
 * layout, wires the adapter in initView and fills the groups in refreshData. For each period,
 * refreshData calls one of getHeightData, getWeightData, getHeadData or getBmiData, which scans
 * all records for those inside the period. The groups live in one dataList handed to the adapter
 * once, and refresh and refreshMember rebuild that list and notify the adapter.
 */
package com.bm.android.smarthermo.view.fragment.growth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.unit.LengthUnit;
import cn.belvatix.be.unit.WeightUnit;

import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.growth.GrowthChartModel;
import com.bm.android.smarthermo.model.growth.GrowthListModel;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.adapter.GrowthAdapter;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited fields chartModel, member, allDataList, mainView and activity, none of which
 * are declared in this class; onCreate and the refresh methods set the first three before
 * refreshData reads them.
 */
public class ListFragment extends GrowthBaseFragment {

    /**
     * The outer list holds one group per age period, and each inner list holds the entries of that
     * period. The first group of a FIRST chart is always the single birth entry.
     */
    private List<List<GrowthListModel>> dataList = new ArrayList<>();

    private RecyclerView recyclerView;
    private ViewGroup emptyLayout;
    private GrowthAdapter adapter;


    /**
     * The chart model and the record list are stored as Serializable values, while the member is
     * stored as a Gson JSON string under FAMILY_MEMBER and parsed back with the same Gson instance
     * in onCreate. These keys must match the ones onCreate reads, or the fields come back null.
     */
    public static ListFragment newInstance(GrowthChartModel chartModel, FamilyMember member, ArrayList<BodyStatusModel> dataList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHART_MODEL", chartModel);
        bundle.putString("FAMILY_MEMBER", GsonUtil.getGson().toJson(member));
        bundle.putSerializable("ALL_DATA", dataList);

        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field falls back to null when the fragment has no arguments. refreshData
        // dereferences member and chartModel, so a fragment created without newInstance fails as
        // soon as its view is built.
        chartModel = (getArguments() != null) ? (GrowthChartModel) getArguments().getSerializable("CHART_MODEL") : null;
        member = (getArguments() != null) ? GsonUtil.getGson().fromJson(getArguments().getString("FAMILY_MEMBER"), FamilyMember.class) : null;
        allDataList = (getArguments() != null) ? (ArrayList<BodyStatusModel>) getArguments().getSerializable("ALL_DATA") : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(
                R.layout.fragment_growth_list, null);
        // initView must run before refreshData, because refreshData toggles the visibility of the
        // list and empty views that initView looks up. It also needs the adapter to exist before
        // any later refresh.
        initView();

        refreshData();
        return mainView;
    }

    /**
     * Rebuilds dataList for the current chart type. Every period's bounds are derived from
     * babyTime, and each period is handed to a get*Data method with its bounds, its group list and
     * a localized title. A group is added only when it comes back non-empty, which fails only when
     * the period begins after the current time. At the end, the empty layout replaces the list
     * when no group was added at all.
     */
    private void refreshData() {
        // Clearing keeps the same list object that initView handed to the adapter, instead of
        // replacing it with a new one.
        dataList.clear();
        // babyTime is the start of the birthday as a timestamp, and the arithmetic below treats it
        // in seconds (a week is 7*24*60*60 = 604800). Truncating to the start of the day makes
        // every week bound fall on a day start, which the get*Data methods then push to that day's
        // last second.
        int babyTime = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(TimeUtil.getTimeInMillis(member.getBirthday())));

        // FIRST types cover birth, weeks 1 to 13 and months 4 to 6. SECOND types cover months 6 to
        // 24 one month apart, THIRD types months 24 to 60 two months apart, and FORTH types months
        // 60 to 228 six months apart. Any other type adds nothing, so the empty layout shows.
        switch (chartModel.getType()) {
            case HEIGHT_FIRST:
                //出生身高
                float birthHeight = (float) member.getHeight() / 100;
                // The member's birth height is stored in hundredths, so a stored 5000 gives 50.0.
                // With the inch unit, that quotient is converted to cm before the positive check.
                if (member.getHeightUnit() == LengthUnit.INCH.getValue()) {
                    birthHeight = UnitUtil.convertInchToCm(birthHeight);
                }
                // A positive value gives a filled birth entry marked new, with an empty time
                // string and the cm suffix. Otherwise the birth entry carries only its title and
                // type. The birth group is added in both branches, so a HEIGHT_FIRST list is never
                // empty.
                if (birthHeight > 0) {
                    GrowthListModel model = new GrowthListModel();
                    model.setBirth(true);
                    model.setNew(true);
                    model.setTitle(String.format(getString(R.string.birth_to), TimeFormatUtil.formatShortYear(
                            getContext(), babyTime)));
                    model.setTimeStr("");
                    model.setData(birthHeight + " cm");
                    model.setType(GrowthListModel.GrowthListType.HEIGHT);
                    List<GrowthListModel> data = new ArrayList<>();
                    data.add(model);
                    dataList.add(data);
                } else {
                    GrowthListModel model = new GrowthListModel();
                    model.setBirth(true);
                    model.setTitle(String.format(getString(R.string.birth_to), TimeFormatUtil.formatShortYear(
                            getContext(), babyTime)));
                    model.setType(GrowthListModel.GrowthListType.HEIGHT);
                    List<GrowthListModel> data = new ArrayList<>();
                    data.add(model);
                    dataList.add(data);
                }

                //第1-13周身高
                int startTimeStamp = babyTime;
                // Week bounds step by 604800 seconds. Week 1 spans babyTime to babyTime+604800,
                // and week 13 spans babyTime+12*604800 to babyTime+13*604800, which is day 91.
                int endTimeStamp = startTimeStamp + 7 * 24 * 60 * 60;
                for (int week = 1; week <= 13; week++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    // Week 1 takes the singular week_to string and later weeks take weeks_to. Both
                    // titles show the end date of the week.
                    getHeightData(startTimeStamp, endTimeStamp, data, week == 1 ? String.format(getString(R.string.week_to), 1, TimeFormatUtil
                            .formatShortYear(getContext(), endTimeStamp)) : String.format(getString(R.string.weeks_to), week, TimeFormatUtil.formatShortYear(
                            getContext(), endTimeStamp)));
                    // getHeightData leaves the list empty only for a week that starts after now.
                    // Future weeks are therefore dropped, while past weeks without records still
                    // get a placeholder entry.
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                    startTimeStamp = startTimeStamp + 7 * 24 * 60 * 60;
                    endTimeStamp = endTimeStamp + 7 * 24 * 60 * 60;
                }

                //第3-6月身高
                int startWeekTimeStamp = endTimeStamp - 7 * 24 * 60 * 60;
                // After the loop, endTimeStamp sits one week past week 13, so stepping back a week
                // gives babyTime+13*604800, the end of week 13. Month 4 therefore starts exactly
                // where the weekly groups stop. Months 5 and 6 run between consecutive month marks
                // from DateUtil.
                for (int month = 4; month <= 6; month++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    String title = String.format(getString(R.string.month_to), month, TimeFormatUtil
                            .formatShortYear(getContext(), DateUtil.getNextMonthTimeStamp(babyTime, month)));
                    // Only month 4 uses the week-based start. Using the month-3 mark there instead
                    // would make it overlap or leave a gap with week 13, depending on the month
                    // lengths.
                    if (month == 4) {
                        getHeightData(startWeekTimeStamp, DateUtil.getNextMonthTimeStamp(babyTime, month), data, title);
                    } else {
                        getHeightData(DateUtil.getNextMonthTimeStamp(babyTime, month - 1),
                                DateUtil.getNextMonthTimeStamp(babyTime, month), data, title);
                    }
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case HEIGHT_SECOND:
                //第6-24月
                for (int month = 6; month <= 24; month++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    // Each month spans from the previous month mark to its own mark, so month 6
                    // starts at the month-5 mark and continues the month-6 end of a FIRST chart.
                    // The title shows the end date.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 1);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getHeightData(preTimeStamp, currentTimeStamp, data,
                            String.format(getString(R.string.month_to), month, TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case HEIGHT_THIRD:
                //第24-60月
                for (int month = 24; month <= 60; month = month + 2) {
                    List<GrowthListModel> data = new ArrayList<>();
                    // The two-month steps give 19 periods, from month 24 (marks 22 to 24) to month
                    // 60 (marks 58 to 60). The first one picks up where month 22 of a SECOND
                    // chart's range ends.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 2);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getHeightData(preTimeStamp, currentTimeStamp, data,
                            String.format(getString(R.string.month_to), month, TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case HEIGHT_FORTH:
                //60-228月
                for (int month = 60; month <= 228; month = month + 6) {
                    List data = new ArrayList<>();
                    // The six-month steps give 29 periods from month 60 to month 228, so month 60
                    // covers marks 54 to 60. The title is DateUtil's age string for the month
                    // count, followed by the end date in "(~...)".
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 6);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getHeightData(preTimeStamp, currentTimeStamp, data,
                            DateUtil.getAgeString(activity, month) + "(~" + TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp) + ")");
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case WEIGHT_FIRST:
                //出生体重
                float birthWeight = (float) member.getWeight() / 100;
                // Birth weight is also stored in hundredths. The quotient is converted to kg for
                // the pound and jin units, and any other unit value is taken as kg already.
                if (member.getWeightUnit() == WeightUnit.POUND.getValue()) {
                    birthWeight = UnitUtil.convertLbToKg(birthWeight);
                } else if (member.getWeightUnit() == WeightUnit.JIN.getValue()) {
                    birthWeight = UnitUtil.convertJinToKg(birthWeight);
                }
                // This follows the same birth-entry rule as the height chart, with the kg suffix.
                // The birth group is always added, so a WEIGHT_FIRST list is never empty.
                if (birthWeight > 0) {
                    GrowthListModel model = new GrowthListModel();
                    model.setBirth(true);
                    model.setNew(true);
                    model.setTitle(String.format(getString(R.string.birth_to), TimeFormatUtil.formatShortYear(
                            getContext(), babyTime)));
                    model.setTimeStr("");
                    model.setData(birthWeight + " kg");
                    model.setType(GrowthListModel.GrowthListType.WEIGHT);
                    List<GrowthListModel> data = new ArrayList<>();
                    data.add(model);
                    dataList.add(data);
                } else {
                    GrowthListModel model = new GrowthListModel();
                    model.setBirth(true);
                    model.setTitle(String.format(getString(R.string.birth_to), TimeFormatUtil.formatShortYear(
                            getContext(), babyTime)));
                    model.setType(GrowthListModel.GrowthListType.WEIGHT);
                    List<GrowthListModel> data = new ArrayList<>();
                    data.add(model);
                    dataList.add(data);
                }

                //第1-13周体重
                int startTimeStamp2 = babyTime;
                // This uses the same 604800-second weekly stepping as the height chart, scanned by
                // getWeightData.
                int endTimeStamp2 = startTimeStamp2 + 7 * 24 * 60 * 60;
                for (int week = 1; week <= 13; week++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    getWeightData(startTimeStamp2, endTimeStamp2, data, week == 1 ? String.format(getString(R.string.week_to), 1, TimeFormatUtil.formatShortYear(getContext(), endTimeStamp2))
                            : String.format(getString(R.string.weeks_to), week, TimeFormatUtil.formatShortYear(getContext(), endTimeStamp2)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                    startTimeStamp2 = startTimeStamp2 + 7 * 24 * 60 * 60;
                    endTimeStamp2 = endTimeStamp2 + 7 * 24 * 60 * 60;
                }

                //第3-6月体重
                int startWeekTimeStamp2 = endTimeStamp2 - 7 * 24 * 60 * 60;
                // As in the height chart, month 4 starts at the end of week 13, one week back from
                // endTimeStamp2.
                for (int month = 4; month <= 6; month++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    String title = String.format(getString(R.string.month_to), month, TimeFormatUtil
                            .formatShortYear(getContext(), DateUtil.getNextMonthTimeStamp(babyTime, month)));
                    if (month == 4) {
                        getWeightData(startWeekTimeStamp2, DateUtil.getNextMonthTimeStamp(babyTime, month), data, title);
                    } else {
                        getWeightData(DateUtil.getNextMonthTimeStamp(babyTime, month - 1),
                                DateUtil.getNextMonthTimeStamp(babyTime, month), data, title);
                    }
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case WEIGHT_SECOND:
                //第6-24月
                for (int month = 6; month <= 24; month++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    // These are the same one-month spans as HEIGHT_SECOND, with weights in kg.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 1);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getWeightData(preTimeStamp, currentTimeStamp, data,
                            String.format(getString(R.string.month_to), month, TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case WEIGHT_THIRD:
                //第24-60月
                for (int month = 24; month <= 60; month = month + 2) {
                    List<GrowthListModel> data = new ArrayList<>();
                    // These are the same two-month spans as HEIGHT_THIRD.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 2);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getWeightData(preTimeStamp, currentTimeStamp, data,
                            String.format(getString(R.string.month_to), month, TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case WEIGHT_FORTH:
                //60-228月
                for (int month = 60; month <= 228; month = month + 6) {
                    List data = new ArrayList<>();
                    // These are the same half-year spans and age-string titles as HEIGHT_FORTH.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 6);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getWeightData(preTimeStamp, currentTimeStamp, data,
                            DateUtil.getAgeString(activity, month) + "(~" + TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp) + ")");
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case HEAD_FIRST:
                //出生头围
                float birthHead = (float) member.getHeadCircumference() / 100;
                // Head circumference is stored in hundredths like the other birth values. The inch
                // conversion here is keyed to the member's height unit.
                if (member.getHeightUnit() == LengthUnit.INCH.getValue()) {
                    birthHead = UnitUtil.convertInchToCm(birthHead);
                }
                // The birth group is always added, with a value only when the converted
                // circumference is positive.
                if (birthHead > 0) {
                    GrowthListModel model = new GrowthListModel();
                    model.setBirth(true);
                    model.setNew(true);
                    model.setTitle(String.format(getString(R.string.birth_to), TimeFormatUtil.formatShortYear(
                            getContext(), babyTime)));
                    model.setTimeStr("");
                    model.setData(birthHead + " cm");
                    model.setType(GrowthListModel.GrowthListType.HEAD);
                    List<GrowthListModel> data = new ArrayList<>();
                    data.add(model);
                    dataList.add(data);
                } else {
                    GrowthListModel model = new GrowthListModel();
                    model.setBirth(true);
                    model.setTitle(String.format(getString(R.string.birth_to), TimeFormatUtil.formatShortYear(
                            getContext(), babyTime)));
                    model.setType(GrowthListModel.GrowthListType.HEAD);
                    List<GrowthListModel> data = new ArrayList<>();
                    data.add(model);
                    dataList.add(data);
                }

                //第1-13周头围
                int startTimeStamp3 = babyTime;
                // These are the same weekly periods as the height and weight charts, scanned by
                // getHeadData.
                int endTimeStamp3 = startTimeStamp3 + 7 * 24 * 60 * 60;
                for (int week = 1; week <= 13; week++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    getHeadData(startTimeStamp3, endTimeStamp3, data, week == 1 ? String.format(getString(R.string.week_to), 1, TimeFormatUtil.formatShortYear(getContext(), endTimeStamp3))
                            : String.format(getString(R.string.weeks_to), week, TimeFormatUtil.formatShortYear(getContext(), endTimeStamp3)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                    startTimeStamp3 = startTimeStamp3 + 7 * 24 * 60 * 60;
                    endTimeStamp3 = endTimeStamp3 + 7 * 24 * 60 * 60;
                }

                //第3-6月头围
                int startWeekTimeStamp3 = endTimeStamp3 - 7 * 24 * 60 * 60;
                // Month 4 again starts at the end of week 13.
                for (int month = 4; month <= 6; month++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    String title = String.format(getString(R.string.month_to), month, TimeFormatUtil
                            .formatShortYear(getContext(), DateUtil.getNextMonthTimeStamp(babyTime, month)));
                    if (month == 4) {
                        getHeadData(startWeekTimeStamp3, DateUtil.getNextMonthTimeStamp(babyTime, month), data, title);
                    } else {
                        getHeadData(DateUtil.getNextMonthTimeStamp(babyTime, month - 1),
                                DateUtil.getNextMonthTimeStamp(babyTime, month), data, title);
                    }
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case HEAD_SECOND:
                //第6-24月
                for (int month = 6; month <= 24; month++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    // These are the same one-month spans as the other SECOND charts.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 1);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getHeadData(preTimeStamp, currentTimeStamp, data,
                            String.format(getString(R.string.month_to), month, TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case HEAD_THIRD:
                //第24-60月
                for (int month = 24; month <= 60; month = month + 2) {
                    List<GrowthListModel> data = new ArrayList<>();
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 2);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getHeadData(preTimeStamp, currentTimeStamp, data,
                            String.format(getString(R.string.month_to), month, TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case HEAD_FORTH:
                //60-228月
                for (int month = 60; month <= 228; month = month + 6) {
                    List data = new ArrayList<>();
                    // These are the same half-year spans as the other FORTH charts.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 6);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getHeadData(preTimeStamp, currentTimeStamp, data,
                            DateUtil.getAgeString(activity, month) + "(~" + TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp) + ")");
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case BMI_FIRST:
                //出生bmi
                float height = (float) member.getHeight() / 100;
                // Birth BMI uses the member's birth height and weight, each divided by 100 and
                // converted to cm and kg exactly as in the height and weight charts. The results
                // are then passed to UnitUtil.calculateBmi.
                if (member.getHeightUnit() == LengthUnit.INCH.getValue()) {
                    height = UnitUtil.convertInchToCm(height);
                }
                float weight = (float) member.getWeight() / 100;
                if (member.getWeightUnit() == WeightUnit.POUND.getValue()) {
                    weight = UnitUtil.convertLbToKg(weight);
                } else if (member.getWeightUnit() == WeightUnit.JIN.getValue()) {
                    weight = UnitUtil.convertJinToKg(weight);
                }
                float birthBmi = UnitUtil.calculateBmi(height, weight);
                // Only a positive BMI gets a value, shown as the raw float text with no unit
                // suffix. The other branch still adds a birth entry without a value, so a
                // BMI_FIRST list is never empty.
                if (birthBmi > 0) {
                    GrowthListModel model = new GrowthListModel();
                    model.setBirth(true);
                    model.setNew(true);
                    model.setTitle(String.format(getString(R.string.birth_to), TimeFormatUtil.formatShortYear(
                            getContext(), babyTime)));
                    model.setTimeStr("");
                    model.setData(birthBmi + "");
                    model.setType(GrowthListModel.GrowthListType.BMI);
                    List<GrowthListModel> data = new ArrayList<>();
                    data.add(model);
                    dataList.add(data);
                } else {
                    GrowthListModel model = new GrowthListModel();
                    model.setBirth(true);
                    model.setTitle(String.format(getString(R.string.birth_to), TimeFormatUtil.formatShortYear(
                            getContext(), babyTime)));
                    model.setType(GrowthListModel.GrowthListType.BMI);
                    List<GrowthListModel> data = new ArrayList<>();
                    data.add(model);
                    dataList.add(data);
                }

                //第1-13周bmi
                int startTimeStamp4 = babyTime;
                // These are the same weekly periods as the other FIRST charts, scanned by
                // getBmiData.
                int endTimeStamp4 = startTimeStamp4 + 7 * 24 * 60 * 60;
                for (int week = 1; week <= 13; week++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    getBmiData(startTimeStamp4, endTimeStamp4, data, week == 1 ? String.format(getString(R.string.week_to), 1, TimeFormatUtil.formatShortYear(getContext(), endTimeStamp4))
                            : String.format(getString(R.string.weeks_to), week, TimeFormatUtil.formatShortYear(getContext(), endTimeStamp4)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                    startTimeStamp4 = startTimeStamp4 + 7 * 24 * 60 * 60;
                    endTimeStamp4 = endTimeStamp4 + 7 * 24 * 60 * 60;
                }

                //第3-6月bmi
                int startWeekTimeStamp4 = endTimeStamp4 - 7 * 24 * 60 * 60;
                // Month 4 starts at the end of week 13, as in the other FIRST charts.
                for (int month = 4; month <= 6; month++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    String title = String.format(getString(R.string.month_to), month, TimeFormatUtil
                            .formatShortYear(getContext(), DateUtil.getNextMonthTimeStamp(babyTime, month)));
                    if (month == 4) {
                        getBmiData(startWeekTimeStamp4, DateUtil.getNextMonthTimeStamp(babyTime, month), data, title);
                    } else {
                        getBmiData(DateUtil.getNextMonthTimeStamp(babyTime, month - 1),
                                DateUtil.getNextMonthTimeStamp(babyTime, month), data, title);
                    }
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case BMI_SECOND:
                //第6-24月
                for (int month = 6; month <= 24; month++) {
                    List<GrowthListModel> data = new ArrayList<>();
                    // These are the same one-month spans as the other SECOND charts.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 1);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getBmiData(preTimeStamp, currentTimeStamp, data,
                            String.format(getString(R.string.month_to), month, TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case BMI_THIRD:
                //第24-60月
                for (int month = 24; month <= 60; month = month + 2) {
                    List<GrowthListModel> data = new ArrayList<>();
                    // These are the same two-month spans as the other THIRD charts.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 2);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getBmiData(preTimeStamp, currentTimeStamp, data,
                            String.format(getString(R.string.month_to), month, TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp)));
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            case BMI_FORTH:
                //60-228月
                for (int month = 60; month <= 228; month = month + 6) {
                    List data = new ArrayList<>();
                    // These are the same half-year spans as the other FORTH charts.
                    int preTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month - 6);
                    int currentTimeStamp = DateUtil.getNextMonthTimeStamp(babyTime, month);
                    getBmiData(preTimeStamp, currentTimeStamp, data,
                            DateUtil.getAgeString(activity, month) + "(~" + TimeFormatUtil.formatShortYear(getContext(), currentTimeStamp) + ")");
                    if (data.size() > 0) {
                        dataList.add(data);
                    }
                }
                break;
            default:
                break;
        }
        // For FIRST types the birth group is always present. The empty layout can therefore only
        // show for the other types, when every period starts after now, or for a type that no case
        // matches.
        if (dataList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up the list and empty views inside mainView and builds the adapter over the dataList
     * object itself. Because later rebuilds modify that same object, the refresh paths only call
     * notifyDataSetChanged.
     */
    private void initView() {
        recyclerView = (RecyclerView) mainView.findViewById(R.id.list);
        emptyLayout = (ViewGroup) mainView.findViewById(R.id.empty_layout);

        adapter = new GrowthAdapter(getActivity(), dataList, member);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds every height record whose timestamp falls inside the period. The window is (pre+86399,
     * current+86399], capped at now. For example, a week from day 0 to day 7 takes records after
     * the last second of day 0, up to the last second of day 7. A record stamped on day 7
     * therefore counts for that week, not the next. When nothing matches, a placeholder with the
     * title, the capped end timestamp and the type keeps the period visible.
     */
    private void getHeightData(int preTimeStamp, int currentTimeStamp, List<GrowthListModel> list, String title) {
        // move both bounds to the last second of their day
        preTimeStamp += 86400 - 1;
        currentTimeStamp += 86400 - 1;
        // today is the current time, not the start of the day. Capping the upper bound here keeps
        // records stamped after now out, and makes a placeholder show now rather than the period
        // end.
        int today = TimeUtil.getTimestamp(System.currentTimeMillis());
        if (currentTimeStamp > today) {
            currentTimeStamp = today;
        }
        // A period whose adjusted start is after now returns an empty list, which refreshData
        // reads as "skip this period". The clear also drops anything the caller had already put in
        // the list.
        if (preTimeStamp > today) {
            list.clear();
            return;
        }
        // Each call scans every record, so the cost of refreshData grows with the number of
        // periods times the number of records.
        for (BodyStatusModel model : allDataList) {
            if (model.getTimestamp() > preTimeStamp && model.getTimestamp() <= currentTimeStamp) {
                // The record's detail is parsed as JSON into Growth, and a record whose detail
                // parses to null is skipped.
                Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
                if (growth != null) {
                    float convertHeight = (float) growth.getHeight();
                    // The unit stored on the record picks the conversion, as in getBmiData.
                    if (growth.getLengthUnit() == LengthUnit.INCH.getValue()) {
                        convertHeight = UnitUtil.convertInchToCm(convertHeight);
                    } else {
                        // Centimetre values are rounded to one decimal: 65.27 becomes
                        // Math.round(652.7) = 653, then 65.3. Inch values go through the converter
                        // instead and are not rounded here.
                        convertHeight = (float) Math.round(convertHeight * 10) / 10;
                    }
                    // A record whose height is zero or negative after conversion adds no entry. If
                    // no record qualifies, the group falls back to the placeholder below.
                    if (convertHeight > 0) {
                        GrowthListModel growthListModel = new GrowthListModel();
                        growthListModel.setTitle(title);
                        growthListModel.setTimeStr(TimeFormatUtil
                                .format(getContext(), model.getTimestamp()));
                        growthListModel.setData(convertHeight + " cm");
                        growthListModel.setModel(model);
                        growthListModel.setType(GrowthListModel.GrowthListType.HEIGHT);
                        list.add(growthListModel);
                    }
                }
            }
        }

        // The last matching record, in allDataList order, is marked new. Which record that is
        // depends on the list's order, not on comparing timestamps.
        if (list.size() > 0) {
            list.get(list.size() - 1).setNew(true);
        } else {
            GrowthListModel model = new GrowthListModel();
            model.setTitle(title);
            // The placeholder carries a timestamp but no time string or value, unlike the filled
            // entries.
            model.setTimestamp(currentTimeStamp);
            model.setType(GrowthListModel.GrowthListType.HEIGHT);
            list.add(model);
        }
    }

    /**
     * Applies the same window, cap, future-period skip and placeholder rules as getHeightData, for
     * weight in kg.
     */
    private void getWeightData(int preTimeStamp, int currentTimeStamp, List<GrowthListModel> list, String title) {
        preTimeStamp += 86400 - 1;
        currentTimeStamp += 86400 - 1;
        int today = TimeUtil.getTimestamp(System.currentTimeMillis());
        if (currentTimeStamp > today) {
            currentTimeStamp = today;
        }
        if (preTimeStamp > today) {
            list.clear();
            return;
        }
        for (BodyStatusModel model : allDataList) {
            if (model.getTimestamp() > preTimeStamp && model.getTimestamp() <= currentTimeStamp) {
                Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
                if (growth != null) {
                    // convertHeight holds the weight here. Pound and jin values go through their
                    // converters. Any other unit is taken as kg and rounded to one decimal, so
                    // 3.46 gives Math.round(34.6) = 35, then 3.5.
                    float convertHeight = (float) growth.getWeight();
                    if (growth.getWeightUnit() == WeightUnit.POUND.getValue()) {
                        convertHeight = UnitUtil.convertLbToKg(convertHeight);
                    } else if (growth.getWeightUnit() == WeightUnit.JIN.getValue()) {
                        convertHeight = UnitUtil.convertJinToKg(convertHeight);
                    } else {
                        convertHeight = (float) Math.round(convertHeight * 10) / 10;
                    }
                    // Records with no positive weight after conversion are left out of the group.
                    if (convertHeight > 0) {
                        GrowthListModel growthListModel = new GrowthListModel();
                        growthListModel.setTitle(title);
                        growthListModel.setTimeStr(TimeFormatUtil
                                .format(getContext(), model.getTimestamp()));
                        growthListModel.setData(convertHeight + " kg");
                        growthListModel.setModel(model);
                        growthListModel.setType(GrowthListModel.GrowthListType.WEIGHT);
                        list.add(growthListModel);
                    }
                }
            }
        }

        // The last matching record is marked new, or a valueless weight placeholder is added when
        // none matched.
        if (list.size() > 0) {
            list.get(list.size() - 1).setNew(true);
        } else {
            GrowthListModel model = new GrowthListModel();
            model.setTitle(title);
            model.setTimestamp(currentTimeStamp);
            model.setType(GrowthListModel.GrowthListType.WEIGHT);
            list.add(model);
        }
    }

    /**
     * Same rules as getHeightData, for head circumference in cm.
     */
    private void getHeadData(int preTimeStamp, int currentTimeStamp, List<GrowthListModel> list, String title) {
        preTimeStamp += 86400 - 1;
        currentTimeStamp += 86400 - 1;
        int today = TimeUtil.getTimestamp(System.currentTimeMillis());
        if (currentTimeStamp > today) {
            currentTimeStamp = today;
        }
        if (preTimeStamp > today) {
            list.clear();
            return;
        }
        for (BodyStatusModel model : allDataList) {
            if (model.getTimestamp() > preTimeStamp && model.getTimestamp() <= currentTimeStamp) {
                Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
                if (growth != null) {
                    // The value is converted from inch or rounded to one decimal in cm, exactly
                    // like height, and uses the record's own length unit.
                    float convertHeight = (float) growth.getHeadCircumference();
                    if (growth.getLengthUnit() == LengthUnit.INCH.getValue()) {
                        convertHeight = UnitUtil.convertInchToCm(convertHeight);
                    } else {
                        convertHeight = (float) Math.round(convertHeight * 10) / 10;
                    }
                    if (convertHeight > 0) {
                        GrowthListModel growthListModel = new GrowthListModel();
                        growthListModel.setTitle(title);
                        growthListModel.setTimeStr(TimeFormatUtil
                                .format(getContext(), model.getTimestamp()));
                        growthListModel.setData(convertHeight + " cm");
                        growthListModel.setModel(model);
                        growthListModel.setType(GrowthListModel.GrowthListType.HEAD);
                        list.add(growthListModel);
                    }
                }
            }
        }

        // The last match is marked new, or a head placeholder fills an empty past period.
        if (list.size() > 0) {
            list.get(list.size() - 1).setNew(true);
        } else {
            GrowthListModel model = new GrowthListModel();
            model.setTitle(title);
            model.setTimestamp(currentTimeStamp);
            model.setType(GrowthListModel.GrowthListType.HEAD);
            list.add(model);
        }
    }

    /**
     * Applies the same period rules as getHeightData, but each entry's value is a BMI computed
     * from that record's own height and weight after converting them to cm and kg. Unlike the
     * single-measure methods, neither input is rounded first. The time string comes from formatDay
     * rather than format.
     */
    private void getBmiData(int preTimeStamp, int currentTimeStamp, List<GrowthListModel> list, String title) {
        preTimeStamp += 86400 - 1;
        currentTimeStamp += 86400 - 1;
        int today = TimeUtil.getTimestamp(System.currentTimeMillis());
        if (currentTimeStamp > today) {
            currentTimeStamp = today;
        }
        if (preTimeStamp > today) {
            list.clear();
            return;
        }
        for (BodyStatusModel model : allDataList) {
            if (model.getTimestamp() > preTimeStamp && model.getTimestamp() <= currentTimeStamp) {
                Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
                if (growth != null) {
                    float height = (float) growth.getHeight();
                    float weight = (float) growth.getWeight();
                    if (growth.getLengthUnit() == LengthUnit.INCH.getValue()) {
                        height = UnitUtil.convertInchToCm(height);
                    }
                    if (growth.getWeightUnit() == WeightUnit.POUND.getValue()) {
                        weight = UnitUtil.convertLbToKg(weight);
                    } else if (growth.getWeightUnit() == WeightUnit.JIN.getValue()) {
                        weight = UnitUtil.convertJinToKg(weight);
                    }
                    float convertBmi = UnitUtil.calculateBmi(height, weight);
                    // Only positive results are listed, as the raw float text with no unit suffix.
                    if (convertBmi > 0) {
                        GrowthListModel growthListModel = new GrowthListModel();
                        growthListModel.setTitle(title);
                        growthListModel.setTimeStr(TimeFormatUtil.formatDay(getContext(), model.getTimestamp()));
                        growthListModel.setData(convertBmi + "");
                        growthListModel.setModel(model);
                        growthListModel.setType(GrowthListModel.GrowthListType.BMI);
                        list.add(growthListModel);
                    }
                }
            }
        }

        // As in the other scans, the last match is marked new or a BMI placeholder is added.
        if (list.size() > 0) {
            list.get(list.size() - 1).setNew(true);
        } else {
            GrowthListModel model = new GrowthListModel();
            model.setTitle(title);
            model.setTimestamp(currentTimeStamp);
            model.setType(GrowthListModel.GrowthListType.BMI);
            list.add(model);
        }
    }

    /**
     * Runs the base class refresh first, then rebuilds the groups from allDataList and notifies
     * the adapter. The adapter and views are created in onCreateView, so this must only be called
     * after the view exists.
     */
    @Override
    public void refresh(ArrayList<BodyStatusModel> data) {
        super.refresh(data);
        refreshData();
        adapter.notifyDataSetChanged();
    }

    /**
     * The member's birthday sets babyTime and so every period bound, and its birth values fill the
     * FIRST charts. A member change therefore rebuilds the whole list rather than just the birth
     * group.
     */
    @Override
    public void refreshMember(FamilyMember m) {
        super.refreshMember(m);
        refreshData();
        adapter.notifyDataSetChanged();
    }
}
