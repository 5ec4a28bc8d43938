/*
 * Classifies a body-temperature reading into one of four tiers (high fever, low fever,
 * hypothermia, normal) and maps that tier to a description string, a color resource, a hex color
 * string or an icon drawable. Apart from isFever, each tier method first rounds the reading to one
 * decimal with formatTemp. It then asks Utils.isUnitCentigrade which threshold set applies. The
 * Celsius constants are compared with the rounded value directly, while the Fahrenheit constants
 * are compared with a value that Utils converts. The checks run top-down with high fever first, so
 * every reading falls into exactly one tier, and no state is kept between calls.
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

import cn.belvatix.be.unit.TemperatureUnit;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;

import java.text.DecimalFormat;
import java.text.ParseException;

public class TempUtil {
    /**
     * 低烧的最低体温(37.5度)
     */
    public static final float lowFeverC = 37.5f;
    /**
     * 低烧的最低体温(99.5度)
     */
    public static final float lowFeverF = 99.5f;
    /**
     * 高烧的最低体温(38.6度)
     */
    public static final float highFeverC = 38.6f;

    /**
     * 高烧的最低体温(101.5度)
     */
    public static final float highFeverF = 101.5f;

    /**
     * 偏低的温度(34.9度)
     */
    public static final float lowTempC=34.9f;
    /**
     * 偏低的温度(94.8度)
     */
    public static final float lowTempF=94.8f;


    /**
     * Compares the value from Utils.showTemperature only against the low-fever threshold of the
     * active unit, so high-fever readings also return true; it does not call formatTemp, so any
     * rounding here depends on Utils.showTemperature.
     */
    public static boolean isFever(Context context,TemperatureModel temperatureModel){
        float temp= Utils.showTemperature(context,temperatureModel);

        if (Utils.isUnitCentigrade(context)){
            return temp>=lowFeverC ;
        }else {
           return temp>=lowFeverF;
        }
    }

    /**
     * 根据温度值返回该温度的具体描述
     *
     * @param temp
     * @return
     */
    public static String getTemperatureLevel(Context context, float temp, boolean flag) {
        // Rounding before comparing matters at the edges: 38.56 becomes 38.6 and is reported as
        // high fever, while 34.94 becomes 34.9 and is reported as hypothermia.
        temp = TempUtil.formatTemp(temp);
        String level;
        if (Utils.isUnitCentigrade(context)) {
            // Tested top-down: 38.6 and above is high fever, 37.5 up to 38.6 is low fever, 34.9
            // and below is hypothermia, and anything strictly between 34.9 and 37.5, such as 36.8,
            // is normal.
            if (temp >= highFeverC) {
                level = context.getString(R.string.record_temperature_high_fever);
            } else if (temp >= lowFeverC && temp < highFeverC) {
                level = context.getString(R.string.record_temperature_low_fever);
            } else if(temp <= lowTempC){
                level = context.getString(R.string.record_temperature_hypothermia);
            }else {
                level = context.getString(R.string.record_temperature_normal);
            }
        } else {
            float value;
            // With flag true the rounded value goes through showTemperatureByDevice; with flag
            // false it is treated as a stored Celsius value and converted from
            // TemperatureUnit.CELSIUS.
            if (flag) {
                value = Utils.showTemperatureByDevice(context, temp, 1);
            }else {
                value = Utils.showTemperatureByUnit(context, temp, TemperatureUnit.CELSIUS.getValue(), 1);
            }
            // The Fahrenheit tiers mirror the Celsius ones, with 101.5, 99.5 and 94.8 as the
            // boundaries; the converted value is not passed through formatTemp again.
            if (value >= highFeverF) {
                level = context.getString(R.string.record_temperature_high_fever);
            } else if (value >= lowFeverF && value < highFeverF) {
                level = context.getString(R.string.record_temperature_low_fever);
            } else if(value <= lowTempF){
                level = context.getString(R.string.record_temperature_hypothermia);
            } else {
                level = context.getString(R.string.record_temperature_normal);
            }
        }
        return level;
    }

    /**
     * 返回精确到0.1度的温度值状态
     *
     * @param context
     * @param temp
     * @return
     */
    public static String getCenTemperatureLevel(Context context, float temp) {
        // Always uses the Celsius thresholds whatever unit the settings hold, so the caller must
        // pass a Celsius value; a Fahrenheit reading such as 98.6 would land in high fever.
        temp = TempUtil.formatTemp(temp);
        String level;
        if (temp >= highFeverC) {
            level = context.getString(R.string.record_temperature_high_fever);
        } else if (temp >= lowFeverC && temp < highFeverC) {
            level = context.getString(R.string.record_temperature_low_fever);
        } else if(temp <= lowTempC){
            level = context.getString(R.string.record_temperature_hypothermia);
        }else {
            level = context.getString(R.string.record_temperature_normal);
        }
        return level;
    }

    /**
     * Rounds to at most one decimal by formatting with "#.#" and parsing the text back.
     * DecimalFormat rounds half-even by default, so 36.25 becomes 36.2 and 36.75 becomes 36.8.
     * Because the same instance both formats and parses, a locale with a comma decimal separator
     * still round-trips.
     */
    public static float formatTemp(float temp) {
        DecimalFormat df = new DecimalFormat("#.#");
        try {
            temp = df.parse(df.format(temp)).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 根据温度值返回不同的字体颜色(尽量用此方法)
     *
     * @param context
     * @param temp
     * @param flag    true：拿数据库的当前温度单位去转换 false：拿数据库的原来温度值（即摄氏度）去转换
     * @return
     */
    public static int getTemperatureColor(Context context, float temp, boolean flag) {
        temp = TempUtil.formatTemp(temp);
        if (Utils.isUnitCentigrade(context)) {
            if (temp >= highFeverC) {//如果温度>=38.6度
                return context.getResources().getColor(R.color.fever_high);
            } else if (temp >= lowFeverC && temp < highFeverC) {//如果温度>=37.5度且<38.6度
                return context.getResources().getColor(R.color.fever_low);
            } else if(temp <= lowTempC){//如果温度<=34.9度
                return context.getResources().getColor(R.color.low_temp);
            } else {//温度<37.5度
                return context.getResources().getColor(R.color.main_color);
            }
        } else {
            float value;
            if (flag) {
                value = Utils.showTemperatureByDevice(context, temp, 1);
            } else {
                value = Utils.showTemperatureByUnit(context, temp, TemperatureUnit.CELSIUS.getValue(), 1);
            }
            if (value >= highFeverF) {
                return context.getResources().getColor(R.color.fever_high);
            } else if (value >= lowFeverF && value < highFeverF) {
                return context.getResources().getColor(R.color.fever_low);
            } else if(value <= lowTempF){
                return context.getResources().getColor(R.color.low_temp);
            } else {
                return context.getResources().getColor(R.color.main_color);
            }
        }
    }

    /**
     * 返回16进制颜色字符串
     *
     * @param context
     * @param temp
     * @param flag
     * @return
     */
    public static String getTemperatureColorStr(Context context, float temp, boolean flag) {
        // Uses the same four tiers as getTemperatureColor, but each tier returns a fixed "#RRGGBB"
        // literal; these literals are independent of the color resources, so editing one does not
        // change the other.
        temp = TempUtil.formatTemp(temp);
        if (Utils.isUnitCentigrade(context)) {
            if (temp >= highFeverC) {
                return "#CA1C55";
            } else if (temp >= lowFeverC && temp < highFeverC) {//如果温度>=37.5度且<38.6度
                return "#DBC900";
            } else if(temp <= lowTempC){
                return "#1A7DBB";
            } else {
                return "#00C7BA";
            }
        } else {
            float value;
            if (flag) {
                value = Utils.showTemperatureByDevice(context, temp, 1);
            } else {
                value = Utils.showTemperatureByUnit(context, temp, TemperatureUnit.CELSIUS.getValue(), 1);
            }
            if (value >= highFeverF) {
                return "#CA1C55";
            } else if (value >= lowFeverF && value < highFeverF) {
                return "#DBC900";
            } else if(value <= lowTempF){
                return "#1A7DBB";
            }  else {
                return "#00C7BA";
            }
        }
    }

    /**
     * 根据温度返回图标id
     *
     * @param temp
     * @return
     */
    public static int getDefaultAvatar(Context context, float temp) {
        // Has no flag: in Fahrenheit mode the value always goes through showTemperatureByDevice,
        // and the four tiers map to the red, yellow, blue and green drawables.
        temp = TempUtil.formatTemp(temp);
        if (Utils.isUnitCentigrade(context)) {
            if (temp >= highFeverC) {
                return R.drawable.home_icon_choose_red;
            } else if (temp >= lowFeverC && temp < highFeverC) {//如果温度>=37.5度且<38.6度
                return R.drawable.home_icon_choose_yellow;
            } else if(temp <= lowTempC){
                return R.drawable.home_icon_choose_blue;
            }else {
                return R.drawable.home_icon_choose_green;
            }
        } else {
            float value = Utils.showTemperatureByDevice(context, temp, 1);
            if (value >= highFeverF) {
                return R.drawable.home_icon_choose_red;
            } else if (value >= lowFeverF && value < highFeverF) {
                return R.drawable.home_icon_choose_yellow;
            } else if(value <= lowTempF){
                return R.drawable.home_icon_choose_blue;
            } else {
                return R.drawable.home_icon_choose_green;
            }

        }
    }

    /**
     * Delegates to the TemperatureManager singleton for the given id; what comes back when there
     * is no reading for today is decided there.
     */
    public static TemperatureModel getTodayLastTemperature(int id) {
        return TemperatureManager.getInstance().getTodayLastTemperature(id);
    }

}
