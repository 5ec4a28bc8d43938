/*
 * Configures a support-library AlertDialog with an OK button already in place. Callers can attach
 * a callback for dismissal or for OK and set an HTML-formatted message.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.basic.util.Callback;
import com.bm.android.thermometer.sys.widgets.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 基本的提示框
 */
public class BasicMessageAlert extends AlertDialog.Builder {

    public BasicMessageAlert(Context context) {
        super(context);
        // OK starts with no listener, so it just closes the dialog until setPositiveButtonCallback
        // replaces it.
        setPositiveButton(R.string.common_ok, null);
    }

    /**
     * 提示框取消回调
     */
    public void setDismissCallback(final Callback cb) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including the one that follows pressing OK.
                cb.doCallback(true, null);
            }
        });
    }

    /**
     * 设置确定按钮监听事件
     */
    public void setPositiveButtonCallback(final Callback cb) {
        setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The callback always receives true and null, whichever button index was pressed.
                cb.doCallback(true, null);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    public void setContent(String text) {
        // Html.fromHtml interprets tags and entities, so literal < or & in text must be escaped
        // first.
        setMessage(Html.fromHtml(text));
    }
}
