/*
 * Shows the "me" page for the current family member: avatar, nickname, age, the latest height,
 * weight and head size with their change, and a pager of diary days. The diary list comes from the
 * server and is filtered against local label records, so only days with a record, today, or a
 * custom picture stay in the pager. Arrow buttons and a calendar picker move through it, and the
 * calendar can insert an empty entry for a day that has no diary. Refreshes come from an event
 * bus, from becoming visible, and from activity results. A failed request swaps the pager for a
 * no-network layout.
 */
package com.bm.android.smarthermo.view.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.TimeZone;
import cn.belvatix.be.model.babydiary.BabyDiaryInfo;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.control.GrowthController;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.DbUtil;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.TimeZoneUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.activity.ClipPictureActivity;
import com.bm.android.smarthermo.view.activity.discover.GrowthChartActivity;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.smarthermo.view.activity.members.ModifyMemberActivity;
import com.bm.android.smarthermo.view.activity.mycenter.CalendarActivity;
import com.bm.android.smarthermo.view.adapter.BabyDailyAdapter;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.smarthermo.view.fragment.mycenter.BabyDailyFragment;
import com.bm.android.smarthermo.view.widgets.HomeBigAvatar;
import com.bm.android.smarthermo.view.widgets.NoScrollViewPager;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/** 首页“我”碎片视图 */
public class MyCenterFragment extends SmarthermoBaseFragment implements View.OnClickListener {

    /**
     * Request code for editing the member from the avatar; its result arrives in onActivityResult
     * under "modified_Tag".
     */
    public static final int MODIFY_FINISH = 1;
    /**
     * Request code for CalendarActivity; its result carries a "SELECTED_DATE" that selectDay jumps
     * to.
     */
    public static final int SELECT_CALENDAR = 2;

    private HomeActivity activity;
    /**
     * Raw server result, replaced wholesale on each successful fetch; the filtered pager list is
     * rebuilt from it.
     */
    private List<BabyDiaryInfo> diaryList = new ArrayList<>();
    /**
     * The list handed to BabyDailyAdapter; pager positions index it. It is only changed in place
     * (clear, addAll, add, remove), and each change is followed by notifyDataSetChanged.
     */
    private List<BabyDiaryInfo> withRecordDiaryList = new ArrayList<>();
    /**
     * Timestamps sent to the calendar as "RECORD_TIME_LIST"; rebuilt by resetCustomList whenever
     * the pager list's content or flags change.
     */
    private ArrayList<Integer> customList = new ArrayList<>();
    /**
     * Local label records from the birthday to now, loaded in updateCustomList and searched by
     * hasRecord.
     */
    private List<LabelModelAbstract> dataList = new ArrayList<>();

    private IBusinessRestServer businessRestServer = new BusinessServerImpl();

    private ImageView topTimeLeft, topTimeRight, midTimeLeft, midTimeRight;
    private TextView tvTopTime, tvTopAge, tvMidTime, tvMidAge;
    private TextView name;
    private TextView birthLength;
    private TextView heightTv;
    private TextView weightTv;
    private TextView headTv;
    private TextView heightUnit;
    private TextView weightUnit;
    private TextView headUnit;
    private TextView heightChange;
    private TextView weightChange;
    private TextView headChange;
    private ImageView heightChangeIv;
    private ImageView weightChangeIv;
    private ImageView headChangeIv;
    private NoScrollViewPager viewPager;
    private BabyDailyAdapter adapter;
    private HomeBigAvatar avatar;
    private View noNetworkLayout;

    private FamilyMember familyMemberModel;
    /**
     * Member shown before the last updateMemberInfo call; memberChanged compares its id with the
     * current one.
     */
    private FamilyMember lastMember;
    private boolean isFirstEntry = true;
    /**
     * Set when the view is torn down so a late network callback returns before touching released
     * views.
     */
    private boolean isDestroy = false;
    /**
     * Starts true so the first onVisible loads data; set again by refresh events that arrive while
     * hidden.
     */
    private boolean needRefresh = true;
    private View midTimeLayout;
    /**
     * Index of an entry inserted by selectDay for a day with no diary, or -1 when there is none.
     * Each fetch and each photo result resets it.
     */
    private int emptyPosition = -1;

    /**
     * Reacts only to LabelEventRefresh. When visible it reloads at once, passing memberChanged()
     * so the pager jumps to the last entry only if the member changed.
     */
    private final OnEvent refreshEvent = new OnEvent() {
        @Override
        public void onReceived(LollypopEvent ev) {
            if (ev.getEvent() instanceof LabelEventRefresh) {
                if (isVisible) {
                    updateMemberInfo();
                    getDiaryList(memberChanged());
                } else {
                    // 不可见时先记下，等可见时再刷新
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events may arrive while the view is
        // hidden; the isVisible check handles that.
        LollypopEventBus.register(refreshEvent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        mainView = inflater.inflate(R.layout.fragment_my_center, null);
        // Requires the host to be HomeActivity; any other host throws ClassCastException here.
        activity = (HomeActivity) getActivity();
        initView();
        return mainView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs the deferred refresh once, then clears the flag so later visibility changes do not
        // refetch.
        if (needRefresh) {
            updateMemberInfo();
            getDiaryList(memberChanged());
            needRefresh = false;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LollypopEventBus.unregister(refreshEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
    }

    private void initView() {
        name = (TextView) mainView.findViewById(R.id.name);
        birthLength = (TextView) mainView.findViewById(R.id.birth_length);
        heightTv = (TextView) mainView.findViewById(R.id.height);
        weightTv = (TextView) mainView.findViewById(R.id.weight);
        headTv = (TextView) mainView.findViewById(R.id.head);
        heightUnit = (TextView) mainView.findViewById(R.id.height_unit);
        weightUnit = (TextView) mainView.findViewById(R.id.weight_unit);
        headUnit = (TextView) mainView.findViewById(R.id.head_unit);
        heightChange = (TextView) mainView.findViewById(R.id.height_change);
        weightChange = (TextView) mainView.findViewById(R.id.weight_change);
        headChange = (TextView) mainView.findViewById(R.id.head_change);
        heightChangeIv = (ImageView) mainView.findViewById(R.id.height_change_iv);
        weightChangeIv = (ImageView) mainView.findViewById(R.id.weight_change_iv);
        headChangeIv = (ImageView) mainView.findViewById(R.id.head_change_iv);

        viewPager = (NoScrollViewPager) mainView.findViewById(R.id.my_vp);

        avatar = (HomeBigAvatar) mainView.findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        avatar.setCanDelete(false);

        tvTopTime = (TextView) mainView.findViewById(R.id.tv_top_time);
        tvTopAge = (TextView) mainView.findViewById(R.id.tv_top_age);
        tvMidTime = (TextView) mainView.findViewById(R.id.tv_mid_time);
        tvMidAge = (TextView) mainView.findViewById(R.id.tv_mid_age);
        topTimeLeft = (ImageView) mainView.findViewById(R.id.top_time_left);
        topTimeRight = (ImageView) mainView.findViewById(R.id.top_time_right);
        midTimeLeft = (ImageView) mainView.findViewById(R.id.mid_time_left);
        midTimeRight = (ImageView) mainView.findViewById(R.id.mid_time_right);
        noNetworkLayout = mainView.findViewById(R.id.no_network_layout);
        midTimeLayout = mainView.findViewById(R.id.mid_time_layout);

        topTimeLeft.setOnClickListener(this);
        topTimeRight.setOnClickListener(this);
        midTimeLeft.setOnClickListener(this);
        midTimeRight.setOnClickListener(this);

        mainView.findViewById(R.id.height_layout).setOnClickListener(this);
        mainView.findViewById(R.id.weight_layout).setOnClickListener(this);
        mainView.findViewById(R.id.head_layout).setOnClickListener(this);
        mainView.findViewById(R.id.go_setting).setOnClickListener(this);
        mainView.findViewById(R.id.mid_calendar).setOnClickListener(this);
        mainView.findViewById(R.id.top_calendar).setOnClickListener(this);
        // With swiping turned off, pages change only through the arrows, the calendar and code
        // that calls setCurrentItem.
        viewPager.setCanScroll(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (isFirstEntry) {
                    isFirstEntry = false;
                }
                // Every page change, user-driven or programmatic, rewrites the date and age
                // headers and the arrow states.
                showDayByPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns quietly until a member is loaded. isFirstRefresh decides whether the pager jumps to
     * the newest entry after the list is rebuilt.
     */
    private void getDiaryList(final boolean isFirstRefresh) {
        if (familyMemberModel == null) {
            return;
        }
        showPd();
        emptyPosition = -1;
        int id = familyMemberModel.getId();
        // Last second of today: the day's start in seconds plus 86399. If the day starts at
        // 1,000,000 this gives 1,086,399.
        int endTimestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis())) + 60 * 60 * 24 - 1;
        int beginStamp = endTimestamp - familyMemberModel.getBirthday();
        int value = LanguageManager.getInstance().getLanguage(activity);
        int zoneValue = TimeZoneUtil.getDefaultTimeZone();
        // Temperature unit flag for the request: 0 for Celsius, 1 otherwise.
        int unit = Utils.isUnitCentigrade(activity) ? 0 : 1;
        businessRestServer.getBabyDiaryList(activity, id, endTimestamp, beginStamp, value, zoneValue, true, unit, new ICallback<List<BabyDiaryInfo>>() {
            @Override
            public void onResponse(List<BabyDiaryInfo> data, Response response) {
                // The view may be gone by the time the response arrives; returning early avoids
                // using released widgets.
                if (isDestroy) {
                    return;
                }
                if (response.isSuccessful()) {
                    hidePd();
                    viewPager.setVisibility(View.VISIBLE);
                    midTimeLayout.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    diaryList = data;
                    // Filtering runs before the Istanbul shift. The filtered list holds the same
                    // BabyDiaryInfo objects, so the shift still reaches the displayed entries, but
                    // customList was built from the unshifted timestamps.
                    updateCustomList();
                    handleTurkeyData();
                    updateViewPager();
                    if (isFirstRefresh) {
                        // Only a member change or an explicit first refresh jumps to the newest
                        // day; other refreshes keep the current page.
                        initViewPagerPosition();
                    }
                } else {
                    fail();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                fail();
            }
        });
    }

    /**
     * Adds 3600 seconds to every fetched entry when the default zone value equals
     * EUROPE_ISTANBUL's. For example, 1,000,000 becomes 1,003,600.
     */
    private void handleTurkeyData() {
        if (TimeZoneUtil.getDefaultTimeZone() == TimeZone.EUROPE_ISTANBUL.getValue()) {
            // 伊斯坦布尔时区下时间戳加一小时
            for (BabyDiaryInfo babyDiaryInfo : diaryList) {
                babyDiaryInfo.setTimestamp(babyDiaryInfo.getTimestamp() + 3600);
            }
        }
    }

    /**
     * Shared by unsuccessful responses and transport failures; the pager and mid header stay
     * hidden until checkNetwork or a later successful fetch shows them again.
     */
    private void fail() {
        hidePd();

        viewPager.setVisibility(View.GONE);
        midTimeLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    private void updateMemberInfo() {
        // Saved before reloading so memberChanged can tell whether the member switched. If no
        // current member exists, the old views are left as they are.
        lastMember = familyMemberModel;
        familyMemberModel = MemberUtil.getCurrentMember(activity);
        if (familyMemberModel == null) {
            return;
        }

        // Unit labels are redrawn on each update so a unit change shows without recreating the
        // view.
        heightUnit.setText(String.format(getString(R.string.common_height), UnitConfig.getInstance().getHeightString()));
        weightUnit.setText(String.format(getString(R.string.common_weight), UnitConfig.getInstance().getWeightString()));
        headUnit.setText(String.format(getString(R.string.common_head_unit), UnitConfig.getInstance().getHeightString()));

        avatar.setData(familyMemberModel);
        initBirthLength();
        name.setText(StringUtil.getShortNickname(familyMemberModel.getNickname()));
        getGrowthAndChange();
    }

    private void updateViewPager() {
        // The adapter is built once over withRecordDiaryList and later only notified. The
        // offscreen limit keeps three pages on each side alive.
        if (adapter == null) {
            adapter = new BabyDailyAdapter(activity.getSupportFragmentManager(), withRecordDiaryList);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(3);
        } else {
            adapter.notifyDataSetChanged();
            int position = viewPager.getCurrentItem();
            if (!withRecordDiaryList.isEmpty()) {
                // Redraws the headers for the page kept after a refresh. The empty check avoids an
                // IndexOutOfBoundsException in showDayByPosition.
                showDayByPosition(position);
            }
        }
    }

    private void initViewPagerPosition() {
        // Lands on the last entry. An empty list leaves the pager as it is.
        if (withRecordDiaryList.isEmpty()) {
            return;
        }
        viewPager.setCurrentItem(withRecordDiaryList.size() - 1);
        showDayByPosition(withRecordDiaryList.size() - 1);
    }

    /**
     * 只显示有记录的日记以及今日
     */
    private void updateCustomList() {
        // Local records span from the start of the birthday's day up to now, which is enough to
        // cover every diary day.
        int begin = TimeUtil.getDateBeginTimestamp(familyMemberModel.getBirthday());
        int end = TimeUtil.getTimestamp(System.currentTimeMillis());
        dataList = DbUtil.getListFromDb(activity, begin, end, familyMemberModel.getId());
        withRecordDiaryList.clear();
        withRecordDiaryList.addAll(diaryList);
        Iterator<BabyDiaryInfo> iterator = withRecordDiaryList.iterator();
        while (iterator.hasNext()) {
            BabyDiaryInfo info = iterator.next();
            // 自定义图片的日记保留
            if (info.getFlag() == BabyDiaryInfo.Flag.CUSTOM_IMAGE.getValue()) {
                continue;
            }
            // Example: for entries on days 10, 12 and today, with a local record only on day 10,
            // day 12 is dropped unless its flag marks a custom picture.
            if (!hasRecord(dataList, info.getTimestamp()) && !isToday(info.getTimestamp())) {
                iterator.remove();
            }
        }

        // Rebuilds customList from the list just filtered above.
        resetCustomList();
    }

    /**
     * Example: for three entries where the last is today with no record and no custom picture,
     * customList gets only the first two timestamps. Also called from updateUrl after a picture is
     * set.
     */
    private void resetCustomList() {
        customList.clear();
        for (int i = 0; i < withRecordDiaryList.size(); i++) {
            BabyDiaryInfo info = withRecordDiaryList.get(i);
            // 非最后一条都在customList里
            if (i < withRecordDiaryList.size() - 1) {
                customList.add(info.getTimestamp());
            } else if (info.getFlag() == BabyDiaryInfo.Flag.CUSTOM_IMAGE.getValue()
                    || hasRecord(dataList, info.getTimestamp())) {
                customList.add(info.getTimestamp());
            }
        }
    }

    /**
     * Linear scan that stops at the first label on the same calendar day. Label types other than
     * temperature and body status keep time 0 and are compared as such.
     */
    private boolean hasRecord(List<LabelModelAbstract> list, int timeStamp) {
        boolean has = false;
        for (LabelModelAbstract labelModelAbstract : list) {
            int time = 0;
            if (labelModelAbstract instanceof LabelTemperatureModel) {
                time = ((LabelTemperatureModel) labelModelAbstract).getTemperatureModel().getTimestamp();
            } else if (labelModelAbstract instanceof LabelBodystatusModel) {
                time = ((LabelBodystatusModel) labelModelAbstract).getBodyStatusModel().getTimestamp();
            }

            if (TimeUtil.isTheSameDay(time, timeStamp)) {
                has = true;
                break;
            }
        }
        return has;
    }

    private boolean isToday(int timeStamp) {
        int todayTimeStamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        return TimeUtil.isTheSameDay(todayTimeStamp, timeStamp);
    }


    /**
     * Age text since the birthday, shown under the name.
     */
    private void initBirthLength() {
        birthLength.setText(DateUtil.getBirth(activity, familyMemberModel.getBirthday()));
    }

    private void getGrowthAndChange() {
        // Resets all three metrics to "--.-", a change of "0.0" and the selected arrow state, so a
        // member with no data shows no stale values.
        heightTv.setText("--.-");
        heightChange.setText("0.0");
        heightChangeIv.setSelected(true);
        weightTv.setText("--.-");
        weightChange.setText("0.0");
        weightChangeIv.setSelected(true);
        headTv.setText("--.-");
        headChange.setText("0.0");
        headChangeIv.setSelected(true);

        // Upper bound is one day past now, so records stamped later today are included.
        int endTimestamp = TimeUtil.getTimestamp(System.currentTimeMillis()) + 60 * 60 * 24;
        List<BodyStatusModel> growthList = BodyStatusManager.getInstance().getAllByType(BodyStatus.StatusType.GROWTH.getValue(),
                familyMemberModel.getId(), endTimestamp, true);

        List<Float> heightList = new ArrayList<>();
        List<Float> weightList = new ArrayList<>();
        List<Float> headList = new ArrayList<>();
        for (BodyStatusModel model : growthList) {
            // Records whose detail JSON parses to null are skipped. A record can feed some metrics
            // and not others, because each value is kept only when positive.
            Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
            if (growth == null) {
                continue;
            }
            float height = (float) growth.getHeight();
            float weight = (float) growth.getWeight();
            float head = (float) growth.getHeadCircumference();

            // Each metric keeps at most two values: the first becomes the shown value and the
            // second is what it is compared with. The loop stops early once all three have two.
            if (height > 0 && heightList.size() < 2) {
                heightList.add(UnitUtil.convertToCurrentHeight(growth));
            }
            if (weight > 0 && weightList.size() < 2) {
                weightList.add(UnitUtil.convertToCurrentWeight(growth));
            }
            if (head > 0 && headList.size() < 2) {
                headList.add(UnitUtil.convertToCurrentHead(growth));
            }

            if (heightList.size() >= 2 && weightList.size() >= 2 && headList.size() >= 2) {
                break;
            }
        }

        // Profile values are stored scaled by 100. A height of 7550 becomes 75.5 in the profile's
        // unit before conversion, and is appended as the comparison value when fewer than two
        // records exist.
        if (heightList.size() < 2 && familyMemberModel.getHeight() > 0) {
            Growth growth = new Growth();
            growth.setHeight(familyMemberModel.getHeight() / 100d);
            growth.setLengthUnit(familyMemberModel.getHeightUnit());
            heightList.add(UnitUtil.convertToCurrentHeight(growth));
        }
        if (weightList.size() < 2 && familyMemberModel.getWeight() > 0) {
            Growth growth = new Growth();
            growth.setWeight(familyMemberModel.getWeight() / 100d);
            growth.setWeightUnit(familyMemberModel.getWeightUnit());
            weightList.add(UnitUtil.convertToCurrentWeight(growth));
        }
        if (headList.size() < 2 && familyMemberModel.getHeadCircumference() > 0) {
            Growth growth = new Growth();
            growth.setHeadCircumference(familyMemberModel.getHeadCircumference() / 100d);
            // Head size takes the profile's height unit as its length unit; the profile has no
            // separate head unit.
            growth.setLengthUnit(familyMemberModel.getHeightUnit());
            headList.add(UnitUtil.convertToCurrentHead(growth));
        }

        // With zero values the defaults from the top of the method stay; with one value only the
        // number changes.
        if (heightList.size() == 1) {
            heightTv.setText(String.valueOf(heightList.get(0)));
        } else if (heightList.size() == 2) {
            float height = heightList.get(0);
            // 保留一位小数
            float change = Math.round((height - heightList.get(1)) * 10) / 10f;
            heightTv.setText(String.valueOf(height));
            heightChange.setText(String.valueOf(Math.abs(change)));
            // The label shows the absolute change; the arrow's selected state carries the sign,
            // selected for zero or growth.
            heightChangeIv.setSelected(change >= 0);
        }

        if (weightList.size() == 1) {
            weightTv.setText(String.valueOf(weightList.get(0)));
        } else if (weightList.size() == 2) {
            float weight = weightList.get(0);
            float change = Math.round((weight - weightList.get(1)) * 10) / 10f;
            weightTv.setText(String.valueOf(weight));
            weightChange.setText(String.valueOf(Math.abs(change)));
            weightChangeIv.setSelected(change >= 0);
        }

        if (headList.size() == 1) {
            headTv.setText(String.valueOf(headList.get(0)));
        } else if (headList.size() == 2) {
            float head = headList.get(0);
            float change = Math.round((head - headList.get(1)) * 10) / 10f;
            headTv.setText(String.valueOf(head));
            headChange.setText(String.valueOf(Math.abs(change)));
            headChangeIv.setSelected(change >= 0);
        }
    }

    /**
     * Position must index withRecordDiaryList. Both header rows get the same age and date, and
     * each arrow is disabled at its end of the list; a single entry disables all four.
     */
    private void showDayByPosition(int position) {
        int timestamp = withRecordDiaryList.get(position).getTimestamp();
        String age = DateUtil.getBirth(activity, familyMemberModel.getBirthday(), timestamp);
        tvTopAge.setText(age);
        tvMidAge.setText(age);

        String time = TimeFormatUtil.formatHomeDay(activity, timestamp);
        tvTopTime.setText(time);
        tvMidTime.setText(time);

        if (withRecordDiaryList.size() == 1) {
            topTimeLeft.setEnabled(false);
            topTimeRight.setEnabled(false);
            midTimeLeft.setEnabled(false);
            midTimeRight.setEnabled(false);
        } else if (position == 0) {
            topTimeLeft.setEnabled(false);
            topTimeRight.setEnabled(true);
            midTimeLeft.setEnabled(false);
            midTimeRight.setEnabled(true);
        } else if (position == withRecordDiaryList.size() - 1) {
            topTimeLeft.setEnabled(true);
            topTimeRight.setEnabled(false);
            midTimeLeft.setEnabled(true);
            midTimeRight.setEnabled(false);
        } else {
            topTimeLeft.setEnabled(true);
            topTimeRight.setEnabled(true);
            midTimeLeft.setEnabled(true);
            midTimeRight.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_time_left:
            case R.id.mid_time_left:
                // When leaving an empty entry, it is removed first. selectDay always inserts it
                // before an existing entry, so after removal emptyPosition holds the next later
                // day, which is shown before the pager steps back one.
                if (viewPager.getCurrentItem() == emptyPosition) {
                    withRecordDiaryList.remove(emptyPosition);
                    showDayByPosition(emptyPosition);
                    emptyPosition = -1;
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
                break;
            case R.id.top_time_right:
            case R.id.mid_time_right:
                if (viewPager.getCurrentItem() == emptyPosition) {
                    withRecordDiaryList.remove(emptyPosition);
                    // Removing the empty entry slides the next day into the current index, so no
                    // page change is needed.
                    showDayByPosition(emptyPosition);
                    emptyPosition = -1;
                    adapter.notifyDataSetChanged();
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                break;
            case R.id.top_calendar:
            case R.id.mid_calendar:
                // An empty list would make the get below throw, so the calendar does not open.
                if (withRecordDiaryList.size() == 0) {
                    break;
                }
                int currentPos = viewPager.getCurrentItem();
                BabyDiaryInfo info = withRecordDiaryList.get(currentPos);
                Date date = new Date(TimeUtil.getTimeInMillis(info.getTimestamp()));
                Intent intent = new Intent(activity, CalendarActivity.class);
                intent.putExtra("RECORD_TIME_LIST", customList);
                intent.putExtra("CURRENT_DATE", date);
                startActivityForResult(intent, MyCenterFragment.SELECT_CALENDAR);
                break;
            case R.id.height_layout:
                // The chosen chart tab is written to preferences before the growth curve opens.
                setShowingPage(GrowthChartActivity.ShowingPage.HEIGHT.getValue());
                GrowthController.getInstance().gotoGrowthCurve(activity, familyMemberModel);
                break;
            case R.id.weight_layout:
                setShowingPage(GrowthChartActivity.ShowingPage.WEIGHT.getValue());
                GrowthController.getInstance().gotoGrowthCurve(activity, familyMemberModel);
                break;
            case R.id.head_layout:
                setShowingPage(GrowthChartActivity.ShowingPage.HEAD.getValue());
                GrowthController.getInstance().gotoGrowthCurve(activity, familyMemberModel);
                break;
            case R.id.avatar:
                Intent second = new Intent(activity, ModifyMemberActivity.class);
                // The member is passed as JSON under "modify_Tag"; the edited copy comes back
                // under "modified_Tag".
                second.putExtra("modify_Tag", GsonUtil.getGson().toJson(familyMemberModel));
                startActivityForResult(second, MODIFY_FINISH);
                break;
            case R.id.go_setting:
                CommonUtil.gotoNetworkSetting(activity);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setShowingPage(int page) {
        SharedPreferences settings = activity.getSharedPreferences("SHOWING_PAGE", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("SHOWING_PAGE", page);
        editor.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored for all request codes.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == MODIFY_FINISH) {
            String json = data.getStringExtra("modified_Tag");
            // updateMemberInfo moves this parsed member into lastMember and then reloads the
            // current one. Passing false keeps the pager on its page.
            familyMemberModel = GsonUtil.getGson().fromJson(json, FamilyMember.class);
            updateMemberInfo();
            getDiaryList(false);
        } else if (requestCode == BelvatixPhotoPicker.REQUEST_CODE || requestCode == ClipPictureActivity.REQUEST_CODE) {
            // 图片结果交给当前页处理
            if (adapter != null) {
                // Picture results go to the visible diary page. Clearing emptyPosition means the
                // arrows no longer remove that entry.
                BabyDailyFragment currentFragment = adapter.getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                    emptyPosition = -1;
                }
            }
        } else if (requestCode == SELECT_CALENDAR) {
            Date date = (Date) data.getSerializableExtra("SELECTED_DATE");
            selectDay(date);
        }
    }

    private void selectDay(Date date) {
        // Walks the pager list in its order, keeping the previous entry's timestamp. A day
        // matching an entry jumps to it; a date between two entries inserts an empty entry there.
        // Example: with days 10, 12 and 15, picking 11 inserts at index 1, and picking 16 changes
        // nothing.
        int timestamp = TimeUtil.getTimestamp(date.getTime());
        // 有则滑过去，无则创建
        int lastStamp = 0;
        for (int i = 0; i < withRecordDiaryList.size(); i++) {
            BabyDiaryInfo info = withRecordDiaryList.get(i);
            if (TimeUtil.isTheSameDay(info.getTimestamp(), timestamp)) {
                viewPager.setCurrentItem(i);
                break;
            }
            if (timestamp > lastStamp && timestamp < info.getTimestamp()) {
                info = new BabyDiaryInfo();
                info.setTimestamp(timestamp);
                info.setUserId(UserBusinessManager.getInstance().getUserId(getContext()));
                info.setFamilyMemberId(familyMemberModel.getId());
                // lastStamp starts at 0, so a date before the first entry is inserted at index 0.
                withRecordDiaryList.add(i, info);
                emptyPosition = i;
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(emptyPosition);
                showDayByPosition(emptyPosition);
                break;
            } else {
                lastStamp = info.getTimestamp();
            }
        }
    }

    /**
     * Marks the entry as a custom picture, so filtering keeps it and resetCustomList includes it
     * even as the last entry. The index must be a valid pager position.
     */
    public void updateUrl(int index, String url) {
        withRecordDiaryList.get(index).setUrl(url);
        withRecordDiaryList.get(index).setFlag(BabyDiaryInfo.Flag.CUSTOM_IMAGE.getValue());
        resetCustomList();
    }

    public FamilyMember getCurrentMember() {
        return familyMemberModel;
    }

    /**
     * True on first load, when either member is missing, or when the ids differ. A true result
     * makes getDiaryList jump to the newest entry.
     */
    private boolean memberChanged() {
        if (lastMember == null || familyMemberModel == null) {
            return true;
        } else {
            return lastMember.getId() != familyMemberModel.getId();
        }
    }

    public void checkNetwork() {
        // Called from outside and may run before onCreateView has bound the views; in that case it
        // does nothing.
        if (viewPager == null || noNetworkLayout == null) {
            return;
        }

        boolean connected = NetworkUtil.isNetworkConnected(activity);
        if (connected) {
            viewPager.setVisibility(View.VISIBLE);
            midTimeLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            updateMemberInfo();
            // A restored connection reloads and jumps to the newest day, the same as a first load.
            getDiaryList(true);
        } else {
            viewPager.setVisibility(View.GONE);
            midTimeLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

}
