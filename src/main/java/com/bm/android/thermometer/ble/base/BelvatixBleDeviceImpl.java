/*
 * Wraps one Bluetooth LE thermometer or growth device behind the BelvatixBleDevice interface. The
 * constructor wires a shared response listener and a connection-state listener into
 * BleActionManager and BleConnection, and registers a receiver for adapter on/off broadcasts.
 * Scanning and connecting go through BleScan and BleConnection; once connected, BleActionManager
 * runs its request queue on the GATT. Replies come back through the response listener, which first
 * offers write and read acknowledgements to OtaManager, then hands the rest to handleReceiveData
 * to route measurements or advance the queue. Every status ends in doBleCallback, which posts it
 * to the registered callbacks, and a START_OTA status passing through it starts the transfer of
 * the stream stored by doOta.
 */
package com.bm.android.thermometer.ble.base;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.unit.LengthUnit;
import cn.belvatix.be.unit.WeightUnit;

import com.basic.controller.PermissionRequestManager;
import com.basic.util.Callback;
import com.basic.util.ClsUtil;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.action.BleActionManager;
import com.bm.android.thermometer.ble.action.IBleAction;
import com.bm.android.thermometer.ble.action.request.ReadDeviceTimeRequest;
import com.bm.android.thermometer.ble.action.response.BleResponse;
import com.bm.android.thermometer.ble.action.response.BleResponseType;
import com.bm.android.thermometer.ble.exceptions.NoPermissionException;
import com.bm.android.thermometer.ble.exceptions.NotEnableBleException;
import com.bm.android.thermometer.ble.model.AlarmTimeModel;
import com.bm.android.thermometer.ble.model.Growp;
import com.bm.android.thermometer.ble.model.Temperature;
import com.bm.android.thermometer.ble.ota.OtaManager;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;
import com.bm.android.thermometer.ble.utils.GrowpServiceUtil;
import com.bm.android.thermometer.ble.utils.HealthThermometerServiceUtil;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description:bluetooth device implements
 */
public class BelvatixBleDeviceImpl implements BelvatixBleDevice {
    /**
     * Owns the GATT connection and the connected BluetoothDevice; the state listener reads both
     * from it when a connection completes.
     */
    private final BleConnection bleConnection = new BleConnection();
    private final BleScan bleScan = new BleScan();
    /**
     * Assigned only in the constructor; destroy treats null as a teardown arriving before
     * construction finished.
     */
    private BleActionManager bleActionManager;

    /**
     * ota相关参数配置
     */
    private final OtaManager otaManager = new OtaManager();
    /**
     * ota的文件
     */
    private volatile InputStream is;

    /**
     * Taken from BluetoothManager; isBleEnable checks it for null before any use in scan and
     * connect.
     */
    private BluetoothAdapter bluetoothAdapter;

    private DeviceType deviceType;
    private Context context;

    /**
     * 测量结果上传时用，标记本次测量数据的寄宿时间(即在连接过程中产生的)
     */
    private int connectTime;
    /**
     * 外部用到的参数，标记是否返回原始数据
     */
    private boolean originalDataSwitcher;

    /**
     * 主线程的handler
     */
    private final Handler mainThreadHandler = new Handler();

    /**
     * 监听蓝牙状态的集合(即界面回调)
     */
    private final List<BleCallback> bleCallbackList = new CopyOnWriteArrayList<>();
    /**
     * 版本信息中，放弃升级的版本号
     */
    private final List<String> abandonVersions = new ArrayList<>();


    /**
     * The same responseListener instance is handed to both BleActionManager and BleConnection, so
     * replies from either side take one path.
     */
    public BelvatixBleDeviceImpl(Context context,
                                 DeviceType deviceType, IBleAction action) {
        this.context = context;
        this.deviceType = deviceType;
        BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = bluetoothManager.getAdapter();
        //处理蓝牙返回的数据
        BleConnection.IResponse responseListener = new BleConnection.IResponse() {
            @Override
            public void receiveDataFromDevice(String action, BleResponse response) {
                // Defaults for responses that are neither characteristic nor descriptor events;
                // such responses still reach the action check below with these values.
                String uuid = null;
                byte[] value = {};

                // For characteristic events OtaManager gets the first look: if ackWrite or ackRead
                // reports the event as its own, the method returns and the queue never sees it.
                if (response.getType().equals(BleResponseType.CHARACTERISTIC)) {
                    //收到发送数据的返回, 是一个ack
                    if (action.equals("com.bm.android.thermometer.ble.ACTION_GATT_WRITE")) {
                        if (otaManager.ackWrite(response.getCharacteristic(), response.getStatus())) {
                            return;
                        }
                    }
                    //收到主动上报的数据
                    else if (action.equals("com.bm.android.thermometer.ble.ACTION_DATA_AVAILABLE")) {
                        if (otaManager.ackRead(response.getCharacteristic(), response.getStatus())) {
                            return;
                        }
                    }
                    // Reached for characteristic events that OtaManager did not claim, including
                    // actions other than write and data-available.
                    value = response.getCharacteristic().getValue();
                    uuid = response.getCharacteristic().getUuid().toString();
                } else if (response.getType().equals(BleResponseType.DESCRIPTOR)) {
                    // Descriptor events carry the descriptor's value but are keyed by the owning
                    // characteristic's UUID, so they match the same request as that
                    // characteristic.
                    value = response.getDescriptor().getValue();
                    uuid = response.getDescriptor().getCharacteristic().getUuid().toString();
                }

                // Only write acknowledgements and notified data go on to handleReceiveData; any
                // other action string ends here.
                if (action.equals("com.bm.android.thermometer.ble.ACTION_GATT_WRITE") ||
                        action.equals("com.bm.android.thermometer.ble.ACTION_DATA_AVAILABLE")) {
                    handleReceiveData(action, uuid, value);
                }
            }

            @Override
            public void refreshView(BleCallback.BleStatus status) {
                // View refreshes from the connection layer carry no payload.
                doBleCallback(status, null);
            }
        };

        bleActionManager = new BleActionManager(context, responseListener, action);
        bleConnection.init(context, bluetoothAdapter,
                new BleConnection.IChangeConnectState() {
                    @Override
                    public void change(BleConnection.ConnectState state) {
                        switch (state) {
                            case CONNECTED:
                                // A CONNECTED state without a GATT object is ignored: no CONNECTED
                                // callback is sent and the action queue is not started.
                                if (bleConnection.getBluetoothGatt() == null) {
                                    break;
                                }
                                doBleCallback(BleCallback.BleStatus.CONNECTED,
                                        bleConnection.getDevice().getAddress());
                                // The queue is started with the originalDataSwitcher value current
                                // at connect time; its callback hands over a BluetoothGattService,
                                // from which OtaManager takes the characteristics it writes to.
                                bleActionManager.start(bleConnection.getBluetoothGatt(),
                                        originalDataSwitcher, new Callback() {
                                            @Override
                                            public void doCallback(Boolean b, Object o) {
                                                otaManager.initCharacteristic((BluetoothGattService) o);
                                            }
                                        });
                                // Stamped after the queue starts; every Temperature and Growp
                                // built during this connection carries it as create time until
                                // disConnected resets it to 0.
                                connectTime = TimeUtil.getTimestamp(System.currentTimeMillis());
                                break;
                            case CONNECTING:
                                doBleCallback(BleCallback.BleStatus.CONNECTING, null);
                                break;
                            case DIS_CONNECT:
                                // The queue is ended before listeners hear DISCONNECTED, so no
                                // request is still running when they react.
                                disConnected();
                                doBleCallback(BleCallback.BleStatus.DISCONNECTED, null);
                                break;
                            default:
                                break;
                        }
                    }
                }, responseListener);

        // When the adapter turns off, listeners get ADAPTER_STATE_OFF, then destroy adds
        // DISCONNECTED and forces the link closed; a missing extra falls back to 0, which matches
        // neither case.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final int currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (currentState) {
                    case BluetoothAdapter.STATE_OFF:
                        Logger.i("ble BluetoothAdapter blueState: STATE_OFF");
                        doBleCallback(BleCallback.BleStatus.ADAPTER_STATE_OFF, null);
                        destroy();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.i("ble BluetoothAdapter blueState: STATE_ON");
                        doBleCallback(BleCallback.BleStatus.ADAPTER_STATE_ON, null);
                        break;
                    default:
                        break;
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Order matters: the queue ends and connectTime resets first, listeners are told, and only
     * then does BleConnection drop the link.
     */
    @Override
    public void destroy() {
        Logger.i("ble connect destroyed");
        //aborted before initialized
        if (bleActionManager == null) {
            return;
        }

        disConnected();
        doBleCallback(BleCallback.BleStatus.DISCONNECTED, null);
        bleConnection.forceDisconnect();
    }

    @Override
    public void scan() throws NoPermissionException, NotEnableBleException {
        scan(false);
    }

    @Override
    public void scanWithoutDelay() throws NoPermissionException, NotEnableBleException {
        scan(true);
    }

    /**
     * Permission is checked before the adapter state, so a device missing both reports
     * NoPermissionException. isRescan is true only through scanWithoutDelay.
     */
    private void scan(boolean isRescan) throws NoPermissionException, NotEnableBleException {
        if (!hasPermission(context)) {
            throw new NoPermissionException();
        }
        if (!isBleEnable()) {
            throw new NotEnableBleException();
        }
        logGps();
        if (bluetoothAdapter == null) {
            Logger.i("ble scan bluetoothAdapter is null");
            return;
        }

        String scanName = "";
        // The advertised name filter depends on the device type; types without a case keep the
        // initial value.
        switch (deviceType) {
            case BASAL_THERMOMETER:
                scanName = "BONGMI";
                break;
            case SMARTTHERMO:
                scanName = "BONGMI-ET";
                break;
            case GROWP:
                scanName = "BONGMI-WH";
                break;
            default:
                break;
        }
        Logger.i("ble start to scan " + scanName);
        // SCAN_START goes out before BleScan runs, so listeners see it even if the scan fails
        // right away.
        doBleCallback(BleCallback.BleStatus.SCAN_START, null);
        bleScan.doScan(bluetoothAdapter, scanName, isRescan, new BleCallback() {
            @Override
            public void callback(BleStatus status, Object object) {
                switch (status) {
                    case SCAN_SUC: {
                        // Listeners receive only the MAC address string, not the BluetoothDevice;
                        // connect later takes that address back.
                        BluetoothDevice device = (BluetoothDevice) object;
                        doBleCallback(BleCallback.BleStatus.SCAN_SUC, device.getAddress());
                        break;
                    }
                    case SCAN_FAIL:
                        //回调界面
                        doBleCallback(BleCallback.BleStatus.SCAN_FAIL, object);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void connect(String address) throws NotEnableBleException {
        if (!isBleEnable()) {
            throw new NotEnableBleException();
        }
        logGps();
        bleConnection.connect(address);
    }

    /**
     * Shared by the DIS_CONNECT state and destroy; it does not notify listeners itself.
     */
    private void disConnected() {
        bleActionManager.end();
        connectTime = 0;
    }


    /**
     * 处理蓝牙设备返回的数据
     *
     * @param uuid  回调的数据的uuid
     * @param value 回调数据
     */
    private void handleReceiveData(String action, String uuid, byte[] value) {
        // Notified data on the temperature, sample or growth characteristics is a measurement: it
        // goes to its receiver and returns without touching the request queue. Every other write
        // ack or notification is taken as the reply to the current request.
        UUID characteristicUuid = UUID.fromString(uuid);
        if (action.equals("com.bm.android.thermometer.ble.ACTION_DATA_AVAILABLE")) {
            //自动上传的温度数据(耳温枪此处为心跳数据)
            if (Constants.UUID_TEMPERATE_MEASUREMENT.equals(characteristicUuid)) {
                receiveTemperature(value);
                return;
                //自动上传的原始数据
            } else if (Constants.UUID_SAMPLE_DATA.equals(characteristicUuid)) {
                receiveSampleData(value);
                return;
            } else if (Constants.UUID_GROWP_MEASUREMENT.equals(characteristicUuid)) {
                receiveGrowp(value);
                return;
            }
        }

        //这里处理请求返回的动作的数据
        if (bleActionManager.getCurBleRequest() == null) {
            return;
        }
        // analyzeData returns whether the reply was accepted; the request's status and object are
        // sent to listeners in either case, before the queue moves.
        boolean ret = bleActionManager.getCurBleRequest().analyzeData(context, value);
        doBleCallback(bleActionManager.getCurBleRequest().getCurrentBleStatus(), bleActionManager
                .getCurBleRequest().getObject());

        // 接收成功，则继续下一个action
        if (ret) {
            // 如果是版本信息，需要判断是否跳过
            if (Constants.UUID_SOFTWARE_REVISION
                    .equals(bleActionManager.getCurBleRequest().getCharacteristicUUID())) {
                // The version is read back through DeviceInformationServiceUtil after analyzeData
                // has run, and is matched against abandonVersions by exact string equality.
                String senderVersion = DeviceInformationServiceUtil
                        .getFirmwareVersion(context, deviceType);
                if (abandonVersions.contains(senderVersion)) {
                    // 版本号在过滤列表中，停止
                    bleActionManager.end();
                    doBleCallback(BleCallback.BleStatus.ABANDON_VERSION, senderVersion);
                    return;
                }
            }
            bleActionManager.doNextAction();
        }
        //否则重做当前action
        else {
            // A rejected reply repeats the same request rather than skipping it.
            bleActionManager.reDoAction();
        }
    }

    private void receiveTemperature(byte[] value) {
        // 解析温度值
        int temperature = HealthThermometerServiceUtil.getValue(value);
        // 校准标记
        int isCalculate = HealthThermometerServiceUtil.getCalculateFlag(value);
        // 解析时间戳
        int timestamp = HealthThermometerServiceUtil.getTimestamp(value);
        // 当前时间戳
        int curTimestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        int measureTimestamp;
        // Device timestamps from the fixed lower bound up to now are taken as they are; anything
        // earlier or in the future gets deviceTimeOffset added. For example, a raw 5000 with an
        // offset of 1500000000 is stored as 1500005000.
        if ((timestamp >= 1420041600) && (timestamp <= curTimestamp)) {
            // 2014-12-31 之后的时间戳
            measureTimestamp = timestamp;
        } else {
            // 小于2014-12-31的时间戳或大于当前数据，说明时钟不准
            measureTimestamp = timestamp + ReadDeviceTimeRequest.deviceTimeOffset;
        }
        String logStr = "ble receive data:" + ClsUtil
                .Bytes2HexString(value) + ", temperature:" + temperature + ", saveTime:" +
                TimeUtil.showFullFormat(context, new Date(TimeUtil.getTimeInMillis
                        (measureTimestamp))) + ", originalTimestamp : " + timestamp;
        Logger.i(logStr);

        // 接收到耳温枪心跳数据时
        short indoorTemperature = HealthThermometerServiceUtil
                .decodeIndoorTemperature(value);
        // Values at or below -273 mean the packet carries no indoor reading, so the stored value
        // stays as it was.
        if (indoorTemperature > -273) {
            CustomServiceUtil
                    .setEarmoIndoorTemperature(indoorTemperature);
        }

        Temperature temper = new Temperature();
        // 接收到校准温度数据时
        temper.setCalculate(isCalculate > 0);
        temper.setTemperatureInt(temperature);
        temper.setMeasureTimestamp(measureTimestamp);
        // Measurements received before connectTime is stamped carry 0 as create time.
        temper.setCreateTime(connectTime);

        doBleCallback(BleCallback.BleStatus.MEASURE_GET, temper);
    }

    private void receiveGrowp(byte[] value) {
        double height = GrowpServiceUtil.getHeight(value);
        double weight = GrowpServiceUtil.getWeight(value);

        // 解析时间戳
        int timestamp = GrowpServiceUtil.getTimestamp(value);
        // 当前时间戳
        int curTimestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        int measureTimestamp;
        // Same window rule as receiveTemperature, using the timestamp decoded by GrowpServiceUtil.
        if ((timestamp >= 1420041600) && (timestamp <= curTimestamp)) {
            // 2014-12-31 之后的时间戳
            measureTimestamp = timestamp;
        } else {
            // 小于2014-12-31的时间戳或大于当前数据，说明时钟不准
            measureTimestamp = timestamp + ReadDeviceTimeRequest.deviceTimeOffset;
        }
        String logStr = "ble receive data:" + ClsUtil
                .Bytes2HexString(value) + ", height:" + height + ", weight:" + weight + ", " +
                "saveTime:" +
                TimeUtil.showFullFormat(context, new Date(TimeUtil.getTimeInMillis
                        (measureTimestamp))) + ", originalTimestamp : " + timestamp;
        Logger.i(logStr);

        // Height and weight of one packet are reported as one MEASURE_GET with one Growp, so they
        // stay one record (a value of 0 was not measured). A packet with neither yields no event.
        // Height is tagged as centimetres and weight as kilograms.
        if (height > 0 || weight > 0) {
            Growp growp = new Growp();
            Growth growth = new Growth();
            growth.setHeight(height);
            growth.setLengthUnit(LengthUnit.CM.getValue());
            growth.setWeight(weight);
            growth.setWeightUnit(WeightUnit.KILOGRAM.getValue());
            // The Growth record is stored as a JSON string in the Growp detail field.
            growp.setDetail(GsonUtil.getGson().toJson(growth));
            growp.setMeasureTimestamp(measureTimestamp);
            growp.setCreateTime(connectTime);

            doBleCallback(BleCallback.BleStatus.MEASURE_GET, growp);
        }
    }

    private void receiveSampleData(byte[] value) {
        // Raw sample bytes reach listeners undecoded; they arrive only on the sample
        // characteristic.
        doBleCallback(BleCallback.BleStatus.MEASURE_SAMPLE_GET, value);
    }

    @Override
    public boolean isConnected() {
        return bleConnection.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return bleConnection.isConnecting();
    }

    @Override
    public boolean isAutoConnect() {
        return bleConnection.isAutoConnect();
    }

    @Override
    public void setOriginalDataSwitcher(boolean originalDataSwitcher) {
        // Read when a connection starts and on each startMeasure call, so a change affects the
        // next start or measure request.
        this.originalDataSwitcher = originalDataSwitcher;
    }

    @Override
    public void registerBleCallback(BleCallback callback) {
        // A callback counts as already present when any registered one has the same hashCode, and
        // is then not added again.
        boolean exist = false;
        for (BleCallback element : bleCallbackList) {
            if (element.hashCode() == callback.hashCode()) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            bleCallbackList.add(callback);
        }
    }

    @Override
    public void unregisterBleCallback(BleCallback callback) {
        // Removes only the first entry with a matching hashCode. Removing inside the loop works
        // because CopyOnWriteArrayList iterates over a snapshot.
        for (BleCallback element : bleCallbackList) {
            if (element.hashCode() == callback.hashCode()) {
                bleCallbackList.remove(element);
                return;
            }
        }
    }

    /**
     * 调用蓝牙状态回调
     *
     * @param bleState 回调状态
     * @param o        回调对象
     */
    private void doBleCallback(final BleCallback.BleStatus bleState,
                               final Object o) {
        // Null statuses, such as a request that set none, are dropped without notifying anyone.
        if (bleState == null) {
            return;
        }
        final BleCallback.BleStatus doCallbackState = bleState;
        final Object doCallbackObject = o;
        switch (bleState) {
            // START_OTA starts the transfer synchronously on the calling thread, before listeners
            // are notified, using whatever stream doOta stored last.
            case START_OTA: // 开始OTA
                startOta(is);
                break;
            default:
                break;
        }

        // Delivery is deferred to the looper of the thread that built this object. Callbacks
        // registered or removed before the Runnable runs are included or skipped, since the list
        // is read at run time.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BleCallback callback : bleCallbackList) {
                    callback.callback(doCallbackState, doCallbackObject);
                }
            }
        });
    }

    //开始ota程序
    private void startOta(final InputStream is) {
        // OtaManager's progress and result statuses are fed back through doBleCallback so they
        // reach the same listeners as every other event.
        otaManager.start(is, bleConnection.getBluetoothGatt(), new BleCallback() {
            @Override
            public void callback(BleStatus status, Object object) {
                doBleCallback(status, object);
            }
        });
    }

    @Override
    public void getBatteryLevel() {
        bleActionManager.getBatteryLevel();
    }

    @Override
    public byte[] getUnitByte(BelvatixBleDevice.UnitType type) {
        // Unmatched unit types return null, and setUnit passes that on to BleActionManager as is.
        byte[] ret = null;
        switch (type) {
            case C:
                ret = CustomServiceUtil.SET_UNIT_C;
                break;
            case F:
                ret = CustomServiceUtil.SET_UNIT_F;
                break;
            case KG:
                ret = CustomServiceUtil.SET_UNIT_KG;
                break;
            case LB:
                ret = CustomServiceUtil.SET_UNIT_LBS;
                break;
            case JIN:
                ret = CustomServiceUtil.SET_UNIT_JIN;
                break;
            case CM:
                ret = CustomServiceUtil.SET_UNIT_CM;
                break;
            case INCH:
                ret = CustomServiceUtil.SET_UNIT_IN;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public byte[] getVoiceByte(VoiceType type) {
        byte[] ret = null;
        // MID maps to the low volume command and MAX to the high one.
        switch (type) {
            case MUTE:
                ret = CustomServiceUtil.VOICE_QUIET;
                break;
            case MID:
                ret = CustomServiceUtil.VOICE_LOW;
                break;
            case MAX:
                ret = CustomServiceUtil.VOICE_HIGH;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public byte[] getMeasureModel(MeasureModel model) {
        byte[] ret = null;
        // NORMAL maps to the slow measuring command.
        switch (model) {
            case FAST:
                ret = CustomServiceUtil.SET_MEASURE_MODEL_FAST;
                break;
            case NORMAL:
                ret = CustomServiceUtil.SET_MEASURE_MODEL_SLOW;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public void triggerBeep() {
        bleActionManager.triggerBeep();
    }

    @Override
    public void enterDebug() {
        bleActionManager.enterDebug();
    }

    @Override
    public void quitDebug() {
        bleActionManager.quitDebug();
    }

    @Override
    public void doOta(InputStream is) {
        // The stream must be stored before the OTA request is queued, because the transfer only
        // reads it once START_OTA comes back through doBleCallback; volatile lets that read happen
        // on another thread.
        this.is = is;
        bleActionManager.doOta();
    }

    @Override
    public void startMeasure() {
        bleActionManager.startMeasure(originalDataSwitcher);
    }

    @Override
    public void setAlarm(AlarmTimeModel model) {
        bleActionManager.setAlarm(model);
    }

    @Override
    public void setUnit(BelvatixBleDevice.UnitType unit) {
        // The enum is turned into its command bytes first; BleActionManager receives only the
        // bytes.
        bleActionManager.setUnit(getUnitByte(unit));
    }

    @Override
    public void setVoice(BelvatixBleDevice.VoiceType voice) {
        bleActionManager.setVoice(getVoiceByte(voice));
    }

    @Override
    public void setMeasureModel(MeasureModel model) {
        bleActionManager.setMeasureModel(getMeasureModel(model));
    }

    @Override
    public void addAbandonVersions(String version) {
        // Duplicates are kept; each firmware version reply checks the whole list.
        abandonVersions.add(version);
    }

    @Override
    public boolean isDoingOTA() {
        return otaManager.isTransferring();
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    private boolean hasPermission(Context context) {
        // Both coarse and fine location permissions must be granted; either one alone makes scan
        // throw NoPermissionException.
        boolean hasPermission =
                PermissionRequestManager.getInstance()
                        .checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && PermissionRequestManager.getInstance()
                        .checkPermission(context, Manifest
                                .permission.ACCESS_FINE_LOCATION);
        Logger.i("ble hasPermission : " + hasPermission);
        return hasPermission;
    }

    private boolean isBleEnable() {
        // False both when there is no adapter and when it is off, so scan and connect throw
        // NotEnableBleException in either case.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Only logs whether the GPS provider is on; scanning and connecting go ahead either way.
     */
    private void logGps() {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            Logger.i("ble is GPS enable : " +
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        }
    }
}
