/*
 * Builds and maintains the home-screen label feed. initLabels assembles stored labels, the welcome
 * and not-paired tips, vaccination reminders, tips for records still filed under the user's own
 * member id, and the current member's temperature and body-status records. handleTheSameTimeLabels
 * turns one model into views taken from LabelCache. handleEvent receives label events, drops the
 * matching model from the adapter, calls the creator for the new state and rebuilds the whole list
 * on a worker thread. The connection checks insert or delete disconnect tips directly in the
 * adapter. This controller passes itself as click and long-click listener when creating labels,
 * and while isForeground is false it only counts adapter changes, which setForeground replays as
 * one notify.
 */
package com.bm.android.smarthermo.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FamilyMember;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.cache.LabelCache;
import com.bm.android.smarthermo.control.event.LabelEvent;
import com.bm.android.smarthermo.control.event.LabelEventAddMember;
import com.bm.android.smarthermo.control.event.LabelEventLoading;
import com.bm.android.smarthermo.control.event.LabelEventNewGrowp;
import com.bm.android.smarthermo.control.event.LabelEventNewTemperature;
import com.bm.android.smarthermo.control.event.LabelEventPaired;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.control.event.LabelEventUnpaired;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.model.LabelTipsModel;
import com.bm.android.smarthermo.model.LabelVacModel;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.activity.bind.BindDeviceEarmoActivity;
import com.bm.android.smarthermo.view.activity.bind.BindDeviceGrowpActivity;
import com.bm.android.smarthermo.view.activity.members.AddMemberActivity;
import com.bm.android.smarthermo.view.activity.members.ModifyMemberActivity;
import com.bm.android.smarthermo.view.activity.members.other.ModifyOtherMemberActivity;
import com.bm.android.smarthermo.view.activity.settings.MyGrowpActivity;
import com.bm.android.smarthermo.view.activity.settings.MySmarthermoActivity;
import com.bm.android.smarthermo.view.adapter.LabelAdapter;
import com.bm.android.smarthermo.view.widgets.GuideHelper;
import com.bm.android.smarthermo.view.widgets.dialog.DistributeMultiGrowpDialog;
import com.bm.android.smarthermo.view.widgets.dialog.DistributeMultiTempDialog;
import com.bm.android.smarthermo.view.widgets.labels.Label;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemAbstract;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemGrowp;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemRecord;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemTemp;
import com.bm.android.smarthermo.view.widgets.labels.VacLabel;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.bodystatus.UploadBodySuc;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.temperature.UploadTempSuc;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomeLabelController implements LabelModelAbstract.OnClickListener, LabelModelAbstract.OnLongClickListener, LabelTipsModel.OnClickListener {
    /**
     * Stored-label count at or below which initLabels adds the default tips; with exactly one
     * stored label the welcome tip is skipped, but the not-paired tips can still be added.
     */
    private static final int COMMON_SIZE = 1;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares isForeground, eventCount and modelCreator.
     */
    private static HomeLabelController instance = new HomeLabelController();
    /**
     * Changed only through setForeground; while false, checkRefresh counts changes in eventCount
     * instead of notifying the adapter.
     */
    private boolean isForeground;
    /**
     * Number of adapter changes skipped while in the background; setForeground turns them into a
     * single notifyDataSetChanged and resets it to zero.
     */
    private int eventCount;

    /**
     * Private so the eager instance is the only one.
     */
    private HomeLabelController() {
    }

    public static HomeLabelController getInstance() {
        return instance;
    }

    /**
     * One creator shared by initLabels, handleEvent, the connection checks and onClick.
     */
    private LabelModelCreator modelCreator = new LabelModelCreator();


    /**
     * Builds the list in a fixed order: stored labels, default tips, vaccination labels,
     * undistributed tips, then the current member's temperature and body-status labels. The
     * context is cast to Activity, so callers must pass an Activity; refreshLabels calls this on a
     * worker thread.
     */
    public List<LabelModelAbstract> initLabels(Context context) {
        List<LabelModelAbstract> labels = LabelStorage.getLabels(context, this);
        // Example: one stored label, thermometer paired and growp address empty adds only the
        // growp not-paired tip; with no stored labels the welcome tip is added first.
        if (labels.size() <= COMMON_SIZE) {
            if (labels.size() == 0) {
                labels.add(modelCreator.getWelcomeLabel(context, this));
            }
            if (TextUtils.isEmpty(EoDeviceManager.getInstance().getAddress(DeviceType.SMARTTHERMO, context))) {
                labels.add(modelCreator.getEarmoNotPairedLabel(context, this));
            }
            if (TextUtils.isEmpty(EoDeviceManager.getInstance().getAddress(DeviceType.GROWP, context))) {
                labels.add(modelCreator.getGrowpNotPairedLabel(context, this));
            }
        }
        // The current member's records fill the feed, while addUndistributedLabel looks at the
        // self member id instead.
        int selectedId = MemberUtil.getCurrentMemberId((Activity) context);
        addVacLabel(context, labels);

        addUndistributedLabel(context, labels);
        List<LabelTemperatureModel> tempModels = getTemperatures(context, TemperatureManager.getInstance().getAllByFamilyId(selectedId), this, this);
        // The same LabelTemperatureModel instances are in both lists, so the curve flag set by
        // updateFeverTime below is visible through the labels already added.
        labels.addAll(tempModels);
        updateFeverTime(context, tempModels);//发烧时间段的体温用折线图显示
        List<LabelBodystatusModel> growpModels = getBodystatusList(context, BodyStatusManager.getInstance().getAllByFamilyId(selectedId), this, this);
        labels.addAll(growpModels);
        return labels;
    }

    //找出相隔不足两天的连续发烧体温中的最后一个，再把距它一到两天的第一条体温设为折线图显示
    private void updateFeverTime(Context context, List<LabelTemperatureModel> tempModels) {
        // Fewer than two records cannot form a fever range, so nothing is marked.
        if (tempModels.size() <= 1) return;
        int feverTime = 0;//记录上一个发烧体温时间戳
        int feverPos = 0;//记录上一个发烧体温位置
        for (int i = 0; i < tempModels.size(); i++) {
            TemperatureModel tempModel = tempModels.get(i).getTemperatureModel();
            if (TempUtil.isFever(context, tempModel)) {
                // The first fever never stops the loop because feverTime is still 0; after that,
                // the loop stops at the first fever lying 172800 seconds or more below the last
                // kept one, leaving feverTime and feverPos on that kept fever.
                if (feverTime > 0 && feverTime - tempModel.getTimestamp() >= 172800) {//两个发烧体温超过两天了，跳出循环
                    break;
                }
                feverTime = tempModel.getTimestamp();
                feverPos = i;
            }
        }
        // A feverPos of 0 (no fever, or the kept fever is the first record) marks nothing.
        // Example: timestamps 400000 (normal), 300000, 250000 and 50000 (fevers): the loop keeps
        // 300000, then 250000, and stops at 50000, so feverPos is 2; scanning back, index 0
        // differs by 150000, which is in range, so only it is flagged.
        if (feverPos > 0) {//找到了发烧时间，只标记第一条在范围内的体温
            for (int i = feverPos; i >= 0; i--) {
                if (inFeverRange(feverTime, tempModels.get(i).getTemperatureModel().getTimestamp())) {
                    tempModels.get(i).getTemperatureModel().setShowCurveTemp(true);
                    return;
                }
            }
        }
    }

    /**
     * Adds reminders for the current member's vaccinations that have not been shown yet and whose
     * time falls in the month after vaccination, merges them with stored vaccination labels and
     * drops duplicates by equals before appending.
     */
    private void addVacLabel(Context context, List<LabelModelAbstract> labels) {
        List<VaccinationModel> vacList = VacController.getInstance().getVaccinationByFamilyId(context, MemberUtil.getCurrentMemberId((Activity) context));
        List<VaccinationModel> newList = new ArrayList<>();
        for (VaccinationModel model : vacList) {
            int vacTimeStamp = model.getVaccinationTimestamp();
            int preAfter = DateUtil.getNextMonthTimeStamp(vacTimeStamp, 1);//接种时间后一个月
            int now = TimeUtil.getTimestamp(System.currentTimeMillis());
            // Example: a vaccination at timestamp T yields a label from T up to the timestamp one
            // month later, both ends included, and only while getShowed() is false.
            if (!model.getShowed() && now <= preAfter && now >= vacTimeStamp) { //未显示过且在接种时间后一个月内
                newList.add(model);
            }
        }
        List<LabelVacModel> labelVacModels = modelCreator.getVacList(context, newList);
        // Newly built labels come first, so when a stored label equals a new one, the new instance
        // is the one kept.
        labelVacModels.addAll(LabelStorage.getVacLabels(context));
        // 去重
        List<LabelVacModel> tempList = new ArrayList<>();
        for (int i = 0; i < labelVacModels.size(); i++) {
            LabelVacModel model = labelVacModels.get(i);
            // The first model seeds tempList, so the inner loop below always has at least one
            // element to compare against.
            if (i == 0) {
                tempList.add(model);
            } else {
                for (int j = 0; j < tempList.size(); j++) {
                    if (model.equals(tempList.get(j))) {
                        break;
                    }
                    // A model is added only when the inner loop reaches the last element without a
                    // match; the order of first occurrences is kept.
                    if (j == tempList.size() - 1) {
                        tempList.add(model);
                    }
                }
            }
        }

        labels.addAll(tempList);
    }

    /**
     * Records still filed under the user's own member id count as undistributed. For each kind
     * that has such records, a tip carrying their count is added, taken from storage when one
     * exists and otherwise newly created; a kind with no such records adds nothing.
     */
    private void addUndistributedLabel(Context context, List<LabelModelAbstract> labels) {
        int selfMemberId = UserBusinessManager.getInstance().getSelfMemberId(context);
        List<TemperatureModel> tempModels = TemperatureManager.getInstance().getAllByFamilyId(selfMemberId);
        List<LabelTemperatureModel> allTempModels = getTemperatures(context, tempModels, this, this);
        if (allTempModels.size() > 0) {
            LabelTipsModel t = LabelStorage.getUndisTempLabel(context, allTempModels.size(), this);
            labels.add(t == null ? modelCreator.getUndistributedTempLabel(context, allTempModels.size(), this) : t);
        }
        List<BodyStatusModel> bodyStatusModels = BodyStatusManager.getInstance().getAllByFamilyId(selfMemberId);
        List<LabelBodystatusModel> allBodyStatusModels = getBodystatusList(context, bodyStatusModels, this, this);
        if (allBodyStatusModels.size() > 0) {
            LabelTipsModel b = LabelStorage.getUndisGrowpLabel(context, allBodyStatusModels.size(), this);
            labels.add(b == null ? modelCreator.getUndistributedGrowpLabel(context, allBodyStatusModels.size(), this) : b);
        }
    }

    /**
     * Delegates to modelCreator with the listeners given; initLabels, addUndistributedLabel and
     * onClick pass this controller.
     */
    public List<LabelTemperatureModel> getTemperatures(Context context, List<TemperatureModel> tempModels, LabelModelAbstract.OnClickListener onClickListener,
                                                       LabelModelAbstract.OnLongClickListener onLongClickListener) {
        return modelCreator.getTemperatures(context, tempModels, onClickListener, onLongClickListener);
    }

    public List<LabelBodystatusModel> getBodystatusList(Context context, List<BodyStatusModel> bodyStatusModels, LabelModelAbstract.OnClickListener onClickListener,
                                                        LabelModelAbstract.OnLongClickListener onLongClickListener) {
        return modelCreator.getBodystatusList(context, bodyStatusModels, onClickListener, onLongClickListener);
    }

    /**
     * Returns at most one view for the model. The list is empty when a manual record belongs to no
     * valid family member, or when the model is of none of the handled kinds.
     */
    public List<View> handleTheSameTimeLabels(Context context, LabelModelAbstract lma) {
        List<View> labelList = new ArrayList<>();
        handleSingleLabel(lma, labelList, context);
        return labelList;
    }

    private void handleSingleLabel(LabelModelAbstract labelModel, List<View> labelList, Context context) {
        // Tips are wrapped in a Label container, while vaccination, record and device labels are
        // returned as single views.
        if (labelModel instanceof LabelTipsModel) {
            labelList.add(createLabel(context, LabelCache.pollTipItem(), labelModel));
        } else if (labelModel instanceof LabelVacModel) {
            labelList.add(createVacLabel((LabelVacModel) labelModel));
        } else if (labelModel instanceof LabelTemperatureModel) {
            LabelTemperatureModel tempModel = (LabelTemperatureModel) labelModel;
            // Manually entered records are drawn with the member's data; records from a device use
            // an item polled from the matching device cache.
            if (tempModel.getTemperatureModel().isManualInput()) {
                FamilyMember member = UserBusinessManager.getInstance().getValidFamilyMember(context, tempModel.getTemperatureModel().getFamilyMemberId());
                if (member != null) {
                    labelList.add(createRecordLabel(member, labelModel));
                }
            } else {
                labelList.add(createDeviceLabel(LabelCache.pollTempItem(), labelModel));
            }
        } else if (labelModel instanceof LabelBodystatusModel) {
            LabelBodystatusModel bodystatusModel = (LabelBodystatusModel) labelModel;
            if (bodystatusModel.getBodyStatusModel().isManualInput()) {
                BodyStatusModel statusModel = bodystatusModel.getBodyStatusModel();
                FamilyMember member = UserBusinessManager.getInstance().getValidFamilyMember(context, statusModel.getFamilyMemberId());
                if (member != null) {
                    labelList.add(createRecordLabel(member, labelModel));
                }
            } else {
                labelList.add(createDeviceLabel(LabelCache.pollGrowpItem(), labelModel));
            }
        }
    }

    private LabelItemRecord createRecordLabel(FamilyMember member, LabelModelAbstract labelModel) {
        LabelItemRecord record = LabelCache.pollRecordItem();
        record.setData(member, labelModel);
        return record;
    }

    private View createVacLabel(LabelVacModel labelModel) {
        VacLabel vacLabel = LabelCache.pollVacLabel();
        vacLabel.setData(labelModel);
        return vacLabel;
    }

    /**
     * Fills the item and makes it the only child of a Label polled from LabelCache.
     */
    private Label createLabel(Context context, LabelItemAbstract item, LabelModelAbstract labelModel) {
        item.setData(labelModel);
        List<LabelItemAbstract> itemAbstractList = new ArrayList<>();
        itemAbstractList.add(item);
        Label label = LabelCache.pollLabel();
        label.initData(itemAbstractList);
        return label;
    }

    /**
     * Sets the model on a growp or temperature item; any other item type is returned without data.
     */
    private View createDeviceLabel(LabelItemAbstract item, LabelModelAbstract labelModel) {
        if (item instanceof LabelItemGrowp) {
            LabelItemGrowp growp = (LabelItemGrowp) item;
            growp.setData(labelModel);
            return growp;
        } else if (item instanceof LabelItemTemp) {
            LabelItemTemp temp = (LabelItemTemp) item;
            temp.setData(labelModel);
            return temp;
        }
        return item;
    }


    /**
     * Refresh events only rebuild the list. Every other event first removes the matching model
     * from the adapter, then calls the creator for the new state and rebuilds the list in the
     * background, so the adapter ends up showing whatever initLabels returns.
     */
    public void handleEvent(final SmarthermoBaseActivity activity, final LabelAdapter adapter, LabelEvent labelEvent) {
        Logger.d("event===" + labelEvent);
        if (labelEvent instanceof LabelEventRefresh) {
            refreshLabels(activity, adapter);
        } else {
            adapter.deleteModel(activity, labelEvent);
            if (labelEvent instanceof LabelEventAddMember) {
                List<FamilyMember> familyMembers;
                int role = ((LabelEventAddMember) labelEvent).getFamilyMemberModel().getRole();
                if (role == FamilyMember.Role.OTHER.getValue()) {
                    familyMembers = UserBusinessManager.getInstance().getOtherFamilyMembers(activity);
                } else {
                    familyMembers = UserBusinessManager.getInstance().getValidFamilyMembers(activity);
                }
                // The last member of the role's list is taken as the one just added; members with
                // role OTHER are looked up in the other-members list.
                FamilyMember m = familyMembers.get(familyMembers.size() - 1);
                // The returned model is not used here; refreshLabels then rebuilds the whole list
                // through initLabels.
                modelCreator.getMemberLabel(activity, m, this);
                refreshLabels(activity, adapter);
            } else if (labelEvent instanceof LabelEventPaired) {
                LabelEventPaired event = (LabelEventPaired) labelEvent;
                if (event.getDeviceType() == DeviceType.SMARTTHERMO) {
                    modelCreator.getEarmoPairedLabel(activity, this);
                } else if (event.getDeviceType() == DeviceType.GROWP) {
                    modelCreator.getGrowpPairedLabel(activity, this);
                }
                refreshLabels(activity, adapter);
            } else if (labelEvent instanceof LabelEventUnpaired) {
                LabelEventUnpaired event = (LabelEventUnpaired) labelEvent;
                if (event.getDeviceType() == DeviceType.SMARTTHERMO) {
                    modelCreator.getEarmoNotPairedLabel(activity, this);
                } else if (event.getDeviceType() == DeviceType.GROWP) {
                    modelCreator.getGrowpNotPairedLabel(activity, this);
                }
                refreshLabels(activity, adapter);
                // Runs as soon as refreshLabels has started the worker, so it acts on the
                // adapter's current list while the rebuild is still running.
                checkConnectStatus(activity, adapter);//再判断一下连接状态
            } else if (labelEvent instanceof LabelEventNewTemperature) {
                LabelEventNewTemperature event = (LabelEventNewTemperature) labelEvent;
                modelCreator.getTemperature(activity, event.getTemperatureModel(), this, this);
                refreshLabels(activity, adapter);
            } else if (labelEvent instanceof LabelEventNewGrowp) {
                LabelEventNewGrowp event = (LabelEventNewGrowp) labelEvent;
                modelCreator.getBodystatus(activity, event.getBodyStatusModel(), this, this);
                refreshLabels(activity, adapter);
            }
        }
    }

    /**
     * The lock only covers showing the progress dialog and starting the thread; initLabels runs
     * on the worker thread outside it. The adapter is refreshed on the UI thread, where its list
     * is read; the notify and the hiding of the dialog are skipped once the activity is destroyed.
     */
    private void refreshLabels(final SmarthermoBaseActivity activity, final LabelAdapter adapter) {
        synchronized (HomeLabelController.class) {
            activity.showPd();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // initLabels casts its context to Activity, so the activity itself is passed
                    // here.
                    final List<LabelModelAbstract> models = initLabels(activity);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refresh(models);//处理事件的时候，需要再去重新初始新数据
                            if (!activity.isDestroyed()) {
                                // Goes through checkRefresh, so a screen in the background counts
                                // the change instead of notifying.
                                checkRefresh(adapter);
                                activity.hidePd();
                            }


                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Reacts to a reported BLE status for one device. A paired device that is disconnected, or
     * whose adapter is off, gets a disconnect tip; an unpaired or connected device loses it; any
     * other status with a stored address leaves the labels as they are.
     */
    public void checkConnectStatus(Context context, LabelAdapter adapter, BleCallback.BleStatus status, DeviceType deviceType) {
        String address = EoDeviceManager.getInstance().getAddress(deviceType, context);
        if (!TextUtils.isEmpty(address) && (status == BleCallback.BleStatus.DISCONNECTED || status == BleCallback.BleStatus.ADAPTER_STATE_OFF)) {
            addConnectLabel(context, adapter, deviceType);
        } else if (TextUtils.isEmpty(address) || status == BleCallback.BleStatus.CONNECTED) {
            deleteConnectLabel(context, adapter, deviceType);
        }
    }

    /**
     * Polls both devices instead of using a reported status. No stored address removes the tip; a
     * stored address whose device is not connected, missing or without BLE support adds one; a
     * connected device leaves the labels untouched.
     */
    public void checkConnectStatus(Context context, LabelAdapter adapter) {
        String address = EoDeviceManager.getInstance().getAddress(DeviceType.SMARTTHERMO, context);
        String address2 = EoDeviceManager.getInstance().getAddress(DeviceType.GROWP, context);
        if (TextUtils.isEmpty(address)) {
            deleteConnectLabel(context, adapter, DeviceType.SMARTTHERMO);
        } else if (!TextUtils.isEmpty(address)) {
            try {
                boolean connected = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO).isConnected();
                if (!connected) {
                    addConnectLabel(context, adapter, DeviceType.SMARTTHERMO);
                }
            } catch (NoDeviceExistException | NotSupportBleException e) {
                addConnectLabel(context, adapter, DeviceType.SMARTTHERMO);
            }
        }
        if (TextUtils.isEmpty(address2)) {
            deleteConnectLabel(context, adapter, DeviceType.GROWP);
        } else if (!TextUtils.isEmpty(address2)) {
            try {
                boolean connected = BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP).isConnected();
                if (!connected) {
                    addConnectLabel(context, adapter, DeviceType.GROWP);
                }
            } catch (NoDeviceExistException | NotSupportBleException e) {
                addConnectLabel(context, adapter, DeviceType.GROWP);
            }
        }
    }

    /**
     * Replaces any existing disconnect tip of this device: old ones are deleted from storage and
     * removed from the adapter's list, then a fresh tip is inserted.
     */
    private void addConnectLabel(Context context, LabelAdapter adapter, DeviceType deviceType) {
        LabelClickType type = LabelClickType.EARMO_DISCONNECT;
        // Any device type other than GROWP maps to the thermometer's disconnect type.
        type = (deviceType == DeviceType.GROWP) ? LabelClickType.GROWP_DISCONNECT : type;
        // deleteModelByType only collects the matches, so the adapter list is changed here rather
        // than while it is being iterated.
        List<LabelModelAbstract> lastModels = deleteModelByType(context, adapter.getAllModels(), type);
        for (LabelModelAbstract labelModel : lastModels) {
            adapter.getAllModels().remove(labelModel);
        }
        LabelTipsModel model = null;
        if (deviceType == DeviceType.SMARTTHERMO) {
            model = modelCreator.getEarmoDisconnectLabel(context, this);
        } else if (deviceType == DeviceType.GROWP) {
            model = modelCreator.getGrowpDisconnectLabel(context, this);
        }
        // A device type other than the two known ones produces no model, so nothing is inserted
        // and checkRefresh is not called.
        if (model != null) {
            adapter.insertModel(model);
            checkRefresh(adapter);
        }
    }

    /**
     * Removal is left to the adapter; the notify goes through checkRefresh like every other
     * change.
     */
    private void deleteConnectLabel(Context context, LabelAdapter adapter, DeviceType deviceType) {
        adapter.deleteDisconnectModel(context, deviceType);
        checkRefresh(adapter);
    }

    /**
     * Deletes matching labels from LabelStorage and returns them; removing them from the passed
     * list is up to the caller. A null type returns an empty list.
     */
    public List<LabelModelAbstract> deleteModelByType(Context context, List<LabelModelAbstract> models, LabelClickType type) {
        List<LabelModelAbstract> list = new ArrayList<>();
        if (type != null) {
            for (LabelModelAbstract model : models) {
                if (model.getClickType() == type) {
                    LabelStorage.deleteLabel(context, model);
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Moves temperature records to another family member. With a positive newFamilyId, records
     * owned by the self member are always reassigned and others only when their owner differs; the
     * server call is made only if at least one record changed. With a newFamilyId of 0 or less,
     * records keep their owners and are submitted as they are.
     */
    public void distributeTemp(final Context context, final List<TemperatureModel> models, int newFamilyId) {
        boolean isValid = true;//是否需要提交修改
        if (newFamilyId > 0) {//人选业务
            isValid = false;
            for (TemperatureModel model : models) {
                // Example: self id 7, newFamilyId 9, owners [7, 9]: the first becomes 9 and sets
                // isValid, the second already has 9 and is left alone. Owners [9, 9] change
                // nothing, so nothing is sent.
                if (model.getFamilyMemberId() != UserBusinessManager.getInstance().getSelfMemberId(context)) {
                    if (model.getFamilyMemberId() != newFamilyId) {
                        model.setFamilyMemberId(newFamilyId);
                        isValid = true;
                    }
                } else {
                    model.setFamilyMemberId(newFamilyId);
                    isValid = true;
                }
            }
        }
        if (isValid) {
            for (TemperatureModel model : models) {
                // Each record is shared before the server request starts, whether or not that
                // request later succeeds.
                TemperatureController.getInstance().shareToFamily(context, model);
            }
            // The self member id is sent as the previous owner for every record, whatever owner a
            // record had before this call.
            final int preFamilyId = UserBusinessManager.getInstance().getSelfMemberId(context);
            TemperatureManager.getInstance().changeFamilyId(context, preFamilyId, models, new ICallback<Void>() {
                @Override
                public void onResponse(Void response, Response r) {
                    // On success the local store is updated, the feed is rebuilt through a refresh
                    // event, and an upload event is posted for each record whose owner now differs
                    // from the self member.
                    if (r.isSuccessful()) {
                        TemperatureManager.getInstance().updateTemperatures(models);
                        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
                        for (TemperatureModel model : models) {
                            if (model.getFamilyMemberId() != preFamilyId) {
                                LollypopEventBus.post(new LollypopEvent<>(new UploadTempSuc(model.getFamilyMemberId())));
                            }
                        }
                    } else {
                        fail(context, r.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    fail(context, t.getMessage());
                }
            });
        }
    }

    /**
     * Same reassignment rules and server flow as distributeTemp, applied to body-status records
     * and without sharing each record first.
     */
    public void distributeGrowth(final Context context, final List<BodyStatusModel> models, int newFamilyId) {
        boolean isValid = true;
        if (newFamilyId > 0) {//人选业务
            isValid = false;
            for (BodyStatusModel model : models) {
                if (model.getFamilyMemberId() != UserBusinessManager.getInstance().getSelfMemberId(context)) {
                    if (model.getFamilyMemberId() != newFamilyId) {
                        model.setFamilyMemberId(newFamilyId);
                        isValid = true;
                    }
                } else {
                    model.setFamilyMemberId(newFamilyId);
                    isValid = true;
                }
            }
        }
        if (isValid) {
            final int preFamilyId = UserBusinessManager.getInstance().getSelfMemberId(context);
            BodyStatusManager.getInstance().changeFamilyId(context, preFamilyId, models, new ICallback<Void>() {
                @Override
                public void onResponse(Void response, Response r) {
                    // On success the local list is updated, a refresh event rebuilds the feed, and
                    // an upload event goes out for each record now owned by someone other than the
                    // self member.
                    if (r.isSuccessful()) {
                        BodyStatusManager.getInstance().updateBodyStatusList(models);
                        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
                        for (BodyStatusModel model : models) {
                            if (model.getFamilyMemberId() != preFamilyId) {
                                LollypopEventBus.post(new LollypopEvent<>(new UploadBodySuc(model.getFamilyMemberId())));
                            }
                        }
                    } else {
                        fail(context, r.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    fail(context, t.getMessage());
                }
            });
        }
    }

    /**
     * Shows the server or exception message, or the generic error string when that message is null
     * or empty.
     */
    private void fail(Context context, String msg) {
        Toast.makeText(context, TextUtils.isEmpty(msg) ? context.getString(R.string.common_error) : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes a tap by the model's click type; click types not listed here do nothing.
     * Pairing-success taps open the device settings screens, and disconnect taps post a loading
     * event for that device.
     */
    @Override
    public void onClick(View view, LabelModelAbstract model) {
        LabelClickType clickType = model.getClickType();
        switch (clickType) {
            case WELCOME:
                clickWelcomeLabel(view.getContext());
                break;
            case ADD_MEMBER:
                clickAddMember(view.getContext());
                break;
            case EARMO_PAIR:
                clickPairEarmo(view.getContext());
                break;
            case GROWP_PAIR:
                clickPairGrowp(view.getContext());
                break;
            case EARMO_PAIR_SUC:
                clickEarmoPairedSuc(view.getContext());
                break;
            case GROWP_PAIR_SUC:
                clickGrowpPairedSuc(view.getContext());
                break;
            case EARMO_DISCONNECT:
                clickConnect(DeviceType.SMARTTHERMO);
                break;
            case GROWP_DISCONNECT:
                clickConnect(DeviceType.GROWP);
                break;
            case TEMPERATURE:
            case BODYSTATUS:
                LabelController.getInstance().clickTempOrBodyLabel(view, model);
                break;
            case NEW_MEMBER:
                // NEW_MEMBER labels are tips that carry the member, which this cast relies on.
                LabelTipsModel modelT = (LabelTipsModel) model;
                clickNewMember(view.getContext(), modelT);
                break;
            case UNDISTRIBUTED_TEMP:
                // The undistributed records are reloaded on tap instead of being taken from the
                // tip, so the dialog lists what is filed under the self member at this moment.
                final DistributeMultiTempDialog tempDialog = new DistributeMultiTempDialog(view.getContext());
                int selfId = UserBusinessManager.getInstance().getSelfMemberId(view.getContext());
                List<TemperatureModel> temperatureModels = TemperatureManager.getInstance().getAllByFamilyId(selfId);
                List<LabelTemperatureModel> temperatureLabels = getTemperatures(view.getContext(), temperatureModels, this, this);
                tempDialog.show(temperatureLabels);
                break;
            case UNDISTRIBUTED_GROWP:
                DistributeMultiGrowpDialog growDialog = new DistributeMultiGrowpDialog(view.getContext());
                int selfMemberId = UserBusinessManager.getInstance().getSelfMemberId(view.getContext());
                List<BodyStatusModel> bodyStatusModels = BodyStatusManager.getInstance().getAllByFamilyId(selfMemberId);
                List<LabelBodystatusModel> bodystatusLabels = getBodystatusList(view.getContext(), bodyStatusModels, this, this);
                growDialog.show(bodystatusLabels);
                break;
        }
    }

    /**
     * Shows a popup with move and delete actions at the pressed label; each action hands the
     * original label view and model to LabelController and then closes the popup.
     */
    @Override
    public void onLongClick(final View view, final LabelModelAbstract model) {
        View popView = LayoutInflater.from(view.getContext()).inflate(R.layout.pop_label, null);
        // A focusable popup that has a background drawable and outside touches enabled is
        // dismissed by a tap outside it.
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup view is measured first so that its width is known before the popup is placed.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // x centres the popup over the label: a 600-wide label at x 100 with a 200-wide popup
        // gives 100 + 200 = 300. Math.abs shifts a popup wider than the label to the right, e.g. a
        // 200-wide label and a 300-wide popup give x + 50. y is the label's top edge.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + Math.abs((view.getWidth() - popView.getMeasuredWidth()) / 2), location[1]);
        popView.findViewById(R.id.label_move).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LabelController.getInstance().moveLabel(view, model);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popView.findViewById(R.id.label_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LabelController.getInstance().deleteLabel(view, model);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void clickEarmoPairedSuc(Context context) {
        context.startActivity(new Intent(context, MySmarthermoActivity.class));
    }

    private void clickGrowpPairedSuc(Context context) {
        context.startActivity(new Intent(context, MyGrowpActivity.class));
    }

    /**
     * Only posts a loading event; the connection attempt is left to whoever handles
     * LabelEventLoading.
     */
    private void clickConnect(DeviceType type) {
        LabelEventLoading event = new LabelEventLoading(type);
        LollypopEventBus.post(new LollypopEvent<>(event));
    }

    /**
     * Opens the binding screen only when no address is stored; otherwise it only tells the user
     * the device is already paired.
     */
    private void clickPairEarmo(Context context) {
        String address = EoDeviceManager.getInstance().getAddress(DeviceType.SMARTTHERMO, context);
        if (TextUtils.isEmpty(address)) {
            context.startActivity(new Intent(context, BindDeviceEarmoActivity.class));
        } else {
            Toast.makeText(context, R.string.common_paired, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same check as clickPairEarmo, for the growp device.
     */
    private void clickPairGrowp(Context context) {
        String address = EoDeviceManager.getInstance().getAddress(DeviceType.GROWP, context);
        if (TextUtils.isEmpty(address)) {
            context.startActivity(new Intent(context, BindDeviceGrowpActivity.class));
        } else {
            Toast.makeText(context, R.string.common_paired, Toast.LENGTH_SHORT).show();
        }
    }

    private void clickWelcomeLabel(Context context) {
        WebViewUtil.gotoWebView(context, context.getResources().getString(R.string.me_faq), context.getString(R.string.faq_earmo_url));
    }

    /**
     * Opens the add-member screen only while fewer than 5 valid members exist; at 5 or more the
     * tap does nothing.
     */
    private void clickAddMember(Context context) {
        int familyMembersSize = UserBusinessManager.getInstance().getValidFamilyMembers(context).size();
        if (familyMembersSize < 5) {
            context.startActivity(new Intent(context, AddMemberActivity.class));
        }
    }

    /**
     * The member is passed as JSON under modify_Tag; role OTHER opens the other-member editor, and
     * any other role opens the regular one.
     */
    private void clickNewMember(Context context, LabelModelAbstract model) {
        LabelTipsModel m = (LabelTipsModel) model;
        FamilyMember member = m.getFamilyMember();
        if (member.getRole() == FamilyMember.Role.OTHER.getValue()) {
            Intent intentModify = new Intent(context, ModifyOtherMemberActivity.class);
            intentModify.putExtra("modify_Tag", GsonUtil.getGson().toJson(member));
            context.startActivity(intentModify);
        } else {
            Intent intentModify = new Intent(context, ModifyMemberActivity.class);
            intentModify.putExtra("modify_Tag", GsonUtil.getGson().toJson(member));
            context.startActivity(intentModify);
        }
    }

    /**
     * Notifies at once in the foreground; otherwise it only counts, so that setForeground can
     * refresh once when the screen returns.
     */
    private void checkRefresh(final LabelAdapter adapter) {
        if (isForeground) {
            adapter.notifyDataSetChanged();
        } else {
            eventCount++;
        }
    }

    public boolean isForeground() {
        return isForeground;
    }

    /**
     * Example: three changes while in the background leave eventCount at 3; returning to the
     * foreground with an adapter triggers one notify and resets the count to 0. With a null
     * adapter the count is kept for a later call.
     */
    public void setForeground(Context context, boolean foreground, boolean checkGuide, LabelAdapter adapter) {
        isForeground = foreground;
        if (isForeground && eventCount > 0 && adapter != null) {
            adapter.notifyDataSetChanged();
            eventCount = 0;
        }
        // Guide 0 opens only when it is still needed and the adapter holds at least one
        // temperature or body-status label; the loop stops at the first such label.
        if (checkGuide) {
            GuideHelper guideHelper = new GuideHelper(context);
            if (adapter != null && guideHelper.needGuide(0)) {
                for (LabelModelAbstract l : adapter.getAllModels()) {
                    if (l instanceof LabelBodystatusModel || l instanceof LabelTemperatureModel) {
                        guideHelper.openGuide(0);
                        break;
                    }
                }
            }
        }
    }


    // 时间差在一天以上、两天以内
    private boolean inFeverRange(int cacheFeverTime, int time) {
        // Compares seconds: a difference of exactly 86400 is excluded, exactly 172800 is included,
        // and a negative difference never matches.
        int diff = time - cacheFeverTime;
        return diff > 86400 && diff <= 172800;
    }
}
