/*
 * Holds the file-logging adapter and forwards foreground and background changes to it.
 */
package com.bm.android.thermometer.statistics;

import android.content.Context;

import com.bm.android.thermometer.statistics.log.SaveLogsTool;
import com.orhanobut.logger.Logger;

public class BelvatixLog {

    private static SaveLogsTool saveLogsTool;

    public static void initialize(Context context, String packageName, boolean isDebug) {
        saveLogsTool = new SaveLogsTool(context, packageName, isDebug);
        Logger.addLogAdapter(saveLogsTool);
    }

    /**
     * Does nothing until initialize has run, so earlier session changes are ignored.
     */
    static void changeAppState(boolean foreground){
        if(saveLogsTool != null){
            saveLogsTool.changeAppState(foreground);
        }
    }
}
