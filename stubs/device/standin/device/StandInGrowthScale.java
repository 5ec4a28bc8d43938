// Device stand-in: the growth scale, ruler and scale ("BONGMI-WH"), on Robolectric's Bluetooth
// shadows. Not the real firmware: only what the app reads and writes.
package standin.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.bm.android.thermometer.ble.base.Constants;

import java.util.UUID;

/**
 * A measurement goes out on the growth characteristic: [0] flags (bit 1 time stamp), [1..2] height
 * in 0.1 cm, [3..4] weight in 0.01 kg (LE, 0 = not measured), [5..11] time stamp.
 */
public class StandInGrowthScale extends StandInDevice {
    public static final String NAME = "BONGMI-WH";

    /** Set-unit commands last taken: 0x31 kg, 0x30 lb, 0x32 jin; 0x34 cm, 0x33 inch. */
    public int weightUnit, heightUnit;
    public int weightBattery = 64;
    /** Set by the start-data command. */
    public boolean sending;

    public StandInGrowthScale(String address) {
        super(NAME, address, "2.1.0", "A", "WH20180001", 91);
        add(service(uuid16(0x1809)), Constants.UUID_MEASUREMENT_INTERVAL, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE).setValue(new byte[2]);
        BluetoothGattService custom = service(UUID.fromString("7d3e0000-9b4c-4e2a-a6f1-52c8b0e93d71"));
        add(custom, Constants.UUID_CUSTOM_REFRESH_SETTING, BluetoothGattCharacteristic.PROPERTY_WRITE);
        add(custom, Constants.UUID_CUSTOM_READ, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE).setValue(new byte[1]);
        add(custom, Constants.UUID_GROWP_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE);
    }

    @Override
    void command(int command) {
        switch (command) {
            case 0x30:
            case 0x31:
            case 0x32:
                weightUnit = command;
                break;
            case 0x33:
            case 0x34:
                heightUnit = command;
                break;
            case 0x06: // get weight battery
                answer((byte) weightBattery);
                break;
            case 0x28: // start data
                sending = true;
                break;
            default:
                break;
        }
    }

    /**
     * Measures a baby, stamped with the device clock; 0 leaves a value out.
     *
     * @return false when the app is not listening
     */
    public boolean measure(double heightCm, double weightKg) {
        int height = (int) Math.round(heightCm * 10);
        int weight = (int) Math.round(weightKg * 100);
        byte[] packet = new byte[12];
        packet[0] = 0x02;
        packet[1] = (byte) height;
        packet[2] = (byte) (height >> 8);
        packet[3] = (byte) weight;
        packet[4] = (byte) (weight >> 8);
        putTime(packet, 5, clock() * 1000L);
        return sending && notify(Constants.UUID_GROWP_MEASUREMENT, packet);
    }
}
