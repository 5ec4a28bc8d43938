/*
 * Sleep-record screen that turns a bedtime and a wake-up time into a sleep duration. Each time can
 * be set by dragging its ClockView or by picking it in an AlertHour dialog. Both paths store the
 * hour and minute in fields and then call calculateSleepTime, which fills the hour and minute
 * totals. A minute of -1 means that time has not been set yet. getSleepInfo and getTimestamp read
 * the displayed time strings back, together with the activity's title date, when the record is
 * saved.
 */
package com.bm.android.smarthermo.view.fragment.record;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvatix.be.model.bodystatus.SleepInfo;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.widgets.dialog.AlertHour;
import com.bm.android.smarthermo.view.widgets.record.ClockView;
import com.bm.android.smarthermo.view.widgets.record.OnTimeChangeListener;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SleepFragment extends BaseRecordFragment implements View.OnClickListener {
    private ClockView sleepClock;
    private ClockView getupClock;

    private AlertHour alertSleep;
    private AlertHour alertGetUp;

    private TextView sleepTime;
    private TextView getupTime;
    private TextView hourTv;
    private TextView minuteTv;

    private View sleepDivider;
    private View getupDivider;
    private View hourDivider;
    private View minuteDivider;

    /**
     * Formats clock values as zero-padded 24-hour text and also parses the raw "hour:min" strings
     * built in the clock listeners.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Set on the first drag of each clock and never cleared; nothing in this class reads them.
     */
    private boolean sleepValueChanged;
    private boolean getupValueChanged;

    private int sleepHour;
    /**
     * -1 marks the bedtime as unset, so calculateSleepTime and the save methods ignore it until a
     * value arrives. The hour defaults to 0 and is not checked on its own.
     */
    private int sleepMinute = -1;
    private int getUpHour;
    /**
     * Same -1 "unset" marker as sleepMinute, for the wake-up time.
     */
    private int getUpMinute = -1;

    /**
     * Last computed duration. It keeps its old value until both times are set, and getSleepInfo
     * reads it.
     */
    private int totalHour;
    private int totalMinute;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout into mainView, which initView relies on, so this call
        // must come first.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return mainView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    private void initView() {
        sleepClock = (ClockView) mainView.findViewById(R.id.clock_sleep);
        getupClock = (ClockView) mainView.findViewById(R.id.clock_getup);
        sleepTime = (TextView) mainView.findViewById(R.id.sleep_time);
        getupTime = (TextView) mainView.findViewById(R.id.getup_time);
        hourTv = (TextView) mainView.findViewById(R.id.hour);
        minuteTv = (TextView) mainView.findViewById(R.id.minute);

        sleepDivider = mainView.findViewById(R.id.sleep_divider);
        getupDivider = mainView.findViewById(R.id.getup_divider);
        hourDivider = mainView.findViewById(R.id.hour_divider);
        minuteDivider = mainView.findViewById(R.id.minute_divider);

        View sleepStr1 = mainView.findViewById(R.id.sleep_str_1);
        View sleepStr2 = mainView.findViewById(R.id.sleep_str_2);
        LanguageManager languageManager = LanguageManager.getInstance();
        // Turkish hides the first sleep label and shows the second one instead.
        if (languageManager.isTurkish(getContext())) {
            sleepStr1.setVisibility(View.GONE);
            sleepStr2.setVisibility(View.VISIBLE);
        }

        // Each time field has its own dialog instance, so each one keeps its own state.
        alertSleep = new AlertHour(activity);
        alertGetUp = new AlertHour(activity);

        mainView.findViewById(R.id.sleep_layout).setOnClickListener(this);
        mainView.findViewById(R.id.getup_layout).setOnClickListener(this);

        // The cast assumes both clock face drawables are plain bitmaps.
        sleepClock.setBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.sleep_clock)).getBitmap());
        getupClock.setBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.getup_clock)).getBitmap());

        sleepClock.setOnTimeChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(int hour, int min) {
                if (!sleepValueChanged) {
                    sleepValueChanged = true;
                }
                sleepHour = hour;
                sleepMinute = min;

                // Builds an unpadded string such as "7:5". Parsing it and formatting it again with
                // timeFormat gives the zero-padded "07:05" shown in the label.
                String timeStr = hour + ":" + min;
                // If parsing fails, the label shows the current time instead.
                Date date = new Date();
                try {
                    date = timeFormat.parse(timeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sleepTime.setText(timeFormat.format(date));
                calculateSleepTime();
                // The divider is hidden once a bedtime has been shown.
                sleepDivider.setVisibility(View.GONE);
            }
        });

        getupClock.setOnTimeChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(int hour, int min) {
                if (!getupValueChanged) {
                    getupValueChanged = true;
                }
                getUpHour = hour;
                getUpMinute = min;

                String timeStr = hour + ":" + min;
                Date date = null;
                try {
                    date = timeFormat.parse(timeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                getupTime.setText(timeFormat.format(date));
                calculateSleepTime();
                getupDivider.setVisibility(View.GONE);
            }
        });

        // The base class's time picker is hidden here; the sleep record takes its time from the
        // bedtime or wake-up fields.
        timePickerLayout.setVisibility(View.GONE);
    }

    /**
     * The dialog returns the chosen time as an "H:mm"-style string, which is cast and handed to
     * parseSleep.
     */
    private void showSleepChoose() {
        alertSleep.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                String value = (String) o;
                parseSleep(value);
            }
        });
    }

    private void showGetUpChoose() {
        alertGetUp.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                String value = (String) o;
                parseGetUp(value);
            }
        });
    }

    /**
     * Expects "hour:minute". It stores both parts, moves the clock hands through setData and
     * recomputes the total. It does not set the sleepTime label itself, so setSleepInfo sets that
     * text first.
     */
    private void parseSleep(String value) {
        String[] temps = value.split(":");
        sleepHour = Integer.parseInt(temps[0]);
        sleepMinute = Integer.parseInt(temps[1]);
        sleepClock.setData(sleepHour, sleepMinute);
        calculateSleepTime();
    }

    private void parseGetUp(String value) {
        String[] temps = value.split(":");
        getUpHour = Integer.parseInt(temps[0]);
        getUpMinute = Integer.parseInt(temps[1]);
        getupClock.setData(getUpHour, getUpMinute);
        calculateSleepTime();
    }

    /**
     * Subtracts bedtime from wake-up time, borrowing an hour when the minutes go negative.
     * Example: bedtime 23:40 and wake-up 07:15 give minutes 15-40 < 0, so the hour is 7-23-1 = -17
     * and the minutes are 15-40+60 = 35. The midnight step then makes the hour 24-17 = 7, shown as
     * 7 h 35 min. Equal times give 0 h 0 min, not 24 h.
     */
    private void calculateSleepTime() {
        if (sleepMinute < 0 || getUpMinute < 0) {
            return;
        }

        if (getUpMinute - sleepMinute >= 0) {
            totalHour = getUpHour - sleepHour;
            totalMinute = getUpMinute - sleepMinute;
        } else {
            totalHour = getUpHour - sleepHour - 1;
            totalMinute = getUpMinute - sleepMinute + 60;
        }
        // Sleep spanning midnight
        if (totalHour < 0) {
            totalHour = 24 + totalHour;
        }

        hourTv.setText(String.valueOf(totalHour));
        minuteTv.setText(String.valueOf(totalMinute));

        hourDivider.setVisibility(View.GONE);
        minuteDivider.setVisibility(View.GONE);
    }

    /**
     * Returns null only when neither time is set. Each time that is set is sent as the title date
     * plus its label text, through TimeFormatUtil.
     */
    public SleepInfo getSleepInfo() {
        if (sleepMinute < 0 && getUpMinute < 0){
            return null;
        }
        SleepInfo info = new SleepInfo();
        if (sleepMinute >= 0) {
            info.setStartTime(TimeFormatUtil.getRecordTrueTime(getContext(), (activity.getTitleDate() + " " + sleepTime.getText().toString())));
        }

        if (getUpMinute >= 0) {
            info.setEndTime(TimeFormatUtil.getRecordTrueTime(getContext(), (activity.getTitleDate() + " " + getupTime.getText().toString())));
        }

        // The hour total is only set once both times exist, and the empty minute label shows it
        // has not been set yet.
        if (!TextUtils.isEmpty(minuteTv.getText().toString())) {
            // Rounds the duration to one decimal hour. For example, 7 h 35 min is 7.5833, times 10
            // is 75.83, which rounds to 76 and gives 7.6.
            double totalSleepTime = totalHour + (totalMinute / 60.0);
            info.setSleepHours(Math.round(totalSleepTime * 10.0) / 10.0f);
        }

        return info;
    }

    /**
     * Restores a saved record. A start or end time of 0 or less is skipped, so that side keeps its
     * -1 marker. scaleValue is not used.
     */
    public void setSleepInfo(SleepInfo info, int scaleValue) {
        if (info.getStartTime() > 0) {
            String time = TimeFormatUtil.formatTime(info.getStartTime());
            sleepTime.setText(time);
            parseSleep(time);
        }

        if (info.getEndTime() > 0) {
            String time = TimeFormatUtil.formatTime(info.getEndTime());
            getupTime.setText(time);
            parseGetUp(time);
        }
    }

    /**
     * Uses the bedtime for the record's timestamp when it is set, and otherwise the wake-up time.
     * It returns 0 when neither is set.
     */
    @Override
    public int getTimestamp() {
        if (sleepMinute < 0 && getUpMinute < 0){
            return 0;
        }

        if (sleepMinute >= 0) {
            return TimeFormatUtil.getRecordTime(getContext(), activity.getTitleDate() + " " + sleepTime.getText().toString());
        }
        return TimeFormatUtil.getRecordTime(getContext(), activity.getTitleDate() + " " + getupTime.getText().toString());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sleep;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicking a time row opens its dialog.
        switch (v.getId()) {
            case R.id.sleep_layout:
                showSleepChoose();
                break;
            case R.id.getup_layout:
                showGetUpChoose();
                break;
        }
        // Reports the click to the Sensors Analytics SDK after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
