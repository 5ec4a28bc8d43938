/*
 * Converts lengths and weights between centimetres, inches, kilograms, pounds and jin, rounding
 * every result to one decimal place. The convertToCurrent methods take a Growth record and compare
 * its stored unit with the display unit kept in UnitConfig. They then call the matching pairwise
 * converter, or only round when no listed pair matches. calculateBmi takes height in centimetres
 * and weight in kilograms.
 */
package com.bm.android.smarthermo.utils;

import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.unit.LengthUnit;
import cn.belvatix.be.unit.WeightUnit;

import com.bm.android.smarthermo.UnitConfig;

public class UnitUtil {
    /**
     * Multiplies by inches per centimetre, then rounds to tenths by scaling by 10, applying
     * Math.round and dividing by 10f; e.g. 100 cm gives 39.37008, scaled 393.7008, rounded 394,
     * returned as 39.4.
     */
    public static float convertCmToInch(float value) {
        return Math.round(value * 0.3937008f * 10f) / 10f;
    }

    /**
     * Divides by the same factor, so a round trip can drift by a tenth: 39.4 in gives 100.076…,
     * scaled 1000.76, rounded 1001, returned as 100.1 rather than 100.
     */
    public static float convertInchToCm(float value) {
        return Math.round(value / 0.3937008f * 10f) / 10f;
    }

    public static float convertKgToLb(float value) {
        // 10 kg gives 22.046225, scaled 220.46, rounded 220, returned as 22.0.
        return Math.round(value * 2.2046225f * 10f) / 10f;
    }

    public static float convertLbToKg(float value) {
        return Math.round(value / 2.2046225f * 10f) / 10f;
    }

    public static float convertKgToJin(float value) {
        // 1斤=500克=0.5千克
        return Math.round(value * 2f * 10f) / 10f;
    }

    /**
     * Goes through kilograms first and then doubles: 10 lb is 4.5359 kg, which is 9.0718 jin;
     * scaled 90.718, rounded 91, returned as 9.1.
     */
    public static float convertLbToJin(float value) {
        // 1斤=500克=0.5千克
        return Math.round(value / 2.2046225f * 2f * 10f) / 10f;
    }

    public static float convertJinToLb(float value) {
        // 1斤=500克=0.5千克
        return Math.round(value * 2.2046225f / 2f * 10f) / 10f;
    }

    public static float convertJinToKg(float value) {
        // 1斤=500克=0.5千克
        return Math.round(value / 2f * 10f) / 10f;
    }

    /**
     * Converts only when the stored unit differs from the display unit, where isHeightCm true
     * means centimetres are shown. Matching units, and a stored unit that is neither CM nor INCH,
     * only round to tenths.
     */
    public static float convertToCurrentHeight(Growth growth) {
        float currentHeight = (float) growth.getHeight();
        if (growth.getLengthUnit() == LengthUnit.CM.getValue() && !UnitConfig.getInstance().isHeightCm()) {
            // 当前显示英寸，用户身高为厘米
            currentHeight = convertCmToInch(currentHeight);
        } else if (growth.getLengthUnit() == LengthUnit.INCH.getValue() && UnitConfig.getInstance().isHeightCm()) {
            // 当前显示厘米，用户身高为英寸
            currentHeight = convertInchToCm(currentHeight);
        } else {
            // 无需转换
            currentHeight = Math.round(currentHeight * 10f) / 10f;
        }
        return currentHeight;
    }

    /**
     * Head circumference uses the record's single length unit and the same height display setting,
     * so it always follows the same branch as height.
     */
    public static float convertToCurrentHead(Growth growth) {
        float currentHead = (float) growth.getHeadCircumference();
        if (growth.getLengthUnit() == LengthUnit.CM.getValue() && !UnitConfig.getInstance().isHeightCm()) {
            // 当前显示英寸，用户头围为厘米
            currentHead = convertCmToInch(currentHead);
        } else if (growth.getLengthUnit() == LengthUnit.INCH.getValue() && UnitConfig.getInstance().isHeightCm()) {
            // 当前显示厘米，用户头围为英寸
            currentHead = convertInchToCm(currentHead);
        } else {
            // 无需转换
            currentHead = Math.round(currentHead * 10f) / 10f;
        }
        return currentHead;
    }

    /**
     * Stored units are compared with WeightUnit values and the display unit with UnitConfig.Weight
     * values. Only the six pairs of differing units convert. Matching or unrecognised units fall
     * to the final branch and are only rounded.
     */
    public static float convertToCurrentWeight(Growth newData) {
        float currentWeight = (float) newData.getWeight();
        if (newData.getWeightUnit() == WeightUnit.KILOGRAM.getValue() && UnitConfig.getInstance().getWeightUnit() == UnitConfig.Weight.POUND.getValue()) {
            // 当前为地盘显示磅，用户体重为千克
            currentWeight = convertKgToLb(currentWeight);
        } else if (newData.getWeightUnit() == WeightUnit.KILOGRAM.getValue() && UnitConfig.getInstance().getWeightUnit() == UnitConfig.Weight.JIN.getValue()) {
            // 当前为地盘显示斤，用户体重为千克
            currentWeight = convertKgToJin(currentWeight);
        } else if (newData.getWeightUnit() == WeightUnit.POUND.getValue() && UnitConfig.getInstance().getWeightUnit() == UnitConfig.Weight.KILOGRAM.getValue()) {
            // 当前为地盘显示千克，用户体重为磅
            currentWeight = convertLbToKg(currentWeight);
        } else if (newData.getWeightUnit() == WeightUnit.POUND.getValue() && UnitConfig.getInstance().getWeightUnit() == UnitConfig.Weight.JIN.getValue()) {
            // 当前为地盘显示斤，用户体重为磅
            currentWeight = convertLbToJin(currentWeight);
        } else if (newData.getWeightUnit() == WeightUnit.JIN.getValue() && UnitConfig.getInstance().getWeightUnit() == UnitConfig.Weight.KILOGRAM.getValue()) {
            // 当前为地盘显示千克，用户体重为斤
            currentWeight = convertJinToKg(currentWeight);
        } else if (newData.getWeightUnit() == WeightUnit.JIN.getValue() && UnitConfig.getInstance().getWeightUnit() == UnitConfig.Weight.POUND.getValue()) {
            // 当前为地盘显示磅，用户体重为斤
            currentWeight = convertJinToLb(currentWeight);
        } else {
            // 无需转换
            currentWeight = Math.round(currentWeight * 10f) / 10f;
        }
        return currentWeight;
    }

    public static float calculateBmi(float height, float weight) {
        // Dividing the squared height in centimetres by 10000 gives square metres; e.g. 170 cm and
        // 65 kg: 28900/10000 = 2.89, 65/2.89 = 22.49, scaled 224.9, rounded 225, returned as 22.5.
        // Float division by a zero height does not throw.
        return Math.round(weight / (height * height / 10000f) * 10f) / 10f;
    }
}
