/*
 * Shows hour and minute wheels in the base alert dialog and returns the chosen time as a
 * zero-padded "HH:mm" string through the callback. The constructor's init call reaches
 * initTitleView, which binds both wheels and calls initData to fill 0 to 23 and 0 to 59 and select
 * the current device time. Flings update curHour and curMinute via onEndFling, setData lets a
 * caller preselect a time, and doConfirm formats the two values before dismissing.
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
import java.util.Calendar;

public class AlertHour extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    protected WheelView wheelHour;
    protected WheelView wheelMinute;

    protected final ArrayList<WheelTextInfo> dateHour = new ArrayList<>();
    protected final ArrayList<WheelTextInfo> dateMinute = new ArrayList<>();

    /**
     * Holds 0 only until initData replaces it with the current clock time.
     */
    protected int curHour = 0;
    protected int curMinute = 0;

    public AlertHour(Context aContext) {
        super(aContext);
        init();
    }

    protected void init() {
        initTitleView(R.layout.alert_hour, getResources().getString(R.string.common_time));
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        super.initTitleView(contentLayoutId, title);

        wheelHour = (WheelView) findViewById(R.id.hour_wheel);
        wheelMinute = (WheelView) findViewById(R.id.minute_wheel);

        wheelHour.setOnEndFlingListener(this);
        wheelMinute.setOnEndFlingListener(this);

        wheelHour.setAdapter(new WheelTextAdapter(getContext()));
        wheelMinute.setAdapter(new WheelTextAdapter(getContext()));

        initData();
    }

    protected void initData() {
        for (int i = 0; i <= 23; i++) {
            // Positions equal the hour value, so selecting an hour needs no offset.
            dateHour.add(new WheelTextInfo(i, String.valueOf(i), i == curHour));
        }
        ((WheelTextAdapter) wheelHour.getAdapter()).setData(dateHour);

        for (int i = 0; i <= 59; i++) {
            dateMinute.add(new WheelTextInfo(i, String.valueOf(i), i == curMinute));
        }
        ((WheelTextAdapter) wheelMinute.getAdapter()).setData(dateMinute);

        // Calendar.getInstance uses the default time zone and locale, so the initial selection is
        // the device's local time.
        Calendar dateTime = Calendar.getInstance();
        curHour = dateTime.get(Calendar.HOUR_OF_DAY);
        curMinute = dateTime.get(Calendar.MINUTE);

        wheelHour.setSelection(curHour);
        wheelMinute.setSelection(curMinute);
    }

    private void setHour(int aHour) {
        if (curHour != aHour) {
            this.curHour = aHour;
        }
    }

    private void setMinute(int aMinute) {
        if (curMinute != aMinute) {
            this.curMinute = aMinute;
        }
    }

    // Set data
    public void setData(int hour, int minute) {
        // Hours and minutes double as wheel positions, so hour must be 0 to 23 and minute 0 to 59
        // to match an entry.
        wheelHour.setSelection(hour);
        wheelMinute.setSelection(minute);

        this.curHour = hour;
        this.curMinute = minute;
    }

    @Override
    protected void doConfirm() {
        if (callback != null) {
            // Values below 10 get a leading zero, so hour 7 and minute 5 become "07:05".
            String tName = (curHour >= 10 ? "" + curHour : "0" + curHour) + ":" +
                    (curMinute >= 10 ? "" + curMinute : "0" + curMinute);
            callback.doCallback(tName);
        }
        this.dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery gallery) {
        int tCurIndex = gallery.getSelectedItemPosition();
        WheelTextInfo info = null;

        if (gallery == wheelHour) {
            // Entry index equals position, so the hour stored is the position itself.
            info = dateHour.get(tCurIndex);
            info.isSelected = true;

            setHour(info.index);

            Logger.d("小时！" + curHour);
        } else if (gallery == wheelMinute) {
            info = dateMinute.get(tCurIndex);
            info.isSelected = true;

            setMinute(info.index);

            Logger.d("分钟！" + curMinute);
        }
    }

}
