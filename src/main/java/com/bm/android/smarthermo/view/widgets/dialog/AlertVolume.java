/*
 * Shows a volume picker made of three digit wheels beside a fixed mL unit wheel, and reports the
 * composed millilitre value through the base callback on confirm. The constructor calls init,
 * whose initTitleView override finds and wires the four wheels and then calls initData to fill
 * each digit wheel with 0 to 9. setData moves the wheels and records the digits, fling ends on a
 * digit wheel update the matching digit, and doConfirm weights the digits by place.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class AlertVolume extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    /**
     * firstWheel, secondWheel and thirdWheel give the hundreds, tens and ones digits, as weighted
     * in doConfirm.
     */
    protected WheelView firstWheel;
    protected WheelView secondWheel;
    protected WheelView thirdWheel;
    protected WheelView unitWheel;
    /**
     * Each digit list holds ten entries whose index equals both the digit and the wheel position.
     */
    protected final ArrayList<WheelTextInfo> heightsFirst = new ArrayList<>();
    protected final ArrayList<WheelTextInfo> heightsSecond = new ArrayList<>();
    protected final ArrayList<WheelTextInfo> heightsThird = new ArrayList<>();
    /**
     * Holds a single mL entry; the unit wheel is for display and its flings change nothing.
     */
    protected final ArrayList<WheelTextInfo> heightsUnit = new ArrayList<>();
    /**
     * Digits 0..9; they start at zero to match the initial wheel selections.
     */
    protected int currentFirst = 0;
    protected int currentSecond = 0;
    protected int currentThird = 0;

    public AlertVolume(Context context) {
        super(context);
        init();
    }

    protected void init() {
        initTitleView(R.layout.alert_volume, getContext().getString(R.string.record_volume));
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        // Base inflation must come first so the wheels can be found in the content layout.
        super.initTitleView(contentLayoutId, title);

        firstWheel = (WheelView) findViewById(R.id.wheel_heightFirst);
        secondWheel = (WheelView) findViewById(R.id.wheel_heightSecond);
        thirdWheel = (WheelView) findViewById(R.id.wheel_heightThird);
        unitWheel = (WheelView) findViewById(R.id.unit);

        firstWheel.setOnEndFlingListener(this);
        secondWheel.setOnEndFlingListener(this);
        thirdWheel.setOnEndFlingListener(this);
        // The unit wheel gets the listener as well, but onEndFling has no branch for it.
        unitWheel.setOnEndFlingListener(this);

        firstWheel.setAdapter(new WheelTextAdapter(getContext()));
        secondWheel.setAdapter(new WheelTextAdapter(getContext()));
        thirdWheel.setAdapter(new WheelTextAdapter(getContext()));
        unitWheel.setAdapter(new WheelTextAdapter(getContext()));

        initData();
    }

    protected void initData() {
        // heights
        for (int i = 0; i <= 9; i++) {
            // The flag marks the digit equal to currentFirst, which is 0 at construction.
            heightsFirst.add(new WheelTextInfo(i, String.valueOf(i), i == currentFirst));
        }
        ((WheelTextAdapter) firstWheel.getAdapter()).setData(heightsFirst);

        // heights
        for (int i = 0; i <= 9; i++) {
            heightsSecond.add(new WheelTextInfo(i, String.valueOf(i), i == currentSecond));
        }
        ((WheelTextAdapter) secondWheel.getAdapter()).setData(heightsSecond);

        // heights
        for (int i = 0; i <= 9; i++) {
            heightsThird.add(new WheelTextInfo(i, String.valueOf(i), i == currentThird));
        }
        ((WheelTextAdapter) thirdWheel.getAdapter()).setData(heightsThird);

        heightsUnit.add(new WheelTextInfo(0, "mL", true));

        ((WheelTextAdapter) unitWheel.getAdapter()).setData(heightsUnit);

        unitWheel.setSelection(0);

        // All digit wheels start at position 0, matching the initial digit fields.
        firstWheel.setSelection(0);
        secondWheel.setSelection(0);
        thirdWheel.setSelection(0);
    }

    /**
     * Expects digits 0..9, because they serve directly as wheel positions; e.g. 2, 5, 0 preselects
     * 250 mL.
     */
    public void setData(int first, int second, int third) {
        firstWheel.setSelection(first);
        secondWheel.setSelection(second);
        thirdWheel.setSelection(third);
        currentFirst = first;
        currentSecond = second;
        currentThird = third;
    }

    /**
     * Only the stored digit changes; the wheel already shows it.
     */
    private void setHeightFirst(int currentHeight) {
        if (currentFirst == currentHeight) {
            return;
        }
        currentFirst = currentHeight;
    }

    private void setHeightSecond(int currentHeight) {
        if (currentSecond == currentHeight) {
            return;
        }
        currentSecond = currentHeight;
    }

    private void setHeightThird(int currentHeight) {

        if (currentThird == currentHeight) {
            return;
        }
        currentThird = currentHeight;
    }

    @Override
    protected void doConfirm() {
        if (callback != null) {
            // Place weighting: digits 3, 5 and 0 give 300 + 50 + 0 = 350.
            int sel = currentFirst * 100 + currentSecond * 10 + currentThird;
            callback.doCallback(sel);
        }
        dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery gallery) {
        // The position indexes the matching list, and since each entry's index equals its position
        // the stored digit is the settled position.
        int selectedItemPosition = gallery.getSelectedItemPosition();
        if (gallery == firstWheel) {
            WheelTextInfo info = heightsFirst.get(selectedItemPosition);
            info.isSelected = true;
            setHeightFirst(info.index);
            Logger.d("currentUnit！" + currentFirst);
        } else if (gallery == secondWheel) {
            WheelTextInfo info = heightsSecond.get(selectedItemPosition);
            info.isSelected = true;
            setHeightSecond(info.index);
            Logger.d("currentSecond！" + currentSecond);
        } else if (gallery == thirdWheel) {
            WheelTextInfo info = heightsThird.get(selectedItemPosition);
            info.isSelected = true;
            setHeightThird(info.index);
            Logger.d("currentThird！" + currentThird);
        }
    }
}
