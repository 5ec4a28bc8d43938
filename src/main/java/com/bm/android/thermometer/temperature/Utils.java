/*
 * Converts readings into the user's display unit, rounds them, supplies normal-range bounds, and
 * reduces a list of readings to one reading per day for a chart. The display unit comes from
 * isUnitCentigrade, which the display, limit and chart methods all call first. getChartShow keeps
 * state for the current day while it walks the list and stores that day's choice when a reading
 * from another day appears, so it expects readings grouped by day. The other methods move
 * timestamps between time zones, build server records from device readings, and save the unit and
 * post a change event.
 */
package com.bm.android.thermometer.temperature;

import android.content.Context;

import cn.belvatix.be.model.Country;
import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.TimeZone;
import cn.belvatix.be.unit.TemperatureUnit;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.utils.UnitServiceUtil;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Utils {

    /**
     * 计算温度显示值（带单位转换）
     *
     * @param context 上下文
     * @param temperatureModel 温度数据（包括用户输入或设备采集值）
     * @return float 温度值
     */
    public static float showTemperature(Context context, TemperatureModel temperatureModel) {
        // Manual readings carry their own unit and may need conversion. Device readings are
        // treated as Celsius and are converted only when the display is Fahrenheit.
        if (temperatureModel.isManualInput()) {
            return showTemperatureByUnit(context, temperatureModel.getTemperature(), temperatureModel.getUnit(), 1);
        } else {
            return showTemperatureByDevice(context, temperatureModel.getTemperature(), 1);
        }
    }

    public static float showTemperatureByUnit(Context context, float temperature, int unit, int decimalCount) {
        // Any decimalCount other than 1, including 0, gives two decimal places.
        String decimalFormatStr = decimalCount == 1 ? "#.#" : "#.##";
        DecimalFormat decimalFormat = new DecimalFormat(decimalFormatStr);
        boolean isCentigrade = isUnitCentigrade(context);

        double tempConvertVal = temperature;
        if (isCentigrade) {
            // Conversion happens only when the stored unit differs from the display unit; any unit
            // value other than Fahrenheit counts as Celsius.
            if (unit == TemperatureUnit.FAHRENHEIT.getValue()) {
                tempConvertVal = (float) convertFahrToCelsius(temperature);
            }
            try {
                // Format-then-parse rounds to the pattern's places: 98.6 °F converts to 37.0 °C
                // and stays 37. DecimalFormat's default is HALF_EVEN rounding. If parsing fails,
                // the unrounded value is returned.
                tempConvertVal = decimalFormat.parse(decimalFormat.format(tempConvertVal)).floatValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return (float) tempConvertVal;
        } else {
            if (unit != TemperatureUnit.FAHRENHEIT.getValue()) {
                // For example, 37 °C becomes 98.6 °F before rounding.
                tempConvertVal = (float) convertCelsiusToFahr(temperature);
            }
            try {
                tempConvertVal = decimalFormat.parse(decimalFormat.format(tempConvertVal)).floatValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return (float) tempConvertVal;
        }
    }

    /**
     * 按设备配置温度显示值（带单位转换）
     *
     * @param context 上下文
     * @param temperature 温度值
     * @param decimalCount 小数点位数
     * @return float 温度值
     */
    public static float showTemperatureByDevice(Context context, float temperature, int decimalCount) {
        int temperatureFahrenheitTenths;
        String decimalFormatStr = decimalCount == 1 ? "#.#" : "#.##";
        DecimalFormat decimalFormat = new DecimalFormat(decimalFormatStr);
        boolean isCentigrade = isUnitCentigrade(context);

        if (isCentigrade) {
            try {
                return decimalFormat.parse(decimalFormat.format(temperature)).floatValue();
            } catch (ParseException e) {
                e.printStackTrace();
                return temperature;
            }
        } else {
            try {
                // Converted from the exact value and rounded to tenths: 36.6 °C gives 979, shown as 97.9 °F.
                temperatureFahrenheitTenths = (int) Math.round(convertCelsiusToFahr(temperature) * 10);
                // The tenths are divided back by 10, so the result never has more than one
                // decimal, even when decimalCount asks for two.
                return decimalFormat.parse(decimalFormat.format((float) temperatureFahrenheitTenths / 10)).floatValue();
            } catch (ParseException e) {
                e.printStackTrace();
                return temperature;
            }
        }
    }

    /**
     * 获取温度曲线正常值上下限
     *
     * @param context 上下文
     * @param decimalCount 小数点位数
     * @param isMin true为最小值，false为最大值
     * @param type 曲线展示类型
     * @return 对应单位的正常值上下限
     */
    public static float getTemperatureLimit(Context context, boolean isMin, int decimalCount, Constants.TEMPERATURE_TYPE type) {
        String decimalFormatStr = decimalCount == 1 ? "#.#" : "#.##";
        DecimalFormat decimalFormat = new DecimalFormat(decimalFormatStr);
        // The bounds come straight from the constants for the display unit rather than by
        // conversion: CURVE gives 35.5/37.5 in Celsius or 95.8/99.8 in Fahrenheit. A parse failure
        // returns 0.
        boolean isCentigrade = isUnitCentigrade(context);
        if (isCentigrade) {
            try {
                if (isMin) {
                    return decimalFormat.parse(decimalFormat.format(getMinTemperatureCenter(type))).floatValue();
                } else {
                    return decimalFormat.parse(decimalFormat.format(getMaxTemperatureCenter(type))).floatValue();
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return 0f;
            }
        } else {
            try {
                if (isMin) {
                    return decimalFormat.parse(decimalFormat.format(getMinTemperatureFahr(type))).floatValue();
                } else {
                    return decimalFormat.parse(decimalFormat.format(getMaxTemperatureFahr(type))).floatValue();
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return 0f;
            }
        }
    }

    /**
     * 计算一天中最接近正常体温的值，
     * 如果在这天中的某个时刻有一个数据是用户标记使用，那么选用改数据
     *
     * @return 一天完整的数据
     */
    public static List<TemperatureModel> getChartShow(Context context, List<TemperatureModel> listTemperature) {
        long startTime = System.currentTimeMillis();
        List<TemperatureModel> listTemperatureShows = new ArrayList<>();
        // A null or empty input returns an empty list, never null.
        if (listTemperature == null || listTemperature.size() == 0) {
            return listTemperatureShows;
        }

        TemperatureModel dayNormalTemperatureModel = null;// 1天中最接近中间正常温度的某个数据
        boolean isTagedNormal = false;// 如果一天中的数据有打标温度，使用打标温度，其他温度不要
        TemperatureModel dayShowTemperatureModel = null;// 展示展示数据，如果有用户标记选用，没有选用最接近正常温度的数据
        Calendar tempCalendar = Calendar.getInstance();
        // A start of 0 means no day is open yet; the first kept reading opens one.
        int dayStartTimestamp = 0;
        int dayEndTimestamp = 0;
        // The same CURVE bounds, expressed in the display unit; they are used only to seed a new
        // day's candidate.
        float min = 95.8f;
        float max = 99.8f;
        if (isUnitCentigrade(context)) {
            min = 35.5f;
            max = 37.5f;
        }
        dayNormalTemperatureModel = new TemperatureModel();
        // This placeholder stands for "no candidate yet". At the end of each day a
        // getTemperature() of 10000 or more is treated as "keep the fallback reading instead".
        dayNormalTemperatureModel.setRealResult(100000000);
        TemperatureModel temperatureModel;
        for (int i = 0; i < listTemperature.size(); i++) {
            temperatureModel = listTemperature.get(i);
            // Abnormal readings and those outside 35.5–37.5 °C are skipped before any day logic,
            // so every reading used below lies within the CURVE range.
            if (temperatureModel.isAbnormal()) {
                continue;
            }
            if (temperatureModel.getTemperatureCelsius() > getMaxTemperatureCenter(Constants.TEMPERATURE_TYPE.CURVE)) {
                continue;
            }
            if (temperatureModel.getTemperatureCelsius() < getMinTemperatureCenter(Constants.TEMPERATURE_TYPE.CURVE)) {
                continue;
            }
            // The day runs from local midnight, inclusive, to the next midnight, exclusive.
            if (dayStartTimestamp == 0) {// 第一次，初始化
                // 时间移到当天00:00
                tempCalendar.setTimeInMillis(TimeUtil.getDateBeginTimeInMillis(TimeUtil.getTimeInMillis(
                        temperatureModel.getTimestamp())));
                dayShowTemperatureModel = temperatureModel;
                dayStartTimestamp = TimeUtil.getTimestamp(tempCalendar.getTimeInMillis());
                tempCalendar.add(Calendar.DATE, 1);
                dayEndTimestamp = TimeUtil.getTimestamp(tempCalendar.getTimeInMillis());
            }

            float currentTestTemperature;

            // Two decimals in the display unit, used for the candidate comparison and the seed
            // check.
            currentTestTemperature = showTemperatureByUnit(context, temperatureModel.getTemperature(),
                    temperatureModel.getUnit(), 2);

            if (temperatureModel.getTimestamp() >= dayStartTimestamp
                    && temperatureModel.getTimestamp() < dayEndTimestamp) {// 是否当天

                // 如果是用户手动选择的值，那么这天使用用户选择的值
                if (temperatureModel.isUserSelected()) {
                    isTagedNormal = true;
                    dayShowTemperatureModel = temperatureModel;
                    continue;
                }

                // 是否有标记过，如果有标记过的，那么这天使用用户的值，就不需要比较判断最接近正常值了
                if (!isTagedNormal) {
                    // Fallback choice: the lowest Celsius reading of the day.
                    if (temperatureModel.getTemperatureCelsius() < dayShowTemperatureModel
                            .getTemperatureCelsius()) {
                        dayShowTemperatureModel = temperatureModel;
                    }
                    // The candidate becomes the reading whose displayed value is lower than the
                    // current candidate's and whose raw value lies in the normal range of its own
                    // unit. The candidate is therefore the lowest normal reading seen that day.
                    if (showTemperatureByUnit(context, dayNormalTemperatureModel.getTemperature(),
                            dayNormalTemperatureModel.getUnit(), 2) > currentTestTemperature
                            && isBetweenNormalTemperature(temperatureModel.getTemperature(), temperatureModel.getUnit())) {
                        dayNormalTemperatureModel = temperatureModel;
                    }
                }
            } else {// 另外一天的数据了
                // Closing the previous day: the candidate replaces the fallback unless the
                // fallback was user-selected or no candidate was found. For example, day-one
                // readings of 36.2 and 36.8 °C keep 36.2, which is stored when a day-two reading
                // arrives.
                if (!dayShowTemperatureModel.isUserSelected() && dayNormalTemperatureModel
                        .getTemperature() < 10000) {
                    dayShowTemperatureModel = dayNormalTemperatureModel;
                }
                listTemperatureShows.add(dayShowTemperatureModel);// 把上天的结果保存起来
                // 重新计算
                // 时间移到当天00:00
                tempCalendar.setTimeInMillis(TimeUtil.getDateBeginTimeInMillis(TimeUtil.getTimeInMillis(
                        temperatureModel.getTimestamp())));
                dayStartTimestamp = TimeUtil.getTimestamp(tempCalendar.getTimeInMillis());
                tempCalendar.add(Calendar.DATE, 1);
                dayEndTimestamp = TimeUtil.getTimestamp(tempCalendar.getTimeInMillis());

                // The reading that opens the new day is not compared here; it becomes the shown
                // reading directly, and it becomes the candidate too when it lies in the
                // display-unit range.
                isTagedNormal = temperatureModel.isUserSelected();
                dayNormalTemperatureModel = new TemperatureModel();
                dayNormalTemperatureModel.setRealResult(100000000);
                if (currentTestTemperature >= min && currentTestTemperature <= max) {
                    dayNormalTemperatureModel = temperatureModel;
                    dayShowTemperatureModel = dayNormalTemperatureModel;
                } else {
                    dayShowTemperatureModel = temperatureModel;
                }
            }
        }
        // Still null only when every reading was filtered out; otherwise the last open day is
        // closed the same way as above.
        if (dayShowTemperatureModel != null) {
            if (!dayShowTemperatureModel.isUserSelected() && dayNormalTemperatureModel.getTemperature() < 10000) {
                dayShowTemperatureModel = dayNormalTemperatureModel;
            }
            listTemperatureShows.add(dayShowTemperatureModel);
        }
        long endTime = System.currentTimeMillis();
        Logger.d("getChartSHow end time: " + endTime);
        Logger.d("getChartSHow consumed time " + (endTime - startTime));
        System.gc();
        return listTemperatureShows;
    }

    public static byte[] getUnitByte(Context context, BelvatixBleDevice bleDevice) {
        // The device gets the unit byte that matches the app's display unit.
        if (isUnitCentigrade(context)) {
            return bleDevice.getUnitByte(BelvatixBleDevice.UnitType.C);
        } else {
            return bleDevice.getUnitByte(BelvatixBleDevice.UnitType.F);
        }
    }

    public static boolean isUnitCentigrade(Context context) {
        int unitValue = UnitServiceUtil.getData(context);
        // -1 means no unit has been saved. The country then decides: Fahrenheit only for the US.
        // Any saved value other than Fahrenheit counts as Celsius.
        if (unitValue == -1) {
            return !Country.US.getTwoDigitIso().equals(LanguageManager.getCountry(context));
        } else {
            return unitValue != TemperatureUnit.FAHRENHEIT.getValue();
        }
    }

    public static void saveTemperatureUnit(Context context, TemperatureUnit unit) {
        if (unit == TemperatureUnit.FAHRENHEIT) {
            UnitServiceUtil.setFahrenheit(context);
        } else {
            UnitServiceUtil.setCentigrade(context);
        }
        // The event is posted after the unit is stored, so a handler that calls isUnitCentigrade
        // sees the new unit.
        LollypopEventBus.post(new LollypopEvent<>(new ChangeTemperatureUnitEvent()));
    }

    public static Temperature generateServerTemperature(com.bm.android.thermometer.ble.model.Temperature bleTemperature) {
        Temperature temperature = new Temperature();
        temperature.setTimestamp(bleTemperature.getMeasureTimestamp());
        // Calculated readings fill the accurate result and the others fill the real result. The
        // int is cast to short, which keeps only its low 16 bits.
        if (bleTemperature.isCalculate()) {
            temperature.setAccurateResult((short) bleTemperature.getTemperatureInt());
        } else {
            temperature.setRealResult((short) bleTemperature.getTemperatureInt());
        }
        return temperature;
    }

    /**
     * 修正温度数据时区
     */
    public static void calibrateToLocale(TemperatureModel temperatureModel) {
        if (temperatureModel != null) {
            // Moves the timestamps from the reading's recorded zone to the device's default zone,
            // then records the default zone on the model. A display time of 0 means none and is
            // left unchanged.
            String originalZoneId = TimeUtil.getTimeZoneIdFromInt(temperatureModel.getTimeZone());
            String registerZoneId = TimeUtil.getDefaultTimeZoneId();
            temperatureModel.setTimestamp(TimeUtil.getTimeByTimeZone(originalZoneId, registerZoneId, temperatureModel.getTimestamp()));
            if (temperatureModel.getDisplayTime() != 0) {
                temperatureModel.setDisplayTime(TimeUtil.getTimeByTimeZone(originalZoneId, registerZoneId, temperatureModel.getDisplayTime()));
            }
            temperatureModel.setTimeZone(TimeUtil.getDefaultTimeZoneValue());
        }
    }

    /**
     * 修正温度数据时区
     */
    public static void calibrateToRegister(Temperature temperature, String newTimeZone) {
        if (temperature != null) {
            String originalZoneId = TimeUtil.getTimeZoneIdFromInt(temperature.getTimeZone());
            int targetTimestamp = TimeUtil.getTimeByTimeZone(originalZoneId, newTimeZone, temperature.getTimestamp());
            // Logs only when the timestamp or the zone actually changes; the record is updated
            // either way.
            if (targetTimestamp != temperature.getTimestamp() || TimeZone.fromString(newTimeZone).getValue() != temperature.getTimeZone()) {
                Logger.i("calibrateToRegister : " + temperature.toString());
            }
            temperature.setTimestamp(targetTimestamp);
            if (temperature.getDisplayTime() != 0) {
                temperature.setDisplayTime(TimeUtil.getTimeByTimeZone(originalZoneId, newTimeZone,
                        temperature.getDisplayTime()));
            }
            temperature.setTimeZone(TimeZone.fromString(newTimeZone).getValue());
        }
    }

    /**
     * 获取温度单位
     */
    public static String getTempUnit(Context context) {
      return isUnitCentigrade(context) ? "℃" : "℉";
    }

    /**
     *  摄氏度上限
     */
    public static float getMaxTemperatureCenter(Constants.TEMPERATURE_TYPE type) {
        // A null type throws NullPointerException at the switch; the default branch falls back to
        // the CURVE bound.
        switch (type) {
            case HOME_NORMAL:
                return Constants.MAX_TEMPERATURE_IN_CENT_HOME_NORMAL;
            case HOME_PREGNANT:
                return Constants.MAX_TEMPERATURE_IN_CENT_HOME_PREGNANT;
            case CURVE:
                return Constants.MAX_TEMPERATURE_IN_CENT_NORMAL;
            default:
                return Constants.MAX_TEMPERATURE_IN_CENT_NORMAL;
        }
    }

    /**
     *  摄氏度下限
     */
    public static float getMinTemperatureCenter(Constants.TEMPERATURE_TYPE type) {
        switch (type) {
            case HOME_NORMAL:
                return Constants.MIN_TEMPERATURE_IN_CENT_HOME_NORMAL;
            case HOME_PREGNANT:
                return Constants.MIN_TEMPERATURE_IN_CENT_HOME_PREGNANT;
            case CURVE:
                return Constants.MIN_TEMPERATURE_IN_CENT_NORMAL;
            default:
                return Constants.MIN_TEMPERATURE_IN_CENT_NORMAL;
        }
    }

    /**
     *  华氏度上限
     */
    public static float getMaxTemperatureFahr(Constants.TEMPERATURE_TYPE type) {
        switch (type) {
            case HOME_NORMAL:
                return Constants.MAX_TEMPERATURE_IN_FAHR_HOME_NORMAL;
            case HOME_PREGNANT:
                return Constants.MAX_TEMPERATURE_IN_FAHR_HOME_PREGNANT;
            case CURVE:
                return Constants.MAX_TEMPERATURE_IN_FAHR_NORMAL;
            default:
                return Constants.MAX_TEMPERATURE_IN_FAHR_NORMAL;
        }
    }

    /**
     *  华氏度下限
     */
    public static float getMinTemperatureFahr(Constants.TEMPERATURE_TYPE type) {
        switch (type) {
            case HOME_NORMAL:
                return Constants.MIN_TEMPERATURE_IN_FAHR_HOME_NORMAL;
            case HOME_PREGNANT:
                return Constants.MIN_TEMPERATURE_IN_FAHR_HOME_PREGNANT;
            case CURVE:
                return Constants.MIN_TEMPERATURE_IN_FAHR_NORMAL;
            default:
                return Constants.MIN_TEMPERATURE_IN_FAHR_NORMAL;
        }
    }

    /**
     * 判断是否是通常的体温值（即在曲线上的可接受的体温）
     */
    public static boolean isBetweenNormalTemperature(float temperatureValue, int unitValue) {
        // Compares the raw value in its own unit against the CURVE bounds, for example 98.6 °F or
        // 37.0 °C. Any unit other than Fahrenheit is checked as Celsius.
        if (unitValue == TemperatureUnit.FAHRENHEIT.getValue()) {
            return (temperatureValue >= Constants.MIN_TEMPERATURE_IN_FAHR_NORMAL && temperatureValue
                    <= Constants.MAX_TEMPERATURE_IN_FAHR_NORMAL);
        } else {
            return (temperatureValue >= Constants.MIN_TEMPERATURE_IN_CENT_NORMAL && temperatureValue
                    <= Constants.MAX_TEMPERATURE_IN_CENT_NORMAL);
        }
    }

    private static double convertCelsiusToFahr(double celcius) {
        // For example, 37 °C gives 37 × 1.8 + 32 = 98.6 °F.
        return celcius * 1.8D + 32.0D;
    }

    public static double convertFahrToCelsius(double fahr) {
        // For example, 212 °F gives (212 − 32) / 1.8 = 100 °C.
        return (fahr - 32.0D) / 1.8D;
    }
}
