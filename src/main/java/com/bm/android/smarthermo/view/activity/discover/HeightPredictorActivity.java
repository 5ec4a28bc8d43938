/*
 * Lets the user enter father and mother heights and sends them, with the current family member's
 * id, to the business server for a predicted height. onCreate builds the two height pickers, adds
 * a single avatar for the current member and restores parent heights saved earlier in private
 * preferences. onResume re-reads the current member and its latest height, so a record added
 * through RecordActivity shows on return. The fields fatherHeight, motherHeight and currentHeight
 * are shared by every path, and checkSubmit enables submit only when all three are positive. A
 * successful response opens PredictorSuccessActivity with the rounded result.
 */
package com.bm.android.smarthermo.view.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.model.bodystatus.PredictedHeight;

import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.activity.record.RecordActivity;
import com.bm.android.smarthermo.view.widgets.HomeBigAvatar;
import com.bm.android.smarthermo.view.widgets.dialog.AlertHeight;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HeightPredictorActivity extends SmarthermoBaseActivity implements View.OnClickListener {

    /**
     * Name of the private SharedPreferences file that keeps the last submitted parent heights,
     * stored under the FATHER_HEIGHT and MOTHER_HEIGHT keys.
     */
    public static final String DEFAULT_HEIGHT = "DEFAULT_HEIGHT";
    public static final String CURRENT_BABY = "CURRENT_BABY";
    public static final String FATHER_HEIGHT = "FATHER_HEIGHT";
    public static final String MOTHER_HEIGHT = "MOTHER_HEIGHT";
    private TextView fatherTv;
    private TextView motherTv;
    private TextView currentTv;
    private TextView goAdd;
    private TextView submit;
    private AlertHeight alertFatherHeight;
    private AlertHeight alertMotherHeight;
    //宝宝数据
    private ViewGroup babyLayout;
    //个人头像列表
    private List<HomeBigAvatar> avatarList;
    private FamilyMember currentMember;
    private IBusinessRestServer businessRestServer = new BusinessServerImpl();
    /**
     * Zero until picked or restored; heights are in whatever unit UnitConfig reported when they
     * were set, and any non-positive value counts as missing in checkSubmit.
     */
    private float fatherHeight;
    private float motherHeight;
    /**
     * The member's latest known height in the display unit, reset and recomputed on every
     * selectMember call.
     */
    private float currentHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predictor);
        // The member must be read before initMember, which hands it to the avatar.
        currentMember = MemberUtil.getCurrentMember(this);
        // initView must run first because initMember (through selectMember) and setDefaultHeight
        // write into the views it looks up.
        initView();
        initMember();
        setDefaultHeight();
    }


    @Override
    protected void onResume() {
        super.onResume();
        selectMember();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarUtils.setTitle(this, toolbar, getString(R.string.height_predictor));

        alertFatherHeight = new AlertHeight(context);
        alertMotherHeight = new AlertHeight(context);
        // Picker range and starting value follow the unit setting: centimetres allow 100–299
        // starting at 170 and 160, any other unit allows 40–119 starting at 67 and 63.
        if (UnitConfig.getInstance().isHeightCm()) {
            alertFatherHeight.setRange(100, 299);
            alertMotherHeight.setRange(100, 299);
            alertFatherHeight.setData(170f);
            alertMotherHeight.setData(160f);
        } else {
            alertFatherHeight.setRange(40, 119);
            alertMotherHeight.setRange(40, 119);
            alertFatherHeight.setData(67f);
            alertMotherHeight.setData(63f);
        }

        fatherTv = findViewById(R.id.father_height);
        motherTv = findViewById(R.id.mother_height);
        currentTv = findViewById(R.id.current_height);
        goAdd = findViewById(R.id.go_add);
        submit = findViewById(R.id.submit);
        babyLayout = findViewById(R.id.baby_layout);

        findViewById(R.id.father_layout).setOnClickListener(this);
        findViewById(R.id.mother_layout).setOnClickListener(this);
        goAdd.setOnClickListener(this);
        submit.setOnClickListener(this);
    }


    private void initMember() {
        avatarList = new ArrayList<>();
        // Only one avatar is added, for the current member; the list keeps a reference to it.
        HomeBigAvatar view = new HomeBigAvatar(context);
        avatarList.add(view);
        int viewW = DisplayUtil.dip2px(context, 32);
        int viewH = DisplayUtil.dip2px(context, 32);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewW, viewH);
        // Width and height are converted from dp, but these margins are raw pixels.
        layoutParams.setMargins(10, 0, 10, 0);
        view.setData(currentMember);
        view.setPadding(1, 1, 1, 1);
        view.setTextSize(16f);
        view.setLayoutParams(layoutParams);
        view.setCanDelete(false);
        // This overload takes a colour int rather than a member.
        view.setData(getResources().getColor(R.color.gray));
        // Fills the current-height text and submit state before the first onResume, which runs
        // selectMember again.
        selectMember();
        babyLayout.addView(view);
    }

    private void setDefaultHeight() {
        SharedPreferences sp = getSharedPreferences(DEFAULT_HEIGHT, Context.MODE_PRIVATE);
        // A missing key yields -1, so only a positive stored value is restored and the field
        // otherwise stays 0.
        float savedFatherHeight = sp.getFloat(FATHER_HEIGHT, -1);
        float savedMotherHeight = sp.getFloat(MOTHER_HEIGHT, -1);
        if (savedFatherHeight > 0) {
            fatherHeight = savedFatherHeight;
            fatherTv.setTextColor(getResources().getColor(R.color.black_transparent_53));
            fatherTv.setText(fatherHeight + " " + UnitConfig.getInstance().getHeightString());
            // currentHeight is already set by initMember at this point, so the button can be
            // enabled right away.
            checkSubmit();
        }

        if (savedMotherHeight > 0) {
            motherHeight = savedMotherHeight;
            motherTv.setTextColor(getResources().getColor(R.color.black_transparent_53));
            motherTv.setText(motherHeight + " " + UnitConfig.getInstance().getHeightString());
            checkSubmit();
        }
    }

    private void selectMember() {
        // Re-read each time because the current member may have changed while this screen was in
        // the background.
        currentMember = MemberUtil.getCurrentMember(this);
        currentHeight = 0;
        //选中宝宝后读取他的身高
        int date = TimeUtil.getTimestamp(System.currentTimeMillis()) + 86400;
        List<BodyStatusModel> data = BodyStatusManager.getInstance().getAllByType(BodyStatus.StatusType.GROWTH.getValue(), currentMember.getId(), date, true);
        // Takes the first record, in the order getAllByType returns them, whose parsed Growth has
        // a positive height; null parses and zero heights are skipped.
        for (BodyStatusModel model : data) {
            Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
            if (growth != null && (float) growth.getHeight() > 0) {
                currentHeight = UnitUtil.convertToCurrentHeight(growth);
                break;
            }
        }

        // Falls back to the profile height when no record qualifies; the stored value is divided
        // by 100.0 first, so 7550 becomes 75.5 in the profile's own unit before conversion.
        if (currentHeight == 0 && currentMember.getHeight() > 0) {
            Growth growth = new Growth();
            growth.setHeight(currentMember.getHeight() / 100.0);
            growth.setLengthUnit(currentMember.getHeightUnit());
            currentHeight = UnitUtil.convertToCurrentHeight(growth);
        }

        // With a height, the value and a "modify" label are shown; without one, a "--.-"
        // placeholder and an "add" label.
        if (currentHeight > 0) {
            currentTv.setText(getString(R.string.height_predictor_current_height) + currentHeight + " " + UnitConfig.getInstance().getHeightString());
            currentTv.setTextColor(getResources().getColor(R.color.black_transparent_53));
            goAdd.setText(getString(R.string.height_predictor_modify));
        } else {
            currentTv.setText(getString(R.string.height_predictor_current_height) + "--.- " + UnitConfig.getInstance().getHeightString());
            currentTv.setTextColor(getResources().getColor(R.color.black26));
            goAdd.setText(getString(R.string.baby_add));
        }
        // Rechecked because currentHeight may have just changed.
        checkSubmit();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_add:
                // Opens the weight page of RecordActivity with the member serialized as JSON under
                // "record_member"; any new record is picked up by onResume.
                Intent intent = new Intent(context, RecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("page", RecordActivity.Page.WEIGHT);
                bundle.putString("record_member", GsonUtil.getGson().toJson(currentMember));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.father_layout:
                showFatherHeight();
                break;
            case R.id.mother_layout:
                showMotherHeight();
                break;
            case R.id.submit:
                calculate();
                break;
        }
        // Every click is reported to the analytics helper after being handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void calculate() {
        // Without network nothing is sent and the heights are not saved.
        if (!NetworkUtil.checkNetwork(context))
            return;
        showPd();
        // Parent heights go out in the display unit, tagged with UnitConfig's height unit.
        businessRestServer.predictHeight(context, currentMember.getId(), fatherHeight, motherHeight,
                UnitConfig.getInstance().getHeightUnit(), new ICallback<PredictedHeight>() {
                    @Override
                    public void onResponse(PredictedHeight predictedHeight, Response response) {
                        // The progress dialog is hidden on success, error response and failure
                        // alike.
                        if (response.isSuccessful()) {
                            hidePd();
                            success(predictedHeight.getHeight());
                        } else {
                            hidePd();
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hidePd();
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // The heights are saved regardless of how the request turns out, so setDefaultHeight
        // restores them next time.
        SharedPreferences sp = getSharedPreferences(DEFAULT_HEIGHT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(FATHER_HEIGHT, fatherHeight);
        editor.putFloat(MOTHER_HEIGHT, motherHeight);
        editor.apply();
    }

    private void success(double height) {
        // Rounds to one decimal: 172.46 gives 1724.6, rounds to 1725, then 172.5; the server value
        // is treated as centimetres and converted only for a non-cm unit.
        float value = (float) Math.round(height * 10) / 10.0f;
        if (!UnitConfig.getInstance().isHeightCm()) {
            value = UnitUtil.convertCmToInch(value);
        }
        Intent intent = new Intent(context, PredictorSuccessActivity.class);
        // The literal key matches PredictorSuccessActivity.VALUE.
        intent.putExtra("value", value);
        startActivity(intent);
    }


    private void showFatherHeight() {
        CommonUtil.hideInputMethod(this);
        alertFatherHeight.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object d) {
                // The cast relies on the picker passing back a Float.
                fatherHeight = (float) d;
                fatherTv.setTextColor(getResources().getColor(R.color.black_transparent_53));
                fatherTv.setText(fatherHeight + " " + UnitConfig.getInstance().getHeightString());
                checkSubmit();
            }
        });
    }

    private void showMotherHeight() {
        CommonUtil.hideInputMethod(this);
        alertMotherHeight.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object d) {
                motherHeight = (float) d;
                motherTv.setTextColor(getResources().getColor(R.color.black_transparent_53));
                motherTv.setText(motherHeight + " " + UnitConfig.getInstance().getHeightString());
                checkSubmit();
            }
        });
    }

    /**
     * Submit stays disabled until the member height and both parent heights are all positive.
     */
    private void checkSubmit() {
        if (currentHeight > 0 && fatherHeight > 0 && motherHeight > 0) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }
}
