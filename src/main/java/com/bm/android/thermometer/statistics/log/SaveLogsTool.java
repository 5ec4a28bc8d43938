/*
 * Logger adapter that sends every message to logcat through a pretty format and also buffers info,
 * warning and error messages for a monthly text file. log appends to a shared list. A runnable on
 * the USER_LOG thread drains that list about once a second and appends it to the file, but only
 * while changeAppState reports the app in the foreground. Before logging starts, the constructor
 * moves logs from the old folder and removes an oversized current file.
 */
package com.bm.android.thermometer.statistics.log;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.basic.thread.BelvatixThreadPool;
import com.basic.util.Constants;
import com.basic.util.FileUtils;
import com.basic.util.TimeUtil;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaveLogsTool implements LogAdapter {

    private Context context;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; a current month file larger than this is deleted at
     * construction.
     */
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
    private static final String LOG_NAME_FORMAT = "log-%s.txt";
    private String logFileName;

    private final List<String> messages = new ArrayList<>();
    private final Runnable logRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder();

            // The list is read and cleared under its lock, so messages logged meanwhile wait for
            // the next pass; the file write happens after the lock is released.
            synchronized (messages) {
                for (String message : messages) {
                    builder.append(TimeUtil.showFullFormat(context, Calendar.getInstance().getTime()));
                    builder.append(" ");
                    builder.append(message);
                    builder.append("\n");
                }
                messages.clear();
            }

            // Nothing is written when the buffer was empty.
            if(!TextUtils.isEmpty(builder.toString())){
                FileUtils.writeFileAppend(Constants.getNewLogPath(context), logFileName, builder.toString());
            }

            // Flush the buffered messages again in one second
            BelvatixThreadPool.getInstance().get("USER_LOG").postDelayed(this, 1000);
        }
    };

    @NonNull
    private final FormatStrategy formatStrategy;

    public SaveLogsTool(Context context, String packageName, boolean isDebug) {
        this.context = context;
        this.logFileName = String.format(LOG_NAME_FORMAT, getLogName());

        copyOldLogs(context);

        File logFile = new File(Constants.getNewLogPath(context) + logFileName);
        if (logFile.exists() && logFile.length() > MAX_FILE_SIZE) {
            FileUtils.delete(logFile);
        }

        if(isDebug){
            formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag(packageName)
                    .methodCount(3)
                    .build();
        } else {
            formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag(packageName)
                    .methodCount(0)
                    .showThreadInfo(false)
                    .build();
        }
    }

    private String getLogName() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; the month is not zero-padded, so March gives a
        // name ending in "-3".
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    private void copyOldLogs(Context context) {
        File oldLogFolder = new File(Constants.getLogPath(context));
        // An old file is copied only when the new folder has no file of the same name, so existing
        // new logs are kept. The old folder is then deleted either way.
        if (oldLogFolder.exists() && oldLogFolder.isDirectory() && oldLogFolder.listFiles() != null) {
            File newLogFile;
            for (File oldLogFile : oldLogFolder.listFiles()) {
                newLogFile = new File(Constants.getNewLogPath(context) + oldLogFile.getName());
                if(!newLogFile.exists()){
                    FileUtils.copyFile(oldLogFile, newLogFile);
                }
            }
            FileUtils.delete(oldLogFolder);
        }
    }

    /**
     * Going to the background removes the pending flush, so buffered messages stay in memory until
     * the next foreground call.
     */
    public void changeAppState(boolean foreground) {
        if (foreground) {
            BelvatixThreadPool.getInstance().get("USER_LOG").post(logRunnable);
        } else {
            BelvatixThreadPool.getInstance().get("USER_LOG").removeCallbacks(logRunnable);
        }
    }

    private void saveToFile(String message) {
        synchronized (messages) {
            messages.add(message);
        }
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        // Every priority reaches log, and the choice of what goes to the file is made there.
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        if (priority == Log.INFO || priority == Log.WARN || priority == Log.ERROR) {
            saveToFile(Thread.currentThread().getName() + ": " + message);
        }
        formatStrategy.log(priority, tag, message);
    }
}
