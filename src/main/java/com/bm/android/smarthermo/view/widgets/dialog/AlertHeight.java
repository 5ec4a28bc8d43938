/*
 * Lets the user pick a height as a whole number plus a tenths digit on two wheels and returns
 * their sum as a float through the callback. init chooses the range and starting value from
 * UnitConfig, 25 to 199 for centimetres or 10 to 79 otherwise, then initTitleView binds both
 * wheels and initData fills them. setRange can rebuild the wheels later, setData maps a float onto
 * them, onEndFling updates the current values after each fling, and doConfirm adds them before
 * dismissing.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * Alert view - Select height
 */
public class AlertHeight extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    //wheel views
    protected WheelView heightsFirstWheel;
    protected WheelView heightDecimalWheel;

    //data and range
    protected final ArrayList<WheelTextInfo> heightsFirst = new ArrayList<>();
    protected final ArrayList<WheelTextInfo> heightsDecimal = new ArrayList<>();
    /**
     * Holds the whole-number value itself; its wheel position is currentFirst minus min.
     */
    protected int currentFirst = 25;
    protected int currentDecimal = 0;
    private int min = 25;
    private int max = 199;

    /**
     * Position i holds ".i", which doConfirm parses back to a float.
     */
    protected static final String[] HEIGHT_DECIMAL_NAME;

    static {
        HEIGHT_DECIMAL_NAME = new String[]{".0",".1",".2",".3",".4",".5",".6",".7",".8",".9"};
    }

    public AlertHeight(Context aContext) {
        super(aContext);
        init();
    }

    protected void init() {

        // Range and starting value must be set here because initTitleView calls initData, which
        // reads them.
        if (UnitConfig.getInstance().isHeightCm()) {
            currentFirst = 25;
            min = 25;
            max = 199;
            initTitleView(R.layout.alert_height, getContext().getString(R.string.common_height_cm));
        } else {
            currentFirst = 10;
            min = 10;
            max = 79;
            initTitleView(R.layout.alert_height, getContext().getString(R.string.common_height_in));
        }
    }

    // Set view
    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        super.initTitleView(contentLayoutId, title);

        heightsFirstWheel = (WheelView) findViewById(R.id.wheel_heightFirst);
        heightDecimalWheel = (WheelView) findViewById(R.id.wheel_heightDecimal);

        heightsFirstWheel.setOnEndFlingListener(this);
        heightDecimalWheel.setOnEndFlingListener(this);

        heightsFirstWheel.setAdapter(new WheelTextAdapter(getContext()));
        heightDecimalWheel.setAdapter(new WheelTextAdapter(getContext()));

        initData();
    }

    protected void initData() {
        // Clearing lets setRange call initData again without duplicating entries.
        heightsFirst.clear();
        for (int i = min; i <= max; i++) {
            heightsFirst.add(new WheelTextInfo(i, String.valueOf(i), i == currentFirst));
        }
        ((WheelTextAdapter) heightsFirstWheel.getAdapter()).setData(heightsFirst);

        heightsDecimal.clear();
        for (int i = 0; i < HEIGHT_DECIMAL_NAME.length; i++) {
            this.heightsDecimal.add(new WheelTextInfo(i, HEIGHT_DECIMAL_NAME[i], i == currentDecimal));
        }
        ((WheelTextAdapter) heightDecimalWheel.getAdapter()).setData(this.heightsDecimal);

        // Position 0 holds min, the lowest value on the wheel.
        heightsFirstWheel.setSelection(0);
        heightDecimalWheel.setSelection(currentDecimal);
    }

    // Set Range
    public void setRange(int min, int max) {
        // Both bounds are inclusive, so a range of 30 to 40 gives 11 entries.
        this.min = min;
        this.max = max;
        // Rebuilds both wheels, putting the whole-number wheel back at position 0 and the decimal
        // wheel at currentDecimal.
        initData();
    }

    public void setData(float height) {
        // For 170.38 the cast gives unit 170, and the loop picks 4 because 0.38 is within 0.05 of
        // 0.4.
        int unit = (int) height;
        int decimal = 0;
        // Find the tenths digit closest to the fractional part
        for (int i = 0; i < HEIGHT_DECIMAL_NAME.length; i++) {
            if (Math.abs(height - unit - i / 10f) < 0.05f) {
                decimal = i;
                break;
            }
        }
        // A fractional part of 0.95 or more rounds up to the next whole unit
        if (decimal == 0 && height - unit >= 0.95f) {
            unit++;
        }

        // With min 25 in centimetres, 170 maps to position 145; a unit outside min to max gives a
        // position outside the list.
        this.heightsFirstWheel.setSelection(unit - min);
        this.heightDecimalWheel.setSelection(decimal);

        currentFirst = unit;
        currentDecimal = decimal;
    }

    private void setHeightFirst(int aHeightFirst) {
        if (currentFirst != aHeightFirst) {
            this.currentFirst = aHeightFirst;
        }
    }

    private void setHeightDecimal(int aHeightDecimal) {
        if (currentDecimal != aHeightDecimal) {
            this.currentDecimal = aHeightDecimal;
        }
    }

    @Override
    protected void doConfirm() {
        if (callback != null) {
            // Whole value plus the parsed tenth, so 170 and ".4" give about 170.4.
            callback.doCallback(this.currentFirst + Float.valueOf(HEIGHT_DECIMAL_NAME[currentDecimal]));
        }
        this.dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery gallery) {
        int tCurIndex = gallery.getSelectedItemPosition();
        WheelTextInfo info = null;

        if (gallery == heightsFirstWheel) {

            // Entries carry the value as their index, so position 145 yields 170 when min is 25.
            info = heightsFirst.get(tCurIndex);
            info.isSelected = true;

            setHeightFirst(info.index);

            Logger.d("currentUnit！" + this.currentFirst);

        } else if (gallery == heightDecimalWheel) {

            info = heightsDecimal.get(tCurIndex);
            info.isSelected = true;

            setHeightDecimal(info.index);

            Logger.d("currentDecimal！" + this.currentDecimal);

        }
    }
}
