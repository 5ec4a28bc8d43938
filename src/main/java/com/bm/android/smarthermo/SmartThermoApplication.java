/*
 * Sets up the app's shared services once per process: logging, crash reporting, networking,
 * Room-backed managers, analytics, points, social sign-in, the event bus and preferences. The two
 * BLE devices, Earmo and Growp, each get a callback. A scan result saves the device address, and a
 * measurement becomes a model that is uploaded and passed to its controller. Connect attempts are
 * timed through the start fields and reported as success or failure. The event listener reacts to
 * sign-in, sign-out, upload confirmations and server error codes. The current family member id is
 * cached in a field and backed by a per-user preference that is initialized only at the end of
 * onCreate.
 */
package com.bm.android.smarthermo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.PlatformType;
import cn.belvatix.be.model.device.ConnectDeviceInfo;
import cn.belvatix.be.model.point.PointEarnInfo;
import cn.belvatix.be.model.point.PointTransactionInfo;
import cn.belvatix.be.model.sa.Names;

import com.basic.application.BaseApplication;
import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEventBackground;
import com.basic.util.SharePrefsNoCacheUtil;
import com.basic.util.SharePrefsWithCacheUtil;
import com.basic.util.TimeUtil;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.ui.IndexActivity;
import com.bm.android.smarthermo.control.EoDeviceManager;
import com.bm.android.smarthermo.control.GrowpController;
import com.bm.android.smarthermo.control.GrowthController;
import com.bm.android.smarthermo.control.PooController;
import com.bm.android.smarthermo.control.TemperatureController;
import com.bm.android.smarthermo.control.VacController;
import com.bm.android.smarthermo.control.event.LabelEventBonus;
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.ble.model.Growp;
import com.bm.android.thermometer.ble.model.Temperature;
import com.bm.android.thermometer.bodystatus.UploadBodySuc;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.network.basic.NetworkEvent;
import com.bm.android.thermometer.sns.SNS;
import com.bm.android.thermometer.statistics.AnalyticsListener;
import com.bm.android.thermometer.statistics.BelvatixLog;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.statistics.controller.SensorsDataManager;
import com.bm.android.thermometer.statistics.network.Interceptor;
import com.bm.android.thermometer.sys.widgets.ToastUtil;
import com.bm.android.thermometer.sys.widgets.listview.countrylistview.CountryCodeList;
import com.bm.android.thermometer.temperature.UploadTempSuc;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.SkinManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.wallet.points.control.PointEarnManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class SmartThermoApplication extends BaseApplication {
    /**
     * Prefix for the preference key; the user id is appended, so each user keeps a separate
     * selection, e.g. user 42 gives "CURRENT_MEMBER42".
     */
    private final static String CURRENT_MEMBER = "CURRENT_MEMBER";
    /**
     * Stay null if the BLE lookup in onCreate throws, which is why logout checks them before
     * calling destroy.
     */
    private BelvatixBleDevice bleDeviceEarmo, bleDeviceGrowp;
    /**
     * Wall-clock millis of the first CONNECTING seen in an attempt; 0 means no attempt is being
     * timed, and the value is reset to 0 once the attempt is reported.
     */
    private long earmoConnectStart, growpConnectStart;
    /**
     * In-memory cache of the selected family member; 0 means not cached, so getCurrentFamilyId
     * falls back to preferences.
     */
    private int currentFamilyId;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context goes through LanguageManager.initAttach before being attached; the
        // receiver's body is empty, so a language-change broadcast does nothing here.
        super.attachBaseContext(LanguageManager.getInstance().initAttach(base, new LanguageManager.LanguageChangeReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When isInCurProcess is false, none of the managers, BLE callbacks or the event listener
        // below are set up in this process.
        if(!isInCurProcess())return;
        CrashReportManager.getInstance().init(this);
        BelvatixLog.initialize(this, "Smarthermo", false);
        SkinManager.getInstance().init(this, false);

        BelvatixNetwork.getInstance().initialize(this, new Interceptor(), AppFlag.BON_BABY);
        BelvatixNetwork.getInstance().setShowLogs(true);

        // The database is opened first because the five managers below are each initialized with
        // one of its DAOs.
        AppDatabase db = AppDatabase.getDatabase(getApplicationContext());
        BodyStatusManager.getInstance().init(db.getBodystatusModelDao());
        TemperatureManager.getInstance().init(db.getTemperatureModelDao());
        DeviceManager.getInstance().init(db.getDeviceDao());
        PointEarnManager.getInstance().init(db.getPointDao());
        VacController.getInstance().init(db.getVaccineDao());

        SensorsDataManager.getInstance().init(this, "https://sa.thermo-app.example/sa?project=default", "GooglePlay", false, Names.AppName.BonBaby);

        // Both device types are registered before lookup; getBleDevice may throw, and if the Earmo
        // lookup fails the Growp callback is never registered.
        BelvatixBLE.getInstance().init(this, DeviceType.SMARTTHERMO, DeviceType.GROWP);
        try {
            bleDeviceEarmo = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
            bleDeviceEarmo.registerBleCallback(new BleCallback() {
                @Override
                public void callback(BleStatus status, Object o) {
                    switch (status) {
                        case SCAN_SUC:
                            // For SCAN_SUC the payload's string form is taken as the device
                            // address and persisted.
                            bleBindSuc(o.toString(), DeviceType.SMARTTHERMO);
                            break;
                        case MEASURE_GET:
                            // Payloads that are not a Temperature are dropped; the statistics
                            // event also reaches PointEarnManager through the listener set in
                            // initPoints.
                            if (o instanceof Temperature) {
                                Temperature temperature = (Temperature) o;
                                receiveTemperature(temperature);
                                BelvatixStatistics.onEvent("UploadFromEarmo");
                            }
                            break;
                        case CONNECTING:
                            // Only the first CONNECTING of an attempt sets the start, so repeated
                            // CONNECTING states do not restart the clock.
                            if (earmoConnectStart == 0) {
                                earmoConnectStart = System.currentTimeMillis();
                            }
                            break;
                        case CONNECTED:
                            if(earmoConnectStart > 0) {
                                // Elapsed millis (e.g. started at 1,000,000 and connected at
                                // 1,004,500 gives 4,500) go through TimeUtil.getTimestamp, and the
                                // int result is reported as connectTimeSecs.
                                int connectTimeSecs = TimeUtil.getTimestamp(System.currentTimeMillis() - earmoConnectStart);
                                uploadSensor(DeviceType.SMARTTHERMO, connectTimeSecs, true);
                                // Resetting here keeps a later DISCONNECTED from reporting the
                                // same attempt again as a failure.
                                earmoConnectStart = 0;
                            }
                            break;
                        case DISCONNECTED:
                            // A pending start at disconnect means the attempt never reached
                            // CONNECTED, so it is reported with success false.
                            if(earmoConnectStart > 0) {
                                int connectTimeSecs = TimeUtil.getTimestamp(System.currentTimeMillis() - earmoConnectStart);
                                uploadSensor(DeviceType.SMARTTHERMO, connectTimeSecs, false);
                                earmoConnectStart = 0;
                            }
                            // Unlike the timing report, these two steps run on every Earmo
                            // disconnect, timed or not.
                            DeviceManager.getInstance().uploadDeviceInfo(getApplicationContext(), UserBusinessManager.getInstance().getUserId(getApplicationContext()), bleDeviceEarmo);
                            DeviceManager.getInstance().clearEarmoIndoorTemperature();
                            break;
                    }
                }
            });

            // Same pattern as Earmo, except that device info is uploaded on MEASURE_START instead
            // of at disconnect, and no indoor temperature is cleared.
            bleDeviceGrowp = BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP);
            bleDeviceGrowp.registerBleCallback(new BleCallback() {
                @Override
                public void callback(BleStatus status, Object o) {
                    switch (status) {
                        case SCAN_SUC:
                            bleBindSuc(o.toString(), DeviceType.GROWP);
                            break;
                        case MEASURE_GET:
                            if (o instanceof Growp) {
                                Growp growp = (Growp) o;
                                receiveGrowp(growp);
                                BelvatixStatistics.onEvent("UploadFromGrowp");
                            }
                            break;
                        case MEASURE_START:
                            DeviceManager.getInstance().uploadDeviceInfo(getApplicationContext(), UserBusinessManager.getInstance().getUserId(getApplicationContext()), bleDeviceGrowp);
                            break;
                        case CONNECTING:
                            if (growpConnectStart == 0) {
                                growpConnectStart = System.currentTimeMillis();
                            }
                            break;
                        case CONNECTED:
                            if(growpConnectStart > 0) {
                                int connectTimeSecs = TimeUtil.getTimestamp(System.currentTimeMillis() - growpConnectStart);
                                uploadSensor(DeviceType.GROWP, connectTimeSecs, true);
                                growpConnectStart = 0;
                            }
                            break;
                        case DISCONNECTED:
                            if(growpConnectStart > 0) {
                                int connectTimeSecs = TimeUtil.getTimestamp(System.currentTimeMillis() - growpConnectStart);
                                uploadSensor(DeviceType.GROWP, connectTimeSecs, false);
                                growpConnectStart = 0;
                            }
                            break;
                    }
                }
            });

        } catch (NoDeviceExistException | NotSupportBleException e) {
            // Only logged; the setup below still runs when BLE lookup fails.
            e.printStackTrace();
        }

        initPoints();
        initSNS();
        initSignUp();
        // Registers the listener defined in the onEvent field, which handles sign-in/out, upload
        // results and network codes.
        LollypopEventBus.register(onEvent);
        CountryCodeList.initCountryCodeList(this);
        UnitConfig.getInstance().init(this);
        // Both preference stores are initialized last; getCurrentFamilyId and setCurrentFamilyId
        // use the cached one.
        SharePrefsNoCacheUtil.getInstance().init(this, "earmo_sp_no_cache");
        SharePrefsWithCacheUtil.getInstance().init(this, "earmo_sp_with_cache");
    }

    /**
     * Builds a connect report whose device id is the address last saved for this device type, then
     * hands it to DeviceManager.connect with that same address.
     */
    private void uploadSensor(DeviceType deviceType, int connectTimeSecs, boolean suc) {
        String address = EoDeviceManager.getInstance().getAddress(deviceType, getApplicationContext());
        ConnectDeviceInfo deviceInfo = new ConnectDeviceInfo();
        deviceInfo.setDeviceId(address);
        deviceInfo.setDeviceType(deviceType);
        deviceInfo.setConnectSuccess(suc);
        deviceInfo.setConnectTimeSecs(connectTimeSecs);
        DeviceManager.getInstance().connect(getApplicationContext(), address, deviceInfo);
    }

    /**
     * Persists the scanned address per device type; uploadSensor later reads it back through
     * EoDeviceManager.getAddress.
     */
    private void bleBindSuc(String address, DeviceType deviceType) {
        Logger.i("ble save device address \uff1a " + deviceType + " " + address + " to user and cache");
        EoDeviceManager.getInstance().saveAddress(SmartThermoApplication.this, address, deviceType);
    }

    /**
     * Turns the raw reading into a TemperatureModel for the current user and family member,
     * triggers an upload of stored temperatures, then passes the model to TemperatureController.
     */
    private void receiveTemperature(Temperature temperature) {
        int currentFamilyId = getCurrentFamilyId();
        TemperatureModel item = TemperatureManager.getInstance().analyzeTemperatureFromDevice(UserBusinessManager.getInstance().getUserId(getApplicationContext()), currentFamilyId, AppFlag.BON_BABY, temperature, 0);
        TemperatureManager.getInstance().uploadTemperature(this);
        TemperatureController.getInstance().receiveTemperature(this, item);
    }

    /**
     * Same flow as receiveTemperature, but for Growp data through BodyStatusManager and
     * GrowpController.
     */
    private void receiveGrowp(Growp growp) {
        int currentFamilyId = getCurrentFamilyId();
        BodyStatusModel bodyStatus = BodyStatusManager.getInstance().analyzeGrowpFromDevice(UserBusinessManager.getInstance().getUserId(getApplicationContext()), currentFamilyId, AppFlag.BON_BABY, growp);
        BodyStatusManager.getInstance().uploadBodyStatus(this);
        GrowpController.getInstance().receiveGrowp(this, bodyStatus);
    }

    /**
     * Picks three start pictures by language: the Chinese set, then the Turkish set, otherwise the
     * English set. A successful login then opens HomeActivity.
     */
    private void initSignUp() {
        int[] signPics;
        if (LanguageManager.getInstance().isChinese(this)) {
            signPics = new int[]{
                    R.drawable.start_pic_1,
                    R.drawable.start_pic_2,
                    R.drawable.start_pic_3
            };
        } else if (LanguageManager.getInstance().isTurkish(this)) {
            signPics = new int[]{
                    R.drawable.start_pic_1_turkey,
                    R.drawable.start_pic_2_turkey,
                    R.drawable.start_pic_3_turkey
            };
        } else {
            signPics = new int[]{
                    R.drawable.start_pic_1_en,
                    R.drawable.start_pic_2_en,
                    R.drawable.start_pic_3_en
            };
        }

        BelvatixSignUp.initialize(new BelvatixSignUp.SignUpInterface() {
            @Override
            public void doAfterLoginSuccessful(Context context) {
                context.startActivity(new Intent(context, HomeActivity.class));
            }
        }, "YOUR_WEIBO_APP_KEY",
                "YOUR_WEIXIN_APP_ID",
                "YOUR_QQ_APP_ID",
                signPics);
        // Syncing after sign-up runs through SmarthermoSyncData.
        BelvatixSignUp.setSyncData(new SmarthermoSyncData());
    }

    /**
     * Registers the same three social ids that are passed to BelvatixSignUp.
     */
    private void initSNS() {
        SNS.initWeixin(this, "YOUR_WEIXIN_APP_ID");
        SNS.initQQ(this, "YOUR_QQ_APP_ID");
        SNS.initWeibo(this, "YOUR_WEIBO_APP_KEY");
    }

    /**
     * DeviceManager.clearAll reads the user id before UserBusinessManager.logout runs. Only the
     * in-memory family id is cleared; the stored preference for that user stays.
     */
    private void logout() {
        LoginManager.getInstance().logout();
        clearCurrentFamilyId();
        SharePrefsNoCacheUtil.getInstance().clear();
        uploadData();
        DeviceManager.getInstance().clearAll(getApplicationContext(), UserBusinessManager.getInstance().getUserId(getApplicationContext()));
        UserBusinessManager.getInstance().logout(getApplicationContext());

        // The null checks cover a failed BLE lookup in onCreate.
        if (bleDeviceEarmo != null)
            bleDeviceEarmo.destroy();
        if (bleDeviceGrowp != null)
            bleDeviceGrowp.destroy();
        SensorsDataManager.getInstance().logout();
    }

    private final OnEventBackground onEvent = new OnEventBackground() {
        @Override
        public void onReceived(LollypopEvent event) {
            if (event.getEvent() == UserEvent.SIGN_IN) {
                // After sign-in, stored data is uploaded and analytics is told the user id as a
                // string.
                uploadData();
                SensorsDataManager.getInstance().login(String.valueOf(UserBusinessManager.getInstance().getUserId(getApplicationContext())));
            } else if (event.getEvent() == UserEvent.SIGN_OUT) {
                logout();
            } else if (event.getEvent() instanceof UploadTempSuc) {
                UploadTempSuc uploadTempSuc = (UploadTempSuc) event.getEvent();
                Logger.d("===UploadTempSuc===");
                int familyId = uploadTempSuc.getFamilyId();
                // uploadAllSuc is skipped when the uploaded data belongs to the user's own member
                // id.
                if (familyId != UserBusinessManager.getInstance().getSelfMemberId(getApplicationContext())) {
                    TemperatureController.getInstance().uploadAllSuc(getApplicationContext(), familyId);
                }
            } else if (event.getEvent() instanceof UploadBodySuc) {
                UploadBodySuc uploadBodySuc = (UploadBodySuc) event.getEvent();
                Logger.d("===uploadBodySuc===");
                int familyId = uploadBodySuc.getFamilyId();
                // After a body-status upload, growth and poo alerts are fetched for that member
                // and the Growp alarms are reset.
                GrowthController.getInstance().getGrowthAlert(getApplicationContext(), familyId);
                PooController.getInstance().getPooAlert(getApplicationContext(), familyId);
                GrowpController.getInstance().setAlarms(getApplicationContext());
            } else if (event.getEvent() instanceof NetworkEvent) {
                NetworkEvent ne = (NetworkEvent) event.getEvent();
                // Server codes: 10008 forces a logout, 10018 reports a time mismatch
                if (ne.getCode() == 10008) {
                    // Acts only while logged in.
                    if (LoginManager.getInstance().isLogin()) {
                        // Ends on the sign-up index as the other sign-out paths do.
                        startActivity(new Intent(getApplicationContext(), IndexActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        // The activity is started from the Application context, so NEW_TASK is
                        // required by Android; CLEAR_TASK drops the existing back stack before
                        // logout runs.
                        logout();
                    }
                } else if (ne.getCode() == 10018) {
                    // The time-mismatch toast is shown only to a logged-in user.
                    if (!LoginManager.getInstance().isLogin()) return;
                    Toast.makeText(getApplicationContext(), R.string.remind_time_not_match, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void showApplication() {
        BelvatixStatistics.sessionStart();
    }

    @Override
    protected void gotoBackground() {
        BelvatixStatistics.sessionEnd();
        // Without a user model only the session end is recorded; nothing is uploaded.
        if (UserBusinessManager.getInstance().getUserModel(getApplicationContext()) == null) return;
        uploadData();
    }

    /**
     * Shared by sign-in, logout and backgrounding; it pushes both temperatures and body status.
     */
    private void uploadData() {
        Logger.i("begin upload temperatures and body status");
        TemperatureManager.getInstance().uploadTemperature(this);
        BodyStatusManager.getInstance().uploadBodyStatus(this);
    }

    private void initPoints() {
        // Every statistics event goes to checkPoints with the current user id, and SMARTTHERMO is
        // sent as the device type even for Growp events.
        BelvatixStatistics.init(new AnalyticsListener() {
            @Override
            public void onEvent(String eventId) {
                PointEarnManager.getInstance().checkPoints(SmartThermoApplication.this, UserBusinessManager.getInstance().getUserId(getApplicationContext()), eventId, PlatformType.ANDROID.getValue(), DeviceType.SMARTTHERMO.getValue());
            }
        });

        // Keys must equal the strings passed to BelvatixStatistics.onEvent, such as
        // "UploadFromEarmo" and "UploadFromGrowp" in the BLE callbacks.
        HashMap<String, Integer> actionTypeMap = new HashMap<>();
        // Maps event names to point transaction type values for PointEarnManager.
        actionTypeMap.put("PairedEarmoSuccessful", PointTransactionInfo.Type.PAIR_EARMO.getValue());
        actionTypeMap.put("PairedGrowpSuccessful", PointTransactionInfo.Type.PAIR_GROWP.getValue());
        actionTypeMap.put("AddFamilyRole", PointTransactionInfo.Type.ADD_FAMILY_ROLE.getValue());
        actionTypeMap.put("AddBabyBasicInfo", PointTransactionInfo.Type.ADD_BABY_BASIC_INFO.getValue());
        actionTypeMap.put("AddBabyBirthHeight", PointTransactionInfo.Type.ADD_BABY_BIRTH_HEIGHT.getValue());
        actionTypeMap.put("AddBabyBirthWeight", PointTransactionInfo.Type.ADD_BABY_BIRTH_WEIGHT.getValue());
        actionTypeMap.put("AddBabyBirthHead", PointTransactionInfo.Type.ADD_BABY_BIRTH_HEAD_CIRCUMFERENCE.getValue());
        actionTypeMap.put("AddBabyBirthAge", PointTransactionInfo.Type.ADD_BABY_BIRTH_GESTATIONAL_AGE.getValue());
        actionTypeMap.put("UploadHomePageBanner", PointTransactionInfo.Type.UPLOAD_HOME_PAGE_BANNER.getValue());
        actionTypeMap.put("UploadFromEarmo", PointTransactionInfo.Type.UPLOAD_FROM_EARMO.getValue());
        actionTypeMap.put("UploadFromGrowp", PointTransactionInfo.Type.UPLOAD_FROM_GROWP.getValue());
        actionTypeMap.put("AddDailyRecord", PointTransactionInfo.Type.ADD_DAILY_RECORD.getValue());
        actionTypeMap.put("AddBabyDailyBanner", PointTransactionInfo.Type.ADD_BABY_DIARY_BANNER.getValue());
        actionTypeMap.put("UpgradeFirmware", PointTransactionInfo.Type.UPGRADE_FIRMWARE.getValue());
        actionTypeMap.put("UpgradeApp", PointTransactionInfo.Type.UPGRADE_APP.getValue());
        actionTypeMap.put("AddVaccineRecord", PointTransactionInfo.Type.ADD_VACCINE_RECORD.getValue());
        actionTypeMap.put("FiveStarReview", PointTransactionInfo.Type.FIVE_STAR_REVIEW.getValue());
        actionTypeMap.put("AddNickname", PointTransactionInfo.Type.ADD_NICKNAME.getValue());
        actionTypeMap.put("AddProfilePic", PointTransactionInfo.Type.ADD_PROFILE_PICTURE.getValue());
        PointEarnManager.getInstance().setActionTypeMap(actionTypeMap);

        PointEarnManager.getInstance().setListener(new PointEarnManager.PointEarnListener() {
            @Override
            public void transactionUploadSuccess(PointEarnInfo pointEarnInfo) {
                // The toast view is inflated without a parent, then filled and shown through
                // ToastUtil.
                View toastRoot = LayoutInflater.from(SmartThermoApplication.this).inflate(R.layout.custom_point_toast, null);
                TextView toastText = toastRoot.findViewById(R.id.pointToastText);
                // Fills the format with the title and the points as text, e.g. 5 points becomes
                // "5".
                toastText.setText(String.format(SmartThermoApplication.this.getString(R.string.points_toast_text), pointEarnInfo.getTitle(), "" + pointEarnInfo.getPoints()));
                ToastUtil.showCustomToast(toastRoot);
                Logger.d("upload point transaction success, show toast");
                // Posts LabelEventBonus on the event bus after each successful point upload.
                LollypopEventBus.post(new LollypopEvent<>(new LabelEventBonus()));
            }
        });
    }

    /**
     * Looks up the value in order: the field, then the per-user preference, which is cached into
     * the field when positive, then the first family member. The last fallback is not cached, so
     * with both at 0 every call asks UserBusinessManager again.
     */
    public int getCurrentFamilyId() {
        if (currentFamilyId > 0) return currentFamilyId;
        currentFamilyId = SharePrefsWithCacheUtil.getInstance().getInt(CURRENT_MEMBER + UserBusinessManager.getInstance().getUserId(getApplicationContext()), 0);
        if (currentFamilyId > 0) return currentFamilyId;
        return UserBusinessManager.getInstance().getFirstFamilyMemberId(getApplicationContext());
    }

    /**
     * Updates both the field and the per-user preference, so the choice survives a restart.
     */
    public void setCurrentFamilyId(int currentFamilyId) {
        this.currentFamilyId = currentFamilyId;
        SharePrefsWithCacheUtil.getInstance().setInt(CURRENT_MEMBER + UserBusinessManager.getInstance().getUserId(getApplicationContext()), currentFamilyId);
    }

    /**
     * Only the field is reset; the next getCurrentFamilyId reloads the preference under whichever
     * user id is current.
     */
    public void clearCurrentFamilyId() {
        this.currentFamilyId = 0;
    }
}
