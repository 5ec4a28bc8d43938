/*
 * A two-choice toggle made of two TextViews inflated from the button_switch layout. Taps on either
 * side and calls to setSwitcher both go through setLeft or setRight, which select one side, clear
 * the other and notify the listener, with true meaning left. The listener hears every switch,
 * including programmatic ones and repeats of the side already selected. Neither side is selected
 * until one of these runs.
 */
package com.bm.android.thermometer.sys.widgets.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.skin.BmLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @ 文件描述 ：切换按钮
 * ********************************************************************************
 */
public class ButtonSwitch extends BmLinearLayout implements View.OnClickListener {
    /**
     * Optional; while it is null, a switch only updates the selection.
     */
    private IButtonSwitchListener buttonSwitchListener;

    private TextView leftTextView;
    private TextView rightTextView;

    public ButtonSwitch(Context context) {
        super(context);
        init();
    }

    public ButtonSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置Style 属性
     *
     * @param leftBgResource
     * @param rightBgResource
     * @param colorStateList
     */
    public void setStyle(int leftBgResource, int rightBgResource, ColorStateList colorStateList) {
        // Both sides share one text color list, so its selected-state colors follow the selection
        // that setLeft and setRight set.
        leftTextView.setBackgroundResource(leftBgResource);
        rightTextView.setBackgroundResource(rightBgResource);
        leftTextView.setTextColor(colorStateList);
        rightTextView.setTextColor(colorStateList);
    }

    private void init() {
        // Inflated without a parent, so layout parameters on the layout's root are not applied,
        // and addView gives the view default parameters.
        View view = inflate(getContext(), R.layout.button_switch, null);
        addView(view);

        // These lookups must come after addView, since findViewById only searches views already
        // attached under this layout.
        leftTextView = (TextView) findViewById(R.id.buttonSwitchLeft);
        leftTextView.setOnClickListener(this);
        rightTextView = (TextView) findViewById(R.id.buttonSwitchRight);
        rightTextView.setOnClickListener(this);
    }

    public void setLeftText(String leftText) {
        leftTextView.setText(leftText);
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }

    public void setOnListener(IButtonSwitchListener listener) {
        this.buttonSwitchListener = listener;
    }

    /**
     * 切换按钮状态
     *
     * @param isSelectLeft 是否选中左侧的Button
     */
    public void setSwitcher(boolean isSelectLeft) {
        if (isSelectLeft) {
            setLeft();
        } else {
            setRight();
        }
    }

    private void setLeft() {
        leftTextView.setSelected(true);
        rightTextView.setSelected(false);
        if (null != buttonSwitchListener) {
            buttonSwitchListener.doSwitch(true);
        }
    }

    private void setRight() {
        leftTextView.setSelected(false);
        rightTextView.setSelected(true);
        if (null != buttonSwitchListener) {
            buttonSwitchListener.doSwitch(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap counted as a fast double click is still reported to analytics but switches
        // nothing.
        if (CommonUtil.isFastDoubleClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Choose the side by view id; a click from any other view is only reported.
        int viewId = v.getId();
        if (viewId == R.id.buttonSwitchLeft) {
            setLeft();
        } else if (viewId == R.id.buttonSwitchRight) {
            setRight();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * doSwitch receives true when the left side became selected and false for the right side.
     */
    public interface IButtonSwitchListener {
        void doSwitch(boolean isLeft);
    }
}
