/*
 * Uploads one debug log file to Qiniu storage and reports status to the caller's handler.
 * uploadLog first passes pending temperature and body-status records to Logger. It reports NO_LOG
 * when the log directory is missing or empty. Otherwise, after a 3-second delay, it asks the user
 * service for an upload token and a target file name. The first listed file is then put to Qiniu,
 * and messages report progress, success or failure. The handler is kept on the shared singleton,
 * so a later uploadLog call redirects messages from an upload still in flight.
 */
package com.bm.android.thermometer.view.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.belvatix.be.model.LogType;
import cn.belvatix.be.model.UserLogUploadInfo;

import com.basic.thread.BelvatixHandler;
import com.basic.util.Callback;
import com.basic.util.Constants;
import com.basic.util.FileUtils;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class UploadLogManager {

    /**
     * Message.what codes: SUC and FAIL end an upload, PERCENT repeats while it runs, and NO_LOG
     * means there is nothing to send. Only PERCENT messages carry a non-null obj.
     */
    public static final int SUC = 1;
    public static final int FAIL = -1;
    public static final int PERCENT = 0;
    public static final int NO_LOG = -2;

    /**
     * Replaced on every uploadLog call; sendMsg drops messages while it is null.
     */
    private BelvatixHandler belvatixHandler;

    private static final UploadLogManager ourInstance = new UploadLogManager();

    public static UploadLogManager getInstance() {
        return ourInstance;
    }

    private UploadLogManager() {
    }

    public void uploadLog(final Context context, BelvatixHandler belvatixHandler) {
        this.belvatixHandler = belvatixHandler;

        // Runs before the directory checks, so pending records reach Logger even when NO_LOG is
        // reported.
        saveDatabaseToLog();

        // listFiles returns null when the path does not exist or is not a directory; the
        // empty-array case is checked next.
        if (new File(Constants.getNewLogPath(context)).listFiles() == null) {
            sendMsg(NO_LOG, null);
            return;
        }

        if (new File(Constants.getNewLogPath(context)).listFiles().length == 0) {
            sendMsg(NO_LOG, null);
            return;
        }

        doUploadLogs(context);
    }

    private void doUploadLogs(final Context context) {

        // new Handler() binds to the calling thread's Looper, so uploadLog must run on a thread
        // that has one. The runnable runs on that thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // On success the callback's object is cast to UserLogUploadInfo. A false result
                // ends with FAIL and leaves the log files in place.
                UserBusinessManager.getInstance().getUploadLogToken(context, UserBusinessManager.getInstance().getUserId(context),
                        LogType.DEBUG, new Callback() {
                            @Override
                            public void doCallback(Boolean result, Object object) {
                                if (result) {
                                    UserLogUploadInfo info = (UserLogUploadInfo) object;
                                    chooseLogToUpload(context, info);
                                } else {
                                    sendMsg(FAIL, null);
                                }
                            }
                        });
            }
        }, 3000);
    }

    /**
     * Puts each record's toString on its own line, temperature records first, and logs everything
     * as one info entry. With no records, an empty message is logged.
     */
    private void saveDatabaseToLog() {
        List<TemperatureModel> temperatureModels = TemperatureManager.getInstance().getNeedUploadData();
        StringBuilder sb = new StringBuilder();
        for (TemperatureModel model : temperatureModels) {
            sb.append(model.toString());
            sb.append("\n");
        }

        List<BodyStatusModel> moodModels = BodyStatusManager.getInstance().getAllNeedUpload();
        for (BodyStatusModel model : moodModels) {
            sb.append(model.toString());
            sb.append("\n");
        }

        Logger.i(sb.toString());
    }

    private void chooseLogToUpload(Context context, UserLogUploadInfo info) {
        File currentFile;
        File dirFile = new File(Constants.getNewLogPath(context));
        // The directory is listed again here, after the 3-second delay, rather than reusing the
        // earlier listing.
        File[] files = dirFile.listFiles();

        // A token and file name cover a single upload, so only one file is sent per call; the
        // rest stay in the directory for later uploadLog calls. Its completion sends SUC or FAIL.
        for (File file : files) {
            currentFile = file;
            upload(info, currentFile);
            break;
        }
    }

    private void upload(UserLogUploadInfo info, final File chooseFile) {

        String fileName = info.getFileName();
        String uploadToken = info.getUploadToken();

        // A new UploadManager is used per upload. fileName is the storage key, and uploadToken
        // authorizes the put.
        UploadManager uploadManager = new UploadManager();
        UpCompletionHandler completion = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                // The local file is deleted only on an OK response, so a failed file is sent again
                // by a later uploadLog call.
                if (responseInfo.isOK()) {
                    sendMsg(SUC, null);

                    //delete file
                    FileUtils.delete(chooseFile);
                } else {
                    sendMsg(FAIL, null);
                }
            }
        };

        UpProgressHandler process = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The double percent is autoboxed to a Double in message.obj.
                sendMsg(PERCENT, percent);
            }
        };

        // Arguments in order: no custom params, no mime type, CRC check off, the progress handler,
        // no cancellation signal.
        UploadOptions options = new UploadOptions(null, null, false, process, null);
        uploadManager.put(chooseFile.getAbsolutePath(), fileName, uploadToken, completion, options);
    }

    private void sendMsg(int what, Object object) {
        if (belvatixHandler == null) {
            return;
        }

        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        belvatixHandler.sendMessage(message);
    }
}
