/*
 * Holds one connection's queue of BleRequest objects and keeps at most one of them in flight.
 * start binds the GATT and queues the action's connect sequence, each public operation appends the
 * list its IBleAction builds, and execute issues the current request. The answer handler must call
 * doNextAction to move on or reDoAction to resend, while a request that cannot even be issued is
 * reported and skipped at once. Calls made before start or after end are dropped.
 */
package com.bm.android.thermometer.ble.action;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.basic.util.Callback;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.action.request.BleRequest;
import com.bm.android.thermometer.ble.action.request.BleRequestValueType;
import com.bm.android.thermometer.ble.base.BleConnection;
import com.bm.android.thermometer.ble.model.AlarmTimeModel;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Runs the requests of an IBleAction on the GATT one at a time. The device's answer goes to the
 * current request (see BelvatixBleDeviceImpl), which then calls doNextAction or reDoAction.
 */
public class BleActionManager {
    /**
     * Client Characteristic Configuration descriptor, switches notification and indication.
     */
    private static final UUID UUID_CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BleConnection.IResponse response;
    private final IBleAction action;

    /**
     * Null means not connected: addActions drops work while it is null, start sets it and end
     * clears it.
     */
    private BluetoothGatt bluetoothGatt;
    private final LinkedList<BleRequest> bleRequests = new LinkedList<>();
    /**
     * Non-null while a request waits for its answer; addActions starts the queue only when this is
     * null.
     */
    private BleRequest curBleRequest;

    public BleActionManager(Context context, BleConnection.IResponse response, IBleAction action) {
        this.context = context;
        this.response = response;
        this.action = action;
    }

    /**
     * Hands each discovered service to cb (cb(true, service)), then runs the action's connect
     * sequence.
     */
    public void start(BluetoothGatt gatt, boolean originalData, Callback cb) {
        bluetoothGatt = gatt;
        // Leftovers from an earlier connection are cleared so they never run on the new GATT.
        bleRequests.clear();
        curBleRequest = null;
        for (BluetoothGattService service : gatt.getServices()) {
            cb.doCallback(true, service);
        }
        // originalData becomes the action's sampleData flag.
        addActions(action.initConnect(context, originalData));
    }

    /**
     * Drops the queue; nothing runs until the next start.
     */
    public void end() {
        bluetoothGatt = null;
        bleRequests.clear();
        curBleRequest = null;
    }

    public BleRequest getCurBleRequest() {
        return curBleRequest;
    }

    public void doNextAction() {
        // An empty queue sets curBleRequest to null, which lets the next addActions start the
        // queue again.
        curBleRequest = bleRequests.poll();
        if (curBleRequest != null) {
            execute(curBleRequest);
        }
    }

    public void reDoAction() {
        // Resends the current request; nothing happens when no request is current.
        if (curBleRequest != null) {
            execute(curBleRequest);
        }
    }

    /**
     * Each operation only appends: while a request is running, the new ones wait behind it and
     * behind everything already queued.
     */
    public void getBatteryLevel() {
        addActions(action.getBatteryLevel());
    }

    public void triggerBeep() {
        addActions(action.triggerBeep());
    }

    public void enterDebug() {
        addActions(action.enterDebugMode());
    }

    public void quitDebug() {
        addActions(action.quitDebugMode());
    }

    public void doOta() {
        addActions(action.doOta());
    }

    public void startMeasure(boolean sampleData) {
        addActions(action.startMeasure(sampleData));
    }

    public void setAlarm(AlarmTimeModel alarmTimeModel) {
        addActions(action.setAlarm(alarmTimeModel));
    }

    public void setUnit(byte[] unit) {
        addActions(action.setUnit(unit));
    }

    public void setVoice(byte[] voice) {
        addActions(action.setVoice(voice));
    }

    public void setMeasureModel(byte[] model) {
        addActions(action.setMeasureModel(model));
    }

    /**
     * Requests are queued only while connected. The queue starts when nothing is running.
     */
    private void addActions(List<BleRequest> requests) {
        if (bluetoothGatt == null) {
            Logger.i("ble not connected, actions dropped");
            return;
        }
        bleRequests.addAll(requests);
        // With a request in flight, its answer will call doNextAction; starting here as well would
        // put two operations on the GATT at once.
        if (curBleRequest == null) {
            doNextAction();
        }
    }

    private void execute(BleRequest request) {
        // The UUID is looked up across all services and the first match is used.
        BluetoothGattCharacteristic characteristic = findCharacteristic(request.getCharacteristicUUID());
        boolean started = false;
        if (characteristic != null) {
            switch (request.getActionType()) {
                case READ:
                    started = bluetoothGatt.readCharacteristic(characteristic);
                    break;
                case WRITE:
                    // UINT16 requests write their int at the given offset; every other value type
                    // writes the raw byte array.
                    if (request.getValueType() == BleRequestValueType.UINT16) {
                        characteristic.setValue(request.getValueInt(),
                                BluetoothGattCharacteristic.FORMAT_UINT16, request.getOffset());
                    } else {
                        characteristic.setValue(request.getValue());
                    }
                    started = bluetoothGatt.writeCharacteristic(characteristic);
                    break;
                case SET_NOTIFICATION:
                    // The local switch and the descriptor write are both needed; only the
                    // descriptor write decides whether the request started.
                    bluetoothGatt.setCharacteristicNotification(characteristic, request.isValueBoolean());
                    started = writeConfig(characteristic, request.isValueBoolean()
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    break;
                case SET_INDICATION:
                    // The local switch is on for any value other than DISABLE_NOTIFICATION_VALUE,
                    // so ENABLE_INDICATION_VALUE turns it on.
                    bluetoothGatt.setCharacteristicNotification(characteristic,
                            !Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, request.getValue()));
                    started = writeConfig(characteristic, request.getValue());
                    break;
                // An action type not listed leaves started false, so the request is skipped.
                default:
                    break;
            }
        }
        // The device lacks the characteristic or refused the operation: no answer will come, so
        // the request is skipped.
        if (!started) {
            Logger.i("ble request failed : " + request.getClass().getSimpleName());
            response.refreshView(BleCallback.BleStatus.OPERATE_FAIL);
            // Several unstartable requests in a row are skipped through nested calls, one level
            // per request.
            doNextAction();
        }
    }

    private boolean writeConfig(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG);
        // A characteristic without the configuration descriptor counts as not started.
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(value);
        return bluetoothGatt.writeDescriptor(descriptor);
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        for (BluetoothGattService service : bluetoothGatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }
}
