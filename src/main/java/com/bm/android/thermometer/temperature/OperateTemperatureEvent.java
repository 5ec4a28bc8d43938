/*
 * Event payload that carries one TemperatureModel, given either in the constructor or through the
 * setter; after the no-argument constructor the model stays null until setTemperatureModel is
 * called.
 */
package com.bm.android.thermometer.temperature;

import com.bm.android.thermometer.temperature.storage.TemperatureModel;

public class OperateTemperatureEvent {
    private TemperatureModel temperatureModel;

    public OperateTemperatureEvent() {

    }

    public OperateTemperatureEvent(TemperatureModel temperatureModel) {
        this.temperatureModel = temperatureModel;
    }

    public void setTemperatureModel(TemperatureModel temperatureModel) {
        this.temperatureModel = temperatureModel;
    }

    public TemperatureModel getTemperatureModel() {
        return temperatureModel;
    }
}
