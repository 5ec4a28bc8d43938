package com.bm.android.thermometer.network;

/**
 * Base URL of the REST server. Read from the system property "thermo.server"; without it the
 * server on this machine is used.
 */
public class RestServerAPI {
    public static String HOST = System.getProperty("thermo.server", "http://localhost:18080/");
}
