/*
 * Keeps body-status records in a local DAO and syncs them with a REST server as a process-wide
 * singleton. Local writes go through upsert helpers that key rows by timestamp, status type and
 * family member, and mark them as not uploaded. The upload paths convert those rows into server
 * objects using the registration time zone stored in SharedPreferences, then flag the rows as
 * uploaded and post finish events on the event bus. A full sync downloads the server history,
 * merges in local rows still waiting for upload, and replaces the whole table. Every DAO-backed
 * method needs init to have supplied a DAO first.
 */
package com.bm.android.thermometer.bodystatus.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.model.bodystatus.WeightInfo;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.Callback;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.ble.model.Growp;
import com.bm.android.thermometer.bodystatus.RefreshCode;
import com.bm.android.thermometer.bodystatus.UploadBodySuc;
import com.bm.android.thermometer.bodystatus.UploadBodystatusEvent;
import com.bm.android.thermometer.bodystatus.network.BodystatusRestServerImpl;
import com.bm.android.thermometer.bodystatus.network.IBodystatusRestServer;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModelDao;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusStorage;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class BodyStatusManager {

    /**
     * Created eagerly; the constructor builds the REST client and the storage converter, but the
     * DAO stays null until init is called.
     */
    private static BodyStatusManager ourInstance = new BodyStatusManager();

    /**
     * The same string is used as both the SharedPreferences file name and the key inside it.
     */
    private static final String REGISTER_TIME_ZONE = "BodyStatusManager_REGISTER_TIME_ZONE";

    public static BodyStatusManager getInstance() {
        return ourInstance;
    }

    private final IBodystatusRestServer bodystatusRestServer;
    private final BodyStatusStorage storage;
    /**
     * Set only by init; every query, insert and update below dereferences it.
     */
    private BodyStatusModelDao bodyStatusModelDao;
    /**
     * Guards the chained single-record upload: set before the first request and cleared in both
     * the success and failure callbacks, so a second call while a chain runs returns at once.
     */
    private boolean isUploadingBodyStatus;

    private BodyStatusManager() {
        bodystatusRestServer = new BodystatusRestServerImpl();
        storage = new BodyStatusStorage();
    }

    public void init(BodyStatusModelDao dao) {
        this.bodyStatusModelDao = dao;
    }

    /**
     * Returns true while no DAO has been supplied, for example before init.
     */
    public boolean isGC() {
        return this.bodyStatusModelDao == null;
    }

    /**
     * Every upload conversion reads this value back, falling back to an empty string when it was
     * never set.
     */
    public void setUserRegisterTimezone(Context context, String tz) {
        SharedPreferences shared = context.getSharedPreferences(REGISTER_TIME_ZONE, Context.MODE_PRIVATE);
        shared.edit().putString(REGISTER_TIME_ZONE, tz).apply();
    }

    /**
     * Upserts one record keyed by (timestamp, type, member) and returns it, or returns null for
     * dates at or before the cutoff below. With isBeginTime true the date is snapped to the start
     * of its day, so repeated entries on one day land on the same row. User id, create time and
     * time zone are set only on new rows.
     */
    public BodyStatusModel updateBodyStatus(int familyMemberId, int userId, Date recordDate, BodyStatus.StatusType statusType, String detailStr, boolean isBeginTime) {
        int timestamp;
        if (isBeginTime) {
            timestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(recordDate.getTime()));
        } else {
            timestamp = TimeUtil.getTimestamp(recordDate.getTime());
        }
        // The check runs before any DAO access, so a rejected record is neither stored nor
        // changed.
        if (timestamp <= 1420041600) {// 2015年1月1日
            Logger.i("小于2015年1月1日的数据：" + timestamp + ", " + statusType + ", " + detailStr);
            return null;
        }
        BodyStatusModel model = bodyStatusModelDao.get(timestamp, statusType.getValue(), familyMemberId);
        if (model == null) {
            model = new BodyStatusModel();
            model.setType(statusType.getValue());
            model.setTimestamp(timestamp);
            model.setFamilyMemberId(familyMemberId);
            model.setUserId(userId);
            model.setCreateTime(TimeUtil.getTimestamp(System.currentTimeMillis()));
            model.setTimeZone(TimeUtil.getDefaultTimeZoneValue());
        }
        // Marked pending even when an existing row is reused, so the next upload pass picks it up
        // again.
        model.setUpload(false);
        model.setDetail(detailStr);

        // A positive model id is treated as an existing row and updated; otherwise the row is
        // inserted.
        if (model.getModelId() > 0) {
            bodyStatusModelDao.update(model);
        } else {
            bodyStatusModelDao.insert(model);
        }
        return model;
    }

    /**
     * 获取截至今天的最近一条身体状态
     */
    public BodyStatusModel getLastBodystatus(int familyMemberId, int userId) {
        // The bound is the start of tomorrow, so records stamped at any time today fall before it.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        int timestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(cal.getTimeInMillis()));
        if (familyMemberId > 0) {
            return bodyStatusModelDao.getLastBodyStatus(familyMemberId, userId, timestamp);
        } else {
            //familyMemberId 无效时，不按成员查询
            return bodyStatusModelDao.getLastBodyStatus(timestamp);
        }
    }

    /**
     * Stores a growth measurement from the device, using its measure timestamp to avoid
     * duplicates. count(timestamp) looks at any row with that timestamp, whatever its type or
     * member. If a growth row for this profile exists, it is overwritten and marked pending. If no
     * such row exists, for example when only another type shares the timestamp, execution falls
     * through and a new row is inserted.
     */
    public BodyStatusModel analyzeGrowpFromDevice(int userId, int profileId, AppFlag appFlag, Growp growp) {
        int timestamp = growp.getMeasureTimestamp();
        if (bodyStatusModelDao.count(timestamp) > 0) {
            Logger.i("ble " + timestamp + " already exist");
            BodyStatusModel model = bodyStatusModelDao.get(timestamp, BodyStatus.StatusType.GROWTH.getValue(),
                    profileId);
            if (model != null) {
                model.setDetail(growp.getDetail());
                model.setAppFlag(appFlag.getValue());
                model.setUpload(false);
                bodyStatusModelDao.update(model);
                return model;
            }
        }
        BodyStatusModel model = new BodyStatusModel();
        model.setUserId(userId);
        model.setFamilyMemberId(profileId);
        model.setTimestamp(timestamp);
        model.setTimeZone(TimeUtil.getDefaultTimeZoneValue());
        model.setDetail(growp.getDetail());
        model.setType(BodyStatus.StatusType.GROWTH.getValue());
        model.setManualInput(false);
        // The device create time is kept only if it is not earlier than the measurement. For
        // example, measure 1000 with create 1200 keeps 1200, while create 900 is replaced by the
        // current time.
        if (model.getTimestamp() <= growp.getCreateTime()) {
            model.setCreateTime(growp.getCreateTime());
        } else {
            model.setCreateTime(TimeUtil.getTimestamp(System.currentTimeMillis()));
        }
        model.setAppFlag(appFlag.getValue());
        bodyStatusModelDao.insert(model);
        return model;
    }

    /**
     * 上传状态
     */
    public void updateBodyStatusAfterUpload(int familyMemberId, int timestamp, int createTime, int userId, BodyStatus.StatusType
            statusType, String detail, boolean isUpload) {
        // The lookup uses the record timestamp, while a new row stores timestamp and createTime
        // separately.
        BodyStatusModel model = bodyStatusModelDao.get(timestamp, statusType.getValue(), familyMemberId);
        if (model == null) {
            model = new BodyStatusModel();
            model.setType(statusType.getValue());
            model.setTimestamp(timestamp);
            model.setFamilyMemberId(familyMemberId);
            model.setCreateTime(createTime);
            model.setTimeZone(TimeUtil.getDefaultTimeZoneValue());
        }
        // Unlike updateBodyStatus, this path runs clearFlag on both new and existing rows, marks
        // the row as manual input and takes the upload state from the caller.
        model.clearFlag();
        model.setManualInput(true);
        model.setUpload(isUpload);
        model.setDetail(detail);
        model.setUserId(userId);

        if (model.getModelId() > 0) {
            bodyStatusModelDao.update(model);
        } else {
            bodyStatusModelDao.insert(model);
        }
    }


    /**
     * Upserts a model the caller has already built, leaving its upload flag exactly as given.
     */
    public void updateBodyStatus(BodyStatusModel bodyStatus) {
        if (bodyStatus.getModelId() > 0) {
            bodyStatusModelDao.update(bodyStatus);
        } else {
            bodyStatusModelDao.insert(bodyStatus);
        }
    }

    /**
     * Sends the whole list to the DAO's update as an array, with no insert branch for rows that
     * lack an id.
     */
    public void updateBodyStatusList(List<BodyStatusModel> bodyStatusModels) {
        bodyStatusModelDao.update(bodyStatusModels.toArray(new BodyStatusModel[bodyStatusModels.size()]));
    }

    /**
     * The date is reduced to the start of its day before the query.
     */
    public List<BodyStatusModel> getAllBodyStatus(int familyMemberId, Date currentDate) {
        int timestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(currentDate.getTime()));
        return bodyStatusModelDao.getAll(timestamp, familyMemberId);
    }

    /**
     * Converts the given object in place with the registration time zone, then sends it. Local
     * rows are not touched, and the caller's callback receives the result directly.
     */
    public void uploadBodyStatusDirect(Context context, int familyMemberId, final BodyStatus bodyStatus, final ICallback<Void> callback) {
        storage.calibrateToRegister(bodyStatus, context.getSharedPreferences(REGISTER_TIME_ZONE, Context.MODE_PRIVATE).getString
                (REGISTER_TIME_ZONE, ""));
        bodystatusRestServer.uploadBodyStatus(context, familyMemberId, bodyStatus, callback);
    }

    /**
     * Passes the list through as-is, with no time-zone calibration, unlike the other upload paths.
     */
    public void uploadBodyStatusList(Context context, int familyMemberId, List<BodyStatus> bodyStatuses, final
    ICallback<Void> callback) {
        bodystatusRestServer.uploadBodyStatusList(context, familyMemberId, bodyStatuses, callback);
    }

    /**
     * Takes a snapshot of all pending rows, sends them in one request, and on a successful
     * response marks exactly those snapshot objects as uploaded. The request is made even when
     * nothing is pending, in which case an empty list is sent.
     */
    public void uploadBodyStatusBatch(Context context, int familyMemberId, final ICallback<Void> callback) {
        List<BodyStatus> uploadList = new ArrayList<>();
        final List<BodyStatusModel> bodyStatusModelList = getAllNeedUpload();
        if (bodyStatusModelList != null && bodyStatusModelList.size() > 0) {
            for (BodyStatusModel bodysStatus : bodyStatusModelList) {
                // SharedPreferences is read again for each item, so every conversion uses the
                // registration zone stored at that moment.
                BodyStatus serverData = storage.createServerBodyStatus(bodysStatus, context.getSharedPreferences
                        (REGISTER_TIME_ZONE, Context.MODE_PRIVATE).getString(REGISTER_TIME_ZONE, ""));
                if (serverData != null && serverData.getType() == BodyStatus.StatusType.PERIOD) {
                    Logger.i("upload bodystatus batch period : " + serverData);
                }
                uploadList.add(serverData);
            }
        }
        bodystatusRestServer.uploadBodyStatusList(context, familyMemberId, uploadList, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response raw) {
                if (raw.isSuccessful()) {
                    if (bodyStatusModelList != null && bodyStatusModelList.size() > 0) {
                        for (BodyStatusModel model : bodyStatusModelList) {
                            model.setUpload(true);
                        }
                        bodyStatusModelDao.update(bodyStatusModelList.toArray(new BodyStatusModel[bodyStatusModelList.size()]));
                    }

                    // Posted on every successful response, including when the snapshot was empty.
                    LollypopEventBus.post(new LollypopEvent<>(RefreshCode.UPLOAD_BODY_STATUS_FINISH));
                }
                // The caller is notified of every response, whether or not it succeeded; the
                // finish event above is posted only on success.
                if (callback != null) {
                    callback.onResponse(response, raw);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }
        });
    }

    /**
     * Uploads pending rows one at a time, calling itself again from the success callback until
     * getNeedUpload returns null. For example, three pending rows cause three requests in
     * sequence, then an UploadBodySuc event and a finish event. A failed or unsuccessful response
     * ends the chain with a finish event, and the remaining rows stay pending.
     */
    public void uploadBodyStatus(final Context context) {
        if (isUploadingBodyStatus) {
            return;
        }
        final BodyStatusModel bodyStatus = bodyStatusModelDao.getNeedUpload();
        if(bodyStatus == null) return ;
        isUploadingBodyStatus =true;
        BodyStatus serverData = storage.createServerBodyStatus(bodyStatus, context.getSharedPreferences(REGISTER_TIME_ZONE,
                Context.MODE_PRIVATE).getString(REGISTER_TIME_ZONE, ""));
        if (serverData != null && serverData.getType() == BodyStatus.StatusType.PERIOD) {
            Logger.i("upload bodystatus period : " + serverData);
        }
        // Announces the type being uploaded before the request is sent.
        LollypopEventBus.post(new LollypopEvent<UploadBodystatusEvent>(new UploadBodystatusEvent(serverData.getType()
                .getValue())));
        bodystatusRestServer.uploadBodyStatus(context,bodyStatus.getFamilyMemberId(), serverData, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response raw) {
                // Cleared first so that the recursive call below is not stopped by the guard at
                // the top.
                isUploadingBodyStatus = false;
                if (raw.isSuccessful()) {
                    bodyStatus.setUpload(true);
                    bodyStatusModelDao.update(bodyStatus);
                    // Re-queried after the update, so the row just sent no longer counts as
                    // pending.
                    BodyStatusModel statusModel = bodyStatusModelDao.getNeedUpload();
                    if (statusModel != null) {
                        uploadBodyStatus(context);
                    } else {
                        LollypopEventBus.post(new LollypopEvent<UploadBodySuc>(new UploadBodySuc(bodyStatus
                                .getFamilyMemberId())));
                        sendUploadFinishEvent();
                    }
                } else {
                    sendUploadFinishEvent();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isUploadingBodyStatus = false;
                sendUploadFinishEvent();
            }
        });
    }

    private void sendUploadFinishEvent() {
        LollypopEventBus.post(new LollypopEvent<>(RefreshCode.UPLOAD_BODY_STATUS_FINISH));
    }

    /**
     * Converts each model with the registration time zone and hands the list to the server under
     * the new family id; local rows are not changed here.
     */
    public void changeFamilyId(Context context, int newFamilyId, List<BodyStatusModel> bodyStatusList, ICallback<Void>
            callback) {
        List<BodyStatus> serBodyStatusList = new ArrayList<>();
        for (BodyStatusModel model : bodyStatusList) {
            serBodyStatusList.add(storage.createServerBodyStatus(model, context.getSharedPreferences(REGISTER_TIME_ZONE,
                    Context.MODE_PRIVATE).getString(REGISTER_TIME_ZONE, "")));
        }
        bodystatusRestServer.changeFamilyId(context, newFamilyId, serBodyStatusList, callback);
    }

    public BodyStatusModel getBodyStatus(int fmid, Date date, BodyStatus.StatusType statusType) {
        // Normalised to the start of the day, matching the keys written by updateBodyStatus when
        // isBeginTime is true.
        int timestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(date.getTime()));
        return bodyStatusModelDao.get(timestamp, statusType.getValue(), fmid);
    }


    /**
     * Requests the full server history and stores it through saveFromServer. The window ends 500
     * days after now, so records dated in the future are included, and it starts a fixed span
     * before that end. Note the argument order: to comes before from. The callback receives false
     * when the response is not successful or the request fails.
     */
    public void syncDataWithServer(Context context, final Callback cb) {
        Calendar cal = TimeUtil.addDays(System.currentTimeMillis(), 500);
        // 500 天
        int to = TimeUtil.getTimestamp(cal.getTimeInMillis());
        // 约 29 年
        int from = to - 915120000;
        bodystatusRestServer.getAllBodyStatusReport(context, to, from, new ICallback<List<BodyStatus>>() {
            @Override
            public void onResponse(final List<BodyStatus> body, Response raw) {
                if (!raw.isSuccessful()) {
                    if (cb != null) cb.doCallback(false, null);
                    return;
                }
                saveFromServer(body, cb);

            }

            @Override
            public void onFailure(Throwable t) {
                if (cb != null) cb.doCallback(false, null);
            }
        });
    }

    /**
     * Runs the merge-and-replace on the io scheduler and delivers the resulting model list to the
     * callback on the main thread. An exception thrown inside the map goes to onError, which
     * reports false.
     */
    private void saveFromServer(final List<BodyStatus> body, final Callback cb) {
        Observable.create(new ObservableOnSubscribe<List<BodyStatus>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BodyStatus>> e) throws Exception {
                e.onNext(body);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<List<BodyStatus>, List<BodyStatusModel>>() {
                    @Override
                    public List<BodyStatusModel> apply(List<BodyStatus> bodyStatuses) throws Exception {
                        return BodyStatusManager.this.saveFromServer(bodyStatuses);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BodyStatusModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BodyStatusModel> bodystatusModels) {
                        if (cb != null) cb.doCallback(true, bodystatusModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("saveFromServer error ===== " + e.getMessage());
                        if (cb != null) cb.doCallback(false, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public List<BodyStatusModel> getAllNeedUpload() {
        return bodyStatusModelDao.getAllNeedUpload();
    }

    public List<BodyStatusModel> getAll(int familyId, int userId, int endTimestamp, int beginTimestamp) {
        return bodyStatusModelDao.getAll(familyId, userId, endTimestamp, beginTimestamp);
    }

    public List<BodyStatusModel> getAll(int familyId, int userId, int endTimestamp) {
        return bodyStatusModelDao.getAll(familyId, userId, endTimestamp);
    }

    /**
     * Pairs the two lists by index, so uIdList must be at least as long as fmIdList. Results are
     * concatenated in fmIdList order, and null DAO results are skipped.
     */
    public List<BodyStatusModel> getAll(List<Integer> fmIdList, List<Integer> uIdList, int endTimestamp) {
        List<BodyStatusModel> bodyStatusModelList = new ArrayList<>();
        List<BodyStatusModel> bodyStatusModels;
        for (int i = 0; i < fmIdList.size(); i++) {
            bodyStatusModels = bodyStatusModelDao.getAll(fmIdList.get(i), uIdList.get(i), endTimestamp);
            if (bodyStatusModels != null) {
                bodyStatusModelList.addAll(bodyStatusModels);
            }
        }
        return bodyStatusModelList;
    }

    public List<BodyStatusModel> getAll(int familyId) {
        return bodyStatusModelDao.getAll(familyId);
    }

    public List<BodyStatusModel> getAllByUserId(int userId) {
        return bodyStatusModelDao.getAllByUserId(userId);
    }

    public List<BodyStatusModel> getAllByFamilyId(int familyId) {
        return bodyStatusModelDao.getAllByFamilyId(familyId);
    }

    public List<BodyStatusModel> getAllByType(int familyId, int type) {
        return bodyStatusModelDao.getAllByType(familyId, type);
    }

    /**
     * @return descending -> 降序; !descending -> 升序
     */
    public List<BodyStatusModel> getAllByType(int familyId, int type, int endTimestamp, boolean descending) {
        // Both branches use the same filter; only the DAO method, and so the sort order, differs.
        if (descending) {
            return bodyStatusModelDao.getAllByType(familyId, type, endTimestamp);
        }
        return bodyStatusModelDao.getAllByTypeAsc(familyId, type, endTimestamp);
    }

    public void resetByType(int familyId, int type, int endTimestamp) {
        bodyStatusModelDao.resetByType(familyId, type, endTimestamp);
    }

    public void clearPregnantEnd(int familyId, int userId) {
        bodyStatusModelDao.clearPregnantEnd(BodyStatus.StatusType.PREGNANT.getValue(), familyId, userId);
    }

    public void clearPregnantStart(int familyId, int userId) {
        bodyStatusModelDao.clearPregnantStart(BodyStatus.StatusType.PREGNANT.getValue(), familyId, userId);
    }

    public void resetByType(int familyId, int userId, int type, int endTimestamp) {
        bodyStatusModelDao.resetByType(familyId, userId, type, endTimestamp);
    }

    public BodyStatusModel getByType(int familyId) {
        return bodyStatusModelDao.getByType(familyId);
    }

    public BodyStatusModel getLastingTrue(int familyId, int userId) {
        return bodyStatusModelDao.getLastingTrue(familyId, userId);
    }

    public BodyStatusModel getInProgressTrue(int familyId, int userId) {
        return bodyStatusModelDao.getInProgressTrue(familyId, userId);
    }

    public BodyStatusModel getLastBodyStatusByType(int fmId, int type) {
        return bodyStatusModelDao.getLastBodyStatus(fmId, type);
    }

    /**
     * Looks back from now by days times 86400 seconds; for example, days = 7 moves the bound back
     * 604800 seconds. It returns the first suitable row in the order the DAO gives: a device row
     * (not manual) is accepted at once, while a manual row needs a positive height or weight in
     * its parsed detail.
     */
    public BodyStatusModel getLastGrowpInDays(int fmId, int days) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis()) - days * 86400;
        List<BodyStatusModel> list = bodyStatusModelDao.getLastHeightWeightList(fmId, timestamp);
        if (list == null || list.size() == 0) {
            return null;
        }
        for (BodyStatusModel model : list) {
            if (!model.isManualInput()) {
                return model;
            }
            Growth growp = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
            if (growp.getHeight() > 0 || growp.getWeight() > 0) {
                return model;
            }
        }
        return null;
    }

    public BodyStatusModel getLastWeightValidBetween(int fmId, int start, int end) {
        List<BodyStatusModel> list = bodyStatusModelDao.getLastWeightValidInTime(fmId, start, end);
        // An empty or null result returns null before the filter runs.
        if (list == null || list.isEmpty()) return null;
        return filterValidWeightInfo(list);
    }

    public BodyStatusModel getRecentlyWeight(int fmId) {
        // The DAO list goes straight to the filter, which iterates it directly.
        return filterValidWeightInfo(bodyStatusModelDao.getWeightLastest(fmId));
    }

    /**
     * Returns the first row whose detail parses to a positive weight with a unit value above
     * UNKNOWN's, or null if none qualifies.
     */
    private BodyStatusModel filterValidWeightInfo(List<BodyStatusModel> list) {
        for (BodyStatusModel model : list) {
            WeightInfo w = GsonUtil.getGson().fromJson(model.getDetail(), WeightInfo.class);
            if (w != null && w.getWeight() > 0 && w.getUnit() > WeightInfo.Unit.UNKNOWN.getValue()) {
                return model;
            }
        }
        return null;

    }

    /**
     * The time of day in time is ignored, because getBodyStatus reduces the date to the start of
     * its day.
     */
    public <T> T getBodyStatusDetail(Class<T> cls, int familyMemberId, long time,
                                     BodyStatus.StatusType statusType) {
        BodyStatusModel model = getBodyStatus(familyMemberId, new Date(time), statusType);
        return getBodyStatusDetail(cls, model == null ? null : model.getDetail());
    }

    /**
     * A blank detail or the literal string "null" yields a fresh instance from the class's
     * no-argument constructor instead of parsed JSON. Null is returned only when that reflective
     * construction throws.
     */
    public <T> T getBodyStatusDetail(Class<T> cls, String detail) {
        if (!TextUtils.isEmpty(detail) && !"null".equals(detail)) {
            return GsonUtil.getGson().fromJson(detail, cls);
        }
        try {
            return cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<BodyStatusModel> getAllBodyStatusModelWithCustomTag(BodyStatus.StatusType statusType) {
        return bodyStatusModelDao.getAllBodyStatusModelWithCustomTag(statusType.getValue());
    }

    public int getMaxBodyStatusTimestamp(int familyMemberId) {
        return bodyStatusModelDao.getMaxBodyStatusTimestamp(familyMemberId);
    }

    public int getMinBodyStatusTimestamp(int familyMemberId) {
        return bodyStatusModelDao.getMinBodyStatusTimestamp(familyMemberId);
    }

    /**
     * The ovulation-test type is fixed here, so callers pass only the member id.
     */
    public int getMinOvulationTestTimestamp(int familyMemberId) {
        return bodyStatusModelDao.getMinOvulationTestTimestamp(familyMemberId, BodyStatus.StatusType.OVULATION_TEST
                .getValue());
    }

    /**
     * Removes local rows only; no server call is made.
     */
    public void deleteByFamilyId(int familyMemberId) {
        bodyStatusModelDao.deleteByFamilyId(familyMemberId);
    }

    /**
     * Loads this member's rows selected by the device's current default time-zone value,
     * calibrates each one in place, and writes them all back in a single batch update.
     */
    public void handleTimezone(int familyMemberId) {
        Logger.i("handleTimezone bodystatus data start");
        List<BodyStatusModel> bodystatusList = bodyStatusModelDao.getAllByTimezone(TimeUtil.getDefaultTimeZoneValue(),
                familyMemberId);
        if (bodystatusList != null && bodystatusList.size() > 0) {
            for (BodyStatusModel model : bodystatusList) {
                storage.calibrateToLocale(model);
            }
            bodyStatusModelDao.update(bodystatusList.toArray(new BodyStatusModel[bodystatusList.size()]));
            Logger.i("handleTimezone bodystatus data size : " + bodystatusList.size());
        }
        Logger.i("handleTimezone bodystatus data end");
    }

    /**
     * Builds the table contents after a sync. Each pending local row is matched to a server record
     * by type and timestamp, regardless of member. On a match, the server record takes the local
     * detail and becomes pending; otherwise a copy of the local row is appended. For example,
     * server A(type1, t1) and B(type2, t2) with pending local C(type1, t1) and D(type3, t3) give A
     * carrying C's detail, then B, then a copy of D.
     */
    private List<BodyStatusModel> saveFromServer(List<BodyStatus> body) {
        List<BodyStatusModel> serverData = new ArrayList<>();
        for (BodyStatus item : body) {
            serverData.add(storage.fromServer(item));
        }
        // Pending rows must be read before deleteAll below, or they would be lost from the merge.
        List<BodyStatusModel> unUpload = getAllNeedUpload();
        for (BodyStatusModel localData : unUpload) {
            boolean exist = false;
            for (BodyStatusModel serverItem : serverData) {
                if (Objects.equals(serverItem.getType(), localData.getType()) && Objects.equals(serverItem.getTimestamp(),
                        localData.getTimestamp())) {
                    // 有冲突，替换detail，保留本地未上传记录
                    serverItem.setDetail(localData.getDetail());
                    serverItem.setUpload(false);
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                serverData.add(storage.generateModelCopy(localData));
            }
        }
        // Clears every row for all members, not just those in the response, before the merged list
        // is inserted.
        bodyStatusModelDao.deleteAll();
        Logger.i("saveFromServer handleTimezone bodystatus data from server start");
        for (BodyStatusModel serverItem : serverData) {
            // Calibration runs on merged local copies as well as server records, just before the
            // single bulk insert.
            storage.calibrateToLocale(serverItem);
        }
        bodyStatusModelDao.insert(serverData.toArray(new BodyStatusModel[serverData.size()]));
        Logger.i("saveFromServer handleTimezone bodystatus data from server size : " + serverData.size() + " end");
        return serverData;
    }
}
