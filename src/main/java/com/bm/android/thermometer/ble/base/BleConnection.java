/*
 * Keeps one GATT link open at a time and turns its callbacks into state reports and responses.
 * connect opens a direct link, the callback then starts service discovery, and CONNECTED is
 * reported only once discovery succeeds. On an unexpected drop it reports DIS_CONNECT and, while
 * autoConnect is set, CONNECTING, then opens a background reconnect. bluetoothGatt is the shared
 * marker: connect, closeGatt and the disconnect branch replace or clear it, and post compares
 * against it to drop late reports. init has to run before connect, since connect and every report
 * use the fields it sets.
 */
package com.bm.android.thermometer.ble.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.action.response.BleResponse;
import com.orhanobut.logger.Logger;

/**
 * The GATT link to one device. Everything the GATT reports is handed on from the main thread: the
 * state changes to IChangeConnectState, write acks (ACTION_GATT_WRITE) and reads and notifications
 * (ACTION_DATA_AVAILABLE) to IResponse.
 */
public class BleConnection {
    /**
     * Passed as the first argument of IResponse.receiveDataFromDevice. Both characteristic writes
     * and descriptor writes use this action.
     */
    public static final String ACTION_GATT_WRITE = "com.bm.android.thermometer.ble.ACTION_GATT_WRITE";
    /**
     * Used for characteristic reads and for notifications alike.
     */
    public static final String ACTION_DATA_AVAILABLE = "com.bm.android.thermometer.ble.ACTION_DATA_AVAILABLE";

    public enum ConnectState {
        CONNECTED,
        CONNECTING,
        DIS_CONNECT
    }

    public interface IChangeConnectState {
        void change(ConnectState state);
    }

    public interface IResponse {
        void receiveDataFromDevice(String action, BleResponse response);

        void refreshView(BleCallback.BleStatus status);
    }

    /**
     * Every GATT callback is re-posted through this main-looper handler, so the state fields and
     * the listeners are touched on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private IChangeConnectState changeConnectState;
    private IResponse response;

    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice device;
    /**
     * changeState updates this together with a listener report; forceDisconnect sets it directly,
     * without a report.
     */
    private ConnectState state = ConnectState.DIS_CONNECT;
    /**
     * 断开后是否自动重连：connect打开，forceDisconnect关闭
     */
    private boolean autoConnect;

    public void init(Context context, BluetoothAdapter bluetoothAdapter,
                     IChangeConnectState changeConnectState, IResponse response) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        this.changeConnectState = changeConnectState;
        this.response = response;
    }

    /**
     * An empty address does nothing. A link still open to another address is closed first.
     */
    public void connect(String address) {
        if (TextUtils.isEmpty(address)) {
            Logger.i("ble connect without address");
            return;
        }
        // After this, callbacks still queued for the old link no longer match bluetoothGatt, so
        // post drops them.
        closeGatt();
        Logger.i("ble connect " + address);
        autoConnect = true;
        device = bluetoothAdapter.getRemoteDevice(address);
        // The listener hears CONNECTING before connectGatt is even called.
        changeState(ConnectState.CONNECTING);
        // false asks for a direct connection; the reconnect after an unexpected drop passes true
        // instead.
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
    }

    /**
     * Closes the link without a DIS_CONNECT report and without reconnecting.
     */
    public void forceDisconnect() {
        autoConnect = false;
        closeGatt();
        // Assigned directly rather than through changeState, so no DIS_CONNECT reaches the
        // listener.
        state = ConnectState.DIS_CONNECT;
    }

    private void closeGatt() {
        if (bluetoothGatt != null) {
            BluetoothGatt gatt = bluetoothGatt;
            // Cleared before disconnect is called, so the disconnect callback of this link fails
            // the check in post and cannot trigger a reconnect.
            bluetoothGatt = null;
            gatt.disconnect();
            gatt.close();
        }
    }

    private void changeState(ConnectState newState) {
        state = newState;
        // The listener is called synchronously; when the call comes from a GATT report it is
        // already on the main thread.
        changeConnectState.change(newState);
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return state == ConnectState.CONNECTED;
    }

    public boolean isConnecting() {
        return state == ConnectState.CONNECTING;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    /**
     * Runs on the main thread, and only while gatt is still the current link: reports of a link
     * already closed are dropped.
     */
    private void post(final BluetoothGatt gatt, final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The check compares references. Example: connect("A") and then connect("B")
                // before A's state report runs; that report now compares A's gatt with B's, and
                // nothing happens.
                if (gatt == bluetoothGatt) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * One callback instance serves every link this class opens, so it cannot tell them apart
     * itself; the check in post does that.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        Logger.i("ble connected, discover services");
                        // State stays CONNECTING here; onServicesDiscovered decides between
                        // CONNECTED and a disconnect.
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        Logger.i("ble disconnected");
                        // Cleared before the reports, so listeners see getBluetoothGatt() return
                        // null while handling DIS_CONNECT.
                        bluetoothGatt = null;
                        gatt.close();
                        // With autoConnect set, the listener gets DIS_CONNECT and then CONNECTING
                        // straight after it, in one run.
                        changeState(ConnectState.DIS_CONNECT);
                        // 意外断开：设备回到范围内时由系统重连
                        if (autoConnect) {
                            changeState(ConnectState.CONNECTING);
                            // The new gatt becomes bluetoothGatt, so its own later callbacks pass
                            // the check in post.
                            bluetoothGatt = device.connectGatt(context, true, gattCallback);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        changeState(ConnectState.CONNECTED);
                    } else {
                        Logger.i("ble discover services failed " + status);
                        // The disconnect comes back as STATE_DISCONNECTED and goes through the
                        // branch above, which reconnects while autoConnect is set.
                        gatt.disconnect();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    // The status is passed on exactly as the stack reported it, with no success
                    // check.
                    response.receiveDataFromDevice(ACTION_GATT_WRITE, new BleResponse(characteristic, status));
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         final BluetoothGattCharacteristic characteristic, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    response.receiveDataFromDevice(ACTION_DATA_AVAILABLE, new BleResponse(characteristic, status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // The value is copied now, on the callback thread, because the runnable runs later and
            // the same characteristic object can receive the next notification in between.
            final BluetoothGattCharacteristic snapshot = new BluetoothGattCharacteristic(
                    characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            byte[] value = characteristic.getValue();
            // A null value stays null; any other value gets its own array.
            snapshot.setValue(value == null ? null : value.clone());
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    // A notification carries no status, so success is reported.
                    response.receiveDataFromDevice(ACTION_DATA_AVAILABLE,
                            new BleResponse(snapshot, BluetoothGatt.GATT_SUCCESS));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor,
                                      final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    // Descriptor acks share ACTION_GATT_WRITE with characteristic acks; only the
                    // BleResponse built from a descriptor tells them apart.
                    response.receiveDataFromDevice(ACTION_GATT_WRITE, new BleResponse(descriptor, status));
                }
            });
        }
    };
}
