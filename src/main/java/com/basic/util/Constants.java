package com.basic.util;

import android.content.Context;

import java.io.File;

/**
 * App directories. Each path ends with "/" so that a file name can be appended.
 */
public class Constants {

    private static final String IMAGE_DIR = "image";
    private static final String LOG_DIR = "log";

    /**
     * Where clipped pictures are written before upload; created when missing.
     */
    public static String getImagePath(Context context) {
        return getDir(context.getFilesDir(), IMAGE_DIR);
    }

    /**
     * Log folder of earlier versions, in the app's external files folder. SaveLogsTool moves its
     * files to getNewLogPath and deletes it.
     */
    public static String getLogPath(Context context) {
        File external = context.getExternalFilesDir(null);
        return (external != null ? external : context.getFilesDir()).getAbsolutePath() + File.separator + LOG_DIR + File.separator;
    }

    /**
     * Current log folder, in the app's private files folder; created when missing.
     */
    public static String getNewLogPath(Context context) {
        return getDir(context.getFilesDir(), LOG_DIR);
    }

    private static String getDir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
