package com.bm.android.smarthermo.utils;

import android.content.Context;
import android.widget.Toast;

import com.bm.android.smarthermo.R;

/**
 * Network state checks; isNetworkConnected is the signup module's.
 */
public class NetworkUtil extends com.bm.android.signup.util.NetworkUtil {

    /**
     * Like isNetworkConnected, but tells the user when there is no network.
     */
    public static boolean checkNetwork(Context context) {
        if (isNetworkConnected(context)) return true;
        Toast.makeText(context, R.string.remind_network_not_connected, Toast.LENGTH_SHORT).show();
        return false;
    }
}
