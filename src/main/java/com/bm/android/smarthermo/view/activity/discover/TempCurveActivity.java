/*
 * Shows one family's stored temperature readings as a horizontally zoomable hourly line chart.
 * onCreate loads the readings and keeps only the last reading of each clock hour. It maps each
 * kept reading to an hour index counted from a start point six days before the first one, then
 * splits the points into separate datasets wherever two points are 48 or more hours apart. Each
 * zoom, drag or gesture end recomputes the line style, the x-axis label step and format, and the
 * date text above the chart. The zoom level is saved when the activity stops and restored on the
 * next onCreate.
 */
package com.bm.android.smarthermo.view.activity.discover;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.belvatix.be.unit.TemperatureUnit;

import com.basic.util.SharePrefsWithCacheUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.tempcurve.TempEntry;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.chart.temp.TempLineChart;
import com.bm.android.smarthermo.view.widgets.chart.temp.TempLineDataSet;
import com.bm.android.smarthermo.view.widgets.chart.temp.TempMarkerView;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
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
 * Registers itself as the chart's gesture listener, so the scale, translate and gesture-end
 * callbacks below drive all view updates after startup.
 */
public class TempCurveActivity extends SmarthermoBaseActivity implements OnChartGestureListener {

    /**
     * Sets the zoom-out limit: the smallest allowed scale is maxScale / 36, which shows 4 * 36 =
     * 144 hours at once.
     */
    public static final int MIN_SCALE = 36;
    /**
     * Fraction of either zoom limit at which onChartScale stops further scaling in that direction.
     */
    public static final float MAX_SCALE_RATE = 0.80f;
    public static final String TEMP_FIRST = "TEMP_FIRST";
    public static final String LAST_SCALE = "LAST_SCALE";
    public static final String FAMILY_ID = "FAMILY_ID";
    /**
     * Readings above this Celsius value are drawn in fever colours, and it is also drawn as a
     * dashed limit line.
     */
    public static final float NORMAL_TEMPERATURE = 37.5f;

    private TempLineChart lineChart;
    private TextView tvDate;
    /**
     * Both bounds are in seconds; dividing a difference by 3600 gives a count of hours.
     */
    private int startTimestamp;
    private int endTimestamp;
    /**
     * Number of hours visible at the largest zoom, because maxScale = totalLabel / screenCount.
     */
    final private float screenCount = 4;
    private float maxScale;
    /**
     * Number of hours between startTimestamp and endTimestamp; it is also the x-axis maximum.
     */
    private int totalLabel;
    private List<TemperatureModel> allTempList = new ArrayList<>();
    private List<TemperatureModel> hourTempList = new ArrayList<>();
    /**
     * Runs of points with no gap of 48 hours or more; each run becomes its own dataset.
     */
    private List<List<Entry>> entryList = new ArrayList<>();
    /**
     * Filled by refreshDataInChart and later walked by showLinear and showBezier to switch the
     * line mode.
     */
    private List<ILineDataSet> dataSets = new ArrayList<>();

    /**
     * Current x scale factor (1 = whole range visible), persisted under LAST_SCALE.
     */
    private float lastScale = 1;
    private XAxis xaxis;
    private View guideView;
    private View emptyView;
    private int familyId;
    /**
     * Match the modes initChart sets up first, so the show* methods can return early when no
     * change is needed.
     */
    private boolean isLinear = true;
    private boolean isHour = false;
    private Timer timer;

    /**
     * initView must run first because initData hides views it looks up; resumeLastScale needs the
     * maxScale and chart data that initData sets.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_curve);
        initView();
        initData();
        resumeLastScale();
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.temp_curve_title));
        tvDate = findViewById(R.id.tv_date);
        lineChart = findViewById(R.id.chart);
        guideView = findViewById(R.id.guide_view);
        emptyView = findViewById(R.id.empty_layout);
        // The guide overlay stays hidden once the got button has stored TEMP_FIRST.
        if (isTempGuided()) {
            guideView.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_got).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                saveTempGuided();
                guideView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        // Defaults to family 0 when the intent carries no id.
        familyId = getIntent().getIntExtra(FAMILY_ID, 0);
        allTempList = getAllTemperature(familyId);
        // Filters the loaded list in place before the empty check, so a family whose readings were
        // all removed gets the empty layout.
        TemperatureManager.getInstance().removeDeleted(allTempList);
        // With no readings the chart is never set up and the timestamps stay zero; resumeLastScale
        // and saveLastScaleRate test the same condition to skip their work.
        if (allTempList.size() == 0) {
            findViewById(R.id.unit).setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        resortTempListByHour();
        // Starts six days (6 * 86400 s) before the hour of the first kept reading, which gives the
        // chart a week of leading blank hours.
        startTimestamp = TimeUtil.getIntegerHour(hourTempList.get(0).getTimestamp()) - 6 * 86400;
        // Ends one hour past the current time's hour, so the newest reading is never on the right
        // edge.
        endTimestamp = TimeUtil.getIntegerHour(TimeUtil.getTimestamp(System.currentTimeMillis()) + 3600);
        // For example, a first reading 48 hours before now gives 144 + 48 + 1 = 193 hourly labels.
        totalLabel = (endTimestamp - startTimestamp) / 3600;
        lineChart.setStartTime(startTimestamp);
        lineChart.setEndTime(endTimestamp);
        lineChart.setTotalLabel(totalLabel);
        // With 193 labels, maxScale = 48.25, and at that zoom 193 / 48.25 = 4 hours are visible.
        maxScale = (float) totalLabel / screenCount;
        revertDataToEntry();
        initChart();
        refreshDataInChart();

        // Scrolls to the right end so the most recent hours are in view.
        lineChart.moveViewToX(totalLabel);
    }

    /**
     * Compares each reading only with the last one kept: a reading in the same hour replaces it,
     * so the later reading wins. Same-hour readings that are not next to each other in allTempList
     * are both kept.
     */
    private void resortTempListByHour() {
        for (TemperatureModel temp : allTempList) {
            if (hourTempList.size() == 0) {
                hourTempList.add(temp);
            } else if (TimeUtil.isTheSameHour(temp.getTimestamp(), hourTempList.get(hourTempList.size() - 1).getTimestamp())) {
                hourTempList.set(hourTempList.size() - 1, temp);
            } else {
                hourTempList.add(temp);
            }
        }
    }

    private void initChart() {
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleXEnabled(true);

        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDescription(null);

        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(getResources().getColor(R.color.black_transparent_30));
        lineChart.setBorderWidth(1f);
        lineChart.setOnChartGestureListener(this);
        // With maxScale 48.25, the limits below allow scales from 48.25 / 36 ≈ 1.34 (144 hours
        // visible) up to 48.25 (4 hours visible).
        lineChart.setScaleMax(maxScale, 1);
        lineChart.setScaleMinima(maxScale / MIN_SCALE, 1);

        TempMarkerView mv = new TempMarkerView(context, R.layout.temp_marker);
        lineChart.setMarker(mv);
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        xaxis = lineChart.getXAxis();
        xaxis.setEnabled(true);
        xaxis.setDrawAxisLine(true);
        xaxis.setDrawGridLines(true);
        xaxis.setDrawLabels(true);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setAxisLineWidth(2f);
        xaxis.setAxisLineColor(getResources().getColor(R.color.axis));
        xaxis.setTextSize(9f);
        xaxis.setTextColor(getResources().getColor(R.color.black_transparent_30));
        xaxis.setGridColor(getResources().getColor(R.color.grid));
        xaxis.setAxisMinimum(0);
        xaxis.setAxisMaximum(totalLabel);
        xaxis.setLabelCount(4);
        showXByHour();

        // The variable leftAxis holds the chart's right axis, which is hidden; values are drawn
        // only on the axis held in rightAxis.
        YAxis leftAxis = lineChart.getAxisRight();
        leftAxis.setEnabled(false);

        YAxis rightAxis = lineChart.getAxisLeft();
        rightAxis.setEnabled(true); // 是否显示Y轴
        rightAxis.setDrawAxisLine(true); // 是否绘制坐标轴的线
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawLabels(true);
        rightAxis.setTextSize(10f);
        rightAxis.setTextColor(getResources().getColor(R.color.black_transparent_30));
        rightAxis.setAxisLineColor(getResources().getColor(R.color.axis));
        rightAxis.setGridColor(getResources().getColor(R.color.grid));
        rightAxis.setAxisLineWidth(2f);

        // The fixed 35–42 range with 8 forced labels gives one label per degree; revertDataToEntry
        // clamps points to stay inside this range.
        rightAxis.setAxisMinimum(35);
        rightAxis.setAxisMaximum(42);
        rightAxis.setLabelCount(8, true);

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override public String getFormattedValue(float value, AxisBase axis) {
                // Both branches add an empty prefix, so the label is the plain float text, such as
                // "36.0".
                return (value < 10 ? "" : "") + value;
            }
        });

        // Dashed reference lines at 37.5 and 38.5 °C. The later setLineWidth(1f) call overrides
        // the earlier 4f, so each line is drawn 1 wide.
        LimitLine llXAxis = new LimitLine(NORMAL_TEMPERATURE);
        llXAxis.setLineColor(getResources().getColor(R.color.dash));
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(4f, 4f, 0f);
        llXAxis.setLineWidth(1f);
        llXAxis.setLabel("37.5℃");
        llXAxis.setTextColor(getResources().getColor(R.color.main_color));
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);


        LimitLine line2 = new LimitLine(38.5f);
        line2.setLineColor(getResources().getColor(R.color.dash));
        line2.setLineWidth(4f);
        line2.enableDashedLine(4f, 4f, 0f);
        line2.setLineWidth(1f);
        line2.setLabel("38.5℃");
        line2.setTextColor(getResources().getColor(R.color.fever_high));
        line2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);

        rightAxis.addLimitLine(llXAxis);
        rightAxis.addLimitLine(line2);

    }

    /**
     * Called once, from initData: each run in entryList becomes one TempLineDataSet appended to
     * dataSets, and all of them are set as the chart data together.
     */
    private void refreshDataInChart() {
        lineChart.clear();
        for (List<Entry> entries : entryList) {
            TempLineDataSet set1;
            set1 = new TempLineDataSet(entries, "");
            set1.setHighlightEnabled(true);
            set1.setDrawHighlightIndicators(false);
            set1.setDrawCircleHole(false);
            // Point values are drawn as empty text; the marker view shows a reading when a point
            // is highlighted.
            set1.setValueFormatter(new IValueFormatter() {
                @Override public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler
                        viewPortHandler) {
                    return "";
                }
            });
            set1.setDrawFilled(true);
            setLineColors(set1, entries);
            setCircleColors(set1, entries);
            setFillDrawables(set1, entries);
            dataSets.add(set1);
        }
        LineData data = new LineData(dataSets);
        lineChart.setData(data);
    }

    /**
     * Restores the saved zoom: zoom() multiplies the current scale, so dividing by getScaleX()
     * makes the result equal lastScale. For example, going from 1.34 to 12 uses a factor of about
     * 8.96.
     */
    private void resumeLastScale() {
        if (allTempList.size() == 0) {
            return;
        }
        lastScale = getLastScale();
        lineChart.zoom(lastScale / lineChart.getScaleX(), 1, 0, 0);
        // Picks the line mode and label format for the restored zoom before any gesture happens.
        showByScaleRate(maxScale / lastScale);

        // The date label is filled in 300 ms later, on the UI thread through runOnUiThread,
        // because TimerTask runs on the Timer's own thread.
        TimerTask task = new TimerTask() {
            @Override public void run() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        setCurrentDayRange();
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(task, 300);
    }

    /**
     * Assigns one colour per segment from point i-1 to point i, so n points get n-1 colours. A
     * segment is green only when both ends are ≤ 37.5; for example, 37.0→38.0 is red.
     */
    private void setLineColors(LineDataSet set1, List<Entry> entries) {
        if (entries.size() <= 1) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        for (int i = 1; i < entries.size(); i++) {
            if (entries.get(i).getY() <= NORMAL_TEMPERATURE && entries.get(i - 1).getY() <= NORMAL_TEMPERATURE) {
                colors.add(getResources().getColor(R.color.curve_green));
            } else {
                colors.add(getResources().getColor(R.color.curve_red));
            }
        }
        set1.setColors(colors);
    }


    /**
     * Assigns one circle colour per point, using the same 37.5 threshold; unlike the segment
     * colours, this also runs for a single point.
     */
    private void setCircleColors(LineDataSet set1, List<Entry> entries) {
        List<Integer> colors = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.getY() <= NORMAL_TEMPERATURE) {
                colors.add(getResources().getColor(R.color.main_color));
            } else {
                colors.add(getResources().getColor(R.color.fever_high));
            }
        }
        set1.setCircleColors(colors);
    }

    /**
     * Chooses each segment's gradient fill with the same rule as setLineColors, so a fill always
     * matches its line colour.
     */
    private void setFillDrawables(TempLineDataSet set1, List<Entry> entries) {
        if (entries.size() <= 1) {
            return;
        }
        List<Drawable> colors = new ArrayList<>();
        for (int i = 1; i < entries.size(); i++) {
            if (entries.get(i).getY() <= NORMAL_TEMPERATURE && entries.get(i - 1).getY() <= NORMAL_TEMPERATURE) {
                colors.add(getResources().getDrawable(R.drawable.main_color_gradient));
            } else {
                colors.add(getResources().getDrawable(R.drawable.fever_gradient));
            }
        }
        set1.setFillDrawables(colors);
    }

    /**
     * Builds entryList from hourTempList. Fahrenheit readings are converted to Celsius. Values
     * outside 35.01–41.99 are drawn at the nearest bound, while the third TempEntry argument keeps
     * the real value; for example, 42.5 is plotted at 41.99.
     */
    private void revertDataToEntry() {
        entryList.clear();
        List<Entry> list = new ArrayList<>();
        for (int i = 0; i < hourTempList.size(); i++) {
            TemperatureModel temperatureModel = hourTempList.get(i);
            float x = getXByTimestamp(temperatureModel.getTimestamp());
            float tempInC = temperatureModel.getTemperature();
            if (temperatureModel.getUnit() == TemperatureUnit.FAHRENHEIT.getValue()) {
                tempInC = (float) Utils.convertFahrToCelsius(tempInC);
            }
            TempEntry TempEntry = null;
            if (tempInC > 41.99f) {
                TempEntry = new TempEntry(x, 41.99f, tempInC);
            } else if (tempInC < 35.01f) {
                TempEntry = new TempEntry(x, 35.01f, tempInC);
            } else {
                TempEntry = new TempEntry(x, tempInC, tempInC);
            }

            TempEntry.setTimestamp(temperatureModel.getTimestamp());
            if (list.size() == 0) {
                list.add(TempEntry);
            } else {
                // A gap of 48 hours or more starts a new run, so no line crosses it; for example,
                // x = 10 followed by x = 60 gives two datasets.
                if (x - list.get(list.size() - 1).getX() >= 48f) {
                    entryList.add(list);
                    list = new ArrayList<>();
                    list.add(TempEntry);
                } else {
                    list.add(TempEntry);
                }
            }
        }
        // The last run is still open after the loop, so it is added here.
        if (list.size() > 0) {
            entryList.add(list);
        }
    }

    /**
     * Integer division truncates, so any time within an hour maps to that hour's index.
     */
    private int getXByTimestamp(int timestamp) {
        return (timestamp - startTimestamp) / 3600;
    }

    private List<TemperatureModel> getAllTemperature(int familyId) {
        List<TemperatureModel> list = TemperatureManager.getInstance().getAllByFamilyIdAsc(familyId);
        return list;
    }

    /**
     * The isHour flag keeps repeated gestures from installing a new formatter each time the format
     * is unchanged.
     */
    private void showXByHour() {
        if (isHour) {
            return;
        }
        isHour = true;
        xaxis.setValueFormatter(new IAxisValueFormatter() {
            @Override public String getFormattedValue(float value, AxisBase axis) {
                // Converts the axis value, an hour index, back into a timestamp in seconds before
                // formatting it.
                final int timestamp = startTimestamp + ((int) value) * 3600;
                return TimeUtil.showHourMinuteFormat(context, timestamp);
            }
        });
    }

    private void showXByDay() {
        if (!isHour) {
            return;
        }
        isHour = false;
        xaxis.setValueFormatter(new IAxisValueFormatter() {
            @Override public String getFormattedValue(float value, AxisBase axis) {
                final int timestamp = startTimestamp + ((int) value) * 3600;
                return TimeFormatUtil.formatDayOnly(context, timestamp);
            }
        });
    }

    /**
     * Linear mode turns markers, point circles and highlighting back on.
     */
    private void showLinear() {
        if (isLinear) {
            return;
        }
        isLinear = true;
        lineChart.setDrawMarkers(true);
        for (ILineDataSet iSet : dataSets) {
            if (iSet instanceof LineDataSet) {
                LineDataSet lineDataSet = (LineDataSet) iSet;
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setHighlightEnabled(true);
            }
        }
    }

    /**
     * Bezier mode hides markers and highlighting; circles are hidden except on single-point
     * datasets, which would otherwise show nothing.
     */
    private void showBezier() {
        if (!isLinear) {
            return;
        }
        isLinear = false;
        lineChart.setDrawMarkers(false);
        for (ILineDataSet iSet : dataSets) {
            if (iSet instanceof LineDataSet) {
                LineDataSet lineDataSet = (LineDataSet) iSet;
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                lineDataSet.setDrawCircles(lineDataSet.getEntryCount() > 1 ? false : true);
                lineDataSet.setHighlightEnabled(false);
            }
        }
    }

    /**
     * rate = maxScale / scale works out to visible hours / 4. So ≤1.5 means at most 6 hours
     * visible, ≤3 means 12, ≤6 means 24 and ≤12 means 48; beyond 48 hours the labels switch to
     * days. The value passed to setScaleTimes is also used as the offset in setCurrentDayRange.
     */
    private void showByScaleRate(float rate) {


        if (rate <= 1.5) {
            lineChart.setScaleTimes(1);
            showLinear();
            showXByHour();
        } else if (rate <= 3 && rate > 1.5) {
            lineChart.setScaleTimes(2);
            showBezier();
            showXByHour();
        } else if (rate <= 6 && rate > 3) {
            lineChart.setScaleTimes(4);
            showBezier();
            showXByHour();
        } else if (rate <= 12 && rate > 6) {
            lineChart.setScaleTimes(8);
            showBezier();
            showXByHour();
        } else {
            lineChart.setScaleTimes(24);
            showBezier();
            showXByDay();
        }
    }

    /**
     * Saves the zoom each time the activity stops, not only when it is destroyed.
     */
    @Override protected void onStop() {
        super.onStop();
        saveLastScaleRate();
    }

    /**
     * Cancels the delayed date-label task if it has not run yet.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    /**
     * Turns scaling back on in case onChartScale disabled it during the gesture, then matches the
     * mode to the final zoom.
     */
    @Override public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        lineChart.setScaleXEnabled(true);
        showByScaleRate(maxScale / lineChart.getScaleX());
    }

    @Override public void onChartLongPressed(MotionEvent me) {

    }

    @Override public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override public void onChartSingleTapped(MotionEvent me) {

    }

    @Override public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    /**
     * While zooming in past 80% of maxScale, or zooming out below maxScale / (0.8 * 36), x scaling
     * is disabled for the rest of the gesture. With maxScale 48.25, those points are about 38.6
     * and 1.68.
     */
    @Override public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        setCurrentDayRange();
        lastScale = lineChart.getScaleX();
        if (lastScale > MAX_SCALE_RATE * maxScale && scaleX > 1 || lastScale < maxScale / (MAX_SCALE_RATE * MIN_SCALE) && scaleX <
                1) {
            lineChart.setScaleXEnabled(false);
        } else {
            lineChart.setScaleXEnabled(true);

        }
        showByScaleRate(maxScale / lastScale);
    }

    @Override public void onChartTranslate(MotionEvent me, float dX, float dY) {
        // Skips the label update when a drag pushes against the right end (dX < 0) or the left end
        // (dX > 0), because the visible range cannot change.
        if ((int) lineChart.getHighestVisibleX() == totalLabel && dX < 0 || (int) lineChart.getLowestVisibleX() == 0 && dX > 0) {
            return;
        }
        setCurrentDayRange();
    }

    /**
     * Shows a single date when the visible hours fall in one day. Within one year it shows a start
     * day and an end month format; across years it shows two full dates. The visible bounds are
     * clamped to endTimestamp and startTimestamp.
     */
    private void setCurrentDayRange() {
        // The start is moved one label step (scaleTimes hours) right of the lowest visible hour.
        final int timestamp1 = startTimestamp + ((int) lineChart.getLowestVisibleX() + lineChart.getScaleTimes()) * 3600;
        final int timestamp2 = startTimestamp + ((int) (lineChart.getHighestVisibleX())) * 3600;
        int minTime = Math.min(timestamp1, endTimestamp);
        int maxTime = Math.max(timestamp2, startTimestamp);

        if (DateUtil.isSameYear(minTime, maxTime)) {
            if (DateUtil.isSameDay(minTime, maxTime)) {
                tvDate.setText(TimeFormatUtil.formatDayWithDot(context, minTime));
            } else {
                tvDate.setText(TimeFormatUtil.formatDayWithDot(context, minTime) + " - " + TimeFormatUtil.formatMonthWithDot
                        (context, maxTime));
            }
        } else {
            tvDate.setText(TimeFormatUtil.formatDayWithDot(context, minTime) + " - " + TimeFormatUtil.formatDayWithDot
                    (context, maxTime));
        }
    }

    private void saveTempGuided() {
        SharePrefsWithCacheUtil.getInstance().setBoolean(TEMP_FIRST, true);
    }

    private boolean isTempGuided() {
        return SharePrefsWithCacheUtil.getInstance().getBoolean(TEMP_FIRST, false);
    }

    /**
     * Skipped when there are no readings, so a stored scale from an earlier visit is not
     * overwritten.
     */
    private void saveLastScaleRate() {
        if (allTempList.size() == 0) {
            return;
        }
        SharePrefsWithCacheUtil.getInstance().setFloat(LAST_SCALE, lastScale);
    }

    private float getLastScale() {
        // Falls back to maxScale when nothing is saved, so the first visit opens fully zoomed in,
        // showing 4 hours.
        return SharePrefsWithCacheUtil.getInstance().getFloat(LAST_SCALE, maxScale);
    }
}
