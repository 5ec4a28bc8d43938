/*
 * Lets the user pick a head measurement as a whole number plus a tenths digit on two wheels, then
 * returns their sum as a float through the callback. init picks the range from UnitConfig, 20 to
 * 59 for centimetres or 8 to 23 otherwise, before initTitleView binds both wheels and initData
 * fills them, so min and max must be set before the view is built. setData maps a float onto the
 * two wheels, onEndFling keeps currentFirst and currentDecimal in step with flings, and doConfirm
 * adds them.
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

public class AlertHead  extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    protected WheelView heightsFirstWheel;
    protected WheelView heightDecimalWheel;

    protected final ArrayList<WheelTextInfo> heightsFirst = new ArrayList<>();
    protected final ArrayList<WheelTextInfo> heightsDecimal = new ArrayList<>();
    /**
     * Holds the whole-number value itself, not its wheel position; the position is currentFirst
     * minus min.
     */
    protected int currentFirst = 30;
    protected int currentDecimal = 0;
    private int min = 20;
    /**
     * Inclusive upper bound of the whole-number wheel.
     */
    private int max = 59;

    /**
     * Tenths labels; position i holds ".i", which doConfirm parses as a float, so ".3" gives 0.3.
     */
    protected static final String[] HEIGHT_DECIMAL_NAME;

    static {
        HEIGHT_DECIMAL_NAME = new String[]{".0",".1",".2",".3",".4",".5",".6",".7",".8",".9"};
    }

    public AlertHead(Context aContext) {
        super(aContext);
        init();
    }

    protected void init() {

        // The range must be chosen here because initTitleView calls initData, which builds the
        // wheel from min and max.
        if (UnitConfig.getInstance().isHeightCm()) {
            min = 20;
            max = 59;
            initTitleView(R.layout.alert_height, getContext().getString(R.string.common_head_cm));
        } else {
            min = 8;
            max = 23;
            initTitleView(R.layout.alert_height, getContext().getString(R.string.common_head_in));
        }
    }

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
        // Starts at the lowest value, matching setSelection(0) below; in centimetres this gives 40
        // entries from 20 to 59.
        currentFirst = min;
        for (int i = min; i <= max; i++) {
            heightsFirst.add(new WheelTextInfo(i, String.valueOf(i), i == currentFirst));
        }
        ((WheelTextAdapter) heightsFirstWheel.getAdapter()).setData(heightsFirst);

        for (int i = 0; i < HEIGHT_DECIMAL_NAME.length; i++) {
            this.heightsDecimal.add(new WheelTextInfo(i, HEIGHT_DECIMAL_NAME[i], i == currentDecimal));
        }
        ((WheelTextAdapter) heightDecimalWheel.getAdapter()).setData(this.heightsDecimal);

        // Position 0 holds min, which currentFirst was just set to.
        heightsFirstWheel.setSelection(0);
        heightDecimalWheel.setSelection(currentDecimal);
    }

    public void setData(float height) {
        // The cast drops the fraction. For example, 35.27 gives unit 35, and 0.27 is within 0.05
        // of 0.3, so decimal is 3. A fraction of 0.95 or more matches no digit, keeps 0 and
        // rounds up the unit, so 35.97 becomes 36.0.
        int unit = (int) height;
        int decimal = 0;
        // Find the tenths digit closest to the fractional part
        for (int i = 0; i < HEIGHT_DECIMAL_NAME.length; i++) {
            if (Math.abs(height - unit - i / 10f) < 0.05f) {
                decimal = i;
                break;
            }
        }
        if (decimal == 0 && height - unit >= 0.95f) {
            unit++;
        }

        // Wheel positions start at min, so 35 in centimetres lands at position 15; a unit outside
        // min to max gives a position outside the list.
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
            // Adds the tenth to the whole value, so currentFirst 35 and currentDecimal 3 give 35 +
            // 0.3, about 35.3 in float.
            callback.doCallback(this.currentFirst + Float.valueOf(HEIGHT_DECIMAL_NAME[currentDecimal]));
        }
        this.dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery gallery) {
        int tCurIndex = gallery.getSelectedItemPosition();
        WheelTextInfo info = null;

        if (gallery == heightsFirstWheel) {

            // Entries in heightsFirst carry the value itself as index, so setHeightFirst receives
            // a value: position 15 gives 35 in centimetres.
            info = heightsFirst.get(tCurIndex);
            info.isSelected = true;

            setHeightFirst(info.index);

            Logger.d("currentUnit！" + this.currentFirst);

        } else if (gallery == heightDecimalWheel) {

            // Decimal positions and indices coincide, running 0 to 9.
            info = heightsDecimal.get(tCurIndex);
            info.isSelected = true;

            setHeightDecimal(info.index);

            Logger.d("currentDecimal！" + this.currentDecimal);

        }
    }
}
