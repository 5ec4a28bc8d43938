/*
 * Uploads the most recent app log file through the Qiniu UploadManager and reports the result in a
 * progress dialog. uploadLog first logs the pending temperature and body status records and checks
 * that the log directory has files. It asks for confirmation when Wi-Fi is neither connected nor
 * connecting. doUploadLogs waits three seconds and requests an upload token, then
 * chooseLogToUpload and upload send the newest file. Progress and completion come back as Messages
 * to belvatixHandler, and handleMessage updates or closes the shared pd dialog, deleting the file
 * on success.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.belvatix.be.model.LogType;
import cn.belvatix.be.model.UserLogUploadInfo;

import com.basic.thread.BelvatixHandler;
import com.basic.thread.BelvatixHandlerInterface;
import com.basic.util.Constants;
import com.basic.util.FileUtils;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixHorizontalDialog;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixProgressDialog;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class BaseAboutActivity extends SmarthermoBaseActivity implements BelvatixHandlerInterface {

    /**
     * Created in onCreate with this activity, so Messages sent from the upload callbacks end in
     * handleMessage. It is null until onCreate runs.
     */
    protected BelvatixHandler belvatixHandler;
    /**
     * Set by chooseLogToUpload just before upload, and read again by handleMessage to delete the
     * file after a successful upload.
     */
    private File currentFile;
    /**
     * Progress dialog shared by the upload flow and by subclasses; it is created lazily and
     * reused.
     */
    protected BelvatixProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        belvatixHandler = new BelvatixHandler(this);
    }

    /**
     * 点击上传日志，并弹出对话框
     */
    protected void uploadLog() {
        // Runs before the directory checks, so the pending records are logged even when the upload
        // stops early.
        saveDatabaseToLog();

        File file =  new File(Constants.getLogPath(this));
        // listFiles returns null when the log path does not exist or is not a directory, and an
        // empty array when it has no files. Both cases only show the no-log toast.
        if (file.listFiles() == null) {
            Toast.makeText(this, R.string.remind_no_log, Toast.LENGTH_SHORT).show();
            return;
        }
        if (file.listFiles().length == 0) {
            Toast.makeText(this, R.string.remind_no_log, Toast.LENGTH_SHORT).show();
            return;
        }


        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo can return null, which is treated as disconnected, so the confirmation
        // dialog appears.
        NetworkInfo.State state = wifiInfo == null ? NetworkInfo.State.DISCONNECTED : wifiInfo.getState(); // 获取网络连接状态

        // A connecting state counts as Wi-Fi too. Any other state asks the user before uploading.
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {//判断是否正在使用WIFI网络
            doUploadLogs();
        } else {
            new BelvatixHorizontalDialog(this)
                    .setMessage(getString(R.string.remind_upload_logs_not_use_wifi))
                    .setTitle(getString(R.string.me_upload_logs))
                    .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            doUploadLogs();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton(R.string.common_cancel, null)
                    .show();
        }
    }

    private void doUploadLogs(){
        if (pd == null) {
            pd = new BelvatixProgressDialog(this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
        }
        // Set on every run because handleMessage replaces the message with a percentage during an
        // earlier upload.
        pd.setMessage(getString(R.string.remind_unloading_log));
        pd.show();
        // The token request starts 3000 ms after the dialog appears, on the looper of the thread
        // that called doUploadLogs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserBusinessManager.getInstance().getUploadLogToken(getApplicationContext(),
                        UserBusinessManager.getInstance().getUserId(context), LogType.DEBUG, new com.basic.util.Callback() {
                            @Override
                            public void doCallback(Boolean hasData, Object resultObj) {
                                // When hasData is true, resultObj carries the UserLogUploadInfo
                                // with the file key and token. Otherwise the dialog is closed and
                                // a failure toast is shown.
                                if (hasData) {
                                    UserLogUploadInfo info = (UserLogUploadInfo) resultObj;
                                    chooseLogToUpload(info);
                                } else {
                                    pd.dismiss();
                                    Toast.makeText(getApplicationContext(), R.string.remind_upload_logs_fail, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }, 3000);
    }

    /**
     * 将数据库储存的原始数据保存到log日志
     */
    private void saveDatabaseToLog(){
        // Collects the records that TemperatureManager and BodyStatusManager still report as
        // needing upload, one toString per line, and writes them as a single Logger.i entry.
        List<TemperatureModel> modelList = TemperatureManager.getInstance().getNeedUploadData();
        StringBuilder builder = new StringBuilder();
        for (TemperatureModel model : modelList){
            builder.append(model.toString()).append("\n");
        }

        List<BodyStatusModel> bodyStatusModels = BodyStatusManager.getInstance().getAllNeedUpload();
        for (BodyStatusModel model : bodyStatusModels){
            builder.append(model.toString()).append("\n");
        }
        Logger.i(builder.toString());
    }

    /**
     * 选择最近修改的日志文件
     */
    private void chooseLogToUpload(UserLogUploadInfo info) {
        File logFile = new File(Constants.getLogPath(this));
        File maxFile = null;
        // Keeps the file with the largest lastModified; on a tie the earlier entry stays. For
        // example, files modified at 100, 300 and 200 select the one at 300. Only that file is
        // uploaded.
        for (File temp : logFile.listFiles()) {
            if (maxFile == null) {
                maxFile = temp;
            } else if (temp.lastModified() > maxFile.lastModified()) {
                maxFile = temp;
            }
        }
        currentFile = maxFile;
        upload(info);
    }

    private void upload(UserLogUploadInfo info) {
        String key = info.getFileName();
        String token = info.getUploadToken();
        UploadManager uploadManager = new UploadManager();
        // Stores the file under the key and token from the server. Completion sends what 1 on
        // success and -1 on failure to belvatixHandler instead of touching pd here.
        uploadManager.put(currentFile.getAbsolutePath(), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Message msg;
                if (info.isOK()) {
                    msg = Message.obtain();
                    msg.what = 1;
                    belvatixHandler.sendMessage(msg);
                } else {
                    msg = Message.obtain();
                    msg.what = -1;
                    belvatixHandler.sendMessage(msg);
                }
            }
        }, new UploadOptions(
                null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = percent;
                belvatixHandler.sendMessage(msg);
            }
        }, null));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                double percent = (double) msg.obj;
                // Scales and truncates: 0.457 becomes 45.7 and then 45, shown as "45%  " before
                // the uploading text.
                int pecentInt = Double.valueOf(percent * 100).intValue();
                pd.setMessage(pecentInt + "%  " + getString(R.string.remind_unloading_log));
                break;
            case 1:
                // Only a successful upload deletes the file; after a failure it stays in the log
                // directory.
                FileUtils.delete(currentFile);
                pd.dismiss();
                Toast.makeText(this, R.string.remind_upload_logs_ssuccessfully, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                pd.dismiss();
                Toast.makeText(this, R.string.remind_upload_logs_fail, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 获取版本名称
     *
     * @return 版本名称
     */
    protected String getVersionName() {
        // Returns the versionName of this app's own package, or an empty string when the package
        // manager cannot find it.
        String mCurrentVersionName;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            mCurrentVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mCurrentVersionName = "";
        }
        return mCurrentVersionName;
    }
}
