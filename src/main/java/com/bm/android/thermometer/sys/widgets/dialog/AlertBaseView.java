/*
 * Base for popup dialogs whose subclasses inflate a content layout into the popup through
 * initNoTitleView or initTitleView. The titled form also wires the title text, the cancel and
 * confirm buttons and an optional help icon. A tap on the blank area goes to clickBlank, and
 * cancel goes to doCancel; both dismiss with animation by default. Cancel and confirm each run
 * their hook, then call confirmCallback with true. Every click handler drops fast repeated clicks
 * via CommonUtil.isFastDoubleClick but still reports the click to SensorsData tracking. cancelView
 * and helpView are found only inside initTitleView, so setCancelText and showHelp need it to have
 * run first.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AlertBaseView extends BaseAlertViewPopup implements View.OnClickListener {

    protected TextView titleView;

    protected TextView cancelView;

    protected ImageView helpView;

    protected Callback confirmCallback;

    public AlertBaseView(Context context) {
        super(context);
    }


    /**
     * The layout must contain a ViewGroup with id blank; findViewById returns null otherwise, and
     * setting its listener throws.
     */
    protected void initNoTitleView(int contentLayoutId) {
        View view = View.inflate(getContext(), contentLayoutId, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(view);
        ViewGroup blank = (ViewGroup) findViewById(R.id.blank);
        blank.setOnClickListener(onBlankClickListener);
    }

    /**
     * The layout must hold alert_title, blank, alert_cancel and alert_confirm; alert_help is
     * optional and checked for null below.
     */
    protected void initTitleView(int contentLayoutId, String title) {
        View view = View.inflate(getContext(), contentLayoutId, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(view);
        titleView = (TextView) findViewById(R.id.alert_title);
        titleView.setText(title);
        ViewGroup blank = (ViewGroup) findViewById(R.id.blank);
        blank.setOnClickListener(onBlankClickListener);
        cancelView = (TextView) findViewById(R.id.alert_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Cancel and confirm both pass true to confirmCallback, so the callback's
                // arguments alone do not tell which button was pressed.
                doCancel();
                if (confirmCallback != null)
                    confirmCallback.doCallback(true, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView confirmView = (TextView) findViewById(R.id.alert_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                doConfirm();
                if (confirmCallback != null)
                    confirmCallback.doCallback(true, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The help icon starts hidden even when present; showHelp makes it visible, and a tap runs
        // clickHelpIcon.
        helpView = (ImageView) findViewById(R.id.alert_help);
        if (helpView != null) {
            helpView.setVisibility(View.GONE);
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (CommonUtil.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    clickHelpIcon();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Assigned by this class's field initializers, which run after the superclass constructor
     * returns, so init methods called from subclass constructors already see it set.
     */
    private final View.OnClickListener onBlankClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (CommonUtil.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickBlank();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Only records the click; subclasses that register themselves as listener override this and
     * call super to keep the tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Valid only after initTitleView, since cancelView stays null in the no-title setup.
     */
    protected void setCancelText(String text) {
        cancelView.setText(text);
    }

    protected abstract void doConfirm();

    /**
     * Needs a layout that defines alert_help; helpView is null otherwise.
     */
    protected void showHelp() {
        helpView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook; subclasses override it to react to the help icon.
     */
    protected void clickHelpIcon() {
    }

    protected void clickBlank() {
        this.dismissByAnimation();
    }

    protected void doCancel() {
        this.dismissByAnimation();
    }

    public Callback getConfirmCallback() {
        return confirmCallback;
    }

    public void setConfirmCallback(Callback pConfirmCallback) {
        this.confirmCallback = pConfirmCallback;
    }


}
