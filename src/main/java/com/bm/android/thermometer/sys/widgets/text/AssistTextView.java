/*
 * A TextView that is its own click listener, which makes it clickable from construction. It
 * switches between two fixed text colors as its pressed state changes. Each click only goes to the
 * analytics auto-track helper.
 */
package com.bm.android.thermometer.sys.widgets.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AssistTextView extends TextView implements View.OnClickListener {

    /**
     * Both colors are black and differ only in alpha, so pressing only lowers the text's opacity.
     */
    private static final int DEFAULT_NORMAL_TEXT_COLOR = 0xcc000000;//text color
    private static final int DEFAULT_PRESSED_TEXT_COLOR = 0xb7000000;//button press

    public AssistTextView(Context context) {
        this(context, null);
    }

    public AssistTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attributes and style 0.
     */
    public AssistTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(this);
        // Runs after super has applied XML attributes, so it overrides any textColor given in the
        // layout.
        this.setTextColor(DEFAULT_NORMAL_TEXT_COLOR);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The framework calls this on every pressed-state change, and the color follows each call.
        super.setPressed(pressed);
        if (pressed) {
            this.setTextColor(DEFAULT_PRESSED_TEXT_COLOR);
        } else {
            this.setTextColor(DEFAULT_NORMAL_TEXT_COLOR);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
