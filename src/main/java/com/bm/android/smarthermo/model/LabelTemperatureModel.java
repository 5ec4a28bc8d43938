/*
 * Label that wraps a TemperatureModel and orders by that record's timestamp instead of the insert
 * time.
 */
package com.bm.android.smarthermo.model;

import com.bm.android.thermometer.temperature.storage.TemperatureModel;

public class LabelTemperatureModel extends LabelModelAbstract {
    private TemperatureModel temperatureModel;

    public LabelTemperatureModel(int insertTime, int color) {
        super(insertTime, color);
    }

    public void setTemperatureModel(TemperatureModel temperatureModel) {
        this.temperatureModel = temperatureModel;
    }

    public TemperatureModel getTemperatureModel() {
        return temperatureModel;
    }


    /**
     * Reads the wrapped record directly, so setTemperatureModel must be called first or this
     * throws a NullPointerException.
     */
    public int getOrdTime() {
        return temperatureModel.getTimestamp();

    }
}
