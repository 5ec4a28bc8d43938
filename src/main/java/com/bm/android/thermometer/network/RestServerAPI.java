package com.bm.android.thermometer.network;

/**
 * Base URL of the app's REST server, from the setting "thermo.server" (a system property).
 */
public class RestServerAPI {
    public static String HOST = System.getProperty("thermo.server", "http://localhost:18080/");
}
