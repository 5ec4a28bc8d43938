/*
 * Edits one existing record loaded by id from the local database: a temperature reading on the
 * TEMPERATURE page, and a body-status entry on every other page. initData loads the model, keeps
 * its create time, timestamp and family member id, and registers for events. Each BodyStatusEvent
 * makes refreshView fill the current page's fragment from the stored model. Saving goes from
 * update to startUpdate, then to saveTemperature or the inherited saveBodyStatus, whose local step
 * saveLocale writes into the loaded model rather than creating a new one. Afterwards, tips on the
 * edited record are cleared when another record is the latest.
 */
package com.bm.android.smarthermo.view.activity.record;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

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
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.BodyStatusEvent;
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.thermometer.bodystatus.UploadBodySuc;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecordModifyActivity extends RecordActivity {

    /**
     * Intent extra holding the record id; 0 is used when the extra is absent.
     */
    public static final String TAG_ID = "modify_id";
    private TemperatureModel temperatureModel;
    private BodyStatusModel bodyStatusModel;
    private int familyId;


    /**
     * Reacts to any BodyStatusEvent, whatever record it concerns, by refilling the fragment from
     * the model held here.
     */
    private final OnEvent onRefreshEvent = new OnEvent() {
        @Override
        public void onReceived(LollypopEvent event) {
            if (event.getEvent() instanceof BodyStatusEvent) {
                refreshView();
            }
        }
    };


    @Override
    protected void initData() {
        super.initData();
        modelId = getIntent().getIntExtra(TAG_ID,0);
        if (currentPage == Page.TEMPERATURE) {
            // The original create time and timestamp are kept so that startUpdate can put them
            // back on the edited entry.
            temperatureModel = AppDatabase.getDatabase(context).getTemperatureModelDao().get(modelId);
            createTime = temperatureModel.getCreateTime();
            oldTimestamp = temperatureModel.getTimestamp();
            familyId = temperatureModel.getFamilyMemberId();

        } else {
            bodyStatusModel = AppDatabase.getDatabase(context).getBodystatusModelDao().getFromId(modelId);
            createTime = bodyStatusModel.getCreateTime();
            oldTimestamp = bodyStatusModel.getTimestamp();
            familyId = bodyStatusModel.getFamilyMemberId();

        }
        // Registered after the model is loaded, since refreshView reads it; onDestroy unregisters
        // it.
        LollypopEventBus.register(onRefreshEvent);
    }

    @Override
    protected void initView() {
        // Edit mode: startUpdate relies on isAdd being false to keep the original times.
        isAdd = false;
        super.initView();
        if (temperatureModel != null) {
            title.setText(TimeFormatUtil.formatDay3(context, temperatureModel.getTimestamp()));
        } else if (bodyStatusModel != null) {
            title.setText(TimeFormatUtil.formatDay3(context, bodyStatusModel.getTimestamp()));
        }
        title.setVisibility(View.GONE);

    }

    /**
     * Sets the page title and fills the matching fragment; only TEMPERATURE reads
     * temperatureModel, and every other page reads bodyStatusModel, which matches what initData
     * loaded.
     */
    private void refreshView() {
        switch (currentPage) {
            case WEIGHT:
                setTitle(getResources().getString(R.string.record_growth));
                refreshHeightAndWeightView();
                break;
            case TEMPERATURE:
                setTitle(getResources().getString(R.string.record_take_temperature));
                refreshTempView();
                break;
            case BODYSTATUS:
                setTitle(getResources().getString(R.string.record_symptom));
                refreshBodyStatusView();
                break;
            case FOOD:
                setTitle(getResources().getString(R.string.record_diet));
                refreshFoodView();
                break;
            case PILL:
                setTitle(getResources().getString(R.string.common_medicine));
                refreshPillView();
                break;
            case SLEEP:
                setTitle(getResources().getString(R.string.record_sleep));
                refreshSleepView();
                break;
            case POO:
                setTitle(getResources().getString(R.string.record_poop));
                refreshPooView();
                break;
            case NOTE:
                setTitle(getResources().getString(R.string.record_note));
                refreshNoteView();
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LollypopEventBus.unregister(onRefreshEvent);
    }

    private void refreshHeightAndWeightView() {
        // Gson returns null for a null or empty detail string, so in that case the fragment is
        // left untouched; the same holds for the other refresh methods.
        Growth growth = new Gson().fromJson(bodyStatusModel.getDetail(), Growth.class);
        if (growth != null) {
            weightFragment.setHeightAndWeight(growth, bodyStatusModel.getTimestamp());
        }
    }

    private void refreshTempView() {
        // A result of 0 or below is not shown; otherwise value, time and unit come from the stored
        // reading.
        if (temperatureModel.getAccurateResult() > 0) {
            temperatureFragment.setTemperature(temperatureModel.getAccurateResult(), temperatureModel.getTimestamp(), temperatureModel.getUnit());
        }
    }

    private void refreshBodyStatusView() {
        GeneralSymptomsInfo info = new Gson().fromJson(bodyStatusModel.getDetail(), GeneralSymptomsInfo.class);
        if (info != null) {
            bodyStatusFragment.setSymptomsInfo(info, bodyStatusModel.getTimestamp());
        }
    }

    private void refreshFoodView() {
        FoodInfo info = new Gson().fromJson(bodyStatusModel.getDetail(), FoodInfo.class);
        if (info != null) {
            foodFragment.setFoodInfo(info, bodyStatusModel.getTimestamp());
        }
    }

    private void refreshPillView() {
        DailyNotes note = new Gson().fromJson(bodyStatusModel.getDetail(), DailyNotes.class);
        if (note != null) {
            pillFragment.setPillInfo(note, bodyStatusModel.getTimestamp());
        }
    }

    private void refreshSleepView() {
        SleepInfo sleepInfo = new Gson().fromJson(bodyStatusModel.getDetail(), SleepInfo.class);
        if (sleepInfo != null) {
            sleepFragment.setSleepInfo(sleepInfo, bodyStatusModel.getTimestamp());
        }
    }

    private void refreshNoteView() {
        DailyNotes notes = new Gson().fromJson(bodyStatusModel.getDetail(), DailyNotes.class);
        if (notes != null) {
            noteFragment.setNotes(notes,bodyStatusModel.getTimestamp());
        }
    }

    private void refreshPooView() {
        PooPoo poo = new Gson().fromJson(bodyStatusModel.getDetail(), PooPoo.class);
        if (poo != null) {
            pooFragment.setPoo(poo, bodyStatusModel.getTimestamp());
        }
    }

    /**
     * 点击保存
     */
    @Override
    protected void update() {
        // A note uploads its image first. On success, the callback's Boolean data records whether
        // the note has a picture and the save goes on. On failure, save is made clickable again so
        // the user can retry.
        if (currentPage == Page.NOTE) {
            noteFragment.uploadImage(new Callback() {
                @Override
                public void doCallback(Boolean success, Object data) {
                    if (success) {
                        hasNotePic = (Boolean) data;
                        startUpdate();
                    } else {
                        save.setClickable(true);
                        Toast.makeText(context, getString(R.string.remind_upload_photo_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (currentPage == Page.POO) {
            // Poo entries must pass the fragment's check before they are saved.
            if (pooFragment.checkValidate()) {
                startUpdate();
            } else {
                save.setClickable(true);
                Toast.makeText(context, getString(R.string.remind_choose_poop_texture_color), Toast.LENGTH_SHORT).show();
            }
        } else {
            startUpdate();
        }
    }


    /**
     * 开始更新
     */
    private void startUpdate() {
        showPd();
        if (currentPage == Page.TEMPERATURE) {
            saveTemperature(familyId);
        } else {
            // With no entries to save, a non-cancelable dialog reports the failure, and its
            // confirm button closes the screen.
            if (getBodyStatusList().size() == 0) {
                hidePd();
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.remind_update_fail))
                        .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                RecordModifyActivity.this.finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setCancelable(false)
                        .show();
                return;
            }
            List<BodyStatus> bodyStatusList = getBodyStatusList();
            // Only the first entry is restamped with the original times, and saveLocale likewise
            // reads only the first entry.
            if (!isAdd) {
                bodyStatusList.get(0).setCreateTime(createTime);
                bodyStatusList.get(0).setTimestamp(oldTimestamp);
            }
            // familyId comes from the loaded record, so the save stays with the same family
            // member.
            saveBodyStatus(bodyStatusList, familyId);
        }
    }

    /**
     * 保存bodystatus
     */
    @Override
    protected void saveLocale(List<BodyStatus> list, int memberId, boolean isLoggedIn) {
        // Maps the page to the stored status type; TEMPERATURE has no case here, so the type is
        // left as loaded.
        switch (currentPage) {
            case WEIGHT:
                bodyStatusModel.setType(BodyStatus.StatusType.GROWTH.getValue());
                break;
            case BODYSTATUS:
                bodyStatusModel.setType(BodyStatus.StatusType.GENERAL_SYMPTOMS.getValue());
                break;
            case FOOD:
                bodyStatusModel.setType(BodyStatus.StatusType.FOOD.getValue());
                break;
            case PILL:
                bodyStatusModel.setType(BodyStatus.StatusType.DAILY_NOTES.getValue());
                break;
            case SLEEP:
                bodyStatusModel.setType(BodyStatus.StatusType.SLEEP.getValue());
                break;
            case POO:
                bodyStatusModel.setType(BodyStatus.StatusType.POO_POO.getValue());
                break;
            case NOTE:
                bodyStatusModel.setType(BodyStatus.StatusType.EARMO_DAILY_NOTES.getValue());
                break;
        }
        // Writes into the loaded model, so the existing row is updated instead of a new one being
        // added; the upload flag follows isLoggedIn.
        bodyStatusModel.setDetail(list.get(0).getDetail());
        bodyStatusModel.setUpload(isLoggedIn);
        BodyStatusManager.getInstance().updateBodyStatus(bodyStatusModel);
        // success(true) is called before the tip checks, so any tip writes happen after it.
        success(true);
        // Each check returns at once unless the type matches, so at most one of them acts.
        checkGrowthTips(isLoggedIn);
        checkPooTips(isLoggedIn);
    }

    /**
     * 身高体重更新了清空tips提示
     */
    protected void checkGrowthTips(boolean isLoggedIn) {
        // When getLastBodystatus for this member returns a growth record with a different
        // timestamp, the three tips fields are blanked and the model is saved again. When it
        // returns null or the same timestamp, an UploadBodySuc event is posted if the user is
        // logged in. For example, editing a growth entry while the returned one has another
        // timestamp clears this entry's tips.
        if (bodyStatusModel.getType() != BodyStatus.StatusType.GROWTH.getValue()) {
            return;
        }
        BodyStatusModel lastedHeightModel = BodyStatusManager.getInstance().
                getLastBodystatus(familyId, BodyStatus.StatusType.GROWTH.getValue());
        if (lastedHeightModel != null && !isSameTimestamp(lastedHeightModel.getTimestamp(), bodyStatusModel.getTimestamp())) {
            bodyStatusModel.setTipsEn("");
            bodyStatusModel.setTipsZh("");
            bodyStatusModel.setTipsTr("");
            BodyStatusManager.getInstance().updateBodyStatus(bodyStatusModel);
        } else {
            if (isLoggedIn) {
                LollypopEventBus.post(new LollypopEvent<>(new UploadBodySuc(familyId)));
            }
        }
    }

    /**
     * 便便更新了清空tips提示
     */
    protected void checkPooTips(boolean isLoggedIn) {
        // Same rule as checkGrowthTips, applied to POO_POO entries.
        if (bodyStatusModel.getType() != BodyStatus.StatusType.POO_POO.getValue()) {
            return;
        }
        BodyStatusModel lastedConditionModel = BodyStatusManager.getInstance().
                getLastBodystatus(familyId, BodyStatus.StatusType.POO_POO.getValue());
        if (lastedConditionModel != null && !isSameTimestamp(lastedConditionModel.getTimestamp(), bodyStatusModel.getTimestamp())) {
            bodyStatusModel.setTipsEn("");
            bodyStatusModel.setTipsZh("");
            bodyStatusModel.setTipsTr("");
            BodyStatusManager.getInstance().updateBodyStatus(bodyStatusModel);
        } else {
            if (isLoggedIn) {
                LollypopEventBus.post(new LollypopEvent<>(new UploadBodySuc(familyId)));
            }
        }
    }


    /**
     * 保存记录保存
     */
    @Override
    protected void saveTemperature(int memberId) {
        // Tips are blanked when TempUtil's last temperature for today has a different timestamp
        // from the edited one, which includes an edited reading from another day; with no reading
        // today, they are kept.
        TemperatureModel temperatureModelLatest = TempUtil.getTodayLastTemperature(memberId);
        if (temperatureModelLatest != null && !isSameTimestamp(temperatureModelLatest.getTimestamp(), temperatureModel.getTimestamp())) {
            temperatureModel.setTipsEn("");
            temperatureModel.setTipsZh("");
            temperatureModel.setTipsTr("");
        }
        // The fragment's value is stored as both the accurate and the real result.
        temperatureModel.setAccurateResult(temperatureFragment.getTemperatureData());
        temperatureModel.setRealResult(temperatureFragment.getTemperatureData());
        // The upload flag is cleared and the row updated, then uploadTemperature is called before
        // success is reported.
        temperatureModel.setUpload(false);
        TemperatureManager.getInstance().updateTemperature(temperatureModel);
        TemperatureManager.getInstance().uploadTemperature(this);
        success(true);
    }

    /**
     * 按值比较时间戳（含 null）
     */
    private static boolean isSameTimestamp(Integer first, Integer second) {
        // Integer == compares references and is dependable only for small cached values, so two
        // separately boxed timestamps such as 1600000000 would differ; equals compares values, and
        // two nulls count as the same.
        return first == null ? second == null : first.equals(second);
    }


}
