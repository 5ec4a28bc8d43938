/*
 * Robolectric tests for the discover screens that read the baby's own data, which are written
 * straight into the app's stores before each screen opens. Each test signs up with a baby through
 * ShellTestSupport. It then stores growth records through BodyStatusManager or temperatures
 * through the AppDatabase DAO, and opens the activity with the needed intent extras. After idling,
 * it checks chart datasets, text views and started intents. The growth-chart helpers depend on one
 * another: shownPage finds the visible age page, and analysis and shownReading read views from it,
 * waiting for them to be filled.
 */
package com.bm.android.smarthermo.view.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.unit.LengthUnit;
import cn.belvatix.be.unit.WeightUnit;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.GsonUtil;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.smarthermo.model.growth.GrowthEntry;
import com.bm.android.smarthermo.view.activity.EarmoWebViewActivity;
import com.bm.android.smarthermo.view.fragment.growth.GrowthBaseFragment;
import com.bm.android.smarthermo.view.widgets.chart.growth.GrowthLineChart;
import com.bm.android.smarthermo.view.widgets.chart.temp.TempLineChart;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * The discover screens that show the baby's own data: growth curve, height predictor, temperature
 * curve and the knowledge list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class DiscoverScreensTest {
    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own
     * ShellTestSupport on the shared application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShellTestSupport support = new ShellTestSupport(app);

    /**
     * Always stores centimetres and kilograms; pass 0 for a measure that was not taken. The date
     * is now minus daysAgo whole days; the L keeps the product a long, since 60 days is
     * 5,184,000,000 ms, more than an int holds.
     */
    private void storeGrowth(FamilyMember baby, int daysAgo, double cm, double kg, double headCm) {
        Growth growth = new Growth();
        growth.setHeight(cm);
        growth.setWeight(kg);
        growth.setHeadCircumference(headCm);
        growth.setLengthUnit(LengthUnit.CM.getValue());
        growth.setWeightUnit(WeightUnit.KILOGRAM.getValue());
        BodyStatusManager.getInstance().updateBodyStatus(baby.getId(), UserBusinessManager.getInstance().getUserId(app),
                new Date(System.currentTimeMillis() - daysAgo * 86400000L), BodyStatus.StatusType.GROWTH,
                GsonUtil.getGson().toJson(growth), false);
    }

    /**
     * The baby travels as a JSON extra; idle(300) lets the pages load their charts before the
     * activity is returned.
     */
    private GrowthChartActivity openGrowthChart(FamilyMember baby) throws InterruptedException {
        Intent intent = new Intent(app, GrowthChartActivity.class).putExtra(GrowthChartActivity.FAMILY_MEMBER, GsonUtil.getGson().toJson(baby));
        GrowthChartActivity activity = Robolectric.buildActivity(GrowthChartActivity.class, intent).setup().get();
        ShellTestSupport.idle(300);
        return activity;
    }

    /** The page in view: the screen opens on the age tab that fits the baby. */
    private View shownPage(GrowthChartActivity activity) {
        // Returns the root view of the first GrowthBaseFragment whose user-visible hint is set,
        // and fails the test if none is.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GrowthBaseFragment && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        throw new AssertionError("no page in view");
    }

    /** Picks the measure (height, weight, head or BMI) from the chooser at the top. */
    private void choose(GrowthChartActivity activity, int measure) throws InterruptedException {
        // Opens the chooser, then looks the measure's id up in the most recently shown popup
        // window.
        ShellTestSupport.tap(activity.findViewById(R.id.type_choose));
        ShellTestSupport.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(measure));
    }

    private String analysis(GrowthChartActivity activity) throws InterruptedException {
        TextView tips = shownPage(activity).findViewById(R.id.tips);
        // The tips text is filled asynchronously, so the helper waits until it is non-empty.
        ShellTestSupport.waitFor("the analysis", () -> tips.getText().length() > 0);
        return tips.getText().toString();
    }

    private String shownReading(GrowthChartActivity activity) throws InterruptedException {
        // Waits until the visible page has a data view, then looks the page up again to read it.
        ShellTestSupport.waitFor("the reading", () -> shownPage(activity).findViewById(R.id.data) != null);
        return ((TextView) shownPage(activity).findViewById(R.id.data)).getText().toString();
    }

    @Test
    public void growthChart_drawsWhoCurvesBesideHerRecordsAndNamesHerBand() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Mia");   // a girl, 90 days old
        storeGrowth(baby, 60, 54.0, 3.0, 0);   // week 5
        storeGrowth(baby, 20, 57.5, 3.9, 0);   // week 10
        GrowthChartActivity activity = openGrowthChart(baby);

        // a 3-month-old opens on the 0-6 months height page: WHO's 3rd, 15th, 50th, 85th and 97th, then her path
        View page = shownPage(activity);
        // Five WHO percentile lines come first, then her own path at index 5.
        LineData data = ((GrowthLineChart) page.findViewById(R.id.chart)).getData();
        assertEquals(6, data.getDataSetCount());
        // Index 2 is the median line, and entry index counts weeks from birth.
        assertEquals(49.1f, data.getDataSetByIndex(2).getEntryForIndex(0).getY(), 0.001f);   // at birth
        List<Float> atWeek10 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            atWeek10.add(data.getDataSetByIndex(i).getEntryForIndex(10).getY());
        }
        // At week 10 the five percentiles rise in order, and the middle value, 57.9, is the
        // median.
        assertEquals("[54.1, 55.8, 57.9, 60.1, 61.8]", atWeek10.toString());
        ILineDataSet path = data.getDataSetByIndex(5);
        List<String> heights = new ArrayList<>();
        for (int i = 0; i < path.getEntryCount(); i++) {
            GrowthEntry own = (GrowthEntry) path.getEntryForIndex(i);
            // Each of her points is paired with the median at the same x: the 57.5 cm record sits
            // at week 10, beside that week's 57.9.
            heights.add(own.getTrueValue() + " beside " + data.getDataSetByIndex(2).getEntryForIndex((int) own.getX()).getY());
        }
        assertEquals("[54.0 beside 54.2, 57.5 beside 57.9]", heights.toString());
        assertEquals("cm", ((TextView) page.findViewById(R.id.unit)).getText().toString());
        // 57.5 cm lies between WHO's 15th and 85th, 3.9 kg below its 3rd
        assertEquals(app.getString(R.string.growth_curve_height_normal), analysis(activity));
        // Switching to weight re-runs the analysis on the weight page, where 3.9 kg reads as
        // light.
        choose(activity, R.id.pop_weight);
        assertEquals(app.getString(R.string.growth_curve_light), analysis(activity));
    }

    @Test
    public void growthChart_afterARecordChangeShowsEachMeasurementOnce() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Ivy");
        storeGrowth(baby, 60, 54.0, 3.0, 0);
        storeGrowth(baby, 20, 57.5, 3.9, 0);
        GrowthChartActivity activity = openGrowthChart(baby);
        // The chart reference is kept across the refresh, so the count below checks that this same
        // chart was rebuilt: appending would give 2 + 3 = 5 points, not 3.
        GrowthLineChart chart = shownPage(activity).findViewById(R.id.chart);
        assertEquals(2, chart.getData().getDataSetByIndex(5).getEntryCount());

        // a new record and the refresh the app posts after it: her path has three points, not the old two again
        storeGrowth(baby, 8, 59.0, 4.4, 0);
        // Posts the same refresh event the app uses, then idles so the pages reload.
        LollypopEventBus.post(new LollypopEvent<Object>(new LabelEventRefresh()));
        ShellTestSupport.idle(300);
        assertEquals(3, chart.getData().getDataSetByIndex(5).getEntryCount());
    }

    @Test
    public void growthList_showsAScaleReadingInCmAndKgOnAPhoneSetToInches() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Zoe");
        storeGrowth(baby, 5, 53.5, 4.3, 37.0);   // the scale stores cm and kg
        // The phone is set to inches and pounds before the screen opens, yet each reading must
        // still show in the unit it was stored in.
        UnitConfig.getInstance().setHeightUnit(app, UnitConfig.Height.INCH.getValue());
        UnitConfig.getInstance().setWeightUnit(app, UnitConfig.Weight.POUND.getValue());
        GrowthChartActivity activity = openGrowthChart(baby);
        // Switches from the curve to the reading view whose data text is checked below.
        ShellTestSupport.tap(activity.findViewById(R.id.switch_curve));

        assertEquals("53.5 cm", shownReading(activity));
        choose(activity, R.id.pop_weight);
        assertEquals("4.3 kg", shownReading(activity));
        choose(activity, R.id.pop_head);
        assertEquals("37.0 cm", shownReading(activity));
    }

    @Test
    public void heightPredictor_asksTheServerAndShowsTheResult() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Ava");   // a girl
        // Only a height is stored, one day ago; the parents' heights come from the DEFAULT_HEIGHT
        // preferences, so submit is enabled on open.
        storeGrowth(baby, 1, 61.0, 0, 0);
        UnitConfig.getInstance().setHeightUnit(app, UnitConfig.Height.CM.getValue());
        app.getSharedPreferences(HeightPredictorActivity.DEFAULT_HEIGHT, Context.MODE_PRIVATE).edit()
                .putFloat(HeightPredictorActivity.FATHER_HEIGHT, 180f).putFloat(HeightPredictorActivity.MOTHER_HEIGHT, 165f).commit();
        HeightPredictorActivity activity = Robolectric.buildActivity(HeightPredictorActivity.class).setup().get();
        View submit = activity.findViewById(R.id.submit);
        assertTrue(submit.isEnabled());

        ShellTestSupport.tap(submit);
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity can take
        // it once the wait ends.
        ShellTestSupport.waitFor("the result screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PredictorSuccessActivity.class.getName(), result.getComponent().getClassName());
        // (180 + 165 - 13) / 2 for a girl
        assertEquals(166.0f, result.getFloatExtra("value", 0), 0.01f);

        // The result screen, opened with the same intent, shows the float extra with one decimal.
        PredictorSuccessActivity shown = Robolectric.buildActivity(PredictorSuccessActivity.class, result).setup().get();
        assertEquals("166.0", ((TextView) shown.findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void tempCurve_keepsOneReadingPerHourAndSplitsAtLongGaps() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Noa");
        int userId = UserBusinessManager.getInstance().getUserId(app);
        // Integer division truncates now to the start of the current hour in seconds; subtracting
        // 5 × 86400 moves it five days back.
        int hour = (int) (System.currentTimeMillis() / 1000 / 3600 * 3600) - 5 * 86400;
        // Temperatures are in hundredths, so 3700 is 37.0 and 3880 is 38.8; offsets 0 and 600 fall
        // in the same hour, 3600 starts the next one, and 3 × 86400 is three days later.
        int[][] readings = {{0, 3650}, {600, 3700}, {3600, 3880}, {3 * 86400, 3720}};   // s after hour, 1/100 degC
        for (int[] r : readings) {
            AppDatabase.getDatabase(app).getTemperatureModelDao().insert(
                    TemperatureManager.getInstance().createTemperature(userId, baby.getId(), hour + r[0], r[1], r[1]));
        }
        Intent intent = new Intent(app, TempCurveActivity.class).putExtra(TempCurveActivity.FAMILY_ID, baby.getId());
        TempCurveActivity activity = Robolectric.buildActivity(TempCurveActivity.class, intent).setup().get();
        // Idles so the activity can load and plot the readings before the chart is read.
        ShellTestSupport.idle(500);

        TempLineChart chart = activity.findViewById(R.id.chart);
        LineData data = chart.getData();
        // the 10-minute-later reading replaces the first; the one 3 days on starts its own line
        assertEquals(2, data.getDataSetCount());
        LineDataSet first = (LineDataSet) data.getDataSetByIndex(0);
        assertEquals(2, first.getEntryCount());
        assertEquals(37.0f, first.getEntryForIndex(0).getY(), 0.001f);
        assertEquals(38.8f, first.getEntryForIndex(1).getY(), 0.001f);
        // the segment that reaches 38.8 is drawn in the fever colour
        assertEquals(app.getResources().getColor(R.color.curve_red), first.getColor(0));
        // The reading three days on forms the second line on its own.
        assertEquals(1, data.getDataSetByIndex(1).getEntryCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_date)).getText().length() > 0);
        // the curve draws at its size
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void tempCurve_withoutReadingsShowsTheEmptyView() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Eli");
        Intent intent = new Intent(app, TempCurveActivity.class).putExtra(TempCurveActivity.FAMILY_ID, baby.getId());
        TempCurveActivity activity = Robolectric.buildActivity(TempCurveActivity.class, intent).setup().get();
        // With no readings stored, the empty view is shown and the chart is GONE, not just
        // invisible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chart).getVisibility());
    }

    @Test
    public void knowledgeList_showsTheArticlesOfTheCategoryAndOpensOne() throws Exception {
        support.signUpWithBaby("Kai");
        // The category id is the language number times ten plus one, so language 2 would give 21.
        int category = LanguageManager.getInstance().getLanguage(app) * 10 + 1;
        Intent intent = new Intent(app, BaseKnowledgeListActivity.class)
                .putExtra(BaseKnowledgeListActivity.KNOWLEDGE_CATEGORY_ID, category)
                .putExtra(BaseKnowledgeListActivity.KNOWLEDGE_TITLE, "Fever");
        BaseKnowledgeListActivity activity = Robolectric.buildActivity(BaseKnowledgeListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The server is expected to return exactly two articles for this category.
        ShellTestSupport.waitFor("the articles", () -> list.getAdapter().getItemCount() == 2);

        // an article opens at a well-formed address, where its page is
        ShellTestSupport.waitFor("the rows", () -> list.getChildCount() > 0);
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString();
        ShellTestSupport.tap(list.getChildAt(0).findViewById(R.id.parent_view));
        // The web screen's URL extra must carry hideFlag=1 and answer a real HTTP GET with 200.
        Uri url = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra(EarmoWebViewActivity.URL));
        assertEquals("1", url.getQueryParameter("hideFlag"));
        HttpURLConnection page = (HttpURLConnection) new URL(url.toString()).openConnection();
        assertEquals(200, page.getResponseCode());
        // The \A delimiter makes Scanner return the whole body as one token, which must hold the
        // tapped row's title as an h1.
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>" + title + "</h1>"));

        // Opened with no category or title extras, the list shows its empty view.
        BaseKnowledgeListActivity none = Robolectric.buildActivity(BaseKnowledgeListActivity.class,
                new Intent(app, BaseKnowledgeListActivity.class)).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_layout).getVisibility());
    }
}
