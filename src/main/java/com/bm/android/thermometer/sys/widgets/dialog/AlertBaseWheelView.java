/*
 * Dialog of side-by-side wheel pickers. initTitleView scans alertWheelViewContainer, and each
 * ItemAlertBaseWheelView child gets its own WheelTextAdapter and this class as fling listener.
 * Each of those wheels is appended to wheelViewList in layout order. The indices taken by initData
 * and showByIndex are positions in that list. Confirm passes the whole list to the popup callback
 * and then dismisses. The static helpers build two-digit labels for hour and minute wheels.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlertBaseWheelView extends AlertBaseView implements TosGallery.OnEndFlingListener {

    /**
     * Holds only wheel children, in container order; the visibleCount variant leaves out hidden
     * children.
     */
    protected final List<ItemAlertBaseWheelView> wheelViewList = new ArrayList<>();

    public AlertBaseWheelView(Context context) {
        super(context);
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        // Calls AlertBaseView's version, so the wiring below is done once per call.
        super.initTitleView(contentLayoutId, title);
        ViewGroup lyContainer = (ViewGroup) findViewById(R.id.alertWheelViewContainer);
        for (int index = 0; index < lyContainer.getChildCount(); index++) {
            View currentView = lyContainer.getChildAt(index);
            if (currentView instanceof ItemAlertBaseWheelView) {
                final ItemAlertBaseWheelView wheelView = (ItemAlertBaseWheelView) currentView;
                wheelView.setOnEndFlingListener(this);
                wheelView.setSoundEffectsEnabled(true);
                wheelView.setAdapter(new WheelTextAdapter(getContext()));
                wheelViewList.add(wheelView);
            }
        }
    }

    protected void initTitleView(String title, int visibleCount) {
        this.initTitleView(R.layout.alert_wheel_base, title, visibleCount);
    }

    protected void initTitleView(int contentLayoutId, String title, int visibleCount) {
        // Calls AlertBaseView's two-argument method directly rather than this class's override, so
        // the wheels are not added to wheelViewList twice.
        super.initTitleView(contentLayoutId, title);
        ViewGroup lyContainer = (ViewGroup) findViewById(R.id.alertWheelViewContainer);
        for (int index = 0; index < lyContainer.getChildCount(); index++) {
            View currentView = lyContainer.getChildAt(index);
            // index counts every container child, not just wheels. Example: three wheels and
            // visibleCount 2 hides the third, leaving two entries in wheelViewList.
            if (index >= visibleCount) {
                currentView.setVisibility(View.GONE);
                continue;
            }
            if (currentView instanceof ItemAlertBaseWheelView) {
                final ItemAlertBaseWheelView wheelView = (ItemAlertBaseWheelView) currentView;
                wheelView.setOnEndFlingListener(this);
                wheelView.setSoundEffectsEnabled(true);
                wheelView.setAdapter(new WheelTextAdapter(getContext()));
                wheelViewList.add(wheelView);
            }
        }
    }

    /**
     * The height goes straight into LayoutParams, so it is in pixels or a LayoutParams constant
     * such as MATCH_PARENT.
     */
    protected void setDataLayoutHeight(int height) {
        ViewGroup dataLayout = (ViewGroup) findViewById(R.id.alert_date_layout);
        ViewGroup.LayoutParams params = dataLayout.getLayoutParams();
        params.height = height;
        dataLayout.setLayoutParams(params);
    }


    /**
     * Shows the dialog first, then applies the i-th index to the i-th wheel. Example:
     * showByIndex(cb, 8, 30) selects position 8 on wheel 0 and 30 on wheel 1. Passing more indices
     * than there are wheels makes List.get throw.
     */
    public void showByIndex(BaseAlertCallback pCallback, int... resultIndexList) {
        this.show(pCallback);
        for (int index = 0; index < resultIndexList.length; index++)
            this.wheelViewList.get(index).setSelection(resultIndexList[index]);
    }


    /**
     * Empty; the selections are read from the wheels themselves when the list is handed over on
     * confirm.
     */
    @Override
    public void onEndFling(TosGallery parent) {
    }

    @Override
    protected void doConfirm() {
        if (this.callback != null) {
            this.callback.doCallback(wheelViewList);
        }
        this.dismissByAnimation();
    }

    /**
     * wheelIndex is the wheel's position in wheelViewList.
     */
    protected void initData(int wheelIndex, String[] pValues, int initSelection) {
        final ItemAlertBaseWheelView pWheelView = wheelViewList.get(wheelIndex);
        pWheelView.initData(pValues, initSelection);
    }

    /**
     * Yields "00" through "23"; getMinutes yields "00" through "59".
     */
    public static String[] getHours() {
        String hours[] = new String[24];
        for (int index = 0; index < hours.length; index++) {
            hours[index] = getZero(index);
        }
        return hours;
    }

    public static String[] getMinutes() {
        String hours[] = new String[60];
        for (int index = 0; index < hours.length; index++) {
            hours[index] = getZero(index);
        }
        return hours;
    }

    /**
     * Values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    public static String getZero(int pValue) {
        String out = "" + pValue;
        if (pValue < 10) {
            out = "0" + out;
        }
        return out;
    }


}
