/*
 * Shows toasts while holding back repeats. The four showToastShort and showToastLong overloads
 * share oldMsg and time. A message equal to the last one passed to any of them is shown again only
 * once more than timeSpace has passed since the last toast actually shown. A different message is
 * always shown at once. showToastCenter skips this throttling and shows a toast centred on screen.
 */
package com.basic.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastManager {

    /**
     * Last message passed to any throttled overload, recorded even when its toast was held back.
     */
    private static String oldMsg;
    /**
     * Wall-clock time in milliseconds of the last toast actually shown by a throttled overload.
     */
    private static long time;
    /**
     * Repeat window of 3000 ms: a repeat 2500 ms after the last shown toast is dropped, one 3100
     * ms after is shown.
     */
    private static long timeSpace = 3 * 1000;

    public static void showToastShort(Context mContext, String msgStr) {
        // msgStr must not be null, because equals is called on it; a null oldMsg on the first call
        // simply makes this test true.
        if (!msgStr.equals(oldMsg)) {
            Toast.makeText(mContext, msgStr, Toast.LENGTH_SHORT).show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > timeSpace) {
                Toast.makeText(mContext, msgStr, Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msgStr;
    }

    public static void showToastShort(Context mContext, int msgStr) {
        // The resource id is resolved to text first, so a resource and the same literal text share
        // one throttling state.
        String msg = mContext.getString(msgStr);
        if (!msg.equals(oldMsg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > timeSpace) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msg;
    }


    public static void showToastLong(Context mContext, String msgStr) {
        if (!msgStr.equals(oldMsg)) {
            Toast.makeText(mContext, msgStr, Toast.LENGTH_LONG).show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > timeSpace) {
                Toast.makeText(mContext, msgStr, Toast.LENGTH_LONG).show();
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msgStr;
    }

    public static void showToastLong(Context mContext, int msgStr) {
        String msg = mContext.getString(msgStr);
        if (!msg.equals(oldMsg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > timeSpace) {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msg;
    }

    public static void showToastCenter(Context mContext, String msg, int duration) {
        Toast toast = Toast.makeText(mContext, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
