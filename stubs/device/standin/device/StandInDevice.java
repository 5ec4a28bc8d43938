// Device stand-in: a BLE device of the app (thermometer or growth scale) on Robolectric's Bluetooth
// shadows, for tests and the local start. Not the real firmware: only what the app reads and writes.
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.bm.android.thermometer.ble.base.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * What both devices share: advertising their name, taking a connection, Device Information,
 * Battery, Current Time, the measurement interval, the custom command characteristics and the
 * OTA service. Subclasses add their measurement and answer the refresh commands.
 */
public abstract class StandInDevice {
    static final UUID CCC = uuid16(0x2902);
    static final UUID OTA_SERVICE = UUID.fromString("0000fef5-0000-1000-8000-00805f9b34fb");
    static final UUID OTA_MEM_DEV = UUID.fromString("8082caa8-41a6-4021-91c6-56f9b954cc34");
    static final UUID OTA_PATCH_LEN = UUID.fromString("9d84b9a3-000c-49d8-9183-855b673fda31");
    static final UUID OTA_PATCH_DATA = UUID.fromString("457871e8-d516-4ca1-9116-57d0b17b9cb2");
    static final UUID OTA_SERV_STATUS = UUID.fromString("5f78df94-798c-46f5-990a-b3eb6a065c88");
    /** Status bytes of the OTA service. */
    static final byte OTA_IMG_STARTED = 0x10, OTA_OK = 0x01, OTA_CMP_OK = 0x02, OTA_REFUSED = 0x07;

    public final String name;
    public final String address;
    public final BluetoothDevice device;
    private final List<BluetoothGattService> services = new ArrayList<>();

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    /** Device clock minus phone clock. */
    public long clockOffsetMillis = -3L * 24 * 3600 * 1000;
    /** Last value written to the Measurement Interval; 0 = not measuring. */
    public int interval;

    /** The OTA image as received, block by block; set on the start address. */
    public ByteArrayOutputStream image;
    /** Blocks taken so far; the block with this number (1-based) is refused. */
    public int blocks, refuseBlock = -1;
    public boolean otaEnded, rebooted;
    private int blockLength;
    private ByteArrayOutputStream block;

    StandInDevice(String name, String address, String software, String hardware, String serial,
                  int battery) {
        this.name = name;
        this.address = address;
        BluetoothAdapter adapter = adapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);

        BluetoothGattService info = service(uuid16(0x180A));
        read(info, Constants.UUID_SOFTWARE_REVISION, software.getBytes());
        read(info, Constants.UUID_HARDWARE_REVISION, hardware.getBytes());
        read(info, Constants.UUID_SN, serial.getBytes());
        read(service(uuid16(0x180F)), Constants.UUID_BATTERY_LEVEL, new byte[]{(byte) battery});
        BluetoothGattService time = service(uuid16(0x1805));
        add(time, Constants.UUID_CURRENT_TIME, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE).setValue(new byte[10]);
        add(time, Constants.UUID_TIME_UPDATE_CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE);
        BluetoothGattService ota = service(OTA_SERVICE);
        add(ota, OTA_MEM_DEV, BluetoothGattCharacteristic.PROPERTY_WRITE);
        add(ota, OTA_PATCH_LEN, BluetoothGattCharacteristic.PROPERTY_WRITE);
        add(ota, OTA_PATCH_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE);
        read(ota, OTA_SERV_STATUS, new byte[]{0});
    }

    static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    static UUID uuid16(int n) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", n));
    }

    BluetoothGattService service(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        return service;
    }

    BluetoothGattCharacteristic add(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, 0);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            BluetoothGattDescriptor ccc = new BluetoothGattDescriptor(CCC, 0);
            ccc.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            c.addDescriptor(ccc);
        }
        service.addCharacteristic(c);
        return c;
    }

    void read(BluetoothGattService service, UUID uuid, byte[] value) {
        add(service, uuid, BluetoothGattCharacteristic.PROPERTY_READ).setValue(value);
    }

    BluetoothGattCharacteristic characteristic(UUID uuid) {
        for (BluetoothGattService service : services) {
            if (service.getCharacteristic(uuid) != null) {
                return service.getCharacteristic(uuid);
            }
        }
        return null;
    }

    /**
     * Switches the device on: it advertises its name and takes the next connection to its address.
     */
    public StandInDevice powerOn() {
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -55, 0L));
        return this;
    }

    /** The device clock, seconds. */
    public int clock() {
        return (int) ((System.currentTimeMillis() + clockOffsetMillis) / 1000);
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if (c.getDescriptor(CCC) != null) {
                    shadow.allowCharacteristicNotification(c);
                }
            }
        }
        shadow.notifyConnection(address);
    }

    /**
     * Sends value on uuid if the app subscribed to it and measuring is on.
     *
     * @return false when nothing went out
     */
    boolean notify(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic c = characteristic(uuid);
        if (gatt == null || interval == 0
                || Arrays.equals(c.getDescriptor(CCC).getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            return false;
        }
        c.setValue(value);
        app.onCharacteristicChanged(gatt, c, value);
        return true;
    }

    /** Time stamp as the measurement packets carry it: year LE16, month, day, h, m, s. */
    static void putTime(byte[] packet, int at, long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        packet[at] = (byte) c.get(Calendar.YEAR);
        packet[at + 1] = (byte) (c.get(Calendar.YEAR) >> 8);
        packet[at + 2] = (byte) (c.get(Calendar.MONTH) + 1);
        packet[at + 3] = (byte) c.get(Calendar.DAY_OF_MONTH);
        packet[at + 4] = (byte) c.get(Calendar.HOUR_OF_DAY);
        packet[at + 5] = (byte) c.get(Calendar.MINUTE);
        packet[at + 6] = (byte) c.get(Calendar.SECOND);
    }

    static int le16(byte[] v) {
        return (v[0] & 0xFF) | (v[1] & 0xFF) << 8;
    }

    /** Answer to a one-byte command, put where the app reads it (CUSTOM_READ). */
    abstract void command(int command);

    void answer(byte... reply) {
        characteristic(Constants.UUID_CUSTOM_READ).setValue(reply);
    }

    private void written(BluetoothGattCharacteristic c) {
        UUID uuid = c.getUuid();
        byte[] v = c.getValue();
        if (Constants.UUID_CUSTOM_REFRESH_SETTING.equals(uuid)) {
            command(v[0] & 0xFF);
        } else if (Constants.UUID_TIME_UPDATE_CONTROL_POINT.equals(uuid)) {
            byte[] value = new byte[10];
            putTime(value, 0, clock() * 1000L);
            characteristic(Constants.UUID_CURRENT_TIME).setValue(value);
        } else if (Constants.UUID_CURRENT_TIME.equals(uuid)) {
            Calendar set = Calendar.getInstance();
            set.clear();
            set.set(le16(v), v[2] - 1, v[3], v[4], v[5], v[6]);
            clockOffsetMillis = set.getTimeInMillis() - System.currentTimeMillis();
        } else if (Constants.UUID_MEASUREMENT_INTERVAL.equals(uuid)) {
            interval = le16(v);
        } else if (OTA_MEM_DEV.equals(uuid)) {
            if (v[3] == 0x13) {
                image = new ByteArrayOutputStream();
                blocks = 0;
                status(OTA_IMG_STARTED);
            } else if (v[3] == (byte) 0xFE) {
                otaEnded = true;
                status(OTA_CMP_OK);
            } else if (v[3] == (byte) 0xFD) {
                rebooted = true;
            }
        } else if (OTA_PATCH_LEN.equals(uuid)) {
            blockLength = le16(v);
            block = new ByteArrayOutputStream();
            status(OTA_OK);
        } else if (OTA_PATCH_DATA.equals(uuid)) {
            block.write(v, 0, v.length);
            if (block.size() == blockLength) {
                blocks++;
                if (blocks == refuseBlock) {
                    status(OTA_REFUSED);
                } else {
                    image.write(block.toByteArray(), 0, blockLength);
                    status(OTA_CMP_OK);
                }
            }
        }
    }

    private void status(byte status) {
        characteristic(OTA_SERV_STATUS).setValue(new byte[]{status});
    }

    /** Between the GATT and the app: the device takes each write before the app gets its ack. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            written(c);
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }
    }
}
