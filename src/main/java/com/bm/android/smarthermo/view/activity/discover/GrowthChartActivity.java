/*
 * Shows a family member's growth records as charts or lists, split into four age-range tabs, for
 * one of four measures (height, weight, head, BMI). onCreate builds the views, decodes the member
 * from the intent, loads the growth records, derives per-day BMI records from them, then opens the
 * measure saved from the last visit and selects the tab that matches the member's age. Choosing a
 * measure or toggling chart/list asks GrowthController for a fresh fragment list, which the pager
 * adapter reads through the shared fragmentList field. A bus event reloads the records, and a
 * result from the edit screen swaps in the updated member, both pushed into the current fragments.
 */
package com.bm.android.smarthermo.view.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.unit.LengthUnit;
import cn.belvatix.be.unit.WeightUnit;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.GrowthController;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.fragment.growth.GrowthBaseFragment;
import com.bm.android.smarthermo.view.widgets.NoScrollViewPager;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GrowthChartActivity extends SmarthermoBaseActivity implements View.OnClickListener {

    public static final String FAMILY_MEMBER = "FAMILY_MEMBER";

    public static final String SHOWING_PAGE = "SHOWING_PAGE";

    public static final String BMI_FIRST = "BMI_FIRST";

    public static final int MODIFY_FINISH = 1;

    /**
     * Numeric codes are stored in SharedPreferences by saveShowingPage, so existing values must
     * stay stable across changes.
     */
    public enum ShowingPage {
        HEIGHT(0), WEIGHT(1), HEAD(2), BMI(3);

        private final int value;

        private ShowingPage(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value that matches no constant (for example 7) falls back to HEIGHT, so a bad stored
         * value still opens a valid page.
         */
        public static ShowingPage fromValue(Integer value) {
            for (ShowingPage v : values()) {
                if (v.getValue() == value) {
                    return v;
                }
            }
            return HEIGHT;
        }
    }

    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView barIcon;
    /**
     * Replaced wholesale by every showX/showCurve/showList call; MyAdapter reads this field on
     * each call, so it always serves the newest list.
     */
    private List<GrowthBaseFragment> fragmentList;
    private List<String> titleList;
    private PopupWindow popupWindow;
    private TextView chooseType;
    /**
     * Mirrors barIcon's selected state: true means chart fragments, false means list fragments.
     */
    private boolean isCurveShowing = true;
    private MyAdapter adapter;
    private FamilyMember familyMember;
    /**
     * Stays null until the first showX call in onCreate, which is why that first call never hits
     * the early return.
     */
    public ShowingPage showingPage;
    /**
     * Growth records reloaded by getAllData; bmiDataList is derived from it and must be rebuilt
     * whenever it changes.
     */
    private ArrayList<BodyStatusModel> allDataList;
    private ArrayList<BodyStatusModel> bmiDataList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initData needs the views from initView, the showX call in showLastPage
        // needs the adapter and data from initData, and selectTabByAge needs the pager to already
        // hold fragments.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_chart);
        initView();
        initData();
        showLastPage();
        selectTabByAge();
        LollypopEventBus.register(refreshEvent);
    }

    private void initData() {
        // The member arrives as JSON under FAMILY_MEMBER; its id and birthday drive every query
        // and the age-based tab choice.
        familyMember = GsonUtil.getGson().fromJson(getIntent().getStringExtra(FAMILY_MEMBER), FamilyMember.class);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chooseType.getLayoutParams();
        // measure(0, 0) uses an unspecified spec so the view reports its natural width before it
        // has been laid out.
        chooseType.measure(0, 0);
        // Integer math: with a 1080 px screen and a measured width of 100, this gives 540 -
        // 100/3*2 = 540 - 66 = 474 px of end margin.
        lp.setMarginEnd(ScreenUtil.getScreenWidthPixels(context) / 2 - chooseType.getMeasuredWidth() / 3 * 2);
        chooseType.setLayoutParams(lp);

        titleList = new ArrayList<>();
        String title1 = "0-6" + StringUtil.getSpilt(context) + getString(R.string.common_mos);
        titleList.add(title1);
        String title2 = "6" + StringUtil.getSpilt(context) + getString(R.string.common_mos) + "-2" + getString(R.string.common_more_than_one_year_old);
        titleList.add(title2);
        String title3 = "2-5" + getString(R.string.common_more_than_one_year_old);
        titleList.add(title3);
        String title4 = "5-19" + getString(R.string.common_more_than_one_year_old);
        titleList.add(title4);

        tabLayout.addTab(tabLayout.newTab().setText(title1));
        tabLayout.addTab(tabLayout.newTab().setText(title2));
        tabLayout.addTab(tabLayout.newTab().setText(title3));
        tabLayout.addTab(tabLayout.newTab().setText(title4));

        fragmentList = new ArrayList<>();
        adapter = new MyAdapter(getSupportFragmentManager());
        // The list is still empty here; pages appear only once a showX call fills fragmentList and
        // calls refreshTab.
        viewPager.setAdapter(adapter);
        viewPager.setCanScroll(false);
        // A limit of 4 keeps every age-range page alive, so switching tabs does not recreate
        // fragments.
        viewPager.setOffscreenPageLimit(4);
        // Tabs built from the pager take their labels from getPageTitle, which reads titleList, so
        // they match the tabs added above.
        tabLayout.setupWithViewPager(viewPager);
        handleTabLayout();
        getAllData();
    }

    /**
     * Serves fragments that were built elsewhere instead of creating them in getItem; positions
     * line up with titleList entries.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged drop and re-request every page, which
         * is needed because refreshTab swaps in a whole new fragment list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Posted so it runs after the tab views exist; it re-runs after each refreshTab because the
     * tab views can be rebuilt.
     */
    private void handleTabLayout() {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads TabLayout's private strip by reflection; if the field is absent, the
                    // catch below prints the error and the tabs keep their default sizes.
                    Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
                    field.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) field.get(tabLayout);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        tabView.setPadding(0, 0, 0, 0);
                        // Each tab gets a third of the screen width (360 px on a 1080 px screen),
                        // so the four tabs are wider than the screen.
                        int width = ScreenUtil.getScreenWidthPixels(context) / 3;
                        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        mParams.width = width;
                        tabView.setLayoutParams(mParams);
                        tabView.invalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showLastPage() {
        // Restores the measure saved by saveShowingPage; with nothing saved, the default 0 maps to
        // HEIGHT.
        ShowingPage page = ShowingPage.fromValue(getShowingPage());
        switch (page) {
            case HEIGHT:
                showHeight();
                break;
            case WEIGHT:
                showWeight();
                break;
            case HEAD:
                showHead();
                break;
            case BMI:
                showBmi();
                break;
        }
    }

    private void selectTabByAge() {
        // The first two entries of the age array are compared against the tab bounds: {0, 4}
        // selects tab 0, {1, 8} tab 1, {3, 0} tab 2, and anything from 5 upward tab 3.
        int[] babyAge = DateUtil.getAgeInDay(new Date(TimeUtil.getTimeInMillis(familyMember.getBirthday())), new Date());
        if (babyAge[0] == 0 && babyAge[1] < 6) {
            viewPager.setCurrentItem(0);
        } else if (babyAge[0] < 2) {
            viewPager.setCurrentItem(1);
        } else if (babyAge[0] < 5) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(3);
        }
    }

    private void getAllData() {
        // The query's upper bound is pushed 24 * 3600 = 86400 units past now, so records stamped
        // later in the current day are included.
        int endTimestamp = TimeUtil.getTimestamp(System.currentTimeMillis()) + 24 * 3600;
        allDataList = (ArrayList<BodyStatusModel>) BodyStatusManager.getInstance().getAllByType(BodyStatus.StatusType.GROWTH.getValue(), familyMember.getId(), endTimestamp, false);
        // Must follow the reload so the BMI list is derived from the fresh records.
        getBmiData();
    }

    private void getBmiData() {
        // Merges each day's records into one entry holding the day's latest positive height (cm) and weight (kg)
        bmiDataList.clear();
        int j = 0;
        // The inner loop moves i to the last index of the current day, so this i + 1 lands on the
        // first record of the next day. Example: indices 0 and 1 share a day and 2 does not; j=0
        // sets the day, j=1 sets i=1, j=2 breaks, and the next pass starts at 2.
        for (int i = 0; i < allDataList.size(); i = i + 1) {
            BodyStatusModel entity = new BodyStatusModel();
            Growth growthEntity = new Growth();
            j = i;

            for (; j < allDataList.size(); j++) {
                BodyStatusModel model = allDataList.get(j);
                if (j == i) {
                    // The first record of a group fixes the day that later records are compared
                    // against.
                    entity.setTimestamp(model.getTimestamp());
                } else if (!DateUtil.isSameDay(entity.getTimestamp(), model.getTimestamp())) {
                    break;
                } else {
                    i = j;
                }

                // Within a day, each record with a positive value overwrites the earlier one, so
                // the value kept is the last positive one in list order.
                Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
                if (growth != null) {
                    float height = (float) growth.getHeight();
                    if (growth.getLengthUnit() == LengthUnit.INCH.getValue()) {
                        // Inches become centimetres, and the unit is then set to CM, so every BMI
                        // record holds cm.
                        height = UnitUtil.convertInchToCm(height);
                    }
                    if (height > 0) {
                        growthEntity.setHeight(height);
                        growthEntity.setLengthUnit(LengthUnit.CM.getValue());
                    }
                    float weight = (float) growth.getWeight();
                    if (growth.getWeightUnit() == WeightUnit.POUND.getValue()) {
                        // Pounds and jin are both converted to kilograms; any other unit is taken
                        // as kilograms already.
                        weight = UnitUtil.convertLbToKg(weight);
                    } else if (growth.getWeightUnit() == WeightUnit.JIN.getValue()) {
                        weight = UnitUtil.convertJinToKg(weight);
                    }
                    if (weight > 0) {
                        growthEntity.setWeight(weight);
                        growthEntity.setWeightUnit(WeightUnit.KILOGRAM.getValue());
                    }
                }
            }

            // Days missing a positive height or weight are dropped, because BMI needs both values.
            if (growthEntity.getWeight() > 0 && growthEntity.getHeight() > 0) {
                entity.setDetail(new Gson().toJson(growthEntity));
                bmiDataList.add(entity);
            }
        }
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), "");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        barIcon = (ImageView) findViewById(R.id.switch_curve);
        chooseType = (TextView) findViewById(R.id.type_choose);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);

        chooseType.setOnClickListener(this);
        barIcon.setOnClickListener(this);
        // Starting selected matches isCurveShowing's initial true, so the first click switches to
        // the list.
        barIcon.setSelected(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_choose:
                showPageChoose();
                break;
            case R.id.switch_curve:
                // The selected state tells which mode is shown, so each click flips between chart
                // and list.
                if (barIcon.isSelected()) {
                    showList();
                } else {
                    showCurve();
                }
                break;
            case R.id.pop_height:
                // The popup must be dismissed here because it is rebuilt on every showPageChoose
                // and only the latest instance is kept in popupWindow.
                popupWindow.dismiss();
                showHeight();
                break;
            case R.id.pop_weight:
                popupWindow.dismiss();
                showWeight();
                break;
            case R.id.pop_head:
                popupWindow.dismiss();
                showHead();
                break;
            case R.id.pop_bmi:
                popupWindow.dismiss();
                showBmi();
                // Shows the BMI explanation once per member: the flag is saved before the dialog
                // opens, so later picks skip it.
                if (!getBmiFirst()) {
                    saveBmiFirst();
                    showBmiFirstDialog();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPageChoose() {
        View viewPop = LayoutInflater.from(context).inflate(R.layout.pop_growth, null);
        // Width is 140 dp and height wraps the content; the final true makes the popup focusable
        // so it can take touches and back presses.
        popupWindow = new PopupWindow(viewPop, DisplayUtil.dip2px(context, 140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(viewPop);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.curve_bg_pulldown));
        View height = viewPop.findViewById(R.id.pop_height);
        // The entry for the measure already shown is hidden, so the popup lists only the other
        // three.
        if (showingPage == ShowingPage.HEIGHT) {
            height.setVisibility(View.GONE);
        }
        View weight = viewPop.findViewById(R.id.pop_weight);
        if (showingPage == ShowingPage.WEIGHT) {
            weight.setVisibility(View.GONE);
        }
        View head = viewPop.findViewById(R.id.pop_head);
        if (showingPage == ShowingPage.HEAD) {
            head.setVisibility(View.GONE);
        }
        View bmi = viewPop.findViewById(R.id.pop_bmi);
        if (showingPage == ShowingPage.BMI) {
            bmi.setVisibility(View.GONE);
        }

        height.setOnClickListener(this);
        weight.setOnClickListener(this);
        head.setOnClickListener(this);
        bmi.setOnClickListener(this);

        View bottomView = getWindow().getDecorView();
        popupWindow.setOutsideTouchable(true);
        // Anchored to the window's decor view at the top, 70 dp down.
        popupWindow.showAtLocation(bottomView, Gravity.TOP, 0, DisplayUtil.dip2px(context, 70));
    }

    /**
     * Rebuilds the fragments for the current measure without the early return of the showX
     * methods, since only the mode changes here. BMI reads the derived bmiDataList, while the
     * other measures read allDataList.
     */
    private void showCurve() {
        isCurveShowing = true;
        barIcon.setSelected(true);
        if (showingPage == ShowingPage.HEIGHT) {
            fragmentList = GrowthController.getInstance().getHeightChart(context, familyMember, allDataList);
        } else if (showingPage == ShowingPage.WEIGHT) {
            fragmentList = GrowthController.getInstance().getWeightChart(context, familyMember, allDataList);
        } else if (showingPage == ShowingPage.HEAD) {
            fragmentList = GrowthController.getInstance().getHeadChart(context, familyMember, allDataList);
        } else {
            fragmentList = GrowthController.getInstance().getBmiChart(context, familyMember, bmiDataList);
        }
        refreshTab();
    }

    private void showList() {
        isCurveShowing = false;
        barIcon.setSelected(false);
        if (showingPage == ShowingPage.HEIGHT) {
            fragmentList = GrowthController.getInstance().getHeightList(context, familyMember, allDataList);
        } else if (showingPage == ShowingPage.WEIGHT) {
            fragmentList = GrowthController.getInstance().getWeightList(context, familyMember, allDataList);
        } else if (showingPage == ShowingPage.HEAD) {
            fragmentList = GrowthController.getInstance().getHeadList(context, familyMember, allDataList);
        } else {
            fragmentList = GrowthController.getInstance().getBmiList(context, familyMember, bmiDataList);
        }
        refreshTab();
    }

    /**
     * Picking the measure already shown is ignored, so it does not rebuild the pages; otherwise
     * the current mode decides between chart and list.
     */
    private void showHeight() {
        if (showingPage == ShowingPage.HEIGHT) {
            return;
        }
        showingPage = ShowingPage.HEIGHT;
        chooseType.setText(getString(R.string.baby_height));
        if (isCurveShowing) {
            fragmentList = GrowthController.getInstance().getHeightChart(context, familyMember, allDataList);
        } else {
            fragmentList = GrowthController.getInstance().getHeightList(context, familyMember, allDataList);
        }
        refreshTab();
        // The choice is saved in a single key, not per member, so the next visit opens on this
        // measure for any member.
        saveShowingPage(ShowingPage.HEIGHT.getValue());
    }

    private void showWeight() {
        if (showingPage == ShowingPage.WEIGHT) {
            return;
        }
        showingPage = ShowingPage.WEIGHT;
        chooseType.setText(getString(R.string.baby_weight));
        if (isCurveShowing) {
            fragmentList = GrowthController.getInstance().getWeightChart(context, familyMember, allDataList);
        } else {
            fragmentList = GrowthController.getInstance().getWeightList(context, familyMember, allDataList);
        }
        refreshTab();
        saveShowingPage(ShowingPage.WEIGHT.getValue());
    }

    private void showHead() {
        if (showingPage == ShowingPage.HEAD) {
            return;
        }
        showingPage = ShowingPage.HEAD;
        chooseType.setText(getString(R.string.baby_head));
        if (isCurveShowing) {
            fragmentList = GrowthController.getInstance().getHeadChart(context, familyMember, allDataList);
        } else {
            fragmentList = GrowthController.getInstance().getHeadList(context, familyMember, allDataList);
        }
        refreshTab();
        saveShowingPage(ShowingPage.HEAD.getValue());
    }

    private void showBmi() {
        if (showingPage == ShowingPage.BMI) {
            return;
        }
        showingPage = ShowingPage.BMI;
        // The label is the fixed text "BMI", not a string resource like the other measures.
        chooseType.setText("BMI");
        if (isCurveShowing) {
            fragmentList = GrowthController.getInstance().getBmiChart(context, familyMember, bmiDataList);
        } else {
            fragmentList = GrowthController.getInstance().getBmiList(context, familyMember, bmiDataList);
        }
        refreshTab();
        saveShowingPage(ShowingPage.BMI.getValue());
    }

    /**
     * The adapter reads the new fragmentList, and the tab widths are reapplied because the tabs
     * can be rebuilt.
     */
    private void refreshTab() {
        adapter.notifyDataSetChanged();
        handleTabLayout();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. On a LabelEventRefresh it reloads both
     * record lists, then hands allDataList to each current fragment without rebuilding the pages.
     */
    private final OnEvent refreshEvent = new OnEvent() {
        @Override
        public void onReceived(LollypopEvent event) {
            if (event.getEvent() instanceof LabelEventRefresh) {
                getAllData();
                for (GrowthBaseFragment growthBaseFragment : fragmentList) {
                    growthBaseFragment.refresh(allDataList);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is needed so the bus stops holding and calling this activity after it is
        // destroyed.
        LollypopEventBus.unregister(refreshEvent);
    }

    /**
     * Returns the index of the selected age-range page, from 0 to 3.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int postion) {
        viewPager.setCurrentItem(postion);
    }

    /**
     * This and the following lookups return null in list mode, so callers must handle null; in
     * chart mode they ask GrowthController to read the adapter's pages.
     */
    public Entry[] getLastTwoData() {
        if (isCurveShowing) {
            return GrowthController.getInstance().getLastTwoData(adapter);
        }
        return null;
    }

    public float[] getHeightLastTwoData() {
        if (isCurveShowing) {
            return GrowthController.getInstance().getHeightLastTwoData(context, adapter, familyMember);
        }
        return null;
    }

    public float[] getWeightLastTwoData() {
        if (isCurveShowing) {
            return GrowthController.getInstance().getWeightLastTwoData(context, adapter, familyMember);
        }
        return null;
    }

    public float[] getHeadLastTwoData() {
        if (isCurveShowing) {
            return GrowthController.getInstance().getHeadLastTwoData(context, adapter, familyMember);
        }
        return null;
    }

    public float[] getHeightLastRange() {
        if (isCurveShowing) {
            return GrowthController.getInstance().getHeightLastRange(context, adapter, familyMember);
        }
        return null;
    }

    public float[] getWeightLastRange() {
        if (isCurveShowing) {
            return GrowthController.getInstance().getWeightLastRange(context, adapter, familyMember);
        }
        return null;
    }

    public float[] getHeadLastRange() {
        if (isCurveShowing) {
            return GrowthController.getInstance().getHeadLastRange(context, adapter, familyMember);
        }
        return null;
    }

    public float[] getBmiLastRange() {
        if (isCurveShowing) {
            return GrowthController.getInstance().getBmiLastRange(context, adapter, familyMember);
        }
        return null;
    }

    /**
     * Uses the last merged day in bmiDataList, whose values getBmiData already normalised to cm
     * and kg; returns -1 when no day has both height and weight.
     */
    public float getBmiLastData() {
        if (bmiDataList.size() > 0) {
            Growth growth = new Gson().fromJson(bmiDataList.get(bmiDataList.size() - 1).getDetail(), Growth.class);
            return UnitUtil.calculateBmi((float) growth.getHeight(), (float) growth.getWeight());
        }
        return -1.0f;
    }

    protected void showBmiFirstDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_bmi, null);

        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // A ColorDrawable made with no color is transparent, so only the inflated layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        TextView contentTextview = (TextView) dialogView.findViewById(R.id.content);
        contentTextview.setText(getString(R.string.growth_curve_bmi_info));

        ImageView cancel = (ImageView) dialogView.findViewById(R.id.cancel);
        // The cancel icon and the confirm button both just close the dialog; neither stores
        // anything.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();
    }

    private void saveShowingPage(int pos) {
        // The preferences file and the key share the name SHOWING_PAGE; apply() writes to disk in
        // the background.
        SharedPreferences.Editor editor = getSharedPreferences(SHOWING_PAGE, Context.MODE_PRIVATE).edit();
        editor.putInt(SHOWING_PAGE, pos);
        editor.apply();
    }

    private int getShowingPage() {
        return getSharedPreferences(SHOWING_PAGE, Context.MODE_PRIVATE).getInt(SHOWING_PAGE, 0);
    }

    private void saveBmiFirst() {
        SharedPreferences.Editor editor = getSharedPreferences(BMI_FIRST, Context.MODE_PRIVATE).edit();
        // The key adds the member id, so each member gets the BMI dialog once.
        editor.putBoolean(BMI_FIRST + familyMember.getId(), true);
        editor.apply();
    }

    private boolean getBmiFirst() {
        return getSharedPreferences(BMI_FIRST, Context.MODE_PRIVATE).getBoolean(BMI_FIRST + familyMember.getId(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK, so cancelled results and results without data are ignored.
        if (data == null || resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case GrowthChartActivity.MODIFY_FINISH:
                // The edited member comes back as JSON under "modified_Tag"; only the member is
                // swapped, and the growth records are not reloaded.
                String result = data.getStringExtra("modified_Tag");
                familyMember = GsonUtil.getGson().fromJson(result, FamilyMember.class);
                for (GrowthBaseFragment growthBaseFragment : fragmentList) {
                    growthBaseFragment.refreshMember(familyMember);
                }
                break;
            default:
                break;
        }
    }
}
