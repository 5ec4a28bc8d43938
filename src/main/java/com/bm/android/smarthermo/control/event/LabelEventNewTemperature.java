/*
 * Carries one reading to label event subscribers. TemperatureController posts it when a burst held
 * exactly one reading; it is set once and only read.
 */
package com.bm.android.smarthermo.control.event;

import com.bm.android.thermometer.temperature.storage.TemperatureModel;

/**
 * A new temperature arrived from the thermometer.
 */
public class LabelEventNewTemperature extends LabelEvent {
    private TemperatureModel temperatureModel;

    public LabelEventNewTemperature(TemperatureModel temperatureModel) {
        this.temperatureModel = temperatureModel;
    }

    public TemperatureModel getTemperatureModel() {
        return temperatureModel;
    }
}
