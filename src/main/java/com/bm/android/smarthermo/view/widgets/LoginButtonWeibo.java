/*
 * Login button that runs the inherited click handling only when NetworkUtil.checkNetwork reports a
 * usable network for the stored context; the analytics helper records the click either way.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.thermometer.sns.weibo.widget.LoginButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginButtonWeibo extends LoginButton {
    /**
     * Held so onClick can pass it to the network check; each constructor stores the context it was
     * given.
     */
    private Context context;

    public LoginButtonWeibo(Context context) {
        super(context);
        this.context = context;
    }

    public LoginButtonWeibo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LoginButtonWeibo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (NetworkUtil.checkNetwork(context)) {
            super.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
