/*
 * Handles a user's thermometer device records. It reports device details and debug info to the
 * device REST server, keeps per-user device addresses in SharedPreferences, and records in a DAO,
 * per day, whether the device upload succeeded. It also forwards setting and battery reads and
 * writes to the BLE service utilities. The single instance is created eagerly and must receive a
 * DAO through init before uploadDeviceInfo runs, because that method's upload callback writes
 * through the DAO. Pair, connect, unpair and upgrade reports are sent without acting on the reply.
 */
package com.bm.android.thermometer.device.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.belvatix.be.model.Device;
import cn.belvatix.be.model.DeviceDebugInfo;
import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FirmwareInfo;
import cn.belvatix.be.model.MobileDeviceInfo;
import cn.belvatix.be.model.device.ConnectDeviceInfo;
import cn.belvatix.be.model.device.PairDeviceInfo;
import cn.belvatix.be.model.device.UnpairDeviceInfo;
import cn.belvatix.be.model.device.UpgradeDeviceInfo;

import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.basic.util.SharePrefsNoCacheUtil;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.model.AlarmTimeModel;
import com.bm.android.thermometer.ble.utils.BatteryServiceUtil;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;
import com.bm.android.thermometer.ble.utils.MeasureModelServiceUtils;
import com.bm.android.thermometer.ble.utils.VoiceServiceUtil;
import com.bm.android.thermometer.device.network.DeviceRestServerImpl;
import com.bm.android.thermometer.device.network.IDeviceRestServer;
import com.bm.android.thermometer.device.storage.DeviceActiveStatusModel;
import com.bm.android.thermometer.device.storage.DeviceActiveStatusModelDao;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;

import java.util.Calendar;
import java.util.List;

public class DeviceManager {
    /**
     * Name of the SharedPreferences file that holds the per-user address keys read and written by
     * getAddress, saveAddress and clearAddress.
     */
    private final static String DEVICE_MANAGER = "DEVICE_MANAGER";
    /**
     * Flag key that is set to true only after a successful mobile device upload. Once it is set,
     * uploadMobileDeviceInfo returns at once.
     */
    private final static String CACHE_UPLOAD_MOBILE_DEVICE_INFO="cache_upload_mobile_device_info";

    /**
     * Created when the class loads, so getInstance never returns null. deviceDao is still null
     * until init is called.
     */
    private static DeviceManager instance = new DeviceManager();
    private final IDeviceRestServer deviceRestServer;

    private DeviceManager(){
        deviceRestServer = new DeviceRestServerImpl();
    }
    public static DeviceManager getInstance(){
        return instance;
    }


    public void init(DeviceActiveStatusModelDao dao){
        deviceDao = dao;
    }
    /**
     * True until init has supplied a DAO, so callers can check it before using the methods that
     * reach deviceDao.
     */
    public boolean isGC(){
        return deviceDao == null;
    }
    /**
     * Adapts the REST callback to the shared Callback. A received response reports its success
     * flag and message; a transport failure reports false with the Throwable's message.
     */
    private void uploadDeviceInfo(Context context,Device info, Callback callback){
        deviceRestServer.uploadDeviceInfo(context,info,new ICallback<Void>() {
            @Override
            public void onResponse(Void aVoid, Response r) {
                callback.doCallback(r.isSuccessful(), r.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }
    private void putDeviceDebugInfo(Context context,String deviceUid, DeviceDebugInfo info, Callback callback){
        deviceRestServer.uploadDeviceDebugInfo(context,deviceUid,info,new ICallback<Void>() {
            @Override
            public void onResponse(Void aVoid, Response r) {
                callback.doCallback(r.isSuccessful(), r.getMessage());
            }

            @Override
            public void onFailure(Throwable t) {
                callback.doCallback(false, t.getMessage());
            }
        });
    }
    /**
     * Set only by init. It stays null otherwise, and both the upload callback and createData
     * dereference it.
     */
    private DeviceActiveStatusModelDao deviceDao;

    public void uploadDeviceInfo(Context context,int userId, BelvatixBleDevice device){
        // With no serial number read for this device type, no Device record is built. Only the
        // debug info is sent, under the stored address for this user and type.
        if (TextUtils.isEmpty(DeviceInformationServiceUtil.getSN(context,device.getDeviceType()))){
            putDeviceDebugInfo(context,getAddress(context,userId,device.getDeviceType()));
            return;
        }

        Device deviceInfo = new Device();
        // The device id sent to the server is the stored address, which is an empty string if none
        // was saved.
        deviceInfo.setDeviceId(getAddress(context,userId,device.getDeviceType()));
        deviceInfo.setDeviceType(device.getDeviceType().getValue());
        deviceInfo.setFirmwareVersion(DeviceInformationServiceUtil.getFirmwareVersion(context,device.getDeviceType()));
        deviceInfo.setHardwareVersion(DeviceInformationServiceUtil.getHardwareVersion(context,device.getDeviceType()));
        deviceInfo.setSerialNum(DeviceInformationServiceUtil.getSN(context,device.getDeviceType()));
        AlarmTimeModel model = AlarmTimeModel.getSingle(context);
        // Packs the alarm as hour*100+minute, so 7:05 becomes 705 and 23:30 becomes 2330.
        deviceInfo.setAlarm(model.getAlarmHour()*100+model.getAlarmMin());
        deviceInfo.setBatteryLevel(BatteryServiceUtil.getBatteryLevel(context,device.getDeviceType()));
        deviceInfo.setLastActiveTime(TimeUtil.getTimestamp(Calendar.getInstance().getTimeInMillis()));
        // Measurement mode is sent only for the basal thermometer; other device types leave it
        // unset.
        if (device.getDeviceType() == DeviceType.BASAL_THERMOMETER) {
            deviceInfo.setMeasurementMode(MeasureModelServiceUtils.convertModelToService(
                    MeasureModelServiceUtils.getMeasureModel(context, device.getDeviceType())));
        }
        deviceInfo.setUserId(userId);
        uploadDeviceInfo(context, deviceInfo, new Callback() {
            @Override
            public void doCallback(Boolean success, Object msg) {
                // Debug info is sent after the device upload whatever its outcome.
                putDeviceDebugInfo(context, deviceInfo.getDeviceId());

                if (success) {
                    // On success, all stored day records for the user are removed and one uploaded
                    // record for today is inserted, leaving a single row.
                    deviceDao.deleteAll(userId);
                    saveDeviceActiveStatusModel(userId, true);
                } else {
                    // Start of today as a timestamp, used to look up today's record so that failed
                    // uploads add at most one not-uploaded row per day.
                    int lastTime = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis()));
                    DeviceActiveStatusModel model = deviceDao.getToday(userId, lastTime);
                    if (model == null) {
                        //当天没有数据就保存
                        saveDeviceActiveStatusModel(userId, false);
                    }
                }
            }
        });
    }
    private void putDeviceDebugInfo(Context context,String deviceUid){
        // Parses the JSON debug snapshot held by CustomServiceUtil. A restart count of zero or
        // below means nothing is sent.
        DeviceDebugInfo info = GsonUtil.getGson().fromJson(CustomServiceUtil.getDeviceInfo(),DeviceDebugInfo.class);
        if(info.getRestartTimes()<=0) return;
        info.setDeviceId(deviceUid);
        info.setInsertTime(TimeUtil.getTimestamp(Calendar.getInstance().getTimeInMillis()));
        // The outcome is ignored, so a failed debug upload is not retried here.
        putDeviceDebugInfo(context, deviceUid, info, new Callback() {
            @Override
            public void doCallback(Boolean success, Object msg) {

            }
        });
    }
    public void clearEarmoIndoorTemperature(){
        CustomServiceUtil.clearEarmoIndoorTemperature();
    }
    private void saveDeviceActiveStatusModel(int userId, boolean isUpload){
        DeviceActiveStatusModel model = new DeviceActiveStatusModel();
        model.setUserId(userId);
        // Active time is the start of the current day, the same kind of value that the getToday
        // lookups in this class are called with.
        model.setActiveTime(TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(Calendar.getInstance().getTimeInMillis())));
        model.setUpload(isUpload);
        deviceDao.insert(model);
    }
    public String getAddress(Context context,int userId,DeviceType deviceType){
        SharedPreferences mgr = context.getSharedPreferences(DEVICE_MANAGER,Context.MODE_PRIVATE);
        // The key is the user id followed by the device type's string form. For the two
        // thermometer types, an empty result falls back to a key made of the bare user id.
        String address = mgr.getString(String.valueOf(userId)+deviceType,"");
        if (TextUtils.isEmpty(address) && (deviceType == DeviceType.BASAL_THERMOMETER || deviceType == DeviceType.SMARTTHERMO)){
            address = mgr.getString(String.valueOf(userId),"");
        }
        return address;
    }
    public void saveAddress(Context context,int userId,String address,DeviceType deviceType){
        SharedPreferences mgr = context.getSharedPreferences(DEVICE_MANAGER,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mgr.edit();
        editor.putString(String.valueOf(userId)+deviceType,address);
        // Storing a typed key for either thermometer type removes the bare user-id key, so
        // getAddress stops falling back to it once a typed address exists.
        if (deviceType == DeviceType.BASAL_THERMOMETER || deviceType == DeviceType.SMARTTHERMO){
            editor.remove(String.valueOf(userId));
        }
        editor.apply();
    }
    public void clearAddress(Context context,int userId,DeviceType deviceType){
        SharedPreferences mgr = context.getSharedPreferences(DEVICE_MANAGER,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mgr.edit();
        editor.remove(String.valueOf(userId)+deviceType);
        // Clearing either thermometer type also removes the bare key, so the fallback address is
        // gone for both thermometer types.
        if (deviceType == DeviceType.BASAL_THERMOMETER || deviceType == DeviceType.SMARTTHERMO){
            editor.remove(String.valueOf(userId));
        }
        editor.apply();
    }
    /**
     * Clears three device types. Two of them are thermometers, so the bare user-id key is removed
     * as well.
     */
    public void clearAll(Context context,int userId){
        clearAddress(context,userId,DeviceType.BASAL_THERMOMETER);
        clearAddress(context,userId,DeviceType.SMARTTHERMO);
        clearAddress(context,userId,DeviceType.GROWP);
    }
    public String getDeviceFirmwareVersion(Context context,DeviceType deviceType){
        return DeviceInformationServiceUtil.getFirmwareVersion(context,deviceType);
    }
    public void setVoiceLevel(Context context,int voiceLevel,DeviceType deviceType){
        VoiceServiceUtil.setVoiceLevel(context, voiceLevel, deviceType);
    }
    public int getVoiceLevel(Context context,DeviceType deviceType){
        return VoiceServiceUtil.getVoiceLevel(context, deviceType);
    }
    public int getBatteryLevel(Context context,DeviceType deviceType){
        return BatteryServiceUtil.getBatteryLevel(context, deviceType);
    }

    /**
     * Takes no device type, unlike getBatteryLevel.
     */
    public int getWeightBatteryLevel(Context context){
        return BatteryServiceUtil.getWeightBatteryLevel(context);
    }

    public int getBatteryTime(Context context,DeviceType deviceType){
        return BatteryServiceUtil.getBatteryTimestamp(context, deviceType);
    }
    public void getFirmwareFromServer(Context context, FirmwareInfo firmwareInfo, final Callback callback) {
        // An empty download address ends with a false result and a null message, and no request is
        // made.
        if (TextUtils.isEmpty(firmwareInfo.getDownloadAddress())) {
            //服务器没有返回固件地址
            callback.doCallback(false, null);
            return;
        }
        deviceRestServer.getFirmware(context, firmwareInfo.getDownloadAddress(), callback);
    }

    // Bit pattern of active days: each later active day shifts it by the days passed and sets the lowest bit
    private int createData(int userId){
        // Start of today. If today's record exists and is marked uploaded, the result is 0.
        int currentTime = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis()));
        DeviceActiveStatusModel model = deviceDao.getToday(userId, currentTime);
        if (model != null && model.getUpload()) return 0;//上传过了
        // With no first record the result stays 1, a single active bit for today.
        model = deviceDao.getFirst(userId);
        int activeDays = 1;
        if (model != null) {
            List<DeviceActiveStatusModel> list = deviceDao.getList(userId);
            if (list != null) {
                DeviceActiveStatusModel tempModel;
                for (int i = 0, size = list.size(); i < size; i++) {
                    tempModel = list.get(i);
                    // Records are compared by model id so that the first record only seeds model.
                    // Each later record shifts the pattern by its gap from the record before it.
                    // Example: records on day 0 and day 2, today day 3, with daysBetween giving
                    // gaps of 2 and 1. The value goes 1, then (1<<2)|1 = 5, then (5<<1)|1 = 11,
                    // binary 1011.
                    if (tempModel.getModelId() != model.getModelId()) {//不是第1个值才处理
                        activeDays = leftMove(tempModel.getActiveTime(), model.getActiveTime(), activeDays);
                    }
                    // model moves forward on each pass, so after the loop it holds the last record
                    // in list order.
                    model = tempModel;
                }
                currentTime = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(Calendar.getInstance().getTimeInMillis()));
                // The final shift spans the gap from the last record to today, then sets bit 0 for
                // today.
                activeDays = leftMove(currentTime, model.getActiveTime(), activeDays);
            }
        }
        return activeDays;
    }

    // Shifts the bit pattern by the days between the two dates and sets the lowest bit
    private int leftMove(int currentTime,int startTime,int time){
        return (time<<TimeUtil.daysBetween(currentTime,startTime))|1;
    }

    public void uploadMobileDeviceInfo(final Context context,final int appFlag){
        // The flag is set only on a successful response. A failure or an unsuccessful response
        // leaves it false, so the next call tries again.
        if (SharePrefsNoCacheUtil.getInstance().getBoolean(CACHE_UPLOAD_MOBILE_DEVICE_INFO,false)){
            return;
        }
        MobileDeviceInfo info = new MobileDeviceInfo();
        info.setAppFlag(appFlag);
        info.setAppChannel(CommonUtil.getAppChannel(context));
        info.setAppVersion(CommonUtil.getVersionName(context));
        info.setCarrier(CommonUtil.getProvidersName(context));
        info.setInsertTimestamp(TimeUtil.getTimestamp(System.currentTimeMillis()));
        info.setPhoneId(CommonUtil.getInstanceID(context));
        info.setPhoneOSVersion(CommonUtil.getPhoneOSVersion());
        info.setPhoneType(CommonUtil.getPhoneType());
        // Everything sent describes the phone and the app, not the thermometer, and is stamped
        // with the current time.
        deviceRestServer.uploadMobileDeviceInfo(context,info,new ICallback<Void>() {
            @Override
            public void onResponse(Void aVoid, Response r) {
                if (r.isSuccessful()){
                    SharePrefsNoCacheUtil.getInstance().setBoolean(CACHE_UPLOAD_MOBILE_DEVICE_INFO,true);
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
    public void pair(Context context, String deviceId, PairDeviceInfo pairDeviceInfo) {
        // Fire-and-forget: the reply and any failure are ignored, and nothing is stored or
        // reported to the caller.
        deviceRestServer.pair(context,deviceId,pairDeviceInfo,new ICallback<Void>() {
            @Override
            public void onResponse(Void aVoid, Response r) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void connect(Context context, String deviceId, ConnectDeviceInfo connectDeviceInfo) {
        // As in pair, the server reply and any failure are dropped.
        deviceRestServer.connect(context,deviceId,connectDeviceInfo,new ICallback<Void>() {
            @Override
            public void onResponse(Void aVoid, Response r) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void unpair(Context context, String deviceId, UnpairDeviceInfo unpairDeviceInfo) {
        // As in pair, the server reply and any failure are dropped.
        deviceRestServer.unpair(context,deviceId,unpairDeviceInfo,new ICallback<Void>() {
            @Override
            public void onResponse(Void aVoid, Response r) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void upgrade(Context context, String deviceId, UpgradeDeviceInfo upgradeDeviceInfo) {
        // As in pair, the server reply and any failure are dropped.
        deviceRestServer.upgrade(context,deviceId,upgradeDeviceInfo,new ICallback<Void>() {
            @Override
            public void onResponse(Void aVoid, Response r) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
