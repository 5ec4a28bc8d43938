package com.bm.android.thermometer.ble.base;

import java.util.UUID;

/**
 * Characteristic UUIDs of the devices. The standard ones carry their Bluetooth SIG numbers; the
 * custom ones belong to the device's own service.
 */
public class Constants {
    /**
     * Device Information
     */
    public static final UUID UUID_SOFTWARE_REVISION = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_HARDWARE_REVISION = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SN = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");

    /**
     * Battery
     */
    public static final UUID UUID_BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    /**
     * Current Time, Time Update Control Point
     */
    public static final UUID UUID_CURRENT_TIME = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_TIME_UPDATE_CONTROL_POINT = UUID.fromString("00002a16-0000-1000-8000-00805f9b34fb");

    /**
     * Health Thermometer: Temperature Measurement, Measurement Interval
     */
    public static final UUID UUID_TEMPERATE_MEASUREMENT = UUID.fromString("00002a1c-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_MEASUREMENT_INTERVAL = UUID.fromString("00002a21-0000-1000-8000-00805f9b34fb");

    /**
     * Custom service: one-byte commands are written to REFRESH_SETTING, their answer is read from
     * CUSTOM_READ.
     */
    public static final UUID UUID_CUSTOM_REFRESH_SETTING = UUID.fromString("7d3e0001-9b4c-4e2a-a6f1-52c8b0e93d71");
    public static final UUID UUID_CUSTOM_READ = UUID.fromString("7d3e0002-9b4c-4e2a-a6f1-52c8b0e93d71");
    public static final UUID UUID_SAMPLE_DATA = UUID.fromString("7d3e0003-9b4c-4e2a-a6f1-52c8b0e93d71");
    public static final UUID UUID_GROWP_MEASUREMENT = UUID.fromString("7d3e0004-9b4c-4e2a-a6f1-52c8b0e93d71");
}
