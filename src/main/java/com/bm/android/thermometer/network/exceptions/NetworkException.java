package com.bm.android.thermometer.network.exceptions;

/**
 * Handed to ICallback.onFailure when a request could not reach the server.
 */
public class NetworkException extends Exception {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
