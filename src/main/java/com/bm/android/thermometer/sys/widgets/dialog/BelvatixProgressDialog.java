package com.bm.android.thermometer.sys.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's spinning progress dialog.
 */
public class BelvatixProgressDialog extends ProgressDialog {

    private static final long DISMISS_DELAY = 500;

    public BelvatixProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
    }

    /**
     * Dismisses after a short delay, so the last message can still be read.
     */
    public void dismissDelay() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, DISMISS_DELAY);
    }
}
