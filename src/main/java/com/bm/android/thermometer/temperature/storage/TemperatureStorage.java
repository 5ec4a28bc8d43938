/*
 * Maps temperature records field by field, in both directions, between the local Room entity
 * TemperatureModel and the server model Temperature. createTemperatureModels applies the inbound
 * mapping to a whole list.
 */
package com.bm.android.thermometer.temperature.storage;

import cn.belvatix.be.model.Temperature;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the stored TemperatureModel and the server's Temperature.
 */
public class TemperatureStorage {

    public Temperature createServerTemperature(TemperatureModel model) {
        Temperature temperature = new Temperature();
        temperature.setUserId(model.getUserId());
        temperature.setFamilyMemberId(model.getFamilyMemberId());
        temperature.setTimestamp(model.getTimestamp());
        // Both results are read as objects, so a null value throws here. shortValue keeps only the
        // low 16 bits, so 36550 would arrive as -28986.
        temperature.setAccurateResult(model.getAccurateResult().shortValue());
        temperature.setRealResult(model.getRealResult().shortValue());
        temperature.setFlag(model.getFlag());
        temperature.setTimeZone(model.getTimeZone());
        temperature.setCreateTime(model.getCreateTime());
        temperature.setAppFlag(model.getAppFlag());
        temperature.setUnit(model.getUnit());
        temperature.setDisplayTime(model.getDisplayTime());
        return temperature;
    }

    /**
     * A record that comes from the server is already uploaded.
     */
    public TemperatureModel createTemperatureModel(Temperature temperature) {
        TemperatureModel model = new TemperatureModel();
        model.setUserId(temperature.getUserId());
        model.setFamilyMemberId(temperature.getFamilyMemberId());
        model.setTimestamp(temperature.getTimestamp());
        // The cast widens the server value to int, so nothing is lost on the way in.
        model.setAccurateResult((int) temperature.getAccurateResult());
        model.setRealResult((int) temperature.getRealResult());
        model.setFlag(temperature.getFlag());
        model.setTimeZone(temperature.getTimeZone());
        model.setCreateTime(temperature.getCreateTime());
        model.setAppFlag(temperature.getAppFlag());
        model.setUnit(temperature.getUnit());
        model.setDisplayTime(temperature.getDisplayTime());
        model.setUpload(true);
        return model;
    }

    public List<TemperatureModel> createTemperatureModels(List<Temperature> temperatures) {
        List<TemperatureModel> models = new ArrayList<>();
        // A null list yields an empty list, and the server's order is kept.
        if (temperatures != null) {
            for (Temperature temperature : temperatures) {
                models.add(createTemperatureModel(temperature));
            }
        }
        return models;
    }
}
