/*
 * Holds the chosen height and weight units as ints that match the nested Weight and Height enum
 * values, in one shared instance. Call init first. It stores the Context that getHeightString uses
 * and loads each unit from GrowpUnitServiceUtil. When a stored value is not positive, it falls
 * back to a default based on the app language. Each setter updates its field and passes the value
 * to GrowpUnitServiceUtil, and the other methods turn the current values into device unit bytes or
 * display strings.
 */
package com.bm.android.smarthermo;

import android.content.Context;

import com.basic.controller.LanguageManager;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.BelvatixBleDevice.UnitType;
import com.bm.android.thermometer.ble.utils.GrowpUnitServiceUtil;

public class UnitConfig {

    /**
     * Created when the class loads, so getInstance never returns null; both units stay 0, which is
     * UNKNOWN, until init or a setter runs.
     */
    private static UnitConfig instance = new UnitConfig();
    private int heightUnit;
    private int weightUnit;
    /**
     * Set only by init; getHeightString reads it whenever the height unit is not centimetres.
     */
    private Context context;

    private UnitConfig() {
    }

    public static UnitConfig getInstance() {
        return instance;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(Context context, int heightUnit) {
        this.heightUnit = heightUnit;
        GrowpUnitServiceUtil.setHeightUnit(context, heightUnit);
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Context context, int weightUnit) {
        this.weightUnit = weightUnit;
        GrowpUnitServiceUtil.setWeightUnit(context, weightUnit);
    }

    public boolean isHeightCm() {
        return heightUnit == Height.CM.getValue();
    }

    /**
     * Maps the weight unit to the matching UnitType and asks the device for its bytes; any value
     * other than 1, 2 or 3, including 0 before init, returns null, so callers must handle that.
     */
    public byte[] getWeightByte(BelvatixBleDevice mService) {
        if (weightUnit == Weight.KILOGRAM.getValue()) {
            return mService.getUnitByte(UnitType.KG);
        } else if (weightUnit == Weight.POUND.getValue()) {
            return mService.getUnitByte(UnitType.LB);
        } else if (weightUnit == Weight.JIN.getValue()){
            return mService.getUnitByte(UnitType.JIN);
        }else{
        	return null;
        }
    }

    /**
     * Returns null for UNKNOWN or any value other than 1 or 2.
     */
    public byte[] getHeightByte(BelvatixBleDevice mService) {
        if (heightUnit == Height.CM.getValue()) {
            return mService.getUnitByte(UnitType.CM);
        } else if (heightUnit == Height.INCH.getValue()) {
            return mService.getUnitByte(UnitType.INCH);
        } else
            return null;
    }

    /**
     * Any height value other than CM, UNKNOWN included, gives the localized inch label.
     */
    public String getHeightString() {
        return isHeightCm() ? "cm" : context.getString(R.string.unit_in);
    }

    public String getWeightString() {
        if (weightUnit == Weight.KILOGRAM.getValue()) {
            return "kg";
        } else if (weightUnit == Weight.POUND.getValue()) {
            return "lb";
        } else if (weightUnit == Weight.JIN.getValue()) {
            return "斤";
        }
        // Returned for UNKNOWN or any value outside 1 to 3.
        return "";
    }

    public void init(Context ctx) {
        this.context = ctx;
        int weightUnit = GrowpUnitServiceUtil.getWeightUnit(ctx);
        // A stored value of 0 or less counts as unset, and any positive value is kept as it is,
        // even one that no Weight constant matches. Example: with nothing stored and an English
        // locale, this picks POUND, value 2, which setWeightUnit writes back.
        if (weightUnit > 0) {
            setWeightUnit(ctx, weightUnit);
        } else {
            if (LanguageManager.getInstance().isEnglish(ctx)) {
                setWeightUnit(ctx, Weight.POUND.getValue());
            } else {
                setWeightUnit(ctx, Weight.KILOGRAM.getValue());
            }
        }

        int heightUnit = GrowpUnitServiceUtil.getHeightUnit(ctx);
        // Same rule as for weight: English falls back to INCH, value 2, and any other language to
        // CM, value 1.
        if (heightUnit > 0) {
            setHeightUnit(ctx, heightUnit);
        } else {
            if (LanguageManager.getInstance().isEnglish(ctx)) {
                setHeightUnit(ctx, Height.INCH.getValue());
            } else {
                setHeightUnit(ctx, Height.CM.getValue());
            }
        }
    }

    public enum Weight {
        UNKNOWN(0), KILOGRAM(1), POUND(2),JIN(3);

        private int value;

        private Weight(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public enum Height {
        UNKNOWN(0), CM(1), INCH(2);

        private int value;

        private Height(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
