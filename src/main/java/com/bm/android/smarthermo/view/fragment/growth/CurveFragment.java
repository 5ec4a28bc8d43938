/*
 * Draws one page of a child's growth chart (height, weight, head circumference or BMI over one age
 * span) and a text judgement below it. newInstance packs the chart model, the family member and
 * all body-status records into the arguments, which onCreate reads back. onCreateView calls
 * initView to set up the chart; refreshData then adds the dashed reference curves, and getDataPath
 * adds the member's own line, built by the add*Entry helpers from per-slot time windows.
 * setUserVisibleHint schedules setGrowthAnalysis shortly after the page appears. Drags that reach
 * a chart edge flip the host activity to the neighbouring page, and refresh rebuilds both the line
 * and the text from new records.
 */
package com.bm.android.smarthermo.view.fragment.growth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Gender;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.unit.LengthUnit;
import cn.belvatix.be.unit.WeightUnit;

import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.growth.GrowthChartModel;
import com.bm.android.smarthermo.model.growth.GrowthEntry;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.discover.GrowthChartActivity;
import com.bm.android.smarthermo.view.activity.record.RecordActivity;
import com.bm.android.smarthermo.view.widgets.chart.growth.GrowthLineChart;
import com.bm.android.smarthermo.view.widgets.chart.growth.GrowthMarkerView;
import com.bm.android.smarthermo.view.widgets.chart.growth.GrowthXAxisRenderer;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 成长曲线图
 */
public class CurveFragment extends GrowthBaseFragment implements OnChartGestureListener {

    /**
     * Chart with fixed axis bounds from chartModel; dragging pans it, because scaling is switched
     * off in initView.
     */
    private GrowthLineChart lineChart;
    private TextView unit, tips;
    private TextView curveAdd, curveTips;
    private ImageView curvePic;

    /**
     * Number of x labels meant to fit one screen width; initView divides the model's x label count
     * by it to get the minimum horizontal zoom.
     */
    private final float screenCount = 6.0f;
    /**
     * Upper bound for the ratio of the member's recent change to the reference change; above it
     * the tip reports fast growth.
     */
    private final float maxAscent = 1.3f;
    /**
     * Lower bound for the same ratio; below it the tip reports slow growth.
     */
    private final float minAscent = 0.7f;
    /**
     * Horizontal finger travel, in MotionEvent pixels, that a drag must exceed at a chart edge
     * before the page flips.
     */
    private final float minFlipDistance = 10;
    /**
     * X value the right edge of the visible window must reach before onChartTranslate arms a flip
     * to the next page; initView sets it by chart type.
     */
    private int labelCount;
    /**
     * startX is the touch x at gesture start, which onChartGestureEnd compares against the end
     * position; lastX keeps the last translate delta.
     */
    private float startX, lastX;

    /**
     * Set by onChartTranslate while the right edge sits at labelCount; onChartGestureEnd reads it.
     */
    private boolean moveToNext;
    /**
     * Set by onChartTranslate while the left edge sits at x 0; onChartGestureEnd reads it.
     */
    private boolean moveToLast;

    /**
     * The member's points for the current chart; getDataPath appends to it and refreshData clears
     * it first, so it is reused rather than replaced.
     */
    private List<Entry> entryList;

    /**
     * The member goes in as a Gson JSON string, while the model and record list go in as
     * Serializable values, so all three must serialize for the arguments bundle.
     */
    public static CurveFragment newInstance(GrowthChartModel chartModel, FamilyMember member, ArrayList<BodyStatusModel> allDataList) {
        Bundle args = new Bundle();
        args.putSerializable("CHART_MODEL", chartModel);
        args.putString("FAMILY_MEMBER", GsonUtil.getGson().toJson(member));
        args.putSerializable("ALL_DATA", allDataList);
        CurveFragment fragment = new CurveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field becomes null when no arguments were set; initView and the entry helpers use
        // chartModel, member and allDataList without checks, so the fragment must be built through
        // newInstance.
        chartModel = getArguments() != null ? (GrowthChartModel) getArguments().getSerializable("CHART_MODEL") : null;
        member = getArguments() != null ? GsonUtil.getGson().fromJson(getArguments().getString("FAMILY_MEMBER"), FamilyMember.class) : null;
        allDataList = getArguments() != null ? (ArrayList<BodyStatusModel>) getArguments().getSerializable("ALL_DATA") : null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied; the view is
        // stored in mainView before initView looks up children in it.
        mainView = inflater.inflate(R.layout.fragment_growth_chart, null);
        initView();
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending delayed analysis so setGrowthAnalysis is not queued after the fragment
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Mirrors the last visibility hint; onChartTranslate ignores drags while it is false.
     */
    private boolean isVisibleToUser;
    /**
     * Delayed job that runs setGrowthAnalysis; replaced each time the page becomes visible.
     */
    private TimerTask task;
    /**
     * Timer for that job; a cancelled java.util.Timer cannot schedule again, so a fresh one is
     * created for each showing.
     */
    private Timer timer;

    /**
     * When the page is shown, runs the analysis after 100 ms; when it is hidden, cancels any
     * pending run. The timer thread is not the UI thread, so the task posts to
     * growthActivity.runOnUiThread before it touches any view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            task = new TimerTask() {
                @Override
                public void run() {
                    growthActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGrowthAnalysis();
                        }
                    });
                }
            };
            // Cancels an earlier timer first, so repeated visible hints leave only one pending
            // analysis.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(task, 100);
        } else {
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Reads the chart type, finds the views, then sets up the chart, marker and both axes before
     * loading data. It must run after mainView is inflated, and refreshData comes last because it
     * needs lineChart and entryList.
     */
    private void initView() {
        entryList = new ArrayList<Entry>();

        // The FIRST charts use x values up to 25, and the FORTH charts up to 28. The other charts
        // go up to 18, so labelCount is the index the right edge has to reach to count as the end
        // of the chart.
        if (chartModel.getType() == GrowthChartModel.FragmentType.HEIGHT_FIRST || chartModel.getType() == GrowthChartModel.FragmentType.WEIGHT_FIRST
                || chartModel.getType() == GrowthChartModel.FragmentType.HEAD_FIRST || chartModel.getType() == GrowthChartModel.FragmentType.BMI_FIRST) {
            labelCount = 26;
        } else if (chartModel.getType() == GrowthChartModel.FragmentType.HEIGHT_FORTH || chartModel.getType() == GrowthChartModel.FragmentType.WEIGHT_FORTH
                || chartModel.getType() == GrowthChartModel.FragmentType.HEAD_FORTH || chartModel.getType() == GrowthChartModel.FragmentType.BMI_FORTH) {
            labelCount = 29;
        } else {
            labelCount = 19;
        }

        unit = (TextView) mainView.findViewById(R.id.unit);
        tips = (TextView) mainView.findViewById(R.id.tips);
        curveAdd = (TextView) mainView.findViewById(R.id.curve_go_add);
        curveTips = (TextView) mainView.findViewById(R.id.curve_tips);
        curvePic = (ImageView) mainView.findViewById(R.id.curve_iv);

        // The image's selected state chooses which drawable variant is shown: selected for Male,
        // unselected for any other gender.
        if (member.getGender() == Gender.Male) {
            curvePic.setSelected(true);
        } else {
            curvePic.setSelected(false);
        }

        // Opens RecordActivity on its weight page, passing the member as JSON under
        // "record_member".
        curveAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(activity, RecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("record_member", GsonUtil.getGson().toJson(member));
                bundle.putSerializable("page", RecordActivity.Page.WEIGHT);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lineChart = (GrowthLineChart) mainView.findViewById(R.id.chart);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);// 缩放
        lineChart.setDescription(null);// 不设描述文字
        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(getResources().getColor(R.color.black_transparent_30));
        lineChart.setBorderWidth(1);
        // Example: with 24 x labels the minimum scale is 24 / 6 = 4, so at most a quarter of the x
        // range shows at once and the rest is reached by dragging.
        float scaleXMinMax = (float) chartModel.getLabelCountX() / screenCount;
        lineChart.setScaleMinima(scaleXMinMax, 1f);

        // Marker popup shown when a data point is highlighted; it gets the same unit as the axis,
        // except on BMI charts where the unit text stays empty.
        GrowthMarkerView mv = new GrowthMarkerView(activity, R.layout.growth_marker);

        if (chartModel.isWeight()) {
            unit.setText("kg");
            mv.setUnit("kg");
        } else if (chartModel.isHeight() || chartModel.isHead()) {
            unit.setText("cm");
            mv.setUnit("cm");
        } else {
            unit.setText("kg/㎡");
            mv.setUnit("");
        }

        mv.setModel(chartModel);// 设置标记控件
        lineChart.setMarker(mv);
        lineChart.setDrawMarkers(true);

        lineChart.setOnChartGestureListener(this);

        lineChart.getLegend().setEnabled(false);// 不显示图例

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);// 绘制轴线
        xAxis.setDrawGridLines(true);// 绘制网格
        xAxis.setDrawLabels(true);// 绘制标签
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置轴标签位置
        xAxis.setAxisLineWidth(2f);
        xAxis.setAxisLineColor(getResources().getColor(R.color.axis));
        xAxis.setTextSize(9);// 设置标签文字大小
        xAxis.setTextColor(getResources().getColor(R.color.black_transparent_30));// 设置标签文字颜色
        xAxis.setGridColor(getResources().getColor(R.color.grid));// 设置网格颜色
        xAxis.setAxisMinimum(0);// 设置最小值
        // The axis spans 0 to the last label index; the formatter below truncates each x value to
        // an int index into labelsX, so values must stay inside that span.
        xAxis.setAxisMaximum(chartModel.getLabelsX().size() - 1);// 设置最大值
        // Asks for about six x labels, matching screenCount.
        xAxis.setLabelCount(6);
        xAxis.setAvoidFirstLastClipping(true);// 图表将避免第一个和最后一个标签条目被切掉在图表或屏幕的边缘
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return chartModel.getLabelsX().get((int) value);
            }
        });

        xAxis.setCenterAxisLabels(false);

        // The chart must return a GrowthXAxisRenderer here, otherwise the cast throws; the
        // renderer gets the same label list as the formatter.
        GrowthXAxisRenderer renderer = (GrowthXAxisRenderer) lineChart.getRendererXAxis();
        renderer.setLabelsX(chartModel.getLabelsX());

        // 禁用右侧y轴
        lineChart.getAxisRight().setEnabled(false);

        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setDrawAxisLine(true);// 绘制轴线
        axisLeft.setDrawGridLines(true);// 绘制网格
        axisLeft.setDrawLabels(true);// 绘制标签
        axisLeft.setTextSize(10);
        axisLeft.setTextColor(getResources().getColor(R.color.black_transparent_30));
        axisLeft.setAxisLineColor(getResources().getColor(R.color.axis));
        axisLeft.setGridColor(getResources().getColor(R.color.grid));
        axisLeft.setAxisLineWidth(2f);
        // Y bounds come from the model; the entry helpers clamp member values to these bounds so
        // points stay inside the plot.
        axisLeft.setAxisMinimum(chartModel.getMinY());// 设置最小值
        axisLeft.setAxisMaximum(chartModel.getMaxY());// 设置最大值
        // The true flag forces exactly this many y labels, spaced evenly from minimum to maximum.
        axisLeft.setLabelCount(chartModel.getLabelCountY(), true);

        refreshData();
    }

    /**
     * Rebuilds the whole chart data from chartModel and allDataList. Both the chart and entryList
     * are cleared first; without that, getDataPath would append onto the previous points.
     */
    private void refreshData() {
        lineChart.clear();
        entryList.clear();

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        // The five reference curves are added only when the 3% line has points, and the other four
        // are then assumed to be present as well; without them the chart shows only the member's
        // line.
        if (chartModel.getReferLine3() != null && chartModel.getReferLine3().size() > 0) {
            dataSets.add(getDashDataSet(chartModel.getReferLine3(), "3%"));
            dataSets.add(getDashDataSet(chartModel.getReferLine15(), "15%"));

            dataSets.add(getDashDataSet(chartModel.getReferLine50(), "50%"));

            dataSets.add(getDashDataSet(chartModel.getReferLine85(), "85%"));
            dataSets.add(getDashDataSet(chartModel.getReferLine97(), "97%"));

        }

        // The member's line is added after the reference curves, so it is the last data set;
        // getDataPath returns null when no record falls into any slot.
        LineDataSet dataPath = getDataPath();
        if (dataPath != null) {
            dataSets.add(dataPath);
        }

        // Setting new data makes the chart lay itself out again with the rebuilt sets.
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
    }

    /**
     * Picks the tip text and which buttons show, from the member's age and the host activity's
     * latest records. It can run from the timer after the fragment has left, so it returns at once
     * when not attached.
     */
    private void setGrowthAnalysis(){
        if(!isAdded()) {
            return;
        }
        // Age cut-offs: height and BMI stop at 19 years, weight at 10 and head at 5; past these
        // only a fixed message is shown.
        int age = DateUtil.getAge(member.getBirthday());
        // height: less than 19years
        if (chartModel.isHeight() && age >= 19) {
            tips.setText(getString(R.string.height_curve_tips_more_than_19));
            return;
        } else if (chartModel.isBmi() && age >= 19) {
            tips.setText(getString(R.string.BMI_curve_tips_more_than_19));
            return;
        } else if (chartModel.isWeight() && age >= 10) {
            // weight: less than 10years
            tips.setText(getString(R.string.weight_curve_tips_more_than_10));
            return;
        } else if (chartModel.isHead() && age >= 5) {
            // head:  less than 5years
            tips.setText(getString(R.string.head_curve_tips_more_than_5));
            return;
        }
        // From its use below, a null array means no record, a null second element means exactly
        // one record (in element 0), and element 1 otherwise holds the later record. The branch is
        // chosen by the activity's showingPage, not by this fragment's chart type.
        GrowthEntry[] lastTwoData = (GrowthEntry[]) growthActivity.getLastTwoData();
        float[] heightData = growthActivity.getHeightLastTwoData();
        float[] weightData = growthActivity.getWeightLastTwoData();
        float[] headData = growthActivity.getHeadLastTwoData();
        // Five ascending BMI thresholds, used for the bands matching the string names 3, 15, 50,
        // 85 and 97.
        float[] bmiRange = growthActivity.getBmiLastRange();
        if (growthActivity.showingPage == GrowthChartActivity.ShowingPage.HEIGHT) {
            // Two values from the activity: element 0 is the low limit and element 1 is the high
            // limit the latest height is checked against.
            float[] range = growthActivity.getHeightLastRange();
            // With no records, the add button is shown so a first measurement can be entered.
            if (lastTwoData == null || heightData == null) {
                tips.setText(getString(R.string.growth_tips_height_blank));
                curveAdd.setVisibility(View.VISIBLE);
                curveTips.setVisibility(View.GONE);
            } else if (lastTwoData[1] == null) {
                curveAdd.setVisibility(View.GONE);
                curveTips.setVisibility(View.GONE);

                if (range == null) {
                    // A null range leaves the tip text as it was and hides both buttons.
                    return;
                }
                if (lastTwoData[0].getTrueValue() < range[0]) {
                    tips.setText(getString(R.string.growth_tips_weight_short));
                } else if (lastTwoData[0].getTrueValue() > range[1]) {
                    tips.setText(getString(R.string.growth_curve_tall));
                } else {
                    tips.setText(getString(R.string.growth_curve_height_normal));
                }
            } else {
                // Two records: h1 is the member's change from the earlier to the later record, and
                // h2 is the difference of the pair getHeightLastTwoData returns.
                curveAdd.setVisibility(View.GONE);

                float h1 = lastTwoData[1].getTrueValue() - lastTwoData[0].getTrueValue();
                float h2 = heightData[1] - heightData[0];
                // Ratio of the change between the last two records to heightData[1] -
                // heightData[0], e.g. 3 against 2 gives 1.5, which is over 1.3, so "fast"; below
                // 0.7 is "slow". Float division by zero does not throw. The h2 != 0 tests stop such
                // a result from matching, so it falls through to the range check, as does a NaN
                // ratio.
                float ratio = h1 / h2;
                if (ratio > maxAscent && h2 != 0) {
                    // heightDiff too big
                    tips.setText(getString(R.string.growth_tips_weight_fast));
                    // Shows the article button, set to open the fast-growth page.
                    showTipButton(true);
                } else if (ratio < minAscent && h2 != 0) {
                    tips.setText(getString(R.string.growth_curve_height_slow));
                    showTipButton(false);
                } else {
                    // A ratio from 0.7 to 1.3, or one the h2 check rules out, falls back to
                    // judging the later record's level against the range.
                    curveTips.setVisibility(View.GONE);

                    if (range == null) {
                        return;
                    }
                    if (lastTwoData[1].getTrueValue() < range[0]) {
                        tips.setText(getString(R.string.growth_tips_weight_short));
                    } else if (lastTwoData[1].getTrueValue() > range[1]) {
                        tips.setText(getString(R.string.growth_curve_tall));
                    } else {
                        tips.setText(getString(R.string.growth_curve_height_normal));
                    }
                }
            }
        } else if (growthActivity.showingPage == GrowthChartActivity.ShowingPage.WEIGHT) {
            float[] range = growthActivity.getWeightLastRange();
            // A negative value picks the first heavy message; otherwise bmiRange[3] splits the
            // second and third heavy messages when the weight is above range.
            float bmi = growthActivity.getBmiLastData();

            if (lastTwoData == null || weightData == null) {
                tips.setText(getString(R.string.growth_tips_weight_blank));
                curveAdd.setVisibility(View.VISIBLE);
                curveTips.setVisibility(View.GONE);
            } else if (lastTwoData[1] == null) {
                curveAdd.setVisibility(View.GONE);
                curveTips.setVisibility(View.GONE);

                if (range == null) {
                    return;
                }
                if (lastTwoData[0].getTrueValue() < range[0]) {
                    tips.setText(getString(R.string.growth_curve_light));
                } else if (lastTwoData[0].getTrueValue() > range[1]) {
                    if (bmi < 0) {
                        tips.setText(getString(R.string.growth_curve_heavy1));
                    } else if (bmi > bmiRange[3]) {
                        tips.setText(getString(R.string.growth_curve_heavy3));
                    } else {
                        tips.setText(getString(R.string.growth_curve_heavy2));
                    }
                } else {
                    tips.setText(getString(R.string.growth_tips_weight_normal));
                }
            } else {
                curveAdd.setVisibility(View.GONE);

                // Example: the member gained 0.4 kg while the reference pair differs by 0.8 kg, so
                // the ratio is 0.5, which is below 0.7 and shows the slow-weight tip with the slow
                // article.
                float w1 = lastTwoData[1].getTrueValue() - lastTwoData[0].getTrueValue();
                float w2 = weightData[1] - weightData[0];
                float ratio = w1 / w2;
                if (ratio > maxAscent && w2 != 0) {
                    // weightDiff too big
                    tips.setText(getString(R.string.growth_curve_weight_fast));
                    showTipButton(true);
                } else if (ratio < minAscent && w2 != 0) {
                    tips.setText(getString(R.string.growth_tips_weight_slow));
                    showTipButton(false);
                } else {
                    // Ratio inside the 0.7 to 1.3 band, or w2 zero: the later weight is judged
                    // against the range, with BMI picking among the heavy messages.
                    curveTips.setVisibility(View.GONE);

                    if (range == null) {
                        return;
                    }
                    if (lastTwoData[1].getTrueValue() < range[0]) {
                        tips.setText(getString(R.string.growth_curve_light));
                    } else if (lastTwoData[1].getTrueValue() > range[1]) {
                        if (bmi < 0) {
                            tips.setText(getString(R.string.growth_curve_heavy1));
                        } else if (bmi > bmiRange[3]) {
                            tips.setText(getString(R.string.growth_curve_heavy3));
                        } else {
                            tips.setText(getString(R.string.growth_curve_heavy2));
                        }
                    } else {
                        tips.setText(getString(R.string.growth_tips_weight_normal));
                    }
                }
            }
        } else if (growthActivity.showingPage == GrowthChartActivity.ShowingPage.HEAD) {
            // Head circumference follows the same three cases as height, using the head range and
            // head messages.
            float[] range = growthActivity.getHeadLastRange();

            if (lastTwoData == null || headData == null) {
                tips.setText(getString(R.string.growth_tips_head_blank));
                curveAdd.setVisibility(View.VISIBLE);
                curveTips.setVisibility(View.GONE);
            } else if (lastTwoData[1] == null) {
                curveAdd.setVisibility(View.GONE);
                curveTips.setVisibility(View.GONE);

                if (range == null) {
                    return;
                }
                if (lastTwoData[0].getTrueValue() < range[0]) {
                    tips.setText(getString(R.string.growth_tips_head_small));
                } else if (lastTwoData[0].getTrueValue() > range[1]) {
                    tips.setText(getString(R.string.growth_tips_head_large));
                } else {
                    tips.setText(getString(R.string.growth_tips_head_normal));
                }
            } else {
                curveAdd.setVisibility(View.GONE);

                float head1 = lastTwoData[1].getTrueValue() - lastTwoData[0].getTrueValue();
                float head2 = headData[1] - headData[0];
                // Example: head1 of 0.6 cm against head2 of 0.4 cm gives 1.5, above 1.3, so the
                // fast tip and fast head article are shown.
                float ratio = head1 / head2;
                if (ratio > maxAscent && head2 != 0) {
                    // headDiff too big
                    tips.setText(getString(R.string.growth_tips_head_fast));
                    showTipButton(true);
                } else if (ratio < minAscent && head2 != 0) {
                    tips.setText(getString(R.string.growth_tips_head_slow));
                    showTipButton(false);
                } else {
                    curveTips.setVisibility(View.GONE);

                    if (range == null) {
                        return;
                    }
                    if (lastTwoData[1].getTrueValue() < range[0]) {
                        tips.setText(getString(R.string.growth_tips_head_small));
                    } else if (lastTwoData[1].getTrueValue() > range[1]) {
                        tips.setText(getString(R.string.growth_tips_head_large));
                    } else {
                        tips.setText(getString(R.string.growth_tips_head_normal));
                    }
                }
            }
        } else {
            // Any other page is treated as BMI; there the tip buttons never show and only the
            // level band of the latest BMI is reported.
            curveAdd.setVisibility(View.GONE);
            curveTips.setVisibility(View.GONE);

            if (lastTwoData == null || bmiRange == null) {
                tips.setText(getString(R.string.growth_curve_bmi_blank));
                return;
            }

            // Uses the later record when there are two, otherwise the only one.
            float bmi = (lastTwoData[1] == null) ? lastTwoData[0].getTrueValue() : lastTwoData[1].getTrueValue();

            // Bands, checked top down: above [4]; above [3] up to [4]; [2] to [3] inclusive; from
            // [1] up to below [2]; from [0] up to below [1]; below [0]. Example: with thresholds
            // 14, 15, 16.5, 18 and 19, a BMI of 18.5 lands in the 85 to 97 band. A NaN BMI matches
            // none and leaves the text unchanged.
            if (bmi > bmiRange[4]) {
                tips.setText(getString(R.string.growth_curve_bmi_over_97));
            } else if (bmi > bmiRange[3] && bmi <= bmiRange[4]) {
                tips.setText(getString(R.string.growth_curve_bmi_85_to_97));
            } else if (bmi >= bmiRange[2] && bmi <= bmiRange[3]) {
                tips.setText(getString(R.string.growth_curve_bmi_50_to_85));
            } else if (bmi >= bmiRange[1] && bmi < bmiRange[2]) {
                tips.setText(getString(R.string.growth_curve_bmi_15_to_50));
            } else if (bmi >= bmiRange[0] && bmi < bmiRange[1]) {
                tips.setText(getString(R.string.growth_curve_bmi_3_to_15));
            } else if (bmi < bmiRange[0]) {
                tips.setText(getString(R.string.growth_curve_bmi_less_than_3));
            }
        }
    }

    /**
     * Shows the article button and replaces its click handler on each call; the URL is chosen when
     * tapped, from the head flag and isFast.
     */
    private void showTipButton(final boolean isFast) {
        curveTips.setVisibility(View.VISIBLE);
        curveTips.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Head charts open the head fast or head slow page; all other charts open the
                // general growth fast or slow page.
                String url = chartModel.isHead() ? (isFast?getString(R.string.url_head_fast):getString(R.string.url_head_slow)) : (isFast?getString(R.string.url_grow_fast):getString(R.string.url_grow_slow));
                WebViewUtil.gotoWebView(activity, getString(R.string.growth_curves_tips), url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The parameter shadows the entryList field, so the line is built only from the given
     * reference points. The curve is smooth, dashed 10 on and 10 off, with no circles.
     * Highlighting is off, so touches select only the member's line for the marker.
     */
    private LineDataSet getDashDataSet(List<Entry> entryList, final String value) {
        LineDataSet dataSet = new LineDataSet(entryList, "");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.enableDashedLine(10f, 10f, 0f);
        dataSet.setColor(getResources().getColor(R.color.dash));
        dataSet.setDrawCircles(false);
        dataSet.setCircleRadius(8);
        dataSet.setValueTextSize(10);
        dataSet.setValueTextColor(getResources().getColor(R.color.main_color));
        dataSet.setHighlightEnabled(false);
        // Draws the percentile label only on the point isLastVisiblePoint accepts, so the label
        // follows the right edge of the window while panning.
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value1, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (isLastVisiblePoint((int) entry.getX())) {
                    return value;
                } else {
                    return "";
                }
            }
        });

        return dataSet;
    }

    /**
     * Tests whether a reference point should carry its label for the current window, using the
     * right edge truncated to an int.
     */
    private boolean isLastVisiblePoint(int xIndex) {
        int lastVisibleXIndex = (int)lineChart.getHighestVisibleX();
        if(lastVisibleXIndex == xIndex) {
            return true;
        }
        // FIRST charts have points after 13 at 17, 21 and 25, with gaps between them. Points 13,
        // 17 and 21 are accepted while the edge is at most three beyond them; for example, with
        // the edge at 15, point 13 passes because 15 is at most 16.
        if (chartModel.getType() == GrowthChartModel.FragmentType.HEIGHT_FIRST || chartModel.getType() == GrowthChartModel.FragmentType.WEIGHT_FIRST
                || chartModel.getType() == GrowthChartModel.FragmentType.HEAD_FIRST || chartModel.getType() == GrowthChartModel.FragmentType.BMI_FIRST) {
            if(xIndex == 13 || xIndex == 17 || xIndex == 21) {
                return (lastVisibleXIndex <= (xIndex+3));
            }
            // Edge at 26 with point 25 counts as the end of a FIRST chart.
            if(lastVisibleXIndex == 26 && xIndex == 25) {
                return true;
            }
        } else{
            // On other charts an edge at the x label count accepts the point one index before it.
            if(lastVisibleXIndex == chartModel.getLabelCountX() && xIndex == chartModel.getLabelCountX() -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills entryList with one point per x slot for the chart type, taking each slot's value from
     * records in that slot's time window. Slot 0 of FIRST charts comes from the member's profile
     * value instead of a record.
     */
    private LineDataSet getDataPath() {
        // Birth-day start as a timestamp; the code steps it by 86400 per day, so the units are
        // seconds.
        int birthday = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(TimeUtil.getTimeInMillis(member.getBirthday())));

        switch (chartModel.getType()) {
            case HEIGHT_FIRST: {
                // Profile values are divided by 100 before use, and inch values are converted to
                // cm.
                float height = member.getHeight() / 100.0f;
                if (member.getHeightUnit() == LengthUnit.INCH.getValue()) {
                    height = UnitUtil.convertInchToCm(height);
                }
                if (height > 0) {
                    GrowthEntry entry;
                    // Out-of-range values are clamped to the axis bound for the drawn y, while the
                    // unclamped value goes in as the third argument.
                    if (height > chartModel.getMaxY()) {
                        entry = new GrowthEntry(0, chartModel.getMaxY(), height);
                    } else if (height < chartModel.getMinY()) {
                        entry = new GrowthEntry(0, chartModel.getMinY(), height);
                    } else {
                        entry = new GrowthEntry(0, height);
                    }
                    entryList.add(entry);
                }

                // Weeks 1 to 13 each get a slot: slot i covers birthday plus 7(i-1) days to
                // birthday plus 7i days.
                int start = birthday;
                int end = birthday + 7 * 86400;
                for (int i = 1; i <= 13; i++) {
                    addHeightEntry(i, start, end);
                    start += 7 * 86400;
                    end += 7 * 86400;
                }
                // After the loop, end is birthday plus 14 weeks, so end minus one week is the end
                // of week 13; slot 17 runs from there to month 4, slot 21 covers months 4 to 5,
                // and slot 25 months 5 to 6.
                addHeightEntry(17, end - 7 * 86400, DateUtil.getNextMonthTimeStamp(birthday, 4));
                addHeightEntry(21, DateUtil.getNextMonthTimeStamp(birthday, 4), DateUtil.getNextMonthTimeStamp(birthday, 5));
                addHeightEntry(25, DateUtil.getNextMonthTimeStamp(birthday, 5), DateUtil.getNextMonthTimeStamp(birthday, 6));
                break;
            }
            case HEIGHT_SECOND: {
                // One slot per month from 6 to 24: slot i-6 covers months i-1 to i, giving slots 0
                // to 18.
                for (int i = 6; i <= 24; i++) {
                    addHeightEntry(i - 6, DateUtil.getNextMonthTimeStamp(birthday, i - 1), DateUtil.getNextMonthTimeStamp(birthday, i));
                }
                break;
            }
            case HEIGHT_THIRD: {
                // Two-month slots from 24 to 60 months: (j-24)/2 gives slots 0 to 18; for example,
                // j=26 is slot 1, covering months 24 to 26.
                for (int j = 24; j <= 60; j += 2) {
                    addHeightEntry((j - 24) / 2, DateUtil.getNextMonthTimeStamp(birthday, j - 2), DateUtil.getNextMonthTimeStamp(birthday, j));
                }
                break;
            }
            case HEIGHT_FORTH: {
                // Six-month slots from 60 to 228 months: (k-60)/6 gives slots 0 to 28; for
                // example, k=66 is slot 1, covering months 60 to 66.
                for (int k = 60; k <= 228; k += 6) {
                    addHeightEntry((k - 60) / 6, DateUtil.getNextMonthTimeStamp(birthday, k - 6), DateUtil.getNextMonthTimeStamp(birthday, k));
                }
                break;
            }
            case WEIGHT_FIRST: {
                // Profile weight in hundredths becomes kg, with pound and jin values converted.
                float weight = member.getWeight() / 100.0f;
                if (member.getWeightUnit() == WeightUnit.POUND.getValue()) {
                    weight = UnitUtil.convertLbToKg(weight);
                } else if (member.getWeightUnit() == WeightUnit.JIN.getValue()) {
                    weight = UnitUtil.convertJinToKg(weight);
                }
                if (weight > 0) {
                    GrowthEntry entry;
                    if (weight > chartModel.getMaxY()) {
                        entry = new GrowthEntry(0, chartModel.getMaxY(), weight);
                    } else if (weight < chartModel.getMinY()) {
                        entry = new GrowthEntry(0, chartModel.getMinY(), weight);
                    } else {
                        entry = new GrowthEntry(0, weight);
                    }
                    entryList.add(entry);
                }


                int start = birthday;
                int end = birthday + 7 * 86400;
                for (int i = 1; i <= 13; i++) {
                    addWeightEntry(i, start, end);
                    start += 7 * 86400;
                    end += 7 * 86400;
                }
                addWeightEntry(17, end - 7 * 86400, DateUtil.getNextMonthTimeStamp(birthday, 4));
                addWeightEntry(21, DateUtil.getNextMonthTimeStamp(birthday, 4), DateUtil.getNextMonthTimeStamp(birthday, 5));
                addWeightEntry(25, DateUtil.getNextMonthTimeStamp(birthday, 5), DateUtil.getNextMonthTimeStamp(birthday, 6));
                break;
            }
            case WEIGHT_SECOND: {
                for (int i = 6; i <= 24; i++) {
                    addWeightEntry(i - 6, DateUtil.getNextMonthTimeStamp(birthday, i - 1), DateUtil.getNextMonthTimeStamp(birthday, i));
                }
                break;
            }
            case WEIGHT_THIRD: {
                for (int j = 24; j <= 60; j += 2) {
                    addWeightEntry((j - 24) / 2, DateUtil.getNextMonthTimeStamp(birthday, j - 2), DateUtil.getNextMonthTimeStamp(birthday, j));
                }
                break;
            }
            case WEIGHT_FORTH: {
                for (int k = 60; k <= 228; k += 6) {
                    addWeightEntry((k - 60) / 6, DateUtil.getNextMonthTimeStamp(birthday, k - 6), DateUtil.getNextMonthTimeStamp(birthday, k));
                }
                break;
            }
            case HEAD_FIRST: {
                // The profile head value is converted from inches when the height unit is inches.
                float head = member.getHeadCircumference() / 100.0f;
                if (member.getHeightUnit() == LengthUnit.INCH.getValue()) {
                    head = UnitUtil.convertInchToCm(head);
                }
                if (head > 0) {
                    GrowthEntry entry;
                    if (head > chartModel.getMaxY()) {
                        entry = new GrowthEntry(0, chartModel.getMaxY(), head);
                    } else if (head < chartModel.getMinY()) {
                        entry = new GrowthEntry(0, chartModel.getMinY(), head);
                    } else {
                        entry = new GrowthEntry(0, head);
                    }
                    entryList.add(entry);
                }


                int start = birthday;
                int end = birthday + 7 * 86400;
                for (int i = 1; i <= 13; i++) {
                    addHeadEntry(i, start, end);
                    start += 7 * 86400;
                    end += 7 * 86400;
                }
                addHeadEntry(17, end - 7 * 86400, DateUtil.getNextMonthTimeStamp(birthday, 4));
                addHeadEntry(21, DateUtil.getNextMonthTimeStamp(birthday, 4), DateUtil.getNextMonthTimeStamp(birthday, 5));
                addHeadEntry(25, DateUtil.getNextMonthTimeStamp(birthday, 5), DateUtil.getNextMonthTimeStamp(birthday, 6));
                break;
            }
            case HEAD_SECOND: {
                for (int i = 6; i <= 24; i++) {
                    addHeadEntry(i - 6, DateUtil.getNextMonthTimeStamp(birthday, i - 1), DateUtil.getNextMonthTimeStamp(birthday, i));
                }
                break;
            }
            case HEAD_THIRD: {
                for (int j = 24; j <= 60; j += 2) {
                    addHeadEntry((j - 24) / 2, DateUtil.getNextMonthTimeStamp(birthday, j - 2), DateUtil.getNextMonthTimeStamp(birthday, j));
                }
                break;
            }
            case HEAD_FORTH: {
                for (int k = 60; k <= 228; k += 6) {
                    addHeadEntry((k - 60) / 6, DateUtil.getNextMonthTimeStamp(birthday, k - 6), DateUtil.getNextMonthTimeStamp(birthday, k));
                }
                break;
            }
            case BMI_FIRST: {
                float height = member.getHeight() / 100.0f;
                if (member.getHeightUnit() == LengthUnit.INCH.getValue()) {
                    height = UnitUtil.convertInchToCm(height);
                }
                float weight = member.getWeight() / 100.0f;
                if (member.getWeightUnit() == WeightUnit.POUND.getValue()) {
                    weight = UnitUtil.convertLbToKg(weight);
                } else if (member.getWeightUnit() == WeightUnit.JIN.getValue()) {
                    weight = UnitUtil.convertJinToKg(weight);
                }
                // Slot 0 of the BMI chart is computed from the profile height and weight after
                // unit conversion, and is plotted only when positive.
                float bmi = UnitUtil.calculateBmi(height, weight);
                if (bmi > 0) {
                    GrowthEntry entry;
                    if (bmi > chartModel.getMaxY()) {
                        entry = new GrowthEntry(0, chartModel.getMaxY(), bmi);
                    } else if (bmi < chartModel.getMinY()) {
                        entry = new GrowthEntry(0, chartModel.getMinY(), bmi);
                    } else {
                        entry = new GrowthEntry(0, bmi);
                    }
                    entryList.add(entry);
                }


                int start = birthday;
                int end = birthday + 7 * 86400;
                for (int i = 1; i <= 13; i++) {
                    addBmiEntry(i, start, end);
                    start += 7 * 86400;
                    end += 7 * 86400;
                }
                addBmiEntry(17, end - 7 * 86400, DateUtil.getNextMonthTimeStamp(birthday, 4));
                addBmiEntry(21, DateUtil.getNextMonthTimeStamp(birthday, 4), DateUtil.getNextMonthTimeStamp(birthday, 5));
                addBmiEntry(25, DateUtil.getNextMonthTimeStamp(birthday, 5), DateUtil.getNextMonthTimeStamp(birthday, 6));
                break;
            }
            case BMI_SECOND: {
                for (int i = 6; i <= 24; i++) {
                    addBmiEntry(i - 6, DateUtil.getNextMonthTimeStamp(birthday, i - 1), DateUtil.getNextMonthTimeStamp(birthday, i));
                }
                break;
            }
            case BMI_THIRD: {
                for (int j = 24; j <= 60; j += 2) {
                    addBmiEntry((j - 24) / 2, DateUtil.getNextMonthTimeStamp(birthday, j - 2), DateUtil.getNextMonthTimeStamp(birthday, j));
                }
                break;
            }
            case BMI_FORTH: {
                for (int k = 60; k <= 228; k += 6) {
                    addBmiEntry((k - 60) / 6, DateUtil.getNextMonthTimeStamp(birthday, k - 6), DateUtil.getNextMonthTimeStamp(birthday, k));
                }
                break;
            }
        }
        // With no point in any slot, no data set is made, and refreshData adds nothing.
        if (entryList.size() == 0) {
            return null;
        }
        // The member's line is solid in the main colour. Highlighting stays on so the marker
        // appears, but the highlight line is transparent, and the formatter hides the value text.
        LineDataSet dataSet = new LineDataSet(entryList, "");
        dataSet.setColor(getResources().getColor(R.color.main_color));
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleColor(getResources().getColor(R.color.main_color));
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(getResources().getColor(R.color.transparent));
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        return dataSet;
    }

    /**
     * Finds a record for one slot and appends at most one point. Both bounds move to the last
     * second of their day, so the window runs from the day after start through the whole end day;
     * for week 1 that is days 1 to 7 after birth, while birth day itself is slot 0. The window's
     * end is capped at now.
     */
    private void addHeightEntry(float xValue, int start, int end) {
        start = start + 86400 - 1;
        end = end + 86400 - 1;
        int current = TimeUtil.getTimestamp(System.currentTimeMillis());
        if(end > current) {
            end = current;
        }
        GrowthEntry entry = null;
        // Scans from the end of allDataList and stops at the first in-window record with a
        // positive height, so the record with the highest list index wins; records that parse to
        // null are skipped.
        for (int i = allDataList.size() - 1; i >= 0; i--) {
            BodyStatusModel model = allDataList.get(i);
            if (model.getTimestamp().intValue() > start && model.getTimestamp().intValue() <= end) {
                Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
                if (growth != null) {
                    float height = (float) growth.getHeight();
                    if (growth.getLengthUnit() == LengthUnit.INCH.getValue()) {
                        height = UnitUtil.convertInchToCm(height);
                    }
                    if (height > 0) {
                        if (height > chartModel.getMaxY()) {
                            // Values over the top are drawn at 0.01 below the maximum, and values
                            // under the bottom at the minimum, with the true height kept as the
                            // third argument.
                            entry = new GrowthEntry(xValue, chartModel.getMaxY() - 0.01f, height);
                        } else if (height < chartModel.getMinY()) {
                            entry = new GrowthEntry(xValue, chartModel.getMinY(), height);
                        } else {
                            entry = new GrowthEntry(xValue, height);
                        }
                        break;
                    }
                }
            }
        }
        if (entry != null) {
            entryList.add(entry);
        }
    }

    /**
     * Same windowing as addHeightEntry, reading weight and converting pounds or jin to kg.
     */
    private void addWeightEntry(float xValue, int start, int end) {
        start = start + 86400 - 1;
        end = end + 86400 - 1;
        int current = TimeUtil.getTimestamp(System.currentTimeMillis());
        if (end > current) {
            end = current;
        }
        GrowthEntry entry = null;
        for (int i = allDataList.size() - 1; i >= 0; i--) {
            BodyStatusModel model = allDataList.get(i);
            if (model.getTimestamp().intValue() > start && model.getTimestamp().intValue() <= end) {
                Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
                if (growth != null) {
                    float weight = (float) growth.getWeight();
                    if (growth.getWeightUnit() == WeightUnit.POUND.getValue()) {
                        weight = UnitUtil.convertLbToKg(weight);
                    } else if (growth.getWeightUnit() == WeightUnit.JIN.getValue()) {
                        weight = UnitUtil.convertJinToKg(weight);
                    }
                    if (weight > 0) {
                        if (weight > chartModel.getMaxY()) {
                            entry = new GrowthEntry(xValue, chartModel.getMaxY() - 0.01f, weight);
                        } else if (weight < chartModel.getMinY()) {
                            entry = new GrowthEntry(xValue, chartModel.getMinY(), weight);
                        } else {
                            entry = new GrowthEntry(xValue, weight);
                        }
                        break;
                    }
                }
            }
        }
        if (entry != null) {
            entryList.add(entry);
        }
    }

    /**
     * Same windowing as addHeightEntry, reading head circumference and converting it with the
     * record's length unit.
     */
    private void addHeadEntry(float xValue, int start, int end) {
        start = start + 86400 - 1;
        end = end + 86400 - 1;
        int current = TimeUtil.getTimestamp(System.currentTimeMillis());
        if (end > current) {
            end = current;
        }
        GrowthEntry entry = null;
        for (int i = allDataList.size() - 1; i >= 0; i--) {
            BodyStatusModel model = allDataList.get(i);
            if (model.getTimestamp().intValue() > start && model.getTimestamp().intValue() <= end) {
                Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
                if (growth != null) {
                    float head = (float) growth.getHeadCircumference();
                    if (growth.getLengthUnit() == LengthUnit.INCH.getValue()) {
                        head = UnitUtil.convertInchToCm(head);
                    }
                    if (head > 0) {
                        if (head > chartModel.getMaxY()) {
                            entry = new GrowthEntry(xValue, chartModel.getMaxY() - 0.01f, head);
                        } else if (head < chartModel.getMinY()) {
                            entry = new GrowthEntry(xValue, chartModel.getMinY(), head);
                        } else {
                            entry = new GrowthEntry(xValue, head);
                        }
                        break;
                    }
                }
            }
        }
        if (entry != null) {
            entryList.add(entry);
        }
    }

    /**
     * Same windowing as addHeightEntry, but computes BMI from the record's converted height and
     * weight; only a positive result makes a point.
     */
    private void addBmiEntry(float xValue, int start, int end) {
        start = start + 86400 - 1;
        end = end + 86400 - 1;
        int current = TimeUtil.getTimestamp(System.currentTimeMillis());
        if (end > current) {
            end = current;
        }
        GrowthEntry entry = null;
        for (int i = allDataList.size() - 1; i >= 0; i--) {
            BodyStatusModel model = allDataList.get(i);
            if (model.getTimestamp().intValue() > start && model.getTimestamp().intValue() <= end) {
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
                    float bmi = UnitUtil.calculateBmi(height, weight);
                    if (bmi > 0) {
                        if (bmi > chartModel.getMaxY()) {
                            entry = new GrowthEntry(xValue, chartModel.getMaxY() - 0.01f, bmi);
                        } else if (bmi < chartModel.getMinY()) {
                            entry = new GrowthEntry(xValue, chartModel.getMinY(), bmi);
                        } else {
                            entry = new GrowthEntry(xValue, bmi);
                        }
                        break;
                    }
                }
            }
        }
        if (entry != null) {
            entryList.add(entry);
        }
    }

    /**
     * Records where the finger started, for the distance test when the gesture ends.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        startX = me.getX();
    }

    /**
     * Flips a page only when onChartTranslate saw the chart at that edge and the finger travelled
     * more than 10 px. Positions run 0 to 3, so there is no next page after 3 and no previous one
     * before 0. Example: a start of 300 and an end of 280 is a 20 px left move, which goes to the
     * next page.
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (moveToNext && (startX - me.getX() > minFlipDistance)) {
            if (growthActivity.getCurrentPosition() == 0) {
                growthActivity.setCurrentItem(1);
            } else if (growthActivity.getCurrentPosition() == 1) {
                growthActivity.setCurrentItem(2);
            } else if (growthActivity.getCurrentPosition() == 2) {
                growthActivity.setCurrentItem(3);
            }
        }
        if (moveToLast && (me.getX() - startX > minFlipDistance)) {
            if (growthActivity.getCurrentPosition() == 1) {
                growthActivity.setCurrentItem(0);
            } else if (growthActivity.getCurrentPosition() == 2) {
                growthActivity.setCurrentItem(1);
            } else if (growthActivity.getCurrentPosition() == 3) {
                growthActivity.setCurrentItem(2);
            }
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    /**
     * Re-evaluates both edge flags on every pan step, so they describe where the window was at the
     * last translate before the gesture ended.
     */
    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        if (!isVisibleToUser) {
            return;
        }
        // Compares truncated edges, so any right edge from labelCount up to just below
        // labelCount+1 arms the next-page flip.
        if ((int) lineChart.getHighestVisibleX() == labelCount) {
            moveToNext = true;
        } else {
            moveToNext = false;
        }
        if ((int) lineChart.getLowestVisibleX() == 0) {
            moveToLast = true;
        } else {
            moveToLast = false;
        }
        lastX = dX;
    }

    /**
     * Returns the live list, which refreshData clears and fills again.
     */
    public List<Entry> getEntryList() {
        return entryList;
    }

    /**
     * Swaps in new records, rebuilds the chart, then updates the tip right away; the view must
     * already exist, since both steps use it.
     */
    @Override
    public void refresh(ArrayList<BodyStatusModel> allDataList) {
        this.allDataList = allDataList;
        refreshData();
        setGrowthAnalysis();
    }
}
