/*
 * Bottom picker offering gallery or camera. Either choice calls the optional previewStartCb with
 * true, dismisses, then passes the chosen view id to the popup callback. That callback is used
 * without a null check, so the dialog must be shown with one. There are no confirm or cancel
 * buttons, since initNoTitleView is used.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.basic.util.Callback;
import com.bm.android.thermometer.sys.widgets.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlertPhoto extends AlertBaseView implements View.OnClickListener {

    private Callback previewStartCb;

    public AlertPhoto(Context context) {
        super(context);
        this.init();
    }

    private void init() {
        this.initNoTitleView(R.layout.alert_photo);
        final LinearLayout gallery = (LinearLayout) this.findViewById(R.id.photo_gallery);
        gallery.setOnClickListener(this);
        final LinearLayout takePhoto = (LinearLayout) this.findViewById(R.id.photo_take);
        takePhoto.setOnClickListener(this);
    }

    /**
     * Empty because this layout has no confirm button.
     */
    @Override
    protected void doConfirm() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        final int vId = v.getId();
        // The callback receives R.id.photo_gallery or R.id.photo_take, so callers branch on the
        // id.
        if (vId == R.id.photo_gallery) {
            if (previewStartCb != null) {
                previewStartCb.doCallback(true, null);
            }
            // Dismisses before notifying, so the callback runs with the popup already closed.
            this.dismiss();
            this.callback.doCallback(R.id.photo_gallery);

        } else if (vId == R.id.photo_take) {
            if (previewStartCb != null) {
                previewStartCb.doCallback(true, null);
            }
            this.dismiss();
            this.callback.doCallback(R.id.photo_take);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setPreviewStartCb(Callback previewStartCb) {
        this.previewStartCb = previewStartCb;
    }
}
