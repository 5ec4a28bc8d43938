/*
 * Records a child's weight, height and head circumference on three ruler widgets. Each ruler has a
 * text label and an input dialog. When a ruler reports a value, its listener caps it at a per-unit
 * maximum, shows it in the label and copies it into the dialog; tapping a row opens the dialog,
 * whose result is pushed back onto the ruler. Stored growth data enters through setDefaultData or
 * setHeightAndWeight, converted to the current unit, and callers read the values back by parsing
 * the labels. onCreateView must run first, because every other method uses the views and dialogs
 * that initView assigns.
 */
package com.bm.android.smarthermo.view.fragment.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.widgets.dialog.AlertHead;
import com.bm.android.smarthermo.view.widgets.dialog.AlertHeight;
import com.bm.android.smarthermo.view.widgets.dialog.AlertWeight;
import com.bm.android.smarthermo.view.widgets.record.OnValueChangeListener;
import com.bm.android.smarthermo.view.widgets.record.WeightView;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WeightFragment extends BaseRecordFragment implements View.OnClickListener {

    private WeightView weightView, heightView, headView;                                    //体重、身高、头围
    private TextView tvWeight, tvHeight, tvHead, unitHeight, unitWeight, unitHead;
    private View weightDivider, heightDivider, headDivider;
    private AlertWeight alertWeightView;
    private AlertHeight alertHeightView;
    private AlertHead alertHeadView;

    /**
     * Each listener sets its flag to true once its ruler first reports a value; nothing in this
     * class sets them back to false.
     */
    private boolean weightValueChanged, heightValueChanged, headValueChanged;

    /**
     * Each cap is 0.1 below the top of the matching ruler range set in initView (150, 330, 300,
     * 200, 80, 60, 24), so a ruler dragged to its end shows, for example, 149.9 kg instead of 150.
     */
    private final float maxWeightKg = 149.9f, maxWeightLb = 329.9f, maxWeightJin=299.9f, maxHeightCm = 199.9f, maxHeightIn = 79.9f,maxHeadCm=59.9f,maxHeadIn=23.9f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // initView reads mainView, which this class never assigns, so it depends on the superclass
        // call above having set it.
        initView();

        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_weight;
    }

    private void initView() {
        heightView = mainView.findViewById(R.id.height_view);
        weightView = mainView.findViewById(R.id.weight_view);
        headView = mainView.findViewById(R.id.head_view);
        tvHeight = mainView.findViewById(R.id.tv_height);
        tvWeight = mainView.findViewById(R.id.tv_weight);
        tvHead=mainView.findViewById(R.id.tv_head);
        unitHeight = mainView.findViewById(R.id.unit_height);
        unitWeight = mainView.findViewById(R.id.unit_weight);
        unitHead=mainView.findViewById(R.id.unit_head);
        weightDivider = mainView.findViewById(R.id.weight_divider);
        heightDivider = mainView.findViewById(R.id.height_divider);
        headDivider=mainView.findViewById(R.id.head_divider);

        // The head ruler follows the height unit setting too, so both switch between centimetre
        // ranges (25–200, 20–60) and inch ranges (10–80, 8–24) together.
        if (UnitConfig.getInstance().isHeightCm()) {
            heightView.setRange(25, 200);
            headView.setRange(20,60);
        } else {
            heightView.setRange(10, 80);
            headView.setRange(8,24);
        }
        // Any weight unit that is neither kilogram nor pound falls to the last branch and gets the
        // 0–300 range.
        if(UnitConfig.getInstance().getWeightUnit()==UnitConfig.Weight.KILOGRAM.getValue()){
            weightView.setRange(0, 150);
        }else if(UnitConfig.getInstance().getWeightUnit()==UnitConfig.Weight.POUND.getValue()){
            weightView.setRange(0, 330);
        }else {
            weightView.setRange(0,300);
        }

        // The dialogs are built once per view creation and reused by every later show and setData
        // call.
        alertHeightView = new AlertHeight(activity);
        alertWeightView = new AlertWeight(activity);
        alertHeadView=new AlertHead(activity);

        // Each measurement has a row layout and a label id, and onClick sends both ids to the same
        // dialog.
        mainView.findViewById(R.id.weight_layout).setOnClickListener(this);
        mainView.findViewById(R.id.height_layout).setOnClickListener(this);
        mainView.findViewById(R.id.head_layout).setOnClickListener(this);
        mainView.findViewById(R.id.weight_tv).setOnClickListener(this);
        mainView.findViewById(R.id.height_tv).setOnClickListener(this);
        mainView.findViewById(R.id.head_tv).setOnClickListener(this);

        unitHeight.setText(UnitConfig.getInstance().getHeightString());
        // The head unit label uses the height unit string, which matches the head ranges chosen
        // from isHeightCm above.
        unitHead.setText(UnitConfig.getInstance().getHeightString());
        unitWeight.setText(UnitConfig.getInstance().getWeightString());
        timeDescribe.setText(getString(R.string.record_measure_time));

        // The unit is read again on every callback, so the cap matches the current setting; for
        // example, in kilograms a reported 150.0 becomes 149.9 in both the label and the dialog.
        weightView.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                if (!weightValueChanged) {
                   weightValueChanged = true;
                }
                if (UnitConfig.getInstance().getWeightUnit()==UnitConfig.Weight.KILOGRAM.getValue()) {
                    if (value > maxWeightKg) {
                        value = maxWeightKg;
                    }
                }else if(UnitConfig.getInstance().getWeightUnit()==UnitConfig.Weight.POUND.getValue()){
                    if (value > maxWeightLb) {
                        value = maxWeightLb;
                    }
                }else {
                    if (value > maxWeightJin) {
                        value = maxWeightJin;
                    }
                }
                tvWeight.setText(String.valueOf(value));
                alertWeightView.setData(value);
                // The divider is hidden on the first value change, and nothing in this class makes
                // it visible again.
                weightDivider.setVisibility(View.GONE);

            }
        });

        heightView.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                if (!heightValueChanged) {
                    heightValueChanged = true;
                }
                if (UnitConfig.getInstance().isHeightCm()) {
                    if (value > maxHeightCm) {
                        value = maxHeightCm;
                    }
                } else {
                    if (value > maxHeightIn) {
                        value = maxHeightIn;
                    }
                }
                tvHeight.setText(String.valueOf(value));
                alertHeightView.setData(value);

                heightDivider.setVisibility(View.GONE);
            }
        });

        headView.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                if (!headValueChanged) {
                    headValueChanged = true;
                }
                if (UnitConfig.getInstance().isHeightCm()) {
                    if (value > maxHeadCm) {
                        value = maxHeadCm;
                    }
                } else {
                    if (value > maxHeadIn) {
                        value = maxHeadIn;
                    }
                }
                tvHead.setText(String.valueOf(value));
                alertHeadView.setData(value);

                headDivider.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The head is set first without animation (30 cm or 12 in), so it keeps that default when
     * there is no growth record or the record cannot be parsed; height and weight keep whatever
     * the rulers already held.
     */
    public void setDefaultData() {

        BodyStatusModel statusModel = BodyStatusManager.getInstance().getByType(BodyStatus.StatusType.GROWTH.getValue());
        if(UnitConfig.getInstance().isHeightCm()){
            setHead(30f,false);
        }else {
            setHead(12f,false);
        }
        if(statusModel==null){          //如果statusModel为空，显示默认值
            return;
        }
        Gson gson = GsonUtil.getGson();
        // Gson returns null for a null detail string, and the check below handles that case.
        Growth growth = gson.fromJson(statusModel.getDetail(), Growth.class);
        if(growth==null){               //如果growth为空，显示默认值
            return;
        }

        // These raw values only decide whether a field was recorded; the value displayed comes
        // from UnitUtil, which converts the whole Growth into the current unit.
        float  height=(float)growth.getHeight();
        float weight=(float) growth.getWeight();
        float head=(float) growth.getHeadCircumference();

        if (height > 0) {
            setHeight(UnitUtil.convertToCurrentHeight(growth),false);
        }
        if (weight > 0) {
            setWeight(UnitUtil.convertToCurrentWeight(growth),false);
        }
        if (head > 0) {
            setHead(UnitUtil.convertToCurrentHead(growth),false);
        }

    }

    private void showWeight() {
        // The dialog result is cast to float and pushed onto the ruler with animation; the label
        // is not set here directly.
        alertWeightView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                float result = (float) obj;
                weightView.setData(result, true);
            }
        });
    }

    private void showHead(){
        alertHeadView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                float result=(float) obj;
                headView.setData(result,true);
            }
        });
    }

    private void showHeight() {
        alertHeightView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                float result = (float) obj;
                heightView.setData(result, true);
            }
        });
    }

    /**
     * The result is in whatever unit is currently configured, parsed from the
     * String.valueOf(float) text the listener wrote, for example "149.9" gives 149.9; it returns
     * -1 before initView or while the label is empty.
     */
    public double getWeightValue() {
        if (null != tvWeight && !TextUtils.isEmpty(tvWeight.getText().toString())) {
            return Double.valueOf(tvWeight.getText().toString());
        }
        return -1;
    }

    public double getHeightValue() {
        if (null != tvHeight && !TextUtils.isEmpty(tvHeight.getText().toString())) {
            return Double.valueOf(tvHeight.getText().toString());
        }
        return -1;
    }

    public double getHeadValue() {
        if (null != tvHead && !TextUtils.isEmpty(tvHead.getText().toString())) {
            return Double.valueOf(tvHead.getText().toString());
        }
        return -1;
    }

    /**
     * Each positive field is converted and set without animation, then all three are set again
     * with animation. A field that is zero or less reaches the animated call unconverted, so a
     * height of 0 gives heightView.setData(0, true).
     */
    public void setHeightAndWeight(Growth growth, int time) {

        float height=(float)growth.getHeight();
        float weight=(float)growth.getWeight();
        float head=(float)growth.getHeadCircumference();
        if (height> 0) {
            height = UnitUtil.convertToCurrentHeight(growth);
            setHeight(height,false);
        }

        if (weight > 0) {
            weight = UnitUtil.convertToCurrentWeight(growth);
            setWeight(weight,false);
        }

        if (head > 0) {
            head = UnitUtil.convertToCurrentHead(growth);
            setHead(head,false);
        }

        setHeight(height,true);
        setHead(head,true);
        setWeight(weight,true);

        // The time picker text and the activity title are both formatted from the same time value.
        timePicker.setText(TimeFormatUtil.formatTime(time));
        activity.setTitleDate(TimeFormatUtil.formatDay3(getContext(), time));
    }

    /**
     * The ruler and its dialog are updated together, so the dialog opens at the value the ruler
     * shows.
     */
    public void setHeight(float height,boolean isAnimation) {
        heightView.setData(height,isAnimation);
        alertHeightView.setData(height);
    }

    public void setHead(float head,boolean isAnimation){
        headView.setData(head,isAnimation);
        alertHeadView.setData(head);
    }

    public void setWeight(float weight,boolean isAnimation) {
        weightView.setData(weight,isAnimation);
        alertWeightView.setData(weight);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weight_layout:
            case R.id.weight_tv:
                showWeight();
                break;
            case R.id.head_layout:
            case R.id.head_tv:
                showHead();
                break;
            case R.id.height_layout:
            case R.id.height_tv:
                showHeight();
                break;
        }
        // The tracking call runs after any dialog has been opened, and it also runs for ids that
        // match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
