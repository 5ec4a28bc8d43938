/*
 * Keeps body temperature records for users and family members in a local DAO, syncs them with a
 * REST server, and rebuilds raw sample curves that a BLE thermometer sends in numbered packages. A
 * single shared instance must get its DAO through init before any method that reads or writes
 * records is used. Device readings and manual entries become stored records marked as not
 * uploaded. uploadTemperature then pushes them to the server one at a time, chaining itself until
 * none are pending. syncDataWithServer goes the other way: it replaces the whole local table with
 * the server report on a background thread.
 */
package com.bm.android.thermometer.temperature.controller;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.TemperatureHabit;
import cn.belvatix.be.model.TemperatureReport;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.Callback;
import com.basic.util.ClsUtil;
import com.basic.util.CommonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.temperature.BelvatixTemperature;
import com.bm.android.thermometer.temperature.RefreshCode;
import com.bm.android.thermometer.temperature.UploadTempSuc;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.network.ITemperatureRestServer;
import com.bm.android.thermometer.temperature.network.TemperatureRestServerImpl;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.temperature.storage.TemperatureModelDao;
import com.bm.android.thermometer.temperature.storage.TemperatureStorage;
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
import java.util.Iterator;
import java.util.List;

public class TemperatureManager {

    /**
     * Used both as the SharedPreferences file name and as the key inside it, so
     * setUserRegisterTimezone and the two upload methods read and write the same single value.
     */
    private static final String REGISTER_TIME_ZONE = "TemperatureManager_REGISTER_TIME_ZONE";
    /**
     * Created eagerly when the class loads. The DAO stays null until init runs, so callers reach
     * the same instance whether or not it is ready.
     */
    private static TemperatureManager ourInstance = new TemperatureManager();

    private final ITemperatureRestServer temperatureRestServer = new TemperatureRestServerImpl();
    private final TemperatureStorage storage = new TemperatureStorage();

    /**
     * Null until init; isGC reports exactly this state, and every DAO-backed method depends on it
     * being set first.
     */
    private TemperatureModelDao temperatureModelDao;
    /**
     * Guard that lets only one uploadTemperature chain run at a time. It is set just before the
     * network call and cleared in both callback paths, so a later call is possible again after any
     * response or failure.
     */
    private boolean isUploadingTemperature;

    //原始数据相关
    private int packageNum;
    /**
     * Seconds between raw samples as sent in the header package; it is multiplied by 1000 when
     * stored on a record.
     */
    private int sampleInterval;
    /**
     * Count of raw bytes gathered so far in sampleData. It is both the next write offset and the
     * length that getOriginalData copies out.
     */
    private int sampleIndex;
    /**
     * Fixed 1024-byte buffer for one measurement's raw samples. A package that would overflow it
     * is rejected, not truncated.
     */
    private byte[] sampleData = new byte[1024];

    private TemperatureManager() {
    }

    /**
     * Must run before any DAO-backed call; until then isGC returns true.
     */
    public void init(TemperatureModelDao temperatureModelDao) {
        this.temperatureModelDao = temperatureModelDao;
    }
    public boolean isGC(){
        return temperatureModelDao == null;
    }

    public static TemperatureManager getInstance() {
        return ourInstance;
    }

    /**
     * Builds an unsaved record stamped with the device's current default time zone. Callers such
     * as analyzeTemperatureFromDevice pass 0 for the result they don't have and set it afterwards.
     */
    public TemperatureModel createTemperature(int userId, int memberId, int timestamp, int temperature, int measureTemperature) {
        TemperatureModel model = new TemperatureModel();
        model.setUserId(userId);
        model.setFamilyMemberId(memberId);
        model.setTimestamp(timestamp);
        model.setAccurateResult(temperature);
        model.setRealResult(measureTemperature);
        model.setTimeZone(TimeUtil.getDefaultTimeZoneValue());
        return model;
    }

    /**
     * Reassembles raw sample bytes from a sequence of BLE packages. Package 0 is a header: byte 1
     * is the package count and byte 2 the sample interval. Every later package has its payload
     * length in byte 1 and the payload from byte 2. For example, with packageNum 3 the header is
     * followed by packages 1 and 2, and package 2 (== 3 - 1) finalizes the buffer. The caller must
     * deliver the header first, because it resets the buffer and the index.
     */
    public void analyzeOriginalData(int userId, byte[] data) {
        byte sequence = data[0];

        Logger.i("ble receive sample data package sequence = " + sequence + ", packageNum = " + data[1] + ", sampleInterval = " + data[2] + ", sampleIndex = " + sampleIndex + ", original data = " + ClsUtil.Bytes2HexString(data));

        if (sequence == 0) {
            packageNum = data[1];
            sampleInterval = data[2];
            sampleIndex = 0;
            sampleData = new byte[1024];
        } else {
            byte dataLen = data[1];
            // Length is a signed byte, so a value above 127 reads as negative and is dropped here.
            // The length must also fit both the bytes actually present after the two-byte prefix
            // and the space left in the buffer.
            if (dataLen < 0 || dataLen > data.length - 2 || dataLen > sampleData.length - sampleIndex) {
                Logger.i("ble receive sample data package length invalid, dataLen = " + dataLen + ", sampleIndex = " + sampleIndex);
                return;
            }
            System.arraycopy(data, 2, sampleData, sampleIndex, dataLen);
            sampleIndex += dataLen;
            // The last package is the one numbered packageNum - 1. Any package count that is never
            // reached leaves the data buffered without saving it.
            if (sequence == packageNum - 1) {
                //bbt数据分析完毕，存入数据库
                Calendar calendar = Calendar.getInstance();
                // Moves to tomorrow so that the day-begin timestamp below is the start of the next
                // day, an upper bound that covers every record made today.
                calendar.add(Calendar.DAY_OF_MONTH, 1);

                int localTimestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(calendar.getTimeInMillis()));

                TemperatureModel lastModel;
                // A positive userId narrows the lookup to that user; otherwise the DAO is asked
                // for the last record regardless of user.
                if (userId > 0) {
                    lastModel = temperatureModelDao.getLast(userId, localTimestamp);
                } else {
                    lastModel = temperatureModelDao.getLast(localTimestamp);
                }

                // If no stored reading exists to attach the curve to, the samples are kept in
                // memory (still readable through getOriginalData) but nothing is saved or posted.
                if(lastModel == null){
                    return;
                }

                // Copies only the filled part of the buffer, so the record never carries the
                // unused tail of the 1024 bytes.
                byte[] originalData = new byte[sampleIndex];
                System.arraycopy(sampleData, 0, originalData, 0, sampleIndex);
                lastModel.setOriginalResult(originalData);
                lastModel.setSampleIntervalMs(sampleInterval * 1000);
                // Marks the record as pending so the next uploadTemperature run sends it with its
                // new raw data.
                lastModel.setUpload(false);
                temperatureModelDao.update(lastModel);
                String log = "ble receive last bbt : " + lastModel.toString();
                Logger.i(log);
                LollypopEventBus.post(new LollypopEvent<>(RefreshCode.MEASURE_SAMPLE_GET_COMPLETE));
            }
        }
    }

    /**
     * Returns the bytes gathered so far by analyzeOriginalData, even if the last package has not
     * arrived yet, converted to shorts by CommonUtil.
     */
    public short[] getOriginalData() {
        byte[] data = new byte[sampleIndex];
        System.arraycopy(sampleData, 0, data, 0, sampleIndex);
        return CommonUtil.convertByteArray2ShortArray(data);
    }

    /**
     * Stores the time zone the user registered in. The upload methods read it back (empty string
     * if never set) to calibrate timestamps before sending.
     */
    public void setUserRegisterTimezone(Context context, String timezone) {
        SharedPreferences sp = context.getSharedPreferences(REGISTER_TIME_ZONE, Context.MODE_PRIVATE);
        sp.edit().putString(REGISTER_TIME_ZONE, timezone).apply();
    }

    public TemperatureModel getTemperature(int userId, int timestamp) {
        return temperatureModelDao.get(userId, timestamp);
    }

    public List<TemperatureModel> getNeedUploadData() {
        return temperatureModelDao.findNeedUploadData();
    }

    public List<TemperatureModel> getAllData(int userId) {
        return temperatureModelDao.findAllData(userId);
    }

    /**
     * Passes the deleted flag value so the DAO can leave out deleted records; the start and end
     * order given here is the order the DAO expects.
     */
    private List<TemperatureModel> findNormalFromLocale(int userId, int startTimestamp, int endTimestamp) {
        return temperatureModelDao.findNormal(startTimestamp, endTimestamp, userId, Temperature.Flag.TEMPERATURE_FLAG_DELETED.getValue());
    }

    public List<TemperatureModel> getChartShowData(Context context, int userId, int startTimestamp, int endTimestamp) {
        return Utils.getChartShow(context, findNormalFromLocale(userId, startTimestamp, endTimestamp));
    }

    /**
     * Saves one reading from the thermometer. A calculated reading fills the accurate result and
     * any other reading fills the real result. If a record for this member and timestamp already
     * exists, it is updated in place and marked for upload. Otherwise a new record is inserted.
     */
    public TemperatureModel analyzeTemperatureFromDevice(int userId, int familyMemberId, AppFlag flag,
                                                         com.bm.android.thermometer.ble.model.Temperature temperature, int unit) {

        int temperatureValue = temperature.getTemperatureInt();
        int timestamp = temperature.getMeasureTimestamp();

        boolean isCalculate = temperature.isCalculate();

        // Counts records at this timestamp for any member. If none belongs to familyMemberId, get
        // returns null and control falls through to insert a new record.
        int count = temperatureModelDao.count(timestamp);
        if (count > 0) {
            Logger.i("ble " + timestamp + " already exist");
            TemperatureModel model = temperatureModelDao.get(familyMemberId, timestamp);
            if (model != null) {
                if (isCalculate) {
                    model.setAccurateResult(temperatureValue);
                } else {
                    model.setRealResult(temperatureValue);
                }

                model.setUnit(unit);
                model.setAppFlag(flag.getValue());
                model.setUpload(false);
                temperatureModelDao.update(model);
                return model;
            }
        }

        TemperatureModel model = createTemperature(userId, familyMemberId, timestamp, 0, 0);
        if (isCalculate) {
            model.setAccurateResult(temperatureValue);
        } else {
            model.setRealResult(temperatureValue);
        }

        // A measurement taken no later than the time the device says it created the reading is
        // treated as stored on the device while disconnected. It keeps the device time as its
        // creation time; otherwise the creation time is now.
        if (model.getTimestamp() <= temperature.getCreateTime()) {
            model.setOffline(true);
            model.setCreateTime(temperature.getCreateTime());
        } else {
            model.setCreateTime(TimeUtil.getTimestamp(System.currentTimeMillis()));
        }
        model.setUnit(unit);
        model.setAppFlag(flag.getValue());
        temperatureModelDao.insert(model);
        return model;
    }

    /**
     * Loads a window of records ending with the day of startTime. Trace for day D: the calendar
     * goes to the start of D + 1, which becomes startTimestamp (the upper bound). Adding -175 + 1
     * = -174 days then gives the start of D - 173 as endTimestamp (the lower bound). That is why
     * they are passed to findNormalFromLocale as (endTimestamp, startTimestamp).
     */
    public List<TemperatureModel> getTemperatures(int userId, Date startTime) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeUtil.getDateBeginTimeInMillis(startTime.getTime()));
        c.add(Calendar.DAY_OF_MONTH, 1);
        int startTimestamp = TimeUtil.getTimestamp(c.getTimeInMillis());

        int days = 175;
        c.add(Calendar.DAY_OF_MONTH, -days + 1);
        int endTimestamp = TimeUtil.getTimestamp(c.getTimeInMillis());
        return findNormalFromLocale(userId, endTimestamp, startTimestamp);
    }

    public List<TemperatureModel> getTemperatures(int userId, int startTimestamp, int endTimestamp) {
        return findNormalFromLocale(userId, startTimestamp, endTimestamp);
    }

    public List<TemperatureModel> getAllByFamilyId(int familyId) {
        return temperatureModelDao.findAllByFamilyId(familyId);
    }

    public List<TemperatureModel> getAllByFamilyIdAsc(int familyId) {
        return temperatureModelDao.findAllByFamilyIdAsc(familyId);
    }

    /**
     * Filters the caller's list in place through the iterator, so the list must be modifiable.
     * Nothing is deleted from storage.
     */
    public void removeDeleted(List<TemperatureModel> models) {
        for (Iterator<TemperatureModel> iterator = models.iterator(); iterator.hasNext(); ) {
            if (iterator.next().isDeleted()) {
                iterator.remove();
            }
        }
    }

    /**
     * Converts each local record to its server form and asks the server to move them to familyId.
     * The local records are not changed here.
     */
    public void changeFamilyId(Context context, int familyId, List<TemperatureModel> temperatureModels, ICallback<Void> callback) {
        List<Temperature> temperatures = new ArrayList<>();
        for (TemperatureModel model : temperatureModels) {
            temperatures.add(storage.createServerTemperature(model));
        }
        temperatureRestServer.changeFamilyId(context, familyId, temperatures, callback);
    }

    /**
     * Sends one already-built server record at once, bypassing the pending queue and the
     * isUploadingTemperature guard. The temperature object is calibrated to the registered time
     * zone in place before sending.
     */
    public void uploadTemperatureDirect(Context context, int memberId, Temperature temperature, ICallback<Void> callback) {

        SharedPreferences sp = context.getSharedPreferences(REGISTER_TIME_ZONE, Context.MODE_PRIVATE);
        String registerTimezone = sp.getString(REGISTER_TIME_ZONE, "");

        Utils.calibrateToRegister(temperature, registerTimezone);

        temperatureRestServer.uploadTemperature(context, memberId, temperature, callback);
    }

    /**
     * Uploads the next pending record and, on success, marks it uploaded and calls itself again
     * until the DAO has nothing left. Only then does it post the refresh event and the event
     * carrying the member id. A failure or unsuccessful response only clears the guard, so the
     * record stays pending for a later call.
     */
    public void uploadTemperature(final Context context) {
        if (isUploadingTemperature) {
            return;
        }
        final TemperatureModel btm = temperatureModelDao.getNeedUploadData();
        if (btm == null) {
            return;
        }
        Temperature temperature = storage.createServerTemperature(btm);
        isUploadingTemperature = true;

        int memberId = temperature.getFamilyMemberId();
        // Records without a positive member id are sent under the member id that
        // BelvatixTemperature returns for this context.
        if (memberId <= 0) {
            memberId = BelvatixTemperature.getFamilyMemberId(context);
        }

        SharedPreferences sp = context.getSharedPreferences(REGISTER_TIME_ZONE, Context.MODE_PRIVATE);
        String registerTimezone = sp.getString(REGISTER_TIME_ZONE, "");

        Utils.calibrateToRegister(temperature, registerTimezone);

        Logger.i("upload temperature : " + temperature);

        // Copied into a final local so the anonymous callback can put the member id actually used
        // on the success event.
        final int familyId = memberId;

        temperatureRestServer.uploadTemperature(context, memberId, temperature, new ICallback<Void>() {

            @Override
            public void onResponse(Void body, Response response) {
                // Cleared before the recursive call below, otherwise the next round would hit the
                // guard and stop.
                isUploadingTemperature = false;
                if (response.isSuccessful()) {
                    btm.setUpload(true);
                    temperatureModelDao.update(btm);
                    if (temperatureModelDao.getNeedUploadData() == null) {
                        LollypopEventBus.post(new LollypopEvent<>(RefreshCode.UPLOAD_TEMPERATURE_SUC));
                        LollypopEventBus.post(new LollypopEvent<UploadTempSuc>(new UploadTempSuc(familyId)));
                    } else {
                        uploadTemperature(context);
                    }
                }
            }

            @Override
            public void onFailure(Throwable errorMsg) {
                isUploadingTemperature = false;
            }
        });
    }

    /**
     * Fetches a report for one member and range and converts it to records without saving them.
     * The callback gets (true, models) on success and (false, null) on any error.
     */
    public void getTemperatureModelFromServer(Context context, int userId, int memberId, int startTimestamp, int endTimestamp, boolean local, final Callback callback) {
        temperatureRestServer.getTemperatureReport(context, userId, memberId, startTimestamp, endTimestamp, local, new ICallback<TemperatureReport>() {
            @Override
            public void onResponse(TemperatureReport body, Response response) {
                if (response.isSuccessful()) {
                    List<TemperatureModel> models = storage.createTemperatureModels(body.getReportData());
                    callback.doCallback(true, models);
                } else {
                    callback.doCallback(false, null);
                }
            }

            @Override
            public void onFailure(Throwable errorMsg) {
                callback.doCallback(false, null);
            }
        });
    }

    /**
     * Pulls the server's full report over a window that ends now, then hands it to saveFromServer,
     * which replaces all local data. Note that getAllReport receives endTimestamp before
     * startTimestamp.
     */
    public void syncDataWithServer(Context context, final Callback cb) {
        int endTimestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        int startTimestamp = endTimestamp - 915120000;
        temperatureRestServer.getAllReport(context, endTimestamp, startTimestamp, new ICallback<TemperatureReport>() {
            @Override
            public void onResponse(TemperatureReport body, Response response) {
                if (response.isSuccessful()) {
                    saveFromServer(body, cb);
                } else {
                    cb.doCallback(false, null);
                }
            }

            @Override
            public void onFailure(Throwable errorMsg) {
                cb.doCallback(false, null);
            }
        });
    }

    /**
     * Runs the DB replacement on the io scheduler and delivers the result on the Android main
     * thread. An exception thrown while saving reaches onError and becomes doCallback(false,
     * null).
     */
    private void saveFromServer(final TemperatureReport body, final Callback cb) {
        Observable.create(new ObservableOnSubscribe<List<Temperature>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Temperature>> e) throws Exception {
                e.onNext(body.getReportData());
            }
        }).map(new Function<List<Temperature>, List<TemperatureModel>>() {
            @Override
            public List<TemperatureModel> apply(List<Temperature> temperatures) throws Exception {
                return saveFromServer(temperatures);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TemperatureModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<TemperatureModel> temperatureModels) {
                        cb.doCallback(true, temperatureModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cb.doCallback(false, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes every local record before inserting the server's. A null list therefore leaves local
     * data untouched and yields an empty list. An empty list, in contrast, wipes the table. Each
     * record is calibrated to the local time zone before the batch insert.
     */
    private List<TemperatureModel> saveFromServer(List<Temperature> temperatures) {
        List<TemperatureModel> models = new ArrayList<>();
        if (temperatures != null) {
            temperatureModelDao.deleteAll();
            for (Temperature temperature : temperatures) {
                TemperatureModel model = storage.createTemperatureModel(temperature);
                Utils.calibrateToLocale(model);
                models.add(model);
            }
            temperatureModelDao.insert(models.toArray(new TemperatureModel[models.size()]));
        }
        return models;
    }

    public void getHabit(Context context, final Callback cb) {
        // The window ends one day after now, and lastDays is 5 * 24 * 3600 = 432000, the seconds
        // in five days.
        int endTimestamp = TimeUtil.getTimestamp(TimeUtil.addDays(System.currentTimeMillis(), 1).getTimeInMillis());
        int lastDays = 5 * 24 * 3600;
        temperatureRestServer.getHabit(context, BelvatixTemperature.getFamilyMemberId(context), endTimestamp, lastDays, new ICallback<TemperatureHabit>() {

            @Override
            public void onResponse(TemperatureHabit body, Response response) {
                if (response.isSuccessful()) {
                    cb.doCallback(true, body);
                } else {
                    cb.doCallback(false, null);
                }
            }

            @Override
            public void onFailure(Throwable errorMsg) {
                cb.doCallback(false, null);
            }

        });
    }

    /**
     * Matches an existing record by exact member id and timestamp. A new entry gets the current
     * time as creation time if it has none. An existing one keeps its identity but takes the new
     * real result and unit, loses its old flags, and is marked manual and pending upload.
     */
    public TemperatureModel saveManualInput(TemperatureModel model) {
        TemperatureModel exist = temperatureModelDao.get(model.getFamilyMemberId(), model.getTimestamp());
        if (exist == null) {
            if (model.getCreateTime() <= 0) {
                model.setCreateTime(TimeUtil.getTimestamp(System.currentTimeMillis()));
            }
            model.setManualInput(true);
            temperatureModelDao.insert(model);
            return model;
        } else {
            exist.setRealResult(model.getRealResult());
            exist.clearFlag();
            exist.setManualInput(true);
            exist.setUpload(false);
            exist.setUnit(model.getUnit());
            temperatureModelDao.update(exist);
            return exist;
        }
    }

    /**
     * Unlike saveManualInput, it matches any manual record on the same calendar day as the display
     * time, or today if none is set. So a second manual entry that day overwrites the first
     * instead of adding a record.
     */
    public TemperatureModel saveManualInputCover(TemperatureModel model) {
        int timestamp = model.getDisplayTime() > 0 ? model.getDisplayTime() : TimeUtil.getTimestamp(System.currentTimeMillis());
        TemperatureModel exist = getManualTemperature(timestamp, model.getFamilyMemberId());
        if (exist == null) {
            if (model.getCreateTime() <= 0) {
                model.setCreateTime(TimeUtil.getTimestamp(System.currentTimeMillis()));
            }
            model.setManualInput(true);
            temperatureModelDao.insert(model);
            return model;
        } else {
            exist.setRealResult(model.getRealResult());
            exist.setDisplayTime(model.getDisplayTime());
            exist.clearFlag();
            exist.setManualInput(true);
            exist.setUpload(false);
            exist.setUnit(model.getUnit());
            temperatureModelDao.update(exist);
            return exist;
        }
    }

    /**
     * Converts any time in a day to that day's range. For example, a timestamp at 14:30 gives
     * start-of-day as the lower bound and the next day's start as the upper bound for the
     * manual-input lookup.
     */
    public TemperatureModel getManualTemperature(int timestamp, int memberId) {
        timestamp = TimeUtil.getDateBeginTimestamp(timestamp);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        c.add(Calendar.DAY_OF_MONTH, 1);
        int endTimestamp = TimeUtil.getTimestamp(c.getTimeInMillis());
        return temperatureModelDao.getDayTemperatureByStatus(memberId, Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue(), timestamp, endTimestamp);
    }

    /**
     * Same day-range lookup as getManualTemperature, computed for today from the system clock.
     */
    public TemperatureModel getTodayManualTemperature(int memberId) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return temperatureModelDao.getDayTemperatureByStatus(memberId, Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue(),
                TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis())),
                TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(c.getTimeInMillis())));
    }

    /**
     * A positive model id means the record is already stored, so it is updated; otherwise it is
     * inserted as new.
     */
    public void updateTemperature(TemperatureModel model) {
        if (model.getModelId() > 0) {
            temperatureModelDao.update(model);
        } else {
            temperatureModelDao.insert(model);
        }
    }

    public void updateTemperatures(List<TemperatureModel> models) {
        temperatureModelDao.update(models.toArray(new TemperatureModel[models.size()]));
    }

    public TemperatureModel getCountManualToday(int userId, int familyMemberId) {
        return temperatureModelDao.getCountManualToday(userId, familyMemberId, Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue());
    }

    /**
     * Chooses between two DAO counts. Both pass the deleted flag, and the manual-input variant
     * passes the manual flag too, so how each flag is applied is decided in the DAO query.
     */
    public int getTemperatureCount(int userId, boolean includeManualInput) {
        if (includeManualInput) {
            return temperatureModelDao.getCountDeleteManual(userId, Temperature.Flag.TEMPERATURE_FLAG_DELETED.getValue(), Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue());
        } else {
            return temperatureModelDao.getCountDelete(userId, Temperature.Flag.TEMPERATURE_FLAG_DELETED.getValue());
        }
    }

    /**
     * Today's range runs from the start of today to the start of tomorrow, with the deleted flag
     * passed to the DAO.
     */
    public TemperatureModel getTodayLastTemperature(int userId) {
        Calendar c = Calendar.getInstance();
        int startTimestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_MONTH, 1);
        int endTimestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(c.getTimeInMillis()));
        return temperatureModelDao.getTodayLastTemperature(userId, startTimestamp, endTimestamp, Temperature.Flag.TEMPERATURE_FLAG_DELETED.getValue());
    }

    /**
     * Scans every record of the user and returns at the first manual entry; no records or a null
     * list means false.
     */
    public boolean hasManualInputInHistory(int userId) {
        List<TemperatureModel> temperatureModels = getAllData(userId);
        if (temperatureModels == null || temperatureModels.size() == 0) {
            return false;
        }
        for (TemperatureModel model : temperatureModels) {
            if (model.isManualInput()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of hasManualInputInHistory: true as soon as any record was not entered by hand.
     */
    public boolean hasMeasuredInputInHistory(int userId) {
        List<TemperatureModel> temperatureModels = getAllData(userId);
        if (temperatureModels == null || temperatureModels.size() == 0) {
            return false;
        }
        for (TemperatureModel model : temperatureModels) {
            if (!model.isManualInput()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the DAO for this user's records selected against the current default time zone value.
     * It recalibrates each one to the local zone and writes them back in one batch update. A null
     * or empty result skips the update.
     */
    public void handleTimezone(int userId) {
        Logger.i("handleTimezone temperature data start");
        List<TemperatureModel> modelList = temperatureModelDao.getAllByTimezone(userId, TimeUtil.getDefaultTimeZoneValue());
        if (modelList != null && modelList.size() > 0) {
            for (TemperatureModel model : modelList) {
                Utils.calibrateToLocale(model);
            }
            temperatureModelDao.update(modelList.toArray(new TemperatureModel[modelList.size()]));
            Logger.i("handleTimezone temperature size : " + modelList.size());
        }
        Logger.i("handleTimezone temperature data end");
    }

    public void deleteByFamilyId(int familyId) {
        temperatureModelDao.deleteByFamilyId(familyId);
    }

    /**
     * Direct pass-through of the family id and range to the DAO; no deleted filter is applied
     * here.
     */
    public List<TemperatureModel> getAllByTimestamp(int familyId, int startTimestamp, int endTimestamp) {
        return temperatureModelDao.getAllByTimestamp(familyId, startTimestamp, endTimestamp);
    }
}
