package com.bm.android.thermometer.ble.ota;

/**
 * Values OtaManager writes to the OTA memory-device and GPIO-map characteristics, as little-endian
 * 32-bit words: the top byte is the command (0x13 image to flash, 0xFE end of image, 0xFD reboot).
 */
public class GattAttributes {
    public static final byte[] ADDRESS_START = {0x00, 0x00, 0x00, 0x13};

    public static final byte[] ADDRESS_END = {0x00, 0x00, 0x00, (byte) 0xFE};

    public static final byte[] ADDRESS_RESET = {0x00, 0x00, 0x00, (byte) 0xFD};

    public static final byte[] GPIO = {0x00, 0x03, 0x06, 0x05};
}
