package com.bm.android.thermometer.ble;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.exceptions.NoPermissionException;
import com.bm.android.thermometer.ble.exceptions.NotEnableBleException;
import com.bm.android.thermometer.ble.model.AlarmTimeModel;

import java.io.InputStream;

public interface BelvatixBleDevice {

    /**
     * Every registered callback receives all statuses for this device. Pass the same instance to
     * unregisterBleCallback to stop delivery.
     */
    void registerBleCallback(BleCallback bleCallback);

    void unregisterBleCallback(BleCallback bleCallback);

    void addAbandonVersions(String macAddress);

    /**
     * 连接蓝牙
     *
     * @param address 设备地址
     */
    void connect(String address) throws NotEnableBleException;


    /**
     * @return 是否重连
     */
    boolean isAutoConnect();

    /**
     * 连接成功后，获取电量。
     * @see {@link BleCallback.BleStatus#GET_BATTERY}
     * @see {@link BleCallback.BleStatus#GET_WEIGHT_BATTERY}
     */
    void getBatteryLevel();

    /**
     * 扫描蓝牙
     */
    void scan() throws NoPermissionException, NotEnableBleException;

    /**
     * 扫描蓝牙，没有间隔
     */
    void scanWithoutDelay() throws NoPermissionException, NotEnableBleException;


    /**
     * 获取蓝牙设备类型
     */
    DeviceType getDeviceType();

    /**
     * 销毁
     */
    void destroy();


    boolean isDoingOTA();

    void doOta(InputStream is);

    /**
     * isConnected and isConnecting are separate, so a caller can tell an established link from an
     * attempt still in progress.
     */
    boolean isConnected();

    boolean isConnecting();

    /**
     * 触发提示音
     */
    void triggerBeep();

    /**
     * 进入debug模式
     */
    void enterDebug();

    /**
     * 退出debug模式
     */
    void quitDebug();

    /**
     * 返回转换后的单位byte数组。
     *
     * @see {@link BelvatixBleDevice#setUnit(UnitType)}
     */
    byte[] getUnitByte(UnitType type);

    /**
     * 设置测量单位
     * @param type {@link UnitType}
     * @see {@link BleCallback.BleStatus#SET_UNIT}
     */
    void setUnit(UnitType type);

    /**
     * 设置警报时间。
     *
     * @see {@link BleCallback.BleStatus#SET_ALARM}
     */
    void setAlarm(AlarmTimeModel alarmTimeModel);


    /**
     * 设置是否可开启原始数据传输
     */
    void setOriginalDataSwitcher(boolean originalDataSwitcher);


    /**
     * @see {@link VoiceType}
     */
    void setVoice(VoiceType voiceType);

    /**
     * 返回转换后的声音byte数组。
     *
     * @see {@link BelvatixBleDevice#setVoice(VoiceType)}
     */
    byte[] getVoiceByte(VoiceType voiceType);


    /**
     * 开始测量
     *
     * @see {@link BleCallback.BleStatus#MEASURE_START}
     * @see {@link BleCallback.BleStatus#MEASURE_OVER}
     * @see {@link BleCallback.BleStatus#MEASURE_GET}
     * @see {@link BleCallback.BleStatus#SET_MEASURE_MODEL}
     */
    void startMeasure();

    /**
     * 设置测量模式
     * @param measureModel {@link MeasureModel}
     * @see {@link BleCallback.BleStatus#SET_MEASURE_MODEL}
     */
    void setMeasureModel(MeasureModel measureModel);

    /**
     * 返回转换后的测量模式byte数组。
     *
     * @see {@link BelvatixBleDevice#setMeasureModel(MeasureModel)}
     */
    byte[] getMeasureModel(MeasureModel measureModel);

    /**
     * 蓝牙体温有两种测量模式：普通测量模式和快速测量模式
     */
    enum MeasureModel {
        /**
         * 普通测量模式
         */
        NORMAL,

        /**
         * 快速测量模式
         */
        FAST
    }

    /**
     * 声音的类型
     */
    enum VoiceType {
        /**
         * 静音
         */
        MUTE,
        /**
         * 正常
         */
        MID,
        /**
         * 大声
         */
        MAX
    }

    /**
     * 测量单位：体温、体重和身高
     */
    enum UnitType {
        /**
         * 体温-摄氏度
         */
        C,
        /**
         * 体温-华氏度
         */
        F,
        /**
         * 体重-公斤
         */
        KG,
        /**
         * 体重-磅
         */
        LB,
        /**
         * 体重-斤
         */
        JIN,
        /**
         * 身高-厘米
         */
        CM,
        /**
         * 身高-英寸
         */
        INCH
    }
}
