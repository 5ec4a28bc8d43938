package com.bm.android.thermometer.network;

/**
 * Error body the server sends with an unsuccessful response, e.g. {"errorCode":10008}.
 */
public class BelvatixError {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
