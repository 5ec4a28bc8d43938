/*
 * Shared base for the record-entry fragments. It inflates the subclass layout, reads whether the
 * host RecordActivity is adding or editing, and sets up the record-time row. In add mode the time
 * row shows the current time and opens an hour picker when tapped. In edit mode the row is locked
 * and greyed out. Subclasses call super.onCreateView first and then rely on mainView, activity,
 * timePicker and timeDescribe being set. The time text, joined with the activity's title date,
 * becomes the saved timestamp, and a helper caps EditText length with a live remaining count and a
 * toast near the top.
 */
package com.bm.android.smarthermo.view.fragment.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.BodyStatusEvent;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.activity.record.RecordActivity;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.smarthermo.view.widgets.dialog.AlertHour;
import com.bm.android.smarthermo.view.widgets.touchview.TouchStatusLayout;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.Date;

/**
 * 类说明：
 * 添加或修改数据
 *
 */
public abstract class BaseRecordFragment extends SmarthermoBaseFragment {

    /**
     * Holds the record time as display text; getTimestamp parses it back, so anything written here
     * must keep the format that TimeFormatUtil produces.
     */
    protected TextView timePicker;
    protected TextView timeDescribe;
    protected ImageView iconDown;
    protected TouchStatusLayout timePickerLayout;
    protected RecordActivity activity;
    protected Calendar calendar = Calendar.getInstance();
    protected AlertHour alertHour;
    /**
     * Copied from the activity once, when the view is created; a later change in the activity is
     * not seen here.
     */
    protected boolean isAdd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(getLayout(), null);
        // initData must run before initView, because initView branches on isAdd.
        initData();
        initView();
        return mainView;
    }

    public abstract int getLayout();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Announces on the event bus, wrapped in a LollypopEvent, each time the host activity
        // finishes creation.
        LollypopEventBus.post(new LollypopEvent<>(new BodyStatusEvent()));
    }

    private void initData() {
        // The host must be a RecordActivity, or this cast throws ClassCastException.
        activity = (RecordActivity)getActivity();
        isAdd = activity.isAdd;
    }

    private void initView() {
        timePicker = (TextView) mainView.findViewById(R.id.time_picker);
        timeDescribe = (TextView)mainView.findViewById(R.id.time_describe);
        iconDown = (ImageView)mainView.findViewById(R.id.icon_down);
        timePickerLayout = (TouchStatusLayout) mainView.findViewById(R.id.time_picker_layout);
        alertHour = new AlertHour(getContext());
        if (isAdd) {
            // 记录时间
            timePicker.setText(TimeFormatUtil.formatTime((new Date()).getTime()));
            // 记录时刻
            timePickerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showTime();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Edit mode: the row ignores touches, so the time loaded by a subclass stays fixed.
            timePickerLayout.setCanTouch(false);
            timePickerLayout.setBackground(getResources().getDrawable(R.drawable.record_bg_time_disable));
            iconDown.setVisibility(View.INVISIBLE);
        }
    }

    protected void showTime() {
        alertHour.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                // The picker hands back a String that is shown as-is, so its format must be one
                // getTimestamp can parse together with the title date.
                String time = (String) o;
                timePicker.setText(time);
            }
        });
    }

    public int getTimestamp() {
        String title = activity.getTitleDate();
        String time = timePicker.getText().toString();
        // The date from the activity title and the time text are joined with a single space before
        // parsing.
        return TimeFormatUtil.getRecordTime(getContext(), title + " " + time);
    }


    /**
     * 在顶部显示toast
     *
     * @param msgId
     */
    public void showToastAtTop(int msgId){
        int screenHeight = activity.getWindowManager().getDefaultDisplay()
                .getHeight();
        Toast toast = Toast.makeText(activity, getString(msgId),
                Toast.LENGTH_SHORT);
        // Places the toast a quarter of the screen height below the top edge; for example, a 1920
        // px tall display gives a 480 px offset.
        toast.setGravity(Gravity.TOP, 0, screenHeight / 4);
        toast.show();
    }

    /**
     * Shared by every watcher added through setTextLengthLimit on this fragment. Each
     * beforeTextChanged overwrites it, so it only holds the text from just before the current
     * change.
     */
    private String lastString = "";

    protected void setTextLengthLimit(final EditText edit, final TextView textRemain, final int length, final int toast) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, with length 100 and 103 characters, remain is -3 and the counter
                // shows "0".
                int remain = length - edit.getText().length();
                textRemain.setText(remain > 0 ? String.valueOf(remain) : "0");
                if (edit.getText().length() > length) {
                    showToastAtTop(toast);
                    // Rejects the whole change, not just the excess: pasting 20 characters into 90
                    // restores the 90. This setText re-enters the watcher once, and it stops there
                    // because the restored text is within the limit.
                    edit.setText(lastString);
                }
            }
        });
    }
}
