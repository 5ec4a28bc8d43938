/*
 * Shows a contact screen whose rows dial customer service, copy QQ or WeChat contact text to the
 * clipboard, open a mail chooser, or upload the newest local log file. The upload path runs
 * uploadLog, then doUploadLogs, then chooseLogToUpload, then upload. On the way it logs pending
 * records, checks the log folder and Wi-Fi, shows a progress dialog, fetches an upload token and
 * sends the file with the Qiniu UploadManager. Upload callbacks post messages to belvatixHandler,
 * which calls handleMessage: 0 is progress, 1 is success and -1 is failure. The fields pd and
 * currentFile must be set before handleMessage runs, since it reads both.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.belvatix.be.model.LogType;
import cn.belvatix.be.model.UserLogUploadInfo;

import com.basic.controller.LanguageManager;
import com.basic.thread.BelvatixHandler;
import com.basic.thread.BelvatixHandlerInterface;
import com.basic.util.CommonUtil;
import com.basic.util.Constants;
import com.basic.util.FileUtils;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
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

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ContactUsActivity extends SmarthermoBaseActivity implements View.OnClickListener, BelvatixHandlerInterface {

    /**
     * Created lazily on the first upload and reused afterwards; handleMessage updates and
     * dismisses it.
     */
    protected BelvatixProgressDialog pd;
    /**
     * The log file picked by chooseLogToUpload; handleMessage deletes it once an upload succeeds.
     */
    private File currentFile;
    /**
     * Receives this activity as its BelvatixHandlerInterface, so messages sent from upload
     * callbacks reach handleMessage.
     */
    protected BelvatixHandler belvatixHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.me_contact_us));
        RelativeLayout feedback = (RelativeLayout) findViewById(R.id.feedback);
        feedback.setVisibility(View.GONE);
        feedback.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.uploadLog)).setOnClickListener(this);
        RelativeLayout customerService = (RelativeLayout) findViewById(R.id.customerService);
        customerService.setOnClickListener(this);

        RelativeLayout qq = (RelativeLayout) findViewById(R.id.qq);
        qq.setOnClickListener(this);
        RelativeLayout weChat = (RelativeLayout) findViewById(R.id.weChat);
        weChat.setOnClickListener(this);
        RelativeLayout email = (RelativeLayout) findViewById(R.id.email);
        email.setOnClickListener(this);

        // QQ, WeChat and customer service rows are hidden for any language that isChinese rejects.
        if (!LanguageManager.getInstance().isChinese(context)) {
            customerService.setVisibility(View.GONE);
            qq.setVisibility(View.GONE);
            weChat.setVisibility(View.GONE);
        }

        // Runs after the block above, so under Turkish the customer service row is shown again
        // even if it was just hidden; QQ and WeChat stay hidden.
        if (LanguageManager.getInstance().isTurkish(context)) {
            customerService.setVisibility(View.VISIBLE);
        }

        // Created in onCreate so it exists before any upload callback can send to it.
        belvatixHandler = new BelvatixHandler(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // When isFastDoubleClick reports true, the tap is dropped before any branch runs.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if(view.getId() == R.id.customerService){
            confirmDial();
        }
        else if (view.getId() == R.id.qq) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The label is null and the copied text is this fixed literal; the WeChat branch
            // instead copies a string resource.
            ClipData clip = ClipData.newPlainText(null, "1234567890");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.remind_qq_copied, Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.weChat) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, getString(R.string.common_wechat_contact));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.remind_wechat_copied, Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.email) {
            // ACTION_SENDTO with a mailto URI targets only apps that handle mail addresses;
            // createChooser shows the app picker every time instead of using a saved default.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:" + getString(R.string.common_company_email)));
            startActivity(Intent.createChooser(data, getString(R.string.common_select_a_mail_account)));
        } else if (view.getId() == R.id.uploadLog) {
            // If checkNetwork returns false, no log is written and no upload starts.
            if (!NetworkUtil.checkNetwork(context)) {
                return;
            }
            // uploadLog asks the user to confirm first when Wi-Fi is not available.
            uploadLog();
        }
    }

    private void confirmDial() {
        // The dialog shows the phone number from resources; the cancel button has a null listener,
        // so it only closes the dialog.
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.common_customer_service_phone_number)).setPositiveButton(R.string.common_dial, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.common_customer_service_phone_number)));
                startActivity(intent);
            }
        }).setNegativeButton(R.string.common_cancel, null).show();
    }

    protected void uploadLog() {
        // Runs before the folder is listed, so pending temperature and body-status records are
        // sent to Logger before any files are checked.
        saveDatabaseToLog();
        File folder = new File(Constants.getNewLogPath(this));
        // listFiles returns null when the path is not a readable directory; an empty folder is
        // caught just below and gets the same toast.
        if (folder.listFiles() == null) {
            Toast.makeText(this, R.string.remind_no_log, Toast.LENGTH_SHORT).show();
            return;
        }
        if (folder.listFiles().length == 0) {
            Toast.makeText(this, R.string.remind_no_log, Toast.LENGTH_SHORT).show();
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo can return null, for example on devices without Wi-Fi, and that case is
        // treated as DISCONNECTED.
        NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.DISCONNECTED : wifiInfo.getState();
        // Ask before uploading when Wi-Fi is not available
        if (wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING) {
            new BelvatixHorizontalDialog(this).setMessage(getString(R.string.remind_upload_logs_not_use_wifi)).setTitle(getString(R.string.me_upload_logs)).setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    doUploadLogs();
                }
            }).setNegativeButton(R.string.common_cancel, null).show();
        } else {
            doUploadLogs();
        }
    }

    private void doUploadLogs() {
        if (pd == null) {
            pd = new BelvatixProgressDialog(this);
            // With cancel and outside-touch disabled, only handleMessage or the token-failure path
            // can close the dialog.
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
        }
        pd.setMessage(getString(R.string.remind_unloading_log));
        pd.show();
        // The Handler is built on the UI thread, so the Runnable runs there after a 3000 ms delay
        // while the dialog stays visible.
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserBusinessManager.getInstance().getUploadLogToken(getApplicationContext(), UserBusinessManager.getInstance().getUserId(context), LogType.DEBUG, new com.basic.util.Callback() {
                    @Override
                    public void doCallback(Boolean result, Object o) {
                        // On success the callback object is cast to UserLogUploadInfo and the flow
                        // continues to chooseLogToUpload; on failure the dialog is closed here
                        // because no upload messages will follow.
                        if (result) {
                            UserLogUploadInfo info = (UserLogUploadInfo) o;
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

    private void saveDatabaseToLog() {
        // Appends the toString of every pending temperature record, then every pending body-status
        // record, one per line, and logs them together as a single info entry; with no records an
        // empty string is logged.
        List<TemperatureModel> temperatureModels = TemperatureManager.getInstance().getNeedUploadData();
        StringBuilder measureBuilder = new StringBuilder();
        for (TemperatureModel temperatureModel : temperatureModels) {
            measureBuilder.append(temperatureModel.toString());
            measureBuilder.append("\n");
        }
        List<BodyStatusModel> measure = BodyStatusManager.getInstance().getAllNeedUpload();
        for (BodyStatusModel model : measure) {
            measureBuilder.append(model.toString());
            measureBuilder.append("\n");
        }
        Logger.i(measureBuilder.toString());
    }

    private void chooseLogToUpload(UserLogUploadInfo info) {
        File folder = new File(Constants.getNewLogPath(this));
        // The folder is listed again here, because files may have changed during the 3-second
        // delay and token request.
        File[] files = folder.listFiles();
        File file = null;
        // Keeps the file with the largest lastModified; for files a(100), b(300), c(200) it picks
        // b. On a tie the file listed first wins, because only a strictly greater time replaces
        // it.
        for (File f : files) {
            if (file == null) {
                file = f;
            } else if (f.lastModified() > file.lastModified()) {
                file = f;
            }
        }
        // Stored in a field because handleMessage needs this file after the upload finishes.
        currentFile = file;
        upload(info);
    }

    private void upload(UserLogUploadInfo info) {
        // The server-provided file name becomes the remote key, and the local path comes from
        // currentFile.
        String filePath = info.getFileName();
        String token = info.getUploadToken();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(currentFile.getAbsolutePath(), filePath, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Results go through belvatixHandler to handleMessage rather than touching views
                // here.
                if (info.isOK()) {
                    Message message = Message.obtain();
                    message.what = 1;
                    // The code 1 makes handleMessage delete the uploaded file.
                    belvatixHandler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = -1;
                    belvatixHandler.sendMessage(message);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Message message = Message.obtain();
                message.what = 0;
                // percent is a fraction boxed as a Double and is unboxed in handleMessage case 0.
                message.obj = percent;
                belvatixHandler.sendMessage(message);
            }
        }, null));


    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                double per = (double) msg.obj;
                // Converts the fraction to a truncated whole percent; 0.456 gives 45.6, then 45,
                // which shows as "45%  " before the uploading text.
                int progress = new Double(per * 100).intValue();
                pd.setMessage(progress + "%  " + getString(R.string.remind_unloading_log));
                break;
            case -1:
                // The log file is kept on failure, so a later attempt can pick it again.
                pd.dismiss();
                Toast.makeText(this, R.string.remind_upload_logs_fail, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // The file is deleted before the toast, so the next upload picks the next-newest
                // file rather than sending this one again.
                FileUtils.delete(currentFile);
                pd.dismiss();
                Toast.makeText(this, R.string.remind_upload_logs_ssuccessfully, Toast.LENGTH_SHORT).show();
                break;

        }
    }


}
