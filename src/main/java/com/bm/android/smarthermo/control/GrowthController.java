/*
 * Builds growth-curve screens for one family member and answers questions about the values those
 * screens show. For each of four measures (height, weight, head, BMI) it makes four chart models
 * for successive age spans. It wraps them in curve or list fragments in first-to-fourth order and
 * fills each model's five percentile reference lines from a cache, chosen by the member's gender.
 * The lookup methods rebuild the same four models and index them by adapter position. The
 * adapter's fragments must therefore sit in that same first-to-fourth order for a position and a
 * model to describe the same span. Record rows open an edit screen on click or a delete dialog on
 * long press. A delayed background task pulls server alerts into a record's tip fields and posts a
 * refresh event. Opening the chart screen is gated by a one-time confirmation saved per member in
 * shared preferences.
 */
package com.bm.android.smarthermo.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Gender;
import cn.belvatix.be.model.GrowthAlert;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.cache.GrowthChartCache;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.growth.GrowthChartModel;
import com.bm.android.smarthermo.model.growth.GrowthEntry;
import com.bm.android.smarthermo.model.growth.GrowthListModel;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.view.activity.discover.GrowthChartActivity;
import com.bm.android.smarthermo.view.activity.record.RecordActivity;
import com.bm.android.smarthermo.view.activity.record.RecordModifyActivity;
import com.bm.android.smarthermo.view.fragment.growth.CurveFragment;
import com.bm.android.smarthermo.view.fragment.growth.GrowthBaseFragment;
import com.bm.android.smarthermo.view.fragment.growth.ListFragment;
import com.bm.android.thermometer.bodystatus.BelvatixBodyStatus;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.github.mikephil.charting.data.Entry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide singleton with no mutable instance state, so every caller shares the same builders
 * and lookups.
 */
public class GrowthController {

    /**
     * Serves both as the shared-preferences file name and as the key prefix for the per-member
     * confirmation flag.
     */
    public final static String BABY_NORMAL = "baby_normal";

    private static GrowthController instance;

    private GrowthController() {
    }

    static {
        // Created eagerly when the class initializes, so getInstance never returns null and needs
        // no locking.
        instance = new GrowthController();
    }

    public static GrowthController getInstance() {
        return instance;
    }

    /**
     * Week bounds for the first chart's weekly section: week 1 through week 13, giving 13 weekly
     * points after the birth point.
     */
    private final int startWeek = 1;
    private final int endWeek = 13;
    /**
     * Month spans for the four charts: 4–6, 6–24, 24–60 and 60–228. Each end equals the next
     * start, so months 6, 24 and 60 each appear on two adjacent charts.
     */
    private final int startMonth1 = 4;
    private final int endMonth1 = 6;
    private final int startMonth2 = 6;
    private final int endMonth2 = 24;
    private final int startMonth3 = 24;
    private final int endMonth3 = 60;
    private final int startMonth4 = 60;
    private final int endMonth4 = 228;

    /**
     * Returns four curve fragments, one per age span, each built from its own model with reference
     * lines plus the same member and records. The lookup methods read this list back by position,
     * so keep this first-to-fourth order.
     */
    public List<GrowthBaseFragment> getHeightChart(Context context, FamilyMember member, ArrayList<BodyStatusModel> data) {
        List<GrowthBaseFragment> fragmentList = new ArrayList<>();
        CurveFragment fragment1 = CurveFragment.newInstance(getHeightChartFirst(context, member), member, data);
        CurveFragment fragment2 = CurveFragment.newInstance(getHeightChartSecond(context, member), member, data);
        CurveFragment fragment3 = CurveFragment.newInstance(getHeightChartThird(context, member), member, data);
        CurveFragment fragment4 = CurveFragment.newInstance(getHeightChartForth(context, member), member, data);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        return fragmentList;
    }

    public List<GrowthBaseFragment> getWeightChart(Context context, FamilyMember member, ArrayList<BodyStatusModel> data) {
        List<GrowthBaseFragment> fragmentList = new ArrayList<>();
        CurveFragment fragment1 = CurveFragment.newInstance(getWeightChartFirst(context, member), member, data);
        CurveFragment fragment2 = CurveFragment.newInstance(getWeightChartSecond(context, member), member, data);
        CurveFragment fragment3 = CurveFragment.newInstance(getWeightChartThird(context, member), member, data);
        CurveFragment fragment4 = CurveFragment.newInstance(getWeightChartForth(context, member), member, data);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        return fragmentList;
    }

    public List<GrowthBaseFragment> getHeadChart(Context context, FamilyMember member, ArrayList<BodyStatusModel> data) {
        List<GrowthBaseFragment> fragmentList = new ArrayList<>();
        CurveFragment fragment1 = CurveFragment.newInstance(getHeadChartFirst(context, member), member, data);
        CurveFragment fragment2 = CurveFragment.newInstance(getHeadChartSecond(context, member), member, data);
        CurveFragment fragment3 = CurveFragment.newInstance(getHeadChartThird(context, member), member, data);
        CurveFragment fragment4 = CurveFragment.newInstance(getHeadChartForth(context, member), member, data);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        return fragmentList;
    }

    public List<GrowthBaseFragment> getBmiChart(Context context, FamilyMember member, ArrayList<BodyStatusModel> data) {
        List<GrowthBaseFragment> fragmentList = new ArrayList<>();
        CurveFragment fragment1 = CurveFragment.newInstance(getBmiChartFirst(context, member), member, data);
        CurveFragment fragment2 = CurveFragment.newInstance(getBmiChartSecond(context, member), member, data);
        CurveFragment fragment3 = CurveFragment.newInstance(getBmiChartThird(context, member), member, data);
        CurveFragment fragment4 = CurveFragment.newInstance(getBmiChartForth(context, member), member, data);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        return fragmentList;
    }

    /**
     * List fragments get models that carry only their type: no labels, ranges or reference lines
     * are set, and the context is not used. The order still runs first to fourth like the chart
     * variant.
     */
    public List<GrowthBaseFragment> getHeightList(Context context, FamilyMember member, ArrayList<BodyStatusModel> data) {
        List<GrowthBaseFragment> fragmentList = new ArrayList<>();
        GrowthChartModel model1 = new GrowthChartModel();
        model1.setType(GrowthChartModel.FragmentType.HEIGHT_FIRST);
        fragmentList.add(ListFragment.newInstance(model1, member, data));
        GrowthChartModel model2 = new GrowthChartModel();
        model2.setType(GrowthChartModel.FragmentType.HEIGHT_SECOND);
        fragmentList.add(ListFragment.newInstance(model2, member, data));
        GrowthChartModel model3 = new GrowthChartModel();
        model3.setType(GrowthChartModel.FragmentType.HEIGHT_THIRD);
        fragmentList.add(ListFragment.newInstance(model3, member, data));
        GrowthChartModel model4 = new GrowthChartModel();
        model4.setType(GrowthChartModel.FragmentType.HEIGHT_FORTH);
        fragmentList.add(ListFragment.newInstance(model4, member, data));
        return fragmentList;
    }

    public List<GrowthBaseFragment> getWeightList(Context context, FamilyMember member, ArrayList<BodyStatusModel> data) {
        List<GrowthBaseFragment> fragmentList = new ArrayList<>();
        GrowthChartModel model1 = new GrowthChartModel();
        model1.setType(GrowthChartModel.FragmentType.WEIGHT_FIRST);
        fragmentList.add(ListFragment.newInstance(model1, member, data));
        GrowthChartModel model2 = new GrowthChartModel();
        model2.setType(GrowthChartModel.FragmentType.WEIGHT_SECOND);
        fragmentList.add(ListFragment.newInstance(model2, member, data));
        GrowthChartModel model3 = new GrowthChartModel();
        model3.setType(GrowthChartModel.FragmentType.WEIGHT_THIRD);
        fragmentList.add(ListFragment.newInstance(model3, member, data));
        GrowthChartModel model4 = new GrowthChartModel();
        model4.setType(GrowthChartModel.FragmentType.WEIGHT_FORTH);
        fragmentList.add(ListFragment.newInstance(model4, member, data));
        return fragmentList;
    }

    public List<GrowthBaseFragment> getHeadList(Context context, FamilyMember member, ArrayList<BodyStatusModel> data) {
        List<GrowthBaseFragment> fragmentList = new ArrayList<>();
        GrowthChartModel model1 = new GrowthChartModel();
        model1.setType(GrowthChartModel.FragmentType.HEAD_FIRST);
        fragmentList.add(ListFragment.newInstance(model1, member, data));
        GrowthChartModel model2 = new GrowthChartModel();
        model2.setType(GrowthChartModel.FragmentType.HEAD_SECOND);
        fragmentList.add(ListFragment.newInstance(model2, member, data));
        GrowthChartModel model3 = new GrowthChartModel();
        model3.setType(GrowthChartModel.FragmentType.HEAD_THIRD);
        fragmentList.add(ListFragment.newInstance(model3, member, data));
        GrowthChartModel model4 = new GrowthChartModel();
        model4.setType(GrowthChartModel.FragmentType.HEAD_FORTH);
        fragmentList.add(ListFragment.newInstance(model4, member, data));
        return fragmentList;
    }

    public List<GrowthBaseFragment> getBmiList(Context context, FamilyMember member, ArrayList<BodyStatusModel> data) {
        List<GrowthBaseFragment> fragmentList = new ArrayList<>();
        GrowthChartModel model1 = new GrowthChartModel();
        model1.setType(GrowthChartModel.FragmentType.BMI_FIRST);
        fragmentList.add(ListFragment.newInstance(model1, member, data));
        GrowthChartModel model2 = new GrowthChartModel();
        model2.setType(GrowthChartModel.FragmentType.BMI_SECOND);
        fragmentList.add(ListFragment.newInstance(model2, member, data));
        GrowthChartModel model3 = new GrowthChartModel();
        model3.setType(GrowthChartModel.FragmentType.BMI_THIRD);
        fragmentList.add(ListFragment.newInstance(model3, member, data));
        GrowthChartModel model4 = new GrowthChartModel();
        model4.setType(GrowthChartModel.FragmentType.BMI_FORTH);
        fragmentList.add(ListFragment.newInstance(model4, member, data));
        return fragmentList;
    }

    /**
     * Builds the birth-to-six-month height chart. Its x axis holds a birth label, 13 weekly
     * labels, then months 4–6 as one labelled slot preceded by three blank slots each, and a
     * trailing blank.
     */
    public GrowthChartModel getHeightChartFirst(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.HEIGHT_FIRST);
        List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.baby_birth));
        // Week 1 uses the singular week string; weeks 2 to 13 in the loop below use the plural
        // one.
        labels.add("1" + StringUtil.getSpilt(context) + context.getString(R.string.baby_one_week));
        for (int i = 2; i <= endWeek; i++) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.baby_more_than_one_week));
        }
        // Each month gets four slots, three blank and one labelled. For months 4, 5 and 6 that
        // adds 12 entries, so the labelled month sits at the end of its group.
        for (int i = startMonth1; i <= endMonth1; i++) {
            labels.add("");
            labels.add("");
            labels.add("");
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        // The trailing blank label leaves room after the last month, so the list is one longer
        // than the label count set below in the later charts.
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(45);
        model.setMaxY(80);
        model.setLabelCountY(8);
        // Arithmetic: 1 birth + (13 − 1 + 1) weeks + (6 − 4 + 1) × 4 month slots + 1 trailing
        // blank = 27, which equals the size of the labels list built above.
        model.setLabelCountX(1 + (endWeek - startWeek + 1) + (endMonth1 - startMonth1 + 1) * 4 + 1);
        // Passes both gender tables; setReferLine picks one by the member's gender and leaves the
        // model without reference lines if either table is null.
        setReferLine(GrowthChartCache.getInstance().getHeightFirstBoy(context), GrowthChartCache.getInstance().getHeightFirstGirl(context), model, member);
        return model;
    }

    /**
     * Monthly chart from 6 to 24 months, one label per month.
     */
    public GrowthChartModel getHeightChartSecond(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.HEIGHT_SECOND);
        List<String> label = new ArrayList<>();
        for (int i = startMonth2; i <= endMonth2; i++) {
            label.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        label.add("");
        model.setLabelsX(label);
        model.setMinY(60);
        model.setMaxY(95);
        model.setLabelCountY(8);
        // 24 − 6 + 1 = 19 labelled months. The labels list holds 20 entries because of the
        // trailing blank, which this count leaves out.
        model.setLabelCountX(endMonth2 - startMonth2 + 1);
        setReferLine(GrowthChartCache.getInstance().getHeightSecondBoy(context), GrowthChartCache.getInstance().getHeightSecondGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getHeightChartThird(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.HEIGHT_THIRD);
        List<String> label = new ArrayList<>();
        // Steps by 2 months: 24, 26, …, 60, so (60 − 24) / 2 + 1 = 19 labels plus the trailing
        // blank.
        for (int i = startMonth3; i <= endMonth3; i += 2) {
            label.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        label.add("");
        model.setLabelsX(label);
        // Only this height span differs by gender. Male runs 80–120 with 9 labels and every other
        // gender 75–120 with 10; both are multiples of 5.
        if (member.getGender() == Gender.Male) {
            model.setMinY(80);
            model.setMaxY(120);
            model.setLabelCountY(9);
        } else {
            model.setMinY(75);
            model.setMaxY(120);
            model.setLabelCountY(10);
        }
        model.setLabelCountX((endMonth3 - startMonth3) / 2 + 1);
        setReferLine(GrowthChartCache.getInstance().getHeightThirdBoy(context), GrowthChartCache.getInstance().getHeightThirdGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getHeightChartForth(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.HEIGHT_FORTH);
        List<String> label = new ArrayList<>();
        // Labels come from DateUtil.getAgeString every 6 months from 60 to 228, so (228 − 60) / 6
        // + 1 = 29 labels plus the trailing blank.
        for (int i = startMonth4; i <= endMonth4; i += 6) {
            label.add(DateUtil.getAgeString(context, i));
        }
        label.add("");
        model.setLabelsX(label);
        model.setMinY(90);
        model.setMaxY(200);
        model.setLabelCountY(12);
        // Must stay in step with the 6-month stride of the loop above; changing one without the
        // other shifts labels against their slots.
        model.setLabelCountX((endMonth4 - startMonth4) / 6 + 1);
        setReferLine(GrowthChartCache.getInstance().getHeightForthBoy(context), GrowthChartCache.getInstance().getHeightForthGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getWeightChartFirst(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.WEIGHT_FIRST);
        List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.baby_birth));
        labels.add("1" + StringUtil.getSpilt(context) + context.getString(R.string.baby_one_week));
        for (int i = 2; i <= endWeek; i++) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.baby_more_than_one_week));
        }
        for (int i = startMonth1; i <= endMonth1; i++) {
            labels.add("");
            labels.add("");
            labels.add("");
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        // 2 to 10 with 9 labels falls on whole numbers; the other weight spans pair their ranges
        // and counts the same way (5–15 with 11, 9–25 with 17, 10–50 with 9 at steps of 5).
        model.setMinY(2);
        model.setMaxY(10);
        model.setLabelCountY(9);
        model.setLabelCountX(1 + (endWeek - startWeek + 1) + (endMonth1 - startMonth1 + 1) * 4 + 1);
        setReferLine(GrowthChartCache.getInstance().getWeightFirstBoy(context), GrowthChartCache.getInstance().getWeightFirstGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getWeightChartSecond(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.WEIGHT_SECOND);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth2; i <= endMonth2; i++) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(5);
        model.setMaxY(15);
        model.setLabelCountY(11);
        model.setLabelCountX(endMonth2 - startMonth2 + 1);
        setReferLine(GrowthChartCache.getInstance().getWeightSecondBoy(context), GrowthChartCache.getInstance().getWeightSecondGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getWeightChartThird(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.WEIGHT_THIRD);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth3; i <= endMonth3; i += 2) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(9);
        model.setMaxY(25);
        model.setLabelCountY(17);
        model.setLabelCountX((endMonth3 - startMonth3) / 2 + 1);
        setReferLine(GrowthChartCache.getInstance().getWeightThirdBoy(context), GrowthChartCache.getInstance().getWeightThirdGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getWeightChartForth(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.WEIGHT_FORTH);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth4; i <= endMonth4; i += 6) {
            labels.add(DateUtil.getAgeString(context, i));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(10);
        model.setMaxY(50);
        model.setLabelCountY(9);
        model.setLabelCountX((endMonth4 - startMonth4) / 6 + 1);
        setReferLine(GrowthChartCache.getInstance().getWeightForthBoy(context), GrowthChartCache.getInstance().getWeightForthGirl(context), model, member);
        return model;
    }

    /**
     * Same x layout as the first height chart: 27 slots from birth through month 6.
     */
    public GrowthChartModel getHeadChartFirst(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.HEAD_FIRST);
        List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.baby_birth));
        labels.add("1" + StringUtil.getSpilt(context) + context.getString(R.string.baby_one_week));
        for (int i = 2; i <= endWeek; i++) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.baby_more_than_one_week));
        }
        for (int i = startMonth1; i <= endMonth1; i++) {
            labels.add("");
            labels.add("");
            labels.add("");
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(31);
        // Only the upper bound differs by gender here: 46 for male, 45 for every other value. The
        // label count of 15 stays the same.
        if (member.getGender() == Gender.Male) {
            model.setMaxY(46);
        } else {
            model.setMaxY(45);
        }
        model.setLabelCountY(15);
        model.setLabelCountX(1 + (endWeek - startWeek + 1) + (endMonth1 - startMonth1 + 1) * 4 + 1);
        setReferLine(GrowthChartCache.getInstance().getHeadFirstBoy(context), GrowthChartCache.getInstance().getHeadFirstGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getHeadChartSecond(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.HEAD_SECOND);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth2; i <= endMonth2; i++) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(39);
        model.setMaxY(51);
        model.setLabelCountY(13);
        model.setLabelCountX(endMonth2 - startMonth2 + 1);
        setReferLine(GrowthChartCache.getInstance().getHeadSecondBoy(context), GrowthChartCache.getInstance().getHeadSecondGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getHeadChartThird(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.HEAD_THIRD);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth3; i <= endMonth3; i += 2) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(44);
        model.setMaxY(54);
        model.setLabelCountY(11);
        model.setLabelCountX((endMonth3 - startMonth3) / 2 + 1);
        setReferLine(GrowthChartCache.getInstance().getHeadThirdBoy(context), GrowthChartCache.getInstance().getHeadThirdGirl(context), model, member);
        return model;
    }

    /**
     * No reference lines are set for this span, so its model keeps none. getLastReferTwoData and
     * getLastRange skip it and fall back to earlier fragments for head data here.
     */
    public GrowthChartModel getHeadChartForth(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.HEAD_FORTH);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth4; i <= endMonth4; i += 6) {
            labels.add(DateUtil.getAgeString(context, i));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(44);
        model.setMaxY(54);
        model.setLabelCountY(11);
        model.setLabelCountX((endMonth4 - startMonth4) / 6 + 1);
        return model;
    }

    /**
     * All four BMI spans share the 10–21 range with 12 labels, except the last one.
     */
    public GrowthChartModel getBmiChartFirst(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.BMI_FIRST);
        List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.baby_birth));
        labels.add("1" + StringUtil.getSpilt(context) + context.getString(R.string.baby_one_week));
        for (int i = 2; i <= endWeek; i++) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.baby_more_than_one_week));
        }
        for (int i = startMonth1; i <= endMonth1; i++) {
            labels.add("");
            labels.add("");
            labels.add("");
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(10);
        model.setMaxY(21);
        model.setLabelCountY(12);
        model.setLabelCountX(1 + (endWeek - startWeek + 1) + (endMonth1 - startMonth1 + 1) * 4 + 1);
        setReferLine(GrowthChartCache.getInstance().getBmiFirstBoy(context), GrowthChartCache.getInstance().getBmiFirstGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getBmiChartSecond(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.BMI_SECOND);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth2; i <= endMonth2; i++) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(10);
        model.setMaxY(21);
        model.setLabelCountY(12);
        model.setLabelCountX(endMonth2 - startMonth2 + 1);
        setReferLine(GrowthChartCache.getInstance().getBmiSecondBoy(context), GrowthChartCache.getInstance().getBmiSecondGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getBmiChartThird(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.BMI_THIRD);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth3; i <= endMonth3; i += 2) {
            labels.add(i + StringUtil.getSpilt(context) + context.getString(R.string.common_mos));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(10);
        model.setMaxY(21);
        model.setLabelCountY(12);
        model.setLabelCountX((endMonth3 - startMonth3) / 2 + 1);
        setReferLine(GrowthChartCache.getInstance().getBmiThirdBoy(context), GrowthChartCache.getInstance().getBmiThirdGirl(context), model, member);
        return model;
    }

    public GrowthChartModel getBmiChartForth(Context context, FamilyMember member) {
        GrowthChartModel model = new GrowthChartModel();
        model.setType(GrowthChartModel.FragmentType.BMI_FORTH);
        List<String> labels = new ArrayList<>();
        for (int i = startMonth4; i <= endMonth4; i += 6) {
            labels.add(DateUtil.getAgeString(context, i));
        }
        labels.add("");
        model.setLabelsX(labels);
        model.setMinY(12);
        model.setMaxY(30);
        model.setLabelCountY(10);
        model.setLabelCountX((endMonth4 - startMonth4) / 6 + 1);
        setReferLine(GrowthChartCache.getInstance().getBmiForthBoy(context), GrowthChartCache.getInstance().getBmiForthGirl(context), model, member);
        return model;
    }

    /**
     * Each table is expected to hold at least five lists, taken by index 0–4 into the 3rd, 15th,
     * 50th, 85th and 97th percentile lines. Fewer lists throw IndexOutOfBoundsException.
     */
    private void setReferLine(List<List<Entry>> boyLine, List<List<Entry>> girlLine, GrowthChartModel model, FamilyMember member) {
        // Both tables must be present, even though only one is used; if either is null the model
        // is left without any reference line.
        if (boyLine != null && girlLine != null) {
            List<Entry> line1;
            List<Entry> line2;
            List<Entry> line3;
            List<Entry> line4;
            List<Entry> line5;
            // Any gender other than Male, including female and any other value, gets the girl
            // table.
            if (member.getGender() == Gender.Male) {
                line1 = boyLine.get(0);
                line2 = boyLine.get(1);
                line3 = boyLine.get(2);
                line4 = boyLine.get(3);
                line5 = boyLine.get(4);
            } else {
                line1 = girlLine.get(0);
                line2 = girlLine.get(1);
                line3 = girlLine.get(2);
                line4 = girlLine.get(3);
                line5 = girlLine.get(4);
            }
            model.setReferLine3(line1);
            model.setReferLine15(line2);
            model.setReferLine50(line3);
            model.setReferLine85(line4);
            model.setReferLine97(line5);
        } else {
            return;
        }
    }


    /**
     * Turns grouped records into row views in reverse order, so the last model in the list becomes
     * the first view returned.
     */
    public List<View> handleSameTimeData(final Context context, List<GrowthListModel> data) {
        List<View> itemList = new ArrayList<>();
        int size = data.size();
        for (int i = size - 1; i >= 0; i--) {
            final GrowthListModel model = data.get(i);
            // Inflated without a parent, so the caller must add each view to a container itself.
            ViewGroup viewItem = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.growth_list_data_item, null);
            TextView timestamp = (TextView) viewItem.findViewById(R.id.timestamp);
            TextView dataText = (TextView) viewItem.findViewById(R.id.data);
            ImageView newIcon = (ImageView) viewItem.findViewById(R.id.new_icon);
            timestamp.setText(model.getTimeStr());
            dataText.setText(model.getData());
            // The new marker is set explicitly both ways, so a reused or preconfigured layout
            // never keeps a stale visibility.
            if (model.isNew()) {
                newIcon.setVisibility(View.VISIBLE);
            } else {
                newIcon.setVisibility(View.GONE);
            }

            ImageView rightIcon = (ImageView) viewItem.findViewById(R.id.right_icon);
            // The right-hand icon is hidden for BMI rows, which matches the click handlers below
            // that ignore BMI rows.
            if (model.getType() != GrowthListModel.GrowthListType.BMI) {
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Birth rows and BMI rows do nothing on click. Only other rows open the edit
                    // screen for their underlying record.
                    if (!model.isBirth() && model.getType() != GrowthListModel.GrowthListType.BMI) {
                        clickBodystatus(context, model.getModel());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Same guard as the click handler: birth and BMI rows cannot be deleted.
                    if (!model.isBirth() && model.getType() != GrowthListModel.GrowthListType.BMI) {
                        confirmDelete(context, model.getModel());
                    }
                    // Returning true consumes the long press, so a click is not delivered after
                    // the delete dialog opens.
                    return true;
                }
            });
            itemList.add(viewItem);
        }
        return itemList;
    }

    /**
     * Opens the edit screen for the record's id with the WEIGHT page selected, whatever the row's
     * type.
     */
    private void clickBodystatus(final Context context, BodyStatusModel model) {
        Intent intent = new Intent(context, RecordModifyActivity.class);
        intent.putExtra("modify_id", model.getId());
        Bundle bundleData = new Bundle();
        bundleData.putSerializable("page", RecordActivity.Page.WEIGHT);
        intent.putExtras(bundleData);
        context.startActivity(intent);
    }

    /**
     * Deletion only happens after the positive button is pressed; cancel dismisses the dialog with
     * no change.
     */
    private void confirmDelete(final Context context, final BodyStatusModel model) {
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.remind_delete_record)).setPositiveButton(R.string.common_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteBodystatus(context, model);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                }).setNegativeButton(R.string.common_cancel, null).show();

    }

    /**
     * Expressed as an edit: the record's detail is emptied and it is marked not uploaded, saved,
     * and then an upload is started.
     */
    private void deleteBodystatus(final Context context, final BodyStatusModel model) {
        // Clearing the upload flag before saving is what lets the upload call that follows treat
        // this record as pending.
        model.setDetail("");
        model.setUpload(false);
        BodyStatusManager.getInstance().updateBodyStatus(model);
        BodyStatusManager.getInstance().uploadBodyStatus(context);
        // Posts a refresh event so screens listening on the bus redraw after the change.
        LollypopEventBus.post(new LollypopEvent<Object>(new LabelEventRefresh()));
    }

    /**
     * Concatenates the shown entries of every curve fragment in adapter order and returns the last
     * two. Returns [last, null] when only one exists, or null when there are none.
     */
    public Entry[] getLastTwoData(GrowthChartActivity.MyAdapter adapter) {
        // The array's runtime type is GrowthEntry[], so every entry stored into it must be a
        // GrowthEntry or the store throws ArrayStoreException.
        Entry[] result = new GrowthEntry[2];
        List<Entry> lastTwoEntry = new ArrayList<>();
        // Every adapter item is cast to CurveFragment, so the adapter must hold only curve
        // fragments.
        for (int i = 0; i < adapter.getCount(); i++) {
            final CurveFragment fragment = (CurveFragment) adapter.getItem(i);
            List<Entry> dataList = new ArrayList<>();
            dataList.addAll(fragment.getEntryList());
            // A leading entry at x 0 is dropped from every fragment after the first. Only the
            // first fragment can contribute an x-0 point to the combined list.
            if (i > 0) {
                removeEntryAt0(dataList);
            }
            lastTwoEntry.addAll(dataList);
        }
        // Example: fragment entries [0, 3] and [0, 5, 9] give [0, 3, 5, 9], so the result is the
        // entries at 5 and 9.
        if (lastTwoEntry.size() >= 2) {
            result[0] = lastTwoEntry.get(lastTwoEntry.size() - 2);
            result[1] = lastTwoEntry.get(lastTwoEntry.size() - 1);
            return result;
        }
        if (lastTwoEntry.size() == 1) {
            result[0] = lastTwoEntry.get(0);
            result[1] = null;
            return result;
        }
        return null;
    }

    /**
     * get the 50th percentile reference values at the last two shown entries
     *
     * @param context
     * @param adapter
     * @param member
     * @return array with 2 elements, result[1] for the last entry and result[0]
     * for the one before it, null if none matched
     */
    public float[] getHeightLastTwoData(Context context, GrowthChartActivity.MyAdapter adapter, FamilyMember member) {
        // Rebuilds all four height models so that index i lines up with adapter position i; the
        // order here must match the adapter's.
        List<GrowthChartModel> referModelList = new ArrayList<>();
        referModelList.add(GrowthController.getInstance().getHeightChartFirst(context, member));
        referModelList.add(GrowthController.getInstance().getHeightChartSecond(context, member));
        referModelList.add(GrowthController.getInstance().getHeightChartThird(context, member));
        referModelList.add(GrowthController.getInstance().getHeightChartForth(context, member));
        return getLastReferTwoData(adapter, referModelList);
    }

    /**
     * get the 50th percentile reference values at the last two shown entries
     *
     * @param context
     * @param adapter
     * @param member
     * @return array with 2 elements, result[1] for the last entry and result[0]
     * for the one before it, null if none matched
     */
    public float[] getWeightLastTwoData(Context context, GrowthChartActivity.MyAdapter adapter, FamilyMember member) {
        List<GrowthChartModel> referModelList = new ArrayList<>();
        referModelList.add(GrowthController.getInstance().getWeightChartFirst(context, member));
        referModelList.add(GrowthController.getInstance().getWeightChartSecond(context, member));
        referModelList.add(GrowthController.getInstance().getWeightChartThird(context, member));
        referModelList.add(GrowthController.getInstance().getWeightChartForth(context, member));
        return getLastReferTwoData(adapter, referModelList);
    }

    /**
     * get the 50th percentile reference values at the last two shown entries
     *
     * @param context
     * @param adapter
     * @param member
     * @return array with 2 elements, result[1] for the last entry and result[0]
     * for the one before it, null if none matched
     */
    public float[] getHeadLastTwoData(Context context, GrowthChartActivity.MyAdapter adapter, FamilyMember member) {
        List<GrowthChartModel> referModelList = new ArrayList<>();
        referModelList.add(GrowthController.getInstance().getHeadChartFirst(context, member));
        referModelList.add(GrowthController.getInstance().getHeadChartSecond(context, member));
        referModelList.add(GrowthController.getInstance().getHeadChartThird(context, member));
        referModelList.add(GrowthController.getInstance().getHeadChartForth(context, member));
        return getLastReferTwoData(adapter, referModelList);
    }

    /**
     * get the 50th percentile reference values at the last two shown entries
     *
     * @param adapter
     * @param referModelList
     * @return array with 2 elements, result[1] for the last entry and result[0]
     * for the one before it, null if none matched
     */
    public float[] getLastReferTwoData(GrowthChartActivity.MyAdapter adapter, List<GrowthChartModel> referModelList) {
        // Both slots start at 0, and 0 doubles as "not found". A genuine reference value of 0
        // cannot be told apart from a miss.
        float[] result = new float[2];
        // Walks fragments from the last one back to find where the most recent entries sit. A
        // fragment with no data, or no 50th-percentile line, is passed over.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            final CurveFragment curveFragment = (CurveFragment) adapter.getItem(i);
            List<Entry> dataList = new ArrayList<>();
            dataList.addAll(curveFragment.getEntryList());
            // Unlike getLastTwoData, the x-0 entry is dropped here from every fragment, including
            // the first.
            removeEntryAt0(dataList);
            if (dataList.size() > 0) { // this fragment has data
                // The reference model is looked up by the same index as the adapter item, which
                // relies on the adapter holding the four spans in first-to-fourth order.
                List<Entry> referList50 = referModelList.get(i).getReferLine50();
                if (referList50 != null) {
                    // A positive result[1] means an earlier iteration, a later span, found the
                    // newest value. Only the earlier entry is still needed, and it comes from this
                    // fragment's last entry.
                    if (result[1] > 0) {
                        // the last value came from a later fragment, take the previous one from here
                        float lastX = dataList.get(dataList.size() - 1).getX();
                        for (Entry entry : referList50) {
                            if ((int) lastX == (int) entry.getX()) {
                                result[0] = entry.getY();
                                break;
                            }
                        }
                        return result;
                    } else {
                        // Example: entries at x 3.4 and 7.9 set result[0] from the reference point
                        // whose x truncates to 3 and result[1] from the one that truncates to 7.
                        // With no break, a later reference entry with the same truncated x
                        // overwrites an earlier one.
                        if (dataList.size() >= 2) { // both values from this fragment
                            float lastXPre = dataList.get(dataList.size() - 2).getX();
                            float lastX = dataList.get(dataList.size() - 1).getX();
                            for (Entry entry : referList50) {
                                if ((int) lastXPre == (int) entry.getX()) {
                                    result[0] = entry.getY();
                                }

                                if ((int) lastX == (int) entry.getX()) {
                                    result[1] = entry.getY();
                                }
                            }
                            return result;
                        } else { // only one value here
                            // Only result[1] is filled here and the loop goes on to earlier
                            // fragments. If no reference x matched, result[1] stays 0, and the
                            // next fragment with data is treated as holding both values.
                            float lastX = dataList.get(0).getX();
                            for (Entry entry : referList50) {
                                if ((int) lastX == (int) entry.getX()) {
                                    result[1] = entry.getY();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns the array when at least one slot was found. The other slot may still be 0 and
        // should be checked by the caller.
        if (result[0] != 0 || result[1] != 0) {
            return result;
        }
        return null;
    }

    /**
     * Removes only the first element and only when its x is exactly 0. An empty list, or one
     * starting at any other x, is left unchanged.
     */
    private void removeEntryAt0(List<Entry> dataList) {
        if (dataList.size() > 0) {
            Entry entryAt0 = dataList.get(0);
            if (entryAt0.getX() == 0) {
                dataList.remove(0);
            }
        }
    }

    /**
     * get the range at the last shown value
     *
     * @param context
     * @param adapter
     * @param member
     * @return array with the lower and upper limit (3rd and 97th percentile),
     * null if no values
     */
    public float[] getHeightLastRange(Context context, GrowthChartActivity.MyAdapter adapter, FamilyMember member) {
        List<GrowthChartModel> referModelList = new ArrayList<>();
        referModelList.add(GrowthController.getInstance().getHeightChartFirst(context, member));
        referModelList.add(GrowthController.getInstance().getHeightChartSecond(context, member));
        referModelList.add(GrowthController.getInstance().getHeightChartThird(context, member));
        referModelList.add(GrowthController.getInstance().getHeightChartForth(context, member));
        return getLastRange(adapter, referModelList);
    }

    /**
     * get the range at the last shown value
     *
     * @param context
     * @param adapter
     * @param member
     * @return array with the lower and upper limit (3rd and 97th percentile),
     * null if no values
     */
    public float[] getWeightLastRange(Context context, GrowthChartActivity.MyAdapter adapter, FamilyMember member) {
        List<GrowthChartModel> referModelList = new ArrayList<>();
        referModelList.add(GrowthController.getInstance().getWeightChartFirst(context, member));
        referModelList.add(GrowthController.getInstance().getWeightChartSecond(context, member));
        referModelList.add(GrowthController.getInstance().getWeightChartThird(context, member));
        referModelList.add(GrowthController.getInstance().getWeightChartForth(context, member));
        return getLastRange(adapter, referModelList);
    }

    /**
     * get the range at the last shown value
     *
     * @param context
     * @param adapter
     * @param member
     * @return array with the lower and upper limit (3rd and 97th percentile),
     * null if no values
     */
    public float[] getHeadLastRange(Context context, GrowthChartActivity.MyAdapter adapter, FamilyMember member) {
        List<GrowthChartModel> referModelList = new ArrayList<>();
        referModelList.add(GrowthController.getInstance().getHeadChartFirst(context, member));
        referModelList.add(GrowthController.getInstance().getHeadChartSecond(context, member));
        referModelList.add(GrowthController.getInstance().getHeadChartThird(context, member));
        referModelList.add(GrowthController.getInstance().getHeadChartForth(context, member));
        return getLastRange(adapter, referModelList);
    }

    /**
     * get the range at the last shown value
     *
     * @param adapter
     * @param referModelList
     * @return array with 2 elements, the lower and upper limit (3rd and 97th
     * percentile), null if no values
     */
    public float[] getLastRange(GrowthChartActivity.MyAdapter adapter, List<GrowthChartModel> referModelList) {
        // Walks fragments from last to first and uses the last entry of the first one found with
        // data and a 3rd-percentile line.
        float[] result = new float[2];
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            final CurveFragment curveFragment = (CurveFragment) adapter.getItem(i);
            // The fragment's own list is read directly, with no copy and no x-0 removal, so an x-0
            // entry can be the last value here.
            List<Entry> dataList = curveFragment.getEntryList();
            if (dataList.size() > 0) { // this fragment has data
                GrowthChartModel model = referModelList.get(i);
                List<Entry> referList3 = model.getReferLine3();
                List<Entry> referList97 = model.getReferLine97();
                if (referList3 != null) {
                    // Looks up the 3rd and 97th lines at the truncated x of the last entry. For
                    // example, x 14.6 reads the reference points whose x truncates to 14.
                    float lastX = dataList.get(dataList.size() - 1).getX();
                    for (final Entry entry : referList3) {
                        if ((int) lastX == (int) entry.getX()) {
                            result[0] = entry.getY();
                            break;
                        }
                    }
                    for (final Entry entry : referList97) {
                        if ((int) lastX == (int) entry.getX()) {
                            result[1] = entry.getY();
                            break;
                        }
                    }
                    // Returns even if neither line matched, in which case the slots stay 0. Null
                    // is returned only when no fragment qualifies.
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getLastRange, the first fragment with data found from the end is used whether or not
     * its model has reference lines.
     */
    public float[] getBmiLastRange(Context context, GrowthChartActivity.MyAdapter adapter, FamilyMember member) {
        List<GrowthChartModel> referModelList = new ArrayList<>();
        referModelList.add(GrowthController.getInstance().getBmiChartFirst(context, member));
        referModelList.add(GrowthController.getInstance().getBmiChartSecond(context, member));
        referModelList.add(GrowthController.getInstance().getBmiChartThird(context, member));
        referModelList.add(GrowthController.getInstance().getBmiChartForth(context, member));

        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            final CurveFragment curveFragment = (CurveFragment) adapter.getItem(i);
            List<Entry> dataList = curveFragment.getEntryList();
            if (dataList.size() > 0) { // this fragment has data
                // The returned array holds five values in percentile order: 3rd, 15th, 50th, 85th
                // and 97th.
                return getBmiReferLineData(dataList, referModelList.get(i));
            }
        }
        return null;
    }

    /**
     * Each slot takes the y of the first reference entry whose truncated x equals the truncated x
     * of the last data entry; slots without a match stay 0.
     */
    private float[] getBmiReferLineData(List<Entry> dataList, GrowthChartModel model) {
        float[] result = new float[5];
        // The caller only passes non-empty lists, so the last-element read here does not go out of
        // range.
        float lastX = dataList.get(dataList.size() - 1).getX();
        for (final Entry entry : model.getReferLine3()) {
            if ((int) lastX == (int) entry.getX()) {
                result[0] = entry.getY();
                break;
            }
        }

        for (final Entry entry : model.getReferLine15()) {
            if ((int) lastX == (int) entry.getX()) {
                result[1] = entry.getY();
                break;
            }
        }

        for (final Entry entry : model.getReferLine50()) {
            if ((int) lastX == (int) entry.getX()) {
                result[2] = entry.getY();
                break;
            }
        }

        for (final Entry entry : model.getReferLine85()) {
            if ((int) lastX == (int) entry.getX()) {
                result[3] = entry.getY();
                break;
            }
        }

        for (final Entry entry : model.getReferLine97()) {
            if ((int) lastX == (int) entry.getX()) {
                result[4] = entry.getY();
                break;
            }
        }
        return result;
    }

    /**
     * Schedules one alert fetch about 1000 ms later on a Timer background thread, not on the
     * calling or UI thread.
     */
    public void getGrowthAlert(final Context context, final int familyId) {
        // A new Timer and thread are created per call; repeated calls schedule independent
        // fetches.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // Cancelling inside the run lets the timer's thread finish after this single
                // execution instead of idling.
                timer.cancel();
                // Works on the member's latest growth record; with no such record nothing is
                // fetched and the tips stay as they are.
                BodyStatusModel bodyStatusModel = BodyStatusManager.getInstance().getLastBodystatus(familyId, BodyStatus.StatusType.GROWTH.getValue());
                if (bodyStatusModel == null) {
                    return;
                }
                getGrowthTips(context, familyId, bodyStatusModel);
            }
        };
        timer.schedule(timerTask, 1000);
    }

    /**
     * Writes the server's growth alerts into the record's three tip fields, saves it and posts a
     * refresh event. Unsuccessful responses and transport failures change nothing.
     */
    private void getGrowthTips(final Context context, final int familyId, final BodyStatusModel bodyStatusModel) {
        BelvatixBodyStatus.getGrowthAlert(context, familyId, new ICallback<List<GrowthAlert>>() {
            @Override
            public void onResponse(List<GrowthAlert> result, Response response) {
                // Any of three cases leaves early: an unsuccessful response, a null result or an
                // empty result.
                if (!response.isSuccessful() || result == null || result.size() <= 0) {
                    // Only a successful but empty answer clears the three tip fields. An
                    // unsuccessful response keeps the previous tips.
                    if (response.isSuccessful() && (result == null || result.size() == 0)) {
                        bodyStatusModel.setTipsZh("");
                        bodyStatusModel.setTipsEn("");
                        bodyStatusModel.setTipsTr("");
                        BodyStatusManager.getInstance().updateBodyStatus(bodyStatusModel);
                        LollypopEventBus.post(new LollypopEvent<Object>(new LabelEventRefresh()));
                    }
                    return;
                }
                String tipsZh = "";
                String tipsEn = "";
                String tipsTr = "";
                // Each alert's messages list must hold at least three entries: index 0, 1 and 2
                // fill the three tip strings in that order.
                for (int i = 0; i < result.size(); i++) {
                    GrowthAlert growthAlert = result.get(i);
                    // Example: alerts with messages [a0, a1, a2] and [b0, b1, b2] give the first
                    // tip field "a0\nb0", the second "a1\nb1" and the third "a2\nb2".
                    tipsZh += growthAlert.getMessages().get(0);
                    tipsEn += growthAlert.getMessages().get(1);
                    tipsTr += growthAlert.getMessages().get(2);
                    // The newline goes between alerts only, so a single alert produces no line
                    // break and there is never a trailing one.
                    if (i != result.size() - 1) {
                        tipsZh += "\n";
                        tipsEn += "\n";
                        tipsTr += "\n";
                    }
                }
                bodyStatusModel.setTipsZh(tipsZh);
                bodyStatusModel.setTipsEn(tipsEn);
                bodyStatusModel.setTipsTr(tipsTr);
                BodyStatusManager.getInstance().updateBodyStatus(bodyStatusModel);
                LollypopEventBus.post(new LollypopEvent<Object>(new LabelEventRefresh()));
            }

            // Transport failures are ignored: no tips change and no refresh event is posted.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Opens the chart screen directly once the member's flag is saved; otherwise the confirmation
     * dialog has to be accepted first.
     */
    public void gotoGrowthCurve(final Context context, final FamilyMember member) {
        // The flag is keyed by member id, so each member is confirmed separately.
        boolean isBabyNormal = getBabyNormal(context, member.getId());
        if (isBabyNormal) {
            Intent intent = new Intent(context, GrowthChartActivity.class);
            intent.putExtra("FAMILY_MEMBER", GsonUtil.getGson().toJson(member));
            context.startActivity(intent);
            return;
        }
        // Without the saved flag, only the dialog's positive button can reach the chart screen.
        confirmToGrowth(context, member);
    }

    /**
     * Both paths send the member as a JSON string under the same extra key, so the chart screen
     * reads one format.
     */
    private void confirmToGrowth(final Context context, final FamilyMember member) {

        new AlertDialog.Builder(context).setTitle(context.getString(R.string.growth_curve_question_normal_term))
                .setMessage(context.getString(R.string.growth_curve_content_normal_term))
                .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, GrowthChartActivity.class);
                        intent.putExtra("FAMILY_MEMBER", GsonUtil.getGson().toJson(member));
                        context.startActivity(intent);
                        // Saved only on the positive answer. Cancel stores nothing, so the dialog
                        // shows again on the next call.
                        saveBabyNormal(context, member.getId());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null).show();
    }

    /**
     * Key is the prefix plus the id, e.g. id 42 gives "baby_normal42", inside the preferences file
     * of the same base name.
     */
    private void saveBabyNormal(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(BABY_NORMAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(BABY_NORMAL + id, true);
        // apply writes to memory at once and to disk in the background, so an immediate
        // getBabyNormal already sees true.
        editor.apply();
    }

    /**
     * Defaults to false, so a member with no stored flag, or a new id, always gets the
     * confirmation dialog.
     */
    private boolean getBabyNormal(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(BABY_NORMAL, Context.MODE_PRIVATE);
        return preferences.getBoolean(BABY_NORMAL + id, false);
    }
}
