/*
 * Dialog whose whole body is one tappable delete entry. A tap anywhere on it calls retryCallback
 * with true, then dismisses. Title, divider and bottom container are hidden, so only the content
 * shows on the R.drawable.alert_delete_bg background. setText sets the entry's label.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlertItemDelete extends BelvatixHorizontalDialog {

    private Context context;

    private Callback retryCallback;

    private TextView content;

    /**
     * retryCallback is called without a null check, so it must be non-null.
     */
    public AlertItemDelete(Context context, Callback retryCallback) {
        super(context);
        this.context = context;
        this.retryCallback = retryCallback;
        RelativeLayout layout = new RelativeLayout(context);
        // Inflating with layout as parent attaches the content to the RelativeLayout, which then
        // becomes the dialog view.
        View.inflate(context, R.layout.alert_item_delete, layout);
        setView(layout);
        init(layout);
    }

    private void init(View view) {
        setContentBg(R.drawable.alert_delete_bg);
        // The listener sits on the root layout, so a tap anywhere in the content triggers it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                retryCallback.doCallback(true, null);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // setText writes to this view, so it works only after the constructor has run.
        content = (TextView) view.findViewById(R.id.alertItemDelete);
        hideTitle();
        hideDivider();
        hideBottomContainer();
    }

    public void setText(String text) {
        content.setText(text);
    }

}
