/*
 * Shows a weight picker with a whole-number wheel and a tenths wheel, sized for the weight unit
 * set in UnitConfig, and reports the chosen weight as a float on confirm. The constructor's init
 * picks the upper bound and the title by unit, then initTitleView finds and wires both wheels and
 * calls initData to fill them. setData splits a float into the two wheel positions, each fling end
 * records the settled whole value or tenth, and doConfirm adds them and passes the sum to the
 * callback.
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
 * 体重 弹框
 */
public class AlertWeight extends AlertBaseView implements View.OnClickListener,
        TosGallery.OnEndFlingListener {
    /**
     * Labels for the tenths wheel; doConfirm parses the chosen label back into a fraction, so each
     * must be a valid float.
     */
    protected static final String[] WEIGHT_DECIMAL_NAME = new String[]{
            ".0", ".1", ".2", ".3", ".4", ".5", ".6", ".7", ".8", ".9"
    };
    protected WheelView weightFirstWheel;
    protected WheelView weightDecimalWheel;
    protected final ArrayList<WheelTextInfo> weightsFirst = new ArrayList<>();
    protected final ArrayList<WheelTextInfo> weightsDecimal = new ArrayList<>();
    /**
     * Holds the whole part as a value, not a position; the two coincide only while min is 0.
     */
    protected int currentFirst = 0;
    /**
     * Index into WEIGHT_DECIMAL_NAME, 0..9, i.e. tenths.
     */
    protected int currentDecimal = 0;

    private int min = 0;//最小显示 配合UnitConfig 实现伸缩
    private int max = 99;//最大显示

    public AlertWeight(Context context) {
        super(context);
        init();
    }

    protected void init() {
        // max must be set before initTitleView, because that call runs initData, which sizes the
        // whole-number list from it; kg gives 0..149, or 150 entries, and pounds give 0..329.
        if (UnitConfig.getInstance().getWeightUnit() == UnitConfig.Weight.KILOGRAM.getValue()) {
            max = 149;//一公斤等于2.2磅
            initTitleView(R.layout.alert_weight, getContext().getString(R.string.common_weigth_kg));
        } else if (UnitConfig.getInstance().getWeightUnit() == UnitConfig.Weight.POUND.getValue()) {
            max = 329;
            initTitleView(R.layout.alert_weight, getContext().getString(R.string.common_weight_lb));
        } else {
            max = 299;//斤参差不齐 对半分
            initTitleView(R.layout.alert_weight, String.format(getContext().
                    getString(R.string.common_weight), "斤"));//不支持i8n
        }
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        super.initTitleView(contentLayoutId, title);

        weightFirstWheel = (WheelView) findViewById(R.id.wheel_weightFirst);
        weightDecimalWheel = (WheelView) findViewById(R.id.wheel_weightDecimal);

        weightFirstWheel.setOnEndFlingListener(this);
        weightDecimalWheel.setOnEndFlingListener(this);

        weightFirstWheel.setAdapter(new WheelTextAdapter(getContext()));
        weightDecimalWheel.setAdapter(new WheelTextAdapter(getContext()));

        initData();
    }


    protected void initData() {
        // Each entry carries its value as its index, so onEndFling stores values while the wheel
        // works with positions offset by min.
        for (int i = min; i <= max; i++) {
            /**
             * 完成数据源 显示范围 设置动态
             */
            weightsFirst.add(new WheelTextInfo(i, String.valueOf(i), i == currentFirst));
        }
        ((WheelTextAdapter) weightFirstWheel.getAdapter()).setData(weightsFirst);

        for (int i = 0; i < WEIGHT_DECIMAL_NAME.length; i++) {
            weightsDecimal.add(new WheelTextInfo(i, WEIGHT_DECIMAL_NAME[i], i == currentDecimal));
        }
        ((WheelTextAdapter) weightDecimalWheel.getAdapter()).setData(weightsDecimal);

        // currentFirst is 0 at this point, which with min at 0 is also position 0.
        weightFirstWheel.setSelection(currentFirst);
        weightDecimalWheel.setSelection(currentDecimal);
    }


    private void setWeighFirst(int currentWeighFirst) {
        if (currentFirst == currentWeighFirst) {
            return;
        }
        currentFirst = currentWeighFirst;
    }

    private void setWeighDecimal(int currentWeighDecimal) {

        if (currentDecimal == currentWeighDecimal) {
            return;
        }
        currentDecimal = currentWeighDecimal;
    }


    /**
     * Splits a weight into whole and tenth parts. For 65.37, first is 65. The loop finds i = 4
     * because |0.37 - 0.4| < 0.05, so the wheels show 65 and .4. A fraction of 0.95 or more
     * carries into the whole part and shows .0.
     */
    public void setData(float weight) {

        // Rounding to whole tenths gives the whole part; e.g. 65.37 becomes 654 tenths, so first
        // is 65 and decimal starts at 4.
        int tenths = Math.round(weight * 10f);
        int first = tenths / 10;
        int decimal = tenths % 10;
        // The loop replaces decimal with the first tenth within 0.05 of weight minus first; if
        // none matches, the rounded tenth stays.
        for (int i = 0; i < WEIGHT_DECIMAL_NAME.length; i++) {
            if (Math.abs(weight - first - (i / 10f)) < 0.05f) {
                decimal = i;
                break;
            }
        }
        // Subtracting min turns the whole value into a wheel position.
        weightFirstWheel.setSelection(first - this.min);
        weightDecimalWheel.setSelection(decimal);
        currentFirst = first;
        currentDecimal = decimal;
    }

    @Override
    protected void doConfirm() {
        if (callback != null) {
            float sel = 0;
            sel += currentFirst;
            // The label is parsed, e.g. ".4" gives 0.4, so 65 and .4 sum to about 65.4 as a float.
            sel += Float.valueOf(WEIGHT_DECIMAL_NAME[currentDecimal]);
            callback.doCallback(sel);
        }
        dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery gallery) {
        int selectedItemPosition = gallery.getSelectedItemPosition();
        if (gallery == weightFirstWheel) {
            // info.index is the whole value, so currentFirst stays a value even though the lookup
            // is by position.
            WheelTextInfo info = weightsFirst.get(selectedItemPosition);
            info.isSelected = true;
            setWeighFirst(info.index);
            Logger.d("currentUnit！" + currentFirst);
        } else if (gallery == weightDecimalWheel) {
            WheelTextInfo info = weightsDecimal.get(selectedItemPosition);
            info.isSelected = true;
            setWeighDecimal(info.index);
            Logger.d("currentDecimal！" + currentDecimal);
        }
    }
}
