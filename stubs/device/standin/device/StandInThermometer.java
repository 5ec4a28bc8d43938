// Device stand-in: the ear thermometer ("BONGMI-ET") on Robolectric's Bluetooth shadows. Not the
// real firmware: only what the app reads and writes.
package standin.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.bm.android.thermometer.ble.base.Constants;

import java.util.UUID;

/**
 * Health Thermometer service plus the custom service. A reading goes out as a Temperature
 * Measurement: [0] flags (bit 0 Fahrenheit, bit 1 time stamp), [1..2] temperature in hundredths
 * (LE), [3..4] indoor temperature (00 FE = none), [5..11] time stamp, [12] bit 7 set and the
 * calibration flag in the low 7 bits (non-zero = calibrated).
 */
public class StandInThermometer extends StandInDevice {
    public static final String NAME = "BONGMI-ET";

    /** Shows and sends readings in Fahrenheit. */
    public boolean fahrenheit;
    /** Last voice command (0x09 mute, 0x14 mid, 0x16 loud); 0 = never set. */
    public int voice;
    public int runningSecs = 3600, measureTimes = 12, failures = 1, wakeUps = 20, sleeps = 19, voltage = 2950;

    public StandInThermometer(String address) {
        super(NAME, address, "1.4.0", "B", "ET20180001", 87);
        BluetoothGattService thermometer = service(uuid16(0x1809));
        add(thermometer, Constants.UUID_TEMPERATE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        add(thermometer, Constants.UUID_MEASUREMENT_INTERVAL, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE).setValue(new byte[2]);
        BluetoothGattService custom = service(UUID.fromString("7d3e0000-9b4c-4e2a-a6f1-52c8b0e93d71"));
        add(custom, Constants.UUID_CUSTOM_REFRESH_SETTING, BluetoothGattCharacteristic.PROPERTY_WRITE);
        add(custom, Constants.UUID_CUSTOM_READ, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE).setValue(new byte[1]);
        add(custom, Constants.UUID_SAMPLE_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE);
    }

    @Override
    void command(int command) {
        switch (command) {
            case 0x0a:
                fahrenheit = false;
                break;
            case 0x0b:
                fahrenheit = true;
                break;
            case 0x0c: // refresh unit
                answer((byte) (fahrenheit ? 0x0b : 0x0a));
                break;
            case 0x09:
            case 0x14:
            case 0x16:
                voice = command;
                break;
            case 0x18: // refresh voice
                answer((byte) (voice == 0x09 ? 0x01 : voice == 0x14 ? 0x02 : 0x04));
                break;
            case 0x02: // refresh debug info
                answer((byte) runningSecs, (byte) (runningSecs >> 8), (byte) (runningSecs >> 16),
                        (byte) (runningSecs >> 24), (byte) measureTimes, (byte) (measureTimes >> 8),
                        (byte) failures, (byte) (failures >> 8), (byte) wakeUps, (byte) (wakeUps >> 8),
                        (byte) sleeps, (byte) (sleeps >> 8), (byte) voltage, (byte) (voltage >> 8));
                break;
            case 0x03: // refresh voltage
                answer((byte) voltage, (byte) (voltage >> 8));
                break;
            default:
                break;
        }
    }

    /**
     * Takes a reading, stamped with the device clock.
     *
     * @param hundredthsCelsius e.g. 3712 for 37.12 °C; sent in the unit the device is set to
     * @return false when the app is not listening
     */
    public boolean measure(int hundredthsCelsius, boolean calibrated) {
        return measure(hundredthsCelsius, calibrated, clock() * 1000L);
    }

    public boolean measure(int hundredthsCelsius, boolean calibrated, long deviceTimeMillis) {
        int value = fahrenheit ? Math.round(hundredthsCelsius * 9 / 5f) + 3200 : hundredthsCelsius;
        byte[] packet = new byte[13];
        packet[0] = (byte) (0x02 | (fahrenheit ? 0x01 : 0));
        packet[1] = (byte) value;
        packet[2] = (byte) (value >> 8);
        packet[3] = 0x00;
        packet[4] = (byte) 0xFE;
        putTime(packet, 5, deviceTimeMillis);
        packet[12] = (byte) (calibrated ? 0x81 : 0x80);
        return notify(Constants.UUID_TEMPERATE_MEASUREMENT, packet);
    }
}
