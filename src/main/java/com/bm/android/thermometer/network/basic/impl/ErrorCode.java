package com.bm.android.thermometer.network.basic.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bm.android.thermometer.network.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Message shown for an HTTP status code or for an error code the server puts in the error body.
 * Unknown codes give null, so the server's own message stays.
 */
public class ErrorCode {
    @SuppressLint("StaticFieldLeak")
    private static ErrorCode instance;
    private final Context context;
    private final Map<Integer, Integer> messages = new HashMap<>();

    private ErrorCode(Context context) {
        this.context = context;
        messages.put(401, R.string.network_error_unauthorized);
        messages.put(403, R.string.network_error_forbidden);
        messages.put(500, R.string.network_error_server);
        messages.put(502, R.string.network_error_server);
        messages.put(503, R.string.network_error_server);
        messages.put(504, R.string.network_error_server);
        messages.put(10008, R.string.network_error_10008);
        messages.put(10018, R.string.network_error_10018);
    }

    public static synchronized ErrorCode getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorCode(context.getApplicationContext());
        }
        return instance;
    }

    public String getMessage(int code) {
        Integer resId = messages.get(code);
        return resId == null ? null : context.getString(resId);
    }
}
