/*
 * Shows one day of records for one family member, together with a per-category summary and a
 * banner photo for that day. onCreate reads the day timestamp, family id, photo URL and list
 * position from the arguments. When the family id is positive, onCreateView loads the day's labels
 * from the local database and folds them into BabyStatistics entries before initView hands both
 * lists to DailyAdapter. Changing the banner is a three-step chain: the photo picker result starts
 * ClipPictureActivity, the clip result is uploaded, and on success HomeActivity and the adapter
 * get the new URL. onActivityCreated must have cached HomeActivity before that upload callback
 * runs.
 */
package com.bm.android.smarthermo.view.fragment.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.babydiary.BabyDiaryImageInfo;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.FoodInfo;
import cn.belvatix.be.model.bodystatus.SleepInfo;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.Constants;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.cache.RateCache;
import com.bm.android.smarthermo.control.event.LabelEventRate;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.model.mycenter.BabyStatistics;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.utils.DbUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.view.activity.ClipPictureActivity;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.smarthermo.view.adapter.DailyAdapter;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import java.util.ArrayList;
import java.util.List;

public class BabyDailyFragment extends SmarthermoBaseFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public static final String POSITION = "POSITION";
    public static final String TIMESTAMP = "TIMESTAMP";
    public static final String FAMILY_ID = "FAMILY_ID";
    public static final String URL = "URL";

    /**
     * Index of this page inside HomeActivity; it is used only to tell HomeActivity which page's
     * photo URL changed.
     */
    private int position;
    /**
     * Any moment within the day to show, in seconds; getListFromDatabase turns it into a whole-day
     * window.
     */
    private int timestamp;
    private int familyId;
    /**
     * Relative banner photo path as given by the caller; after a successful upload it holds the
     * full URL instead.
     */
    private String url;

    /**
     * Both lists are created once and only cleared and refilled. DailyAdapter keeps these same
     * instances, so a new list object would leave it showing old data.
     */
    private List<LabelModelAbstract> dailyDataList = new ArrayList<>();
    private List<BabyStatistics> statList = new ArrayList<>();

    private DailyAdapter adapter;
    private HomeActivity homeActivity;

    private IBusinessRestServer businessRestServer = new BusinessServerImpl();

    /**
     * Stores everything in the argument bundle, so the values come back through onCreate when the
     * system re-creates the fragment.
     */
    public static BabyDailyFragment newInstance(int timestamp, int familyId, String url, int position){
        Bundle args = new Bundle();
        args.putInt(POSITION,position);
        args.putInt(TIMESTAMP,timestamp);
        args.putInt(FAMILY_ID,familyId);
        args.putString(URL,url);
        BabyDailyFragment fragment = new BabyDailyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an argument bundle every value falls back to 0 or an empty URL. A family id of 0
        // then skips loading, and the adapter gets empty lists.
        position = getArguments()!=null?getArguments().getInt(POSITION):0;
        timestamp = getArguments()!=null?getArguments().getInt(TIMESTAMP):0;
        familyId = getArguments()!=null?getArguments().getInt(FAMILY_ID):0;
        url = getArguments()!=null?getArguments().getString(URL):"";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_baby_daily,null);
        // The data is loaded before initView so the adapter is built over lists that are already
        // full. handleStatList depends on dailyDataList, so it must run second.
        if (familyId>0){
            getListFromDatabase();
            handleStatList();
        }
        initView();
        return mainView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the upload callback, which calls updateMyCenterUrl on it. The cast assumes the
        // host is always HomeActivity.
        homeActivity = (HomeActivity)getActivity();
    }

    private void initView(){
        String fullUrl = "";
        // An empty URL stays empty, so the adapter gets no photo; a non-empty one is expanded to a
        // full baby-diary URL.
        if (!TextUtils.isEmpty(url)){
            fullUrl = UriUtil.getFullString(UploadInfo.Type.BABY_DIARY.getValue(),url);
        }
        RecyclerView dailyListView = (RecyclerView)mainView.findViewById(R.id.daily_list);
        dailyListView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DailyAdapter(activity,dailyDataList,statList,fullUrl);
        dailyListView.setAdapter(adapter);
    }


    private void getListFromDatabase(){
        dailyDataList.clear();
        // The window starts at whatever getDateBeginTimestamp returns for the day and ends 86400
        // seconds later. For example, a start of 1500000000 gives an end of 1500086400.
        int fromTime = TimeUtil.getDateBeginTimestamp(timestamp);
        int toTime = fromTime + 60 * 60 * 24;
        dailyDataList.addAll(DbUtil.getListFromDb(activity,fromTime,toTime,familyId));
    }

    /**
     * Builds one BabyStatistics per category. Each is created on first use by getBabyStat, so
     * statList order follows the first matching record in dailyDataList. Labels that are neither
     * temperature nor body status are skipped.
     */
    private void handleStatList(){
        statList.clear();
        for (LabelModelAbstract model:dailyDataList){
            if (model instanceof LabelTemperatureModel){
                addTimes(BabyStatistics.StatType.TEMPERATURE);
            }else if(model instanceof LabelBodystatusModel){
                BodyStatusModel bodyStatusModel = ((LabelBodystatusModel) model).getBodyStatusModel();
                BabyStatistics babyStat;
                switch (BodyStatus.StatusType.fromValue(bodyStatusModel.getType())){
                    case FOOD:
                        // One food record can count toward up to three categories at once: bottle
                        // if there is milk volume, food if there is custom text or complementary
                        // food, and breast if there is a nursing duration.
                        FoodInfo foodInfo = GsonUtil.getGson().fromJson(bodyStatusModel.getDetail(),FoodInfo.class);
                        if (foodInfo.getMilkVolume()>0){
                            babyStat = getBabyStat(BabyStatistics.StatType.BOTTLE);
                            babyStat.setTimes(babyStat.getTimes()+1);
                            babyStat.setTotalVolume(babyStat.getTotalVolume()+foodInfo.getMilkVolume());
                        }
                        if (!TextUtils.isEmpty(foodInfo.getCustom())||foodInfo.getComplementaryFood()>0){
                            addTimes(BabyStatistics.StatType.FOOD);
                        }
                        if (foodInfo.getBreastMilkDuration()>0){
                            // Only LEFT and RIGHT get their own category; any other position
                            // value, including unset, is counted as BREAST_BOTH.
                            if (foodInfo.getBreastPosition() == FoodInfo.BreastPosition.LEFT.getValue()) {
                                babyStat = getBabyStat(BabyStatistics.StatType.BREAST_LEFT);
                            } else if (foodInfo.getBreastPosition() == FoodInfo.BreastPosition.RIGHT.getValue()) {
                                babyStat = getBabyStat(BabyStatistics.StatType.BREAST_RIGHT);
                            } else{
                                babyStat = getBabyStat(BabyStatistics.StatType.BREAST_BOTH);
                            }
                            babyStat.setTimes(babyStat.getTimes()+1);
                            babyStat.setTotalTime(babyStat.getTotalTime()+foodInfo.getBreastMilkDuration());
                        }
                        break;
                    case SLEEP:
                        SleepInfo sleepInfo = GsonUtil.getGson().fromJson(bodyStatusModel.getDetail(),SleepInfo.class);
                        babyStat = getBabyStat(BabyStatistics.StatType.SLEEP);
                        babyStat.setTimes(babyStat.getTimes()+1);
                        // Duration in seconds. For example, a start at 79200 (22:00) and an end at
                        // 21600 (06:00) gives -57600; adding 86400 makes it 28800, which is 8
                        // hours.
                        int sleepTime = sleepInfo.getEndTime() - sleepInfo.getStartTime();
                        // sleep that spans midnight
                        if (sleepTime < 0){
                            sleepTime += 60 * 60 * 24;
                        }
                        babyStat.setTotalSleepTime(babyStat.getTotalSleepTime()+sleepTime);
                        break;
                    case DAILY_NOTES:
                        addTimes(BabyStatistics.StatType.PILL);
                        break;
                    case POO_POO:
                        addTimes(BabyStatistics.StatType.POO);
                        break;
                    case GENERAL_SYMPTOMS:
                        addTimes(BabyStatistics.StatType.SYMPTOM);
                        break;
                }
            }
        }
        // After counting, each entry gets a "times" text plus at most one extra part, checked in
        // order: bottle volume in mL, then breast time, then sleep time.
        for (BabyStatistics babyStatistics : statList){
            String description = String.format(getString(R.string.dailychart_times),babyStatistics.getTimes());
            if (babyStatistics.getTotalVolume()>0){
                StringBuilder volume = new StringBuilder();
                volume.append(babyStatistics.getTotalVolume());
                volume.append("mL");
                description += " " + volume.toString();
            }else if (babyStatistics.getTotalTime()>0){
                // Breast time is treated as minutes. For example, a total of 95 gives 1 hour and
                // 35 minutes.
                int hour = babyStatistics.getTotalTime()/60;
                int minute = babyStatistics.getTotalTime()%60;
                description = description + " " + hour + getString(R.string.hour) + StringUtil.getSpilt(activity) + minute + getString(R.string.minute);
            }else if (babyStatistics.getTotalSleepTime()>0){
                // Sleep time is in seconds. For example, 5400 gives 1 hour with 1800 seconds left,
                // which the next line divides by 60 to show 30 minutes.
                int hour = babyStatistics.getTotalSleepTime()/(60*60);
                int minute = babyStatistics.getTotalSleepTime()%(60*60);
                description += " " + hour + getString(R.string.hour_time) + StringUtil.getSpilt(activity) + minute/60 + getString(R.string.minute);
            }
            babyStatistics.setDescription(description);
        }
    }

    private void addTimes(BabyStatistics.StatType statType){
        BabyStatistics babyStat = getBabyStat(statType);
        babyStat.setTimes(babyStat.getTimes()+1);
    }

    /**
     * Returns the existing entry for the type or appends a new one, so callers can change the
     * result in place. A type with no case keeps the bottle background and an empty title.
     */
    private BabyStatistics getBabyStat(BabyStatistics.StatType statType){
        for (BabyStatistics babyStatistics : statList){
            if (babyStatistics.getStatType() == statType){
                return babyStatistics;
            }
        }
        BabyStatistics babyStat = new BabyStatistics();
        babyStat.setStatType(statType);
        String title = "";
        int colorId = R.drawable.daily_bottle_bg;
        switch (statType){
            case BOTTLE:
                colorId = R.drawable.daily_bottle_bg;
                title = getString(R.string.dailychart_feeding_bottle);
                break;
            case BREAST_LEFT:
                colorId = R.drawable.daily_breast_left_bg;
                title = getString(R.string.dailychart_breastmilk_left);
                break;
            case BREAST_RIGHT:
                colorId = R.drawable.daily_breast_right_bg;
                title = getString(R.string.dailychart_breastmilk_right);
                break;
            case BREAST_BOTH:
                colorId = R.drawable.daily_breast_both_bg;
                title = getString(R.string.dailychart_breastmilk_both);
                break;
            case SLEEP:
                colorId = R.drawable.daily_sleep_bg;
                title = getString(R.string.dailychart_sleep);
                break;
            case TEMPERATURE:
                colorId = R.drawable.daily_temp_bg;
                title = getString(R.string.dailychart_temperature);
                break;
            case FOOD:
                colorId = R.drawable.daily_food_bg;
                title = getString(R.string.record_complementary_food);
                break;
            case PILL:
                colorId = R.drawable.daily_pill_bg;
                title = getString(R.string.common_medicine);
                break;
            case POO:
                colorId = R.drawable.daily_poo_bg;
                title = getString(R.string.dailychart_poopoo);
                break;
            case SYMPTOM:
                colorId = R.drawable.daily_symptom_bg;
                title = getString(R.string.dailychart_symptoms);
                break;
        }
        babyStat.setColor(colorId);
        babyStat.setTitle(title);
        statList.add(babyStat);
        return babyStat;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored for both request codes.
        if (data == null ||resultCode != Activity.RESULT_OK){
            return;
        }
        if (requestCode == BelvatixPhotoPicker.REQUEST_CODE) {
            List<String> pictures = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Only the first selected photo is used.
            String path = pictures.get(0);
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(activity, ClipPictureActivity.class);
                intent.putExtra(ClipPictureActivity.PATH, path);
                // The save path joins family id and timestamp as text. For example, family 12 and
                // timestamp 1500000000 give "121500000000.jpg", so a new clip for the same day and
                // member reuses that file name.
                String photoSavePath = Constants.getImagePath(activity) +
                        familyId + timestamp + ".jpg";
                intent.putExtra(ClipPictureActivity.SAVE_PATH, photoSavePath);
                intent.putExtra(ClipPictureActivity.HEIGHT_PER, 0.625F);
                intent.putExtra(ClipPictureActivity.UPLOAD_TYPE, UploadInfo.Type.BABY_DIARY.getValue());
                startActivityForResult(intent, ClipPictureActivity.REQUEST_CODE);
            }
        } else if (requestCode == ClipPictureActivity.REQUEST_CODE) {
            // The clip screen returns an uploaded path, which is expanded to the same full-URL
            // form initView uses before it is saved on the server.
            String uploadUri = data.getStringExtra(ClipPictureActivity.RESULT_DATA);
            String fullUrl = UriUtil.getFullString(UploadInfo.Type.BABY_DIARY.getValue(), uploadUri);
            uploadImage(fullUrl);
        }
    }

    /**
     * Shows the progress dialog and hides it again on every outcome: success, server error, or
     * failure. Errors are shown as a short toast with the server or exception message.
     */
    private void uploadImage(final String fullUrl){
        showPd();
        BabyDiaryImageInfo imageInfo = new BabyDiaryImageInfo();
        imageInfo.setFamilyMemberId(familyId);
        imageInfo.setUserId(UserBusinessManager.getInstance().getUserId(getContext()));
        imageInfo.setTimestamp(timestamp);
        imageInfo.setUrl(fullUrl);
        businessRestServer.uploadImage(activity, imageInfo, new ICallback<Void>() {
            @Override
            public void onResponse(Void value, Response response) {
                if (response.isSuccessful()){
                    hidePd();
                    // The local URL, the HomeActivity page entry and the adapter banner are
                    // updated only after the server confirms, so a failed upload leaves the old
                    // photo in place.
                    url = fullUrl;
                    homeActivity.updateMyCenterUrl(position,url);
                    adapter.refreshPhotoUrl(url);
                    BelvatixStatistics.onEvent("AddBabyDailyBanner");
                    // When the rate cache says a rating prompt is due, a rate event is posted on
                    // the event bus and the cache is cleared, so the prompt is triggered once per
                    // cached state.
                    if (RateCache.getInstance().isRateValidate()) {
                        LollypopEventBus.post(new LollypopEvent<LabelEventRate>(new LabelEventRate()));
                        RateCache.getInstance().clearAll();
                    }
                }else {
                    hidePd();
                    Toast.makeText(activity,response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hidePd();
                Toast.makeText(activity,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
