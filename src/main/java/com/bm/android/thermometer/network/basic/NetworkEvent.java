package com.bm.android.thermometer.network.basic;

/**
 * Posted on LollypopEventBus when the server answers 400/403 with a known error code
 * (10008 force logout, 10018 time mismatch).
 */
public class NetworkEvent {
    private int code;

    public NetworkEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
