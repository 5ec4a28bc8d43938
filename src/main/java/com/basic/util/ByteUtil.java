package com.basic.util;

/**
 * Reads the little-endian values of the BLE devices.
 */
public class ByteUtil {

    /**
     * The byte as unsigned, 0 to 255.
     */
    public static int getInt(byte b) {
        return b & 0xFF;
    }

    /**
     * Two bytes, low byte first.
     */
    public static short getShort(byte[] bytes) {
        return (short) reverse(bytes[0], bytes[1]);
    }

    /**
     * Two bytes, low byte first, as an unsigned value.
     */
    public static int reverse(byte low, byte high) {
        return reverse(new byte[]{low, high});
    }

    /**
     * Four bytes, low byte first.
     */
    public static int reverse(byte b0, byte b1, byte b2, byte b3) {
        return reverse(new byte[]{b0, b1, b2, b3});
    }

    /**
     * All bytes of the array, low byte first.
     */
    public static int reverse(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
