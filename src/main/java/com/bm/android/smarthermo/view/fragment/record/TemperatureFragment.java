/*
 * Body-temperature record screen where the value is set by dragging a TemperatureView or by
 * picking it in a Celsius or Fahrenheit dialog. The app's unit setting decides which text view,
 * unit label and dialog are used. Whatever unit is shown, every input path stores the value in
 * temperatureData in Celsius. getTemperatureData returns that value as an integer in hundredths,
 * and setTemperature takes a value in the same hundredths scale.
 */
package com.bm.android.smarthermo.view.fragment.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.widgets.dialog.AlertTempCen;
import com.bm.android.smarthermo.view.widgets.dialog.AlertTempFah;
import com.bm.android.smarthermo.view.widgets.record.OnValueChangeListener;
import com.bm.android.smarthermo.view.widgets.record.TemperatureView;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.temperature.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TemperatureFragment extends BaseRecordFragment implements View.OnClickListener {
    private AlertTempCen alertTempCen;
    private AlertTempFah alertTempFah;
    private TemperatureView temView;
    private TextView tempTvCen;
    private TextView tempTvFah;
    private TextView unit;
    private View tempDivider;

    /**
     * Set on the first change and never cleared; nothing in this class reads it.
     */
    private boolean tempValueChanged;
    private float temperatureData;
    /**
     * Initial scale positions used when no temperature has been entered, one for each unit.
     */
    private final float defaultValueC = 36.5f;
    private final float defaultValueF = 97.7f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates mainView before initView looks up the child views.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return mainView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    private void initView() {
        temView = (TemperatureView) mainView.findViewById(R.id.temperature_view);
        tempTvCen = (TextView) mainView.findViewById(R.id.tv_temp_cen);
        tempTvFah = (TextView) mainView.findViewById(R.id.tv_temp_fah);
        unit = (TextView) mainView.findViewById(R.id.unit);
        tempDivider = mainView.findViewById(R.id.temp_divider);

        alertTempCen = new AlertTempCen(activity);
        alertTempFah = new AlertTempFah(activity);

        mainView.findViewById(R.id.temp_layout).setOnClickListener(this);
        // timeDescribe comes from the base class and is relabeled here as the measurement time.
        timeDescribe.setText(getString(R.string.record_measure_temp_time));

        // Sets up Celsius or Fahrenheit once, from the app setting, when the view is created.
        if (Utils.isUnitCentigrade(activity)) {
            cenChecked();
        } else {
            fahChecked();
        }
        temView.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(float absTemp) {
                if (!tempValueChanged) {
                    tempValueChanged = true;
                }
                // temperatureData is always kept in Celsius
                if (Utils.isUnitCentigrade(activity)) {
                    temperatureData = absTemp;
                } else {
                    // Fahrenheit readings are converted, so temperatureData stays in Celsius
                    // either way.
                    temperatureData = (float) Utils.convertFahrToCelsius(absTemp);
                }
                if (temView.isCen()) {
                    // A value of 0 clears the text rather than showing "0.0". The dialog is also
                    // synced to the same value, and the colour is chosen from the Celsius value.
                    tempTvCen.setText(absTemp == 0f ? "" : String.valueOf(absTemp));
                    alertTempCen.setData(absTemp);
                    tempTvCen.setTextColor(TempUtil.getTemperatureColor(activity, temperatureData, false));
                } else {
                    tempTvFah.setText(absTemp == 0f ? "" : String.valueOf(absTemp));
                    alertTempFah.setData(absTemp);
                    tempTvFah.setTextColor(TempUtil.getTemperatureColor(activity, temperatureData, false));
                }
                // The divider is only hidden for positive readings.
                if (absTemp > 0f) {
                    tempDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * If a Celsius value is already shown, the scale is moved to it with the flag true. Otherwise
     * it goes to the 36.5 default with the flag false.
     */
    private void cenChecked() {
        unit.setText(getResources().getString(R.string.c));
        temView.setType(true);
        tempTvCen.setVisibility(View.VISIBLE);
        tempTvFah.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tempTvCen.getText().toString())) {
            temView.setData(Float.valueOf(tempTvCen.getText().toString()), true);
        } else {
            temView.setData(defaultValueC, false);
        }
    }

    /**
     * Fahrenheit version of cenChecked, with 97.7 as the default.
     */
    private void fahChecked() {
        unit.setText(getResources().getString(R.string.f));
        temView.setType(false);
        tempTvCen.setVisibility(View.GONE);
        tempTvFah.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tempTvFah.getText().toString())) {
            temView.setData(Float.valueOf(tempTvFah.getText().toString()), true);
        } else {
            temView.setData(defaultValueF, false);
        }
    }

    private void showCenChoose() {
        alertTempCen.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                // The Celsius dialog returns a boxed Float, which is stored as it is.
                float value = (Float) o;
                temView.setData(value, true);
                temperatureData = value;
            }
        });
    }

    private void showFahChoose() {
        alertTempFah.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                float value = (Float) o;
                temView.setData(value, true);
                // The Fahrenheit choice is converted before it is stored, to keep temperatureData
                // in Celsius.
                temperatureData = (float) Utils.convertFahrToCelsius(value);
            }
        });
    }

    /**
     * Rounds to one decimal and scales to hundredths. For example, 36.54 times 10 is 365.4, which
     * rounds to 365, so the result is 3650.
     */
    public int getTemperatureData() {
        return 10 * Math.round(temperatureData * 10);
    }

    public void setTemperature(int value, int timestamp, int temperatureUnit) {
        // value is in hundredths, so it is divided by 100, then shown in the unit given by
        // temperatureUnit, to one decimal.
        temView.setData(Utils.showTemperatureByUnit(getContext(), value / 100f, temperatureUnit, 1), true);

        String time = TimeFormatUtil.formatTime(timestamp);
        // timePicker comes from the base class and shows the measurement time.
        timePicker.setText(time);

        // Only the dialog for the current display unit gets the restored value.
        if (Utils.isUnitCentigrade(activity)) {
            alertTempCen.setData(Utils.showTemperatureByUnit(getContext(), value / 100f, temperatureUnit, 1));
        } else {
            alertTempFah.setData(Utils.showTemperatureByUnit(getContext(), value / 100f, temperatureUnit, 1));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_temperature;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.temp_layout:
                // The dialog is chosen from the scale's current unit.
                if (temView.isCen()) {
                    showCenChoose();
                } else {
                    showFahChoose();
                }
                break;
        }
        // Reports the click to the Sensors Analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
