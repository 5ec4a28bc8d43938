// Stand-in for the old Sina Weibo Android SDK (com.sina.weibo.sdk.share.WbShareHandler), which no registry serves.
// Weibo share is not rebuilt: without the Weibo app the share comes back to the activity at once
// as cancelled (a new intent carrying the result code, read by doResultIntent); with the app the
// text is handed to it.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String RESP_ERRCODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return whether the Weibo app is there to share to
     */
    public boolean registerApp() {
        return activity.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE) != null;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (registerApp()) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setPackage(WEIBO_PACKAGE);
            send.setType("text/plain");
            if (message.textObject != null) {
                send.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
            }
            activity.startActivity(send);
            return;
        }
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        result.putExtra(RESP_ERRCODE, ERR_CANCEL);
        activity.startActivity(result);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(RESP_ERRCODE)) {
            return;
        }
        int code = intent.getIntExtra(RESP_ERRCODE, -1);
        if (code == ERR_OK) {
            callback.onWbShareSuccess();
        } else if (code == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
