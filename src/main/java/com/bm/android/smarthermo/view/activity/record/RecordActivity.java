/*
 * Hosts an eight-page pager for entering a family member's records (growth, temperature, symptoms,
 * food, pill, sleep, poo and note), with a row of icons that both selects and mirrors the current
 * page. onCreate reads the intent extras and builds the pages, builds the views, then registers a
 * bus listener that onDestroy removes. In add mode, Save runs a chain: the poo page is validated,
 * the note image is uploaded, then save collects one BodyStatus per filled page and a manual
 * temperature and sends them separately. The two flags statusSaveSuccess and tempSaveSuccess are
 * set as each part finishes, and success runs once both are true, posting refresh events and
 * closing the screen. When isAdd is false, the icon strip is hidden, swiping is off, only the
 * current page is collected, and Save calls update, which does nothing in this class.
 */
package com.bm.android.smarthermo.view.activity.record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.DailyNotes;
import cn.belvatix.be.model.bodystatus.FoodInfo;
import cn.belvatix.be.model.bodystatus.GeneralSymptomsInfo;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.model.bodystatus.PooPoo;
import cn.belvatix.be.model.bodystatus.SleepInfo;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.cache.RateCache;
import com.bm.android.smarthermo.control.event.BodyStatusEvent;
import com.bm.android.smarthermo.control.event.LabelEventRate;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.control.event.LabelEventRefreshAndScroll;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.TimeZoneUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.smarthermo.view.fragment.record.BodyStatusFragment;
import com.bm.android.smarthermo.view.fragment.record.FoodFragment;
import com.bm.android.smarthermo.view.fragment.record.NoteFragment;
import com.bm.android.smarthermo.view.fragment.record.PillFragment;
import com.bm.android.smarthermo.view.fragment.record.PooFragment;
import com.bm.android.smarthermo.view.fragment.record.SleepFragment;
import com.bm.android.smarthermo.view.fragment.record.TemperatureFragment;
import com.bm.android.smarthermo.view.fragment.record.WeightFragment;
import com.bm.android.smarthermo.view.widgets.NoScrollViewPager;
import com.bm.android.smarthermo.view.widgets.dialog.AlertCurrentDate;
import com.bm.android.smarthermo.view.widgets.labels.LabelTipsIcon;
import com.bm.android.thermometer.bodystatus.UploadBodySuc;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * 各条目记录界面
 *
 */
public class RecordActivity extends SmarthermoBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys read in initData: PAGE carries a Page value, TIMESTAMP an int,
     * RECORD_MEMBER a FamilyMember as JSON, and NEED_FOCUS a boolean that chooses which refresh
     * event success posts.
     */
    public static final String PAGE = "page";
    public static final String TIMESTAMP = "timestamp";
    public static final String RECORD_MEMBER = "record_member";
    public static final String NEED_FOCUS = "need_focus";
    private NoScrollViewPager viewPager;
    private HorizontalScrollView headScroll;

    protected WeightFragment weightFragment;
    protected TemperatureFragment temperatureFragment;
    protected BodyStatusFragment bodyStatusFragment;
    protected FoodFragment foodFragment;
    protected PillFragment pillFragment;
    protected SleepFragment sleepFragment;
    protected NoteFragment noteFragment;
    protected PooFragment pooFragment;

    /**
     * Pager contents in position order; FragmentAdapter serves entries by index and onPageSelected
     * maps positions back through Page.fromValue, so this order must match the Page values 0 to 7.
     */
    private List<SmarthermoBaseFragment> fragmentList;

    /**
     * Icons in the same order as the pages; switchToPage walks this array to reset every icon to
     * the default colour before it highlights one.
     */
    private LabelTipsIcon[] iconViews;
    private LabelTipsIcon weightIcon;
    private LabelTipsIcon temperatureIcon;
    private LabelTipsIcon bodystatusIcon;
    private LabelTipsIcon foodIcon;
    private LabelTipsIcon pillIcon;
    private LabelTipsIcon sleepIcon;
    private LabelTipsIcon pooIcon;
    private LabelTipsIcon noteIcon;


    /**
     * Captured when the activity is created and used only to seed the date picker's initial year,
     * month and day.
     */
    protected Calendar calendar = Calendar.getInstance();
    protected AlertCurrentDate alertDateView;
    protected TextView title;
    protected TextView save;

    /**
     * True while adding new records. When false, initView hides the icon strip and locks paging,
     * getBodyStatusList reads only the current page, and saveLocale uses the createTime field.
     * Nothing in this class sets it to false.
     */
    public boolean isAdd = true;
    public Page currentPage;
    /**
     * Date from the TIMESTAMP extra, or -1 when absent; initView shows it in the title only when
     * it is positive, and otherwise shows today.
     */
    private int timestamp;
    protected int oldTimestamp;
    /**
     * Set at the start of save and stamped by configBodyStatus as the createTime of every record
     * built during that save.
     */
    private int currentTime;

    /**
     * Completion flags for the two halves of a save. Each half sets its own flag and calls success
     * only if the other flag is already true, so whichever half finishes last closes the screen.
     */
    private boolean statusSaveSuccess;
    private boolean tempSaveSuccess;
    /**
     * Set from the note upload callback; success posts a rating prompt only when this is true and
     * RateCache reports it valid.
     */
    protected boolean hasNotePic;
    private FamilyMember member;
    private boolean needFocus;

    /**
     * In edit mode saveLocale stores this value as the record's creation time instead of the save
     * time in each BodyStatus.
     */
    protected int createTime;
    protected int modelId;
    private final OnEvent onRefreshEvent = new OnEvent() {
        @Override
        public void onReceived(LollypopEvent e) {
            // Only in add mode does a body status event reset the weight page to its defaults. It
            // is registered in onCreate and unregistered in onDestroy, so those two calls must
            // stay paired. Every page posts the event once it is ready; pages made before the
            // weight page find it without views yet, and its own event fills it.
            if (e.getEvent() instanceof BodyStatusEvent && isAdd && weightFragment.getView() != null) {
                weightFragment.setDefaultData();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run before initView, because initView reads currentPage and timestamp and
        // the adapter it installs reads fragmentList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        initData();
        initView();
        LollypopEventBus.register(onRefreshEvent);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initData() {
        // The launching intent must carry extras with a PAGE value; getExtras is dereferenced
        // directly, and scrollPage later calls getValue on currentPage.
        Bundle bundle = getIntent().getExtras();
        currentPage = (Page) bundle.get(PAGE);
        timestamp = bundle.getInt(TIMESTAMP, -1);
        member = GsonUtil.getGson().fromJson(bundle.getString(RECORD_MEMBER), FamilyMember.class);
        needFocus = bundle.getBoolean(NEED_FOCUS);

        // The fragments are created up front so the getters and save code can read every page
        // through these fields, even pages the user never opened.
        weightFragment = new WeightFragment();
        temperatureFragment = new TemperatureFragment();
        bodyStatusFragment = new BodyStatusFragment();
        foodFragment = new FoodFragment();
        pillFragment = new PillFragment();
        sleepFragment = new SleepFragment();
        noteFragment = new NoteFragment();
        pooFragment = new PooFragment();
        fragmentList = new ArrayList<>();
        // Added in Page order. Poo goes before note to match POO(6) and NOTE(7), which differs
        // from the order of the fields above.
        fragmentList.add(weightFragment);
        fragmentList.add(temperatureFragment);
        fragmentList.add(bodyStatusFragment);
        fragmentList.add(foodFragment);
        fragmentList.add(pillFragment);
        fragmentList.add(sleepFragment);
        fragmentList.add(pooFragment);
        fragmentList.add(noteFragment);
    }

    protected void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), "");
        title = (TextView) findViewById(R.id.title);
        // Only add mode shows a date in the title and makes it open the date picker; in edit mode
        // the title keeps whatever setTitleDate puts there.
        if (isAdd) {
            // The default of -1 and any zero value fall through to today's date.
            if (timestamp > 0) {
                title.setText(TimeFormatUtil.formatDay3(this, timestamp));
            }else {
                title.setText(TimeFormatUtil.formatDay3(this, TimeUtil.getTimestamp(System.currentTimeMillis())));
            }
            title.setOnClickListener(this);
        }
        LinearLayout iconLayout = (LinearLayout) findViewById(R.id.icon_layout);
        weightIcon = (LabelTipsIcon) findViewById(R.id.record_weight_height);
        temperatureIcon = (LabelTipsIcon) findViewById(R.id.record_temperature);
        bodystatusIcon = (LabelTipsIcon) findViewById(R.id.record_bodystatus);
        foodIcon = (LabelTipsIcon) findViewById(R.id.record_food);
        pillIcon = (LabelTipsIcon) findViewById(R.id.record_pill);
        sleepIcon = (LabelTipsIcon) findViewById(R.id.record_sleep);
        pooIcon = (LabelTipsIcon) findViewById(R.id.record_poo);
        noteIcon = (LabelTipsIcon) findViewById(R.id.record_note);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        headScroll = (HorizontalScrollView) findViewById(R.id.head_scroll);
        weightIcon.setRes(R.drawable.home_height_weight);
        temperatureIcon.setRes(R.drawable.home_temperature);
        bodystatusIcon.setRes(R.drawable.home_common_bodystatus);
        foodIcon.setRes(R.drawable.home_food);
        pillIcon.setRes(R.drawable.home_pill);
        sleepIcon.setRes(R.drawable.home_sleep);
        noteIcon.setRes(R.drawable.home_note);
        pooIcon.setRes(R.drawable.home_poo);

        // Every icon starts in the record_default colour; switchToPage then highlights the one for
        // the starting page.
        iconViews = new LabelTipsIcon[]{weightIcon,
                temperatureIcon, bodystatusIcon, foodIcon, pillIcon, sleepIcon, pooIcon,
                noteIcon};
        for (LabelTipsIcon icon : iconViews) {
            icon.setOnClickListener(this);
            icon.setData(CommonUtil.getColor(this, R.color.record_default));
        }
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        // Hiding the strip in edit mode leaves no way to tap over to another page.
        if (!isAdd) {
            iconLayout.setVisibility(View.GONE);
        }
        alertDateView = new AlertCurrentDate(context);
        alertDateView.setTitle(getResources().getString(R.string.common_date));


        alertDateView.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(this);
        if (isAdd) {
            // A limit of 8 is more than the 7 neighbours any page can have, so every page stays
            // alive and getBodyStatusList can read all of them in add mode.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setCanScroll(true);
        }else {
            // ViewPager raises any limit below 1 to 1, so in edit mode the pages next to the
            // current one are still created.
            viewPager.setOffscreenPageLimit(0);
            viewPager.setCanScroll(false);
        }
        scrollPage();
        switchToPage(currentPage);
    }

    private void scrollPage() {
        // Pages after FOOD (PILL, SLEEP, POO, NOTE, values 4 to 7) scroll the icon strip to the
        // right, and the rest scroll it back to the start. This keeps the highlighted icon on
        // screen.
        if (currentPage.getValue() > Page.FOOD.getValue()) {
            // Posted so the scroll runs after layout, when the strip's width is known.
            headScroll.post(new Runnable() {
                @Override
                public void run() {
                    // HorizontalScrollView clamps scrollTo to its child's bounds, so asking for a
                    // full screen width means "scroll as far right as possible".
                    headScroll.scrollTo(ScreenUtil.getScreenWidthPixels(context), 0);
                }
            });
        }else {
            headScroll.post(new Runnable() {
                @Override
                public void run() {
                    headScroll.scrollTo(0, 0);
                }
            });
        }
    }

    private void switchToPage(Page page) {
        // Hides the keyboard first so a field on the page being left does not keep the soft input
        // open.
        CommonUtil.hideInputMethod(this);
        for (LabelTipsIcon icon : iconViews) {
            icon.setData(CommonUtil.getColor(this, R.color.record_default));
        }
        // setCurrentItem can call back into this method through onPageSelected with the same page.
        // The reset-then-highlight steps give the same result on either pass.
        viewPager.setCurrentItem(page.getValue());
        currentPage = page;
        scrollPage();
        switch (page) {
            case WEIGHT:
                weightIcon.setData(getResources().getColor(R.color.record_weight_height));
                break;
            case TEMPERATURE:
                temperatureIcon.setData(getResources().getColor(R.color.record_temperature));
                break;
            case BODYSTATUS:
                bodystatusIcon.setData(getResources().getColor(R.color.record_common_bodystatus));
                break;
            case FOOD:
                foodIcon.setData(getResources().getColor(R.color.record_food));
                break;
            case PILL:
                pillIcon.setData(getResources().getColor(R.color.record_pill));
                break;
            case SLEEP:
                sleepIcon.setData(getResources().getColor(R.color.record_sleep));
                break;
            case POO:
                pooIcon.setData(getResources().getColor(R.color.record_poo));
                break;
            case NOTE:
                noteIcon.setData(getResources().getColor(R.color.record_note));
                break;
            // Unreachable in practice, because Page.fromValue never returns anything outside the
            // eight listed values.
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_weight_height:
                switchToPage(Page.WEIGHT);
                break;
            case R.id.record_temperature:
                switchToPage(Page.TEMPERATURE);
                break;
            case R.id.record_bodystatus:
                switchToPage(Page.BODYSTATUS);
                break;
            case R.id.record_food:
                switchToPage(Page.FOOD);
                break;
            case R.id.record_pill:
                switchToPage(Page.PILL);
                break;
            case R.id.record_sleep:
                switchToPage(Page.SLEEP);
                break;
            case R.id.record_poo:
                switchToPage(Page.POO);
                break;
            case R.id.record_note:
                switchToPage(Page.NOTE);
                break;
            case R.id.title:
                showDate();
                break;
            // The button is disabled at once to block repeat taps during a save that may be
            // asynchronous. confirmPoo and confirmNotePic re-enable it only where they stop the
            // chain early.
            case R.id.save:
                save.setClickable(false);
                if (isAdd) {
                    confirmPoo();
                } else {
                    update();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmPoo() {
        // The poo page's check gates the whole save, even though the other pages are saved in the
        // same batch.
        if (pooFragment.checkValidate()) {
            confirmNotePic();
        } else {
            save.setClickable(true);
            Toast.makeText(context, getString(R.string.remind_choose_poop_texture_color), Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmNotePic() {
        // The save starts only after the upload reports success. The callback's obj must be a
        // Boolean telling whether the note has a picture, because it is cast straight to boolean.
        noteFragment.uploadImage(new Callback() {
            @Override
            public void doCallback(Boolean success, Object obj) {
                if (success) {
                    hasNotePic = (boolean) obj;
                    startSave();
                } else {
                    save.setClickable(true);
                    Toast.makeText(context, getString(R.string.remind_upload_photo_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startSave() {
        showPd();
        // Saves for the member MemberUtil reports as current, not the member field parsed from the
        // extras.
        FamilyMember currentMember = MemberUtil.getCurrentMember(this);
        save(currentMember);
    }

    private void showDate() {
        alertDateView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                Calendar calendar = (Calendar) obj;
                long nowTime = new Date().getTime();
                // A picked date later than now is replaced by today, so the title never shows a
                // future date; for example, picking tomorrow shows today.
                if (calendar.getTime().getTime() <= nowTime) {
                    title.setText(TimeFormatUtil.formatDay3(getApplicationContext(), TimeUtil.getTimestamp(calendar.getTimeInMillis())));
                }else {
                    title.setText(TimeFormatUtil.formatDay3(getApplicationContext(), TimeUtil.getTimestamp(System.currentTimeMillis())));
                }
            }
        });
    }

    private void save(final FamilyMember member) {
        showPd();
        // Must be set before getBodyStatusList, because each getter stamps currentTime through
        // configBodyStatus.
        currentTime = TimeUtil.getTimestamp(System.currentTimeMillis());
        final List<BodyStatus> bodyStatuses = getBodyStatusList();
        // An empty list means there is nothing to upload, so the status half counts as done at
        // once.
        if (bodyStatuses.size() == 0) {
            statusSaveSuccess = true;
        } else {
            saveBodyStatus(bodyStatuses, member.getId());
        }
        // A temperature of zero or less means none was entered, so the temperature half counts as
        // done.
        if (temperatureFragment.getTemperatureData() <= 0) {
            tempSaveSuccess = true;
        } else {
            saveTemperature(member.getId());
        }
        // Reached with both flags true only when nothing at all was entered (body-status uploads
        // report back through a callback). success(false) then closes without posting refresh
        // events. With a temperature, saveTemperature has already called success(true), which is
        // why the temperature check is repeated here.
        if (tempSaveSuccess && statusSaveSuccess && temperatureFragment.getTemperatureData() <= 0) {
            success(false);
        }
    }

    protected void update() {

    }

    /**
     * Builds a manual-input temperature whose accurate and real results are both the entered
     * value, and whose timestamp and createTime are both the temperature page's timestamp. It is
     * stored locally, an upload is requested, and the half is marked done without waiting for the
     * upload result.
     */
    protected void saveTemperature(int id) {
        TemperatureModel temperatureModel = new TemperatureModel();
        temperatureModel.setAccurateResult(temperatureFragment.getTemperatureData());
        temperatureModel.setRealResult(temperatureFragment.getTemperatureData());
        temperatureModel.setTimestamp(temperatureFragment.getTimestamp());
        temperatureModel.setUserId(UserBusinessManager.getInstance().getUserId(context));
        temperatureModel.setFamilyMemberId(id);
        temperatureModel.setFlag(Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue());
        temperatureModel.setCreateTime(temperatureFragment.getTimestamp());
        temperatureModel.setAppFlag(AppFlag.BON_BABY.getValue());
        TemperatureManager.getInstance().saveManualInput(temperatureModel);
        TemperatureManager.getInstance().uploadTemperature(this);
        tempSaveSuccess = true;
        // If the body-status half is already done (for example, the list was empty), this finishes
        // the save. Otherwise the upload callback will.
        if (statusSaveSuccess) {
            success(true);
        }
    }

    /**
     * Builds the list in a fixed order: growth, symptoms, food, pill, sleep, poo, note. In add
     * mode every page is read; otherwise only the current page is. Pages whose getter returns null
     * add nothing, and temperature is never part of this list. onBackPressed also uses the list
     * size to detect unsaved input.
     */
    protected List<BodyStatus> getBodyStatusList() {
        List<BodyStatus> list = new ArrayList<BodyStatus>();
        if (isAdd || currentPage == Page.WEIGHT) {
            BodyStatus heightWeightData = getHeightAndWightData();
            if (heightWeightData != null) {
                list.add(heightWeightData);
            }
        }
        if (isAdd || currentPage == Page.BODYSTATUS) {
            BodyStatus bodyStatus = getSymptomsData();
            if (bodyStatus != null) {
                list.add(bodyStatus);
            }
        }
        if (isAdd || currentPage == Page.FOOD) {
            BodyStatus diateticData = getFoodData();
            if (diateticData != null) {
                list.add(diateticData);
            }
        }
        if (isAdd || currentPage == Page.PILL) {
            BodyStatus medicationData = getPillData();
            if (medicationData != null) {
                list.add(medicationData);
            }
        }
        if (isAdd || currentPage == Page.SLEEP) {
            BodyStatus sleepData = getSleepData();
            if (sleepData != null) {
                list.add(sleepData);
            }
        }
        if (isAdd || currentPage == Page.POO) {
            BodyStatus pooData = getPooData();
            if (pooData != null) {
                list.add(pooData);
            }
        }
        if (isAdd || currentPage == Page.NOTE) {
            BodyStatus noteData = getNoteData();
            if (noteData != null) {
                list.add(noteData);
            }
        }
        return list;
    }


    /**
     * The server result and a network failure both mark the status half done. They differ only in
     * the hasUpload flag passed to saveLocale, so the records are kept locally either way.
     */
    protected void saveBodyStatus(final List<BodyStatus> list, final int id) {
        BodyStatusManager.getInstance().uploadBodyStatusList(this, id, list, new ICallback<Void>() {
            @Override
            public void onResponse(Void bean, Response response) {
                if (response.isSuccessful()) {
                    // saveLocale runs while statusSaveSuccess is still false, so its own success
                    // check does not fire here and success runs only from the lines below.
                    saveLocale(list, id, true);
                } else {
                    saveLocale(list, id, false);
                }
                statusSaveSuccess = true;
                if (tempSaveSuccess) {
                    success(true);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                saveLocale(list, id, false);
                statusSaveSuccess = true;
                if (tempSaveSuccess) {
                    success(true);
                }
            }
        });
    }

    private BodyStatus getHeightAndWightData() {
        double heightValue = weightFragment.getHeightValue();
        double weightValue = weightFragment.getWeightValue();
        double headValue = weightFragment.getHeadValue();
        // A growth record is skipped only when all three values are zero or less. For example,
        // weight 3.5 with height 0 and head 0 still saves a record carrying those zeros.
        if (heightValue <= 0 && weightValue <= 0 && headValue <= 0) {
            return null;
        }
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setTimestamp(weightFragment.getTimestamp());
        bodyStatus.setType(BodyStatus.StatusType.GROWTH);
        Growth growth = new Growth();
        // Units are read from UnitConfig at save time and stored with the values, so the stored
        // numbers are in whatever units are set then.
        growth.setLengthUnit(UnitConfig.getInstance().getHeightUnit());
        growth.setWeightUnit(UnitConfig.getInstance().getWeightUnit());
        growth.setHeight(heightValue);
        growth.setWeight(weightValue);
        growth.setHeadCircumference(headValue);
        bodyStatus.setDetail(GsonUtil.getGson().toJson(growth));
        configBodyStatus(bodyStatus);

        return bodyStatus;
    }

    private BodyStatus getSymptomsData() {
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setTimestamp(bodyStatusFragment.getTimestamp());
        bodyStatus.setType(BodyStatus.StatusType.GENERAL_SYMPTOMS);
        // The page returns null when nothing was entered, and the half-built BodyStatus is then
        // dropped.
        GeneralSymptomsInfo symptomsInfo = bodyStatusFragment.getSymptomsInfo();
        if (symptomsInfo == null) {
            return null;
        }
        bodyStatus.setDetail(GsonUtil.getGson().toJson(symptomsInfo));
        configBodyStatus(bodyStatus);
        return bodyStatus;
    }

    private BodyStatus getFoodData() {
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setTimestamp(foodFragment.getTimestamp());
        bodyStatus.setType(BodyStatus.StatusType.FOOD);
        FoodInfo dietetic = foodFragment.getFoodInfo();
        if (dietetic == null) {
            return null;
        }
        bodyStatus.setDetail(GsonUtil.getGson().toJson(dietetic));
        configBodyStatus(bodyStatus);
        return bodyStatus;
    }

    private BodyStatus getPillData() {
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setTimestamp(pillFragment.getTimestamp());
        // Pill entries use the DAILY_NOTES type while the note page uses EARMO_DAILY_NOTES. Both
        // serialize a DailyNotes detail, so the type is what tells them apart.
        bodyStatus.setType(BodyStatus.StatusType.DAILY_NOTES);
        DailyNotes pill = pillFragment.getPill();
        if (pill == null) {
            return null;
        }
        bodyStatus.setDetail(GsonUtil.getGson().toJson(pill));
        configBodyStatus(bodyStatus);
        return bodyStatus;
    }

    private BodyStatus getSleepData() {
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setTimestamp(sleepFragment.getTimestamp());
        bodyStatus.setType(BodyStatus.StatusType.SLEEP);
        SleepInfo sleepInfo = sleepFragment.getSleepInfo();
        if (sleepInfo == null) {
            return null;
        }
        bodyStatus.setDetail(GsonUtil.getGson().toJson(sleepInfo));
        configBodyStatus(bodyStatus);
        return bodyStatus;
    }

    private BodyStatus getPooData() {
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setTimestamp(pooFragment.getTimestamp());
        bodyStatus.setType(BodyStatus.StatusType.POO_POO);
        PooPoo pooPoo = pooFragment.getPoo();
        if (pooPoo == null) {
            return null;
        }
        bodyStatus.setDetail(GsonUtil.getGson().toJson(pooPoo));
        configBodyStatus(bodyStatus);
        return bodyStatus;
    }

    private BodyStatus getNoteData() {
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setTimestamp(noteFragment.getTimestamp());
        bodyStatus.setType(BodyStatus.StatusType.EARMO_DAILY_NOTES);

        DailyNotes notes = noteFragment.getNotes();
        if (notes == null) {
            return null;
        }
        bodyStatus.setDetail(GsonUtil.getGson().toJson(notes));
        configBodyStatus(bodyStatus);
        return bodyStatus;
    }

    /**
     * Stamps the save time, the default time zone and the BON_BABY app flag on each record. When
     * reached from onBackPressed, currentTime still holds its earlier value, which does not matter
     * there because only the list size is used.
     */
    private void configBodyStatus(BodyStatus bodyStatus) {
        if (bodyStatus == null) {
            return;
        }
        bodyStatus.setCreateTime(currentTime);
        bodyStatus.setTimeZone(TimeZoneUtil.getDefaultTimeZone());
        bodyStatus.setAppFlag(AppFlag.BON_BABY.getValue());
    }

    protected void success(boolean hasTemp) {
        // History labels for food and pill are saved on every path, including the nothing-entered
        // path where hasTemp is false.
        foodFragment.saveHistoryLabels();
        pillFragment.saveHistoryLabels();
        if (hasTemp) {
            // hasTemp is false only when nothing was saved; in that case no statistics or refresh
            // events are sent.
            if (isAdd) {
                BelvatixStatistics.onEvent("AddDailyRecord");
            }
            if (needFocus) {
                // With needFocus, the refresh event carries the title's date converted back to a
                // timestamp by getTimestamp3, so the title text must stay in a format that method
                // reads.
                LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefreshAndScroll(TimeFormatUtil.getTimestamp3(context, title.getText().toString()))));
            } else {
                LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
            }
            // The rating event is sent at most once per cache state, because the cache is cleared
            // right after posting it.
            if (hasNotePic && RateCache.getInstance().isRateValidate()) {
                LollypopEventBus.post(new LollypopEvent<>(new LabelEventRate()));
                RateCache.getInstance().clearAll();
            }
        }
        hidePd();
        finish();
    }

    /**
     * Writes each record locally with the upload result, tracking whether any growth or poo record
     * was present. In add mode the record's own createTime (the save time) is stored; otherwise
     * the createTime field is.
     */
    protected void saveLocale(List<BodyStatus> bodyStatuses, int id, boolean hasUpload) {
        boolean growth = false;
        boolean poo = false;
        for (int i = 0;i < bodyStatuses.size();i ++) {
            BodyStatus bodyStatus = bodyStatuses.get(i);
            if (bodyStatus.getType() == BodyStatus.StatusType.GROWTH) {
                growth = true;
            }
            if (bodyStatus.getType() == BodyStatus.StatusType.POO_POO) {
                poo = true;
            }
            BodyStatusManager.getInstance().updateBodyStatusAfterUpload(id, bodyStatus.getTimestamp(), isAdd? bodyStatus.getCreateTime() : createTime, UserBusinessManager.getInstance().getUserId(context), bodyStatus.getType(), bodyStatus.getDetail(), hasUpload);
        }
        // finish inside success only schedules closing the screen, so the event post below still
        // runs after this call.
        if (tempSaveSuccess && statusSaveSuccess) {
            success(true);
        }
        // UploadBodySuc goes out only for batches that included growth or poo and reached the
        // server successfully.
        if ((growth || poo) && hasUpload) {
            LollypopEventBus.post(new LollypopEvent<UploadBodySuc>(new UploadBodySuc(id)));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes arrive here with a pager position; fromValue maps it back to a Page, falling back
        // to WEIGHT for a position it does not know.
        switchToPage(Page.fromValue(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * FragmentPagerAdapter asks getItem only for positions its FragmentManager does not already
     * hold, and here it returns the instances built in initData.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public SmarthermoBaseFragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Each value is both the pager position and the index into fragmentList, and scrollPage
     * compares values against FOOD's. Reordering constants or values must keep all three in step.
     */
    public enum Page {
        WEIGHT(0),
        TEMPERATURE(1),
        BODYSTATUS(2),
        FOOD(3),
        PILL(4),
        SLEEP(5),
        POO(6),
        NOTE(7);
        private final int value;

        Page(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the eight constants; any unmatched number returns WEIGHT instead of
         * null.
         */
        public static Page fromValue(Integer value) {
            for (Page page : Page.values()) {
                if (page.getValue() == value) {
                    return page;
                }
            }
            return WEIGHT;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LollypopEventBus.unregister(onRefreshEvent);
    }

    @Override
    public void onBackPressed() {
        // In add mode, any collected record or a positive temperature counts as unsaved input and
        // triggers a confirmation. Edit mode always leaves directly.
        if (isAdd && (getBodyStatusList().size() > 0 || temperatureFragment.getTemperatureData() > 0)) {
            confirmQuit();
        } else {
            super.onBackPressed();
        }
    }

    private void confirmQuit() {
        // Confirming closes the screen without saving; the null negative listener just dismisses
        // the dialog and keeps the user on the page.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.record_exit_remind))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        RecordActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * Exposes the title's date text. In add mode it comes from initView or the date picker.
     */
    public String getTitleDate() {
        return title.getText().toString();
    }

    public void setTitleDate(String title) {
        this.title.setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are forwarded. Each page gets every such result and must ignore the
        // request codes that are not its own.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        for (SmarthermoBaseFragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
