/*
 * Decodes thermometer packets into ints in hundredths of a degree Celsius, and checks them for
 * status markers, a timestamp and a byte-12 flag. Byte 0 is a flag byte: bit 0 marks a Fahrenheit
 * reading, which is converted to Celsius, and bit 1 marks a date and time in bytes 5–11. One
 * temperature sits in bytes 1–2, an indoor one in bytes 3–4, and a mantissa with a power-of-ten
 * exponent in bytes 1–4. Each decoder uses the two stateless helpers at the bottom to read
 * unsigned bytes and restore sign. Decoders that index without a length check throw on short
 * arrays.
 */
package com.bm.android.thermometer.ble.utils;

import com.basic.util.ByteUtil;
import com.basic.util.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.Calendar;

/**
 * Health-Thermometer
 */

public class HealthThermometerServiceUtil {

    private static final int HIDE_MSB_8BITS_OUT_OF_16BITS = 0xFF;
    /**
     * Keeps the low 24 bits of an int, the width the sign helper works on.
     */
    private static final int HIDE_MSB_8BITS_OUT_OF_32BITS = 0xFFFFFF;
    /**
     * Has only bit 22 set, counting from zero; getTwosComplimentOfNegativeMantissa treats it as
     * the sign bit.
     */
    private static final int GET_BIT24 = 0x400000; // 0b0100 0000 0000 0000 0000 0000
    private static final int SHIFT_LEFT_8BITS = 8;
    private static final int SHIFT_LEFT_16BITS = 16;
    private static final int FIRST_BIT_MASK = 0x01;
    private static final int SECOND_BIT_MASK = 0x02;
    private static final int THIRD_BIT_MASK = 0x04;

    /**
     * Returned unscaled by decodeIndoorTemperature for its sentinel, unlike the hundredths
     * returned otherwise.
     */
    public static final short ABSOLUTE_ZERO_TEMP = -273;

    /**
     * @return true when bytes 1..3 all signal an overflow
     */
    public static boolean checkOver(byte[] data){
        return checkSpecialValue(data, (byte)0x0FF);
    }

    public static boolean checkMeasuring(byte[] data){
        return checkSpecialValue(data, (byte)0x0EE);
    }

    /**
     * Needs at least five bytes; with four or fewer the answer is false even when bytes 1–3 match.
     */
    private static boolean checkSpecialValue(byte[] data, byte specialValue){
        if(null == data || data.length <=4){
            return false;
        }
        boolean matchSpecialValue = true;
        for(int i = 1; i <= 3; i++){
            if(data[i] != specialValue){
                matchSpecialValue = false;
            }
        }
        return matchSpecialValue;
    }
    /**
     * @return timestamp
     */
    public static int getTimestamp(byte[] data) {
        // When bit 1 is set, the array must hold at least 12 bytes or indexing throws.
        if (data.length > 0 && (data[0] & SECOND_BIT_MASK) != 0) {
            short y = ByteUtil.getShort(new byte[]{data[5], data[6]});
            byte m = data[7];
            byte d = data[8];
            byte h = data[9];
            byte min = data[10];
            byte s = data[11];

            Calendar c = Calendar.getInstance();
            // The month byte counts from 1 while Calendar months count from 0, so 3 becomes MARCH;
            // the default time zone applies.
            c.set(y, m - 1, d, h, min, s);
            return TimeUtil.getTimestamp(c.getTimeInMillis());
        }

        return 0;
    }


    public static int getValue(byte[] data) {
        return decodeTemperature(data);
    }

    public static int decodeTemperature(byte[] temperatureValue) {
        int value;
        byte flag = temperatureValue[0];
        short b0 = convertNegativeByteToPositiveShort(temperatureValue[1]);
        short b1 = convertNegativeByteToPositiveShort(temperatureValue[2]);
        // Byte 1 is the low byte and byte 2 the high one: 0x6C, 0x0E gives 0x0E6C = 3692, read as
        // 36.92.
        value = (b1 << SHIFT_LEFT_8BITS | b0 ) & HIDE_MSB_8BITS_OUT_OF_32BITS;
        value = getTwosComplimentOfNegativeMantissa(value);
        double temperatureValueDouble = value / 100.0f;
        if((flag & FIRST_BIT_MASK) != 0){ //bit 0 indicates whether it is Centigrade(bit 0 is reset) or Fahrenheit(bit 0 is set)
            // A Fahrenheit 97.50 becomes (97.5 − 32) × 5/9 ≈ 36.389, returned as 3639.
            temperatureValueDouble = (temperatureValueDouble - 32) * (5 / 9d);
        }
        return (int)Math.round(temperatureValueDouble*100);
    }

    public static short decodeIndoorTemperature(byte[] indoorTemperatureValue) {
        int value;
        byte flag = indoorTemperatureValue[0];
        short b0 = convertNegativeByteToPositiveShort(indoorTemperatureValue[3]);
        short b1 = indoorTemperatureValue[4];
        // Byte 3 = 0x00 with byte 4 = 0xFE is a sentinel answered with ABSOLUTE_ZERO_TEMP.
        if(b0 == 0 && b1 == -2){
            return ABSOLUTE_ZERO_TEMP;
        }
        // Byte 4 stays signed, so a negative high byte sign-extends before the mask: 0x38, 0xFF
        // gives 0xFFFF38, which the next step turns into −200, read as −2.00.
        value = (b1 << SHIFT_LEFT_8BITS | b0) & HIDE_MSB_8BITS_OUT_OF_32BITS;
        value = getTwosComplimentOfNegativeMantissa(value);
        double indoorTemperatureValueDouble = value / 100.0f;
        if((flag & FIRST_BIT_MASK) != 0){ //bit 0 indicates whether it is Centigrade(bit 0 is reset) or Fahrenheit(bit 0 is set)
            indoorTemperatureValueDouble = (indoorTemperatureValueDouble - 32) * (5 / 9d);
        }
        return (short)Math.round(indoorTemperatureValueDouble*100);
    }

    public static int getCalculateFlag(byte[] data){
        if(null == data || data.length <= 12){
            return 0;
        }
        byte flagByte = data[12];
        // flagByte is sign-extended to int, so this test passes only when byte 12 is 0x80 or
        // above; the low seven bits are then the flag, so 0x85 gives 5 while 0x05 gives 0.
        if((GET_BIT24 & flagByte) != 0){
            int flag = flagByte & 0x7F;
            Logger.i("ble calculate flag : " + flag);
            return flag;
        }else{
            return 0;
        }
    }

    public static int getSmartThermoUserId(byte[] data){
        if(null == data || data.length <= 12){
            return 0;
        }
        // Same byte 12 as getCalculateFlag, returned signed, so 0x85 comes back as −123.
        return data[12];
    }

    public static int getSmartThermoValue(byte[] temperatureValue) {
        int mantissa;
        double temperatureValueDouble;
        byte exponent = temperatureValue[4];
        short b0 = convertNegativeByteToPositiveShort(temperatureValue[1]);
        short b1 = convertNegativeByteToPositiveShort(temperatureValue[2]);
        short b2 = convertNegativeByteToPositiveShort(temperatureValue[3]);
        // Bytes 1–3 form a little-endian mantissa and byte 4 a signed exponent: mantissa 3692 with
        // 0xFE (−2) gives 36.92, returned as 3692.
        mantissa = (b2 << SHIFT_LEFT_16BITS | b1 << SHIFT_LEFT_8BITS | b0) & HIDE_MSB_8BITS_OUT_OF_32BITS;
        mantissa = getTwosComplimentOfNegativeMantissa(mantissa);
        temperatureValueDouble = mantissa * Math.pow(10, exponent);
        return (int)Math.round(temperatureValueDouble*100);
    }

    /**
     * @return a short resulting from converting the negative byte to positive short
     *
     */
    private static short convertNegativeByteToPositiveShort(byte negativeByte){
        // Yields the unsigned value 0–255, so −2 becomes 254.
        if (negativeByte<0) {
            return (short)( HIDE_MSB_8BITS_OUT_OF_16BITS & negativeByte );
        } else{
            return (short)negativeByte;
        }
    }

    private static int getTwosComplimentOfNegativeMantissa(int mantissa){
        // Inverts the low 24 bits and adds one, then negates: 0xFFFF38 inverts to 0xC7 = 199, plus
        // one is 200, giving −200.
        if((mantissa & GET_BIT24) != 0) {
            return ((((~mantissa) & HIDE_MSB_8BITS_OUT_OF_32BITS)+1)*(-1));
        }
        return mantissa;
    }

}
