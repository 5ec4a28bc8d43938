package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.BleCallback;

import java.util.UUID;

/**
 * One GATT operation of an action queue. Subclasses fill in the fields in their constructor;
 * BleActionManager runs it, and the device's answer comes back to analyzeData.
 */
public abstract class BleRequest {
    protected UUID characteristicUUID;
    protected BleRequestActionType actionType;
    protected BleRequestValueType valueType;
    protected byte[] value;
    protected boolean valueBoolean;
    protected int valueInt;
    /**
     * Offset of a UINT16 value within the characteristic.
     */
    protected int offset;
    protected DeviceType deviceType;
    /**
     * Status reported to listeners after the answer; null reports nothing.
     */
    protected BleCallback.BleStatus currentBleStatus;
    protected Object object;

    /**
     * @return true to go on with the next request, false to send this one again
     */
    public boolean analyzeData(Context context, byte[] bytes) {
        return true;
    }

    public BleCallback.BleStatus getCurrentBleStatus() {
        return currentBleStatus;
    }

    public Object getObject() {
        return object;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public BleRequestActionType getActionType() {
        return actionType;
    }

    public BleRequestValueType getValueType() {
        return valueType;
    }

    public byte[] getValue() {
        return value;
    }

    public boolean isValueBoolean() {
        return valueBoolean;
    }

    public int getValueInt() {
        return valueInt;
    }

    public int getOffset() {
        return offset;
    }
}
