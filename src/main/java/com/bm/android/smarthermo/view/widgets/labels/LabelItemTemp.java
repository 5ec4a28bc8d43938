/*
 * Shows one temperature record as a label: value, unit, level, colors, time, localized tips and an
 * optional link to the temperature curve. It also lets the user move the record to another family
 * member. The picker's choice is written into the record and sent to the server. On success the
 * records are saved locally, their tips are kept only if they match the member's latest reading,
 * the records go to the home label controller and refresh events are posted. On failure the
 * previous member is restored and a toast is shown.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.HomeLabelController;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.activity.discover.TempCurveActivity;
import com.bm.android.smarthermo.view.widgets.dialog.ChooseMemberDialog;
import com.bm.android.smarthermo.view.widgets.dialog.OnMemberSelectedListener;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.temperature.UploadTempSuc;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * label-温度
 * control class
 */
public class LabelItemTemp extends LabelItemAbstract {

    protected TextView temperature;
    protected TextView unit;
    protected TextView level;
    protected TextView timestamp;
    protected TextView tempCurve;
    protected ViewGroup tipsLayout;
    protected TextView tipsContent;
    /**
     * Same object as model, kept with its concrete type; setData must run before moveMember.
     */
    private LabelTemperatureModel labelModel;
    protected ChooseMemberDialog dialog;
    private FamilyMember newFamilyMember;
    /**
     * Member the record belongs to; read by the curve link and the server request, and updated
     * after a successful move.
     */
    private int oldFamilyId;

    public LabelItemTemp(Context context) {
        super(context);
    }

    public LabelItemTemp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelItemTemp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Inflation must come before the lookups in initView.
        inflate();
        initView();
    }

    protected void inflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_item_temperature, this);
    }

    protected void initView() {
        temperature = (TextView) findViewById(R.id.temperature);
        unit = (TextView) findViewById(R.id.temperature_unit);
        level = (TextView) findViewById(R.id.temperature_level);
        timestamp = (TextView) findViewById(R.id.temperature_time);
        tempCurve = (TextView) findViewById(R.id.temp_curve);
        tipsLayout = (ViewGroup) findViewById(R.id.tips_layout);
        tipsContent = (TextView) findViewById(R.id.tips_content);
        tempCurve.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TempCurveActivity.class);
                // Read at tap time, so after a move the curve opens for the new member.
                intent.putExtra("FAMILY_ID", oldFamilyId);
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setData(LabelModelAbstract model) {
        super.setData(model);
        labelModel = (LabelTemperatureModel) model;
        float utemp = labelModel.getTemperatureModel().getTemperature();
        // The raw value stays in utemp and drives the level and colors below.
        temperature.setText(String.valueOf(Utils.showTemperatureByDevice(getContext(), utemp, 1)));

        //查不到关联的familymember时直接返回
        FamilyMember member = UserBusinessManager.getInstance().getFamilyMemberModel(getContext(), labelModel.getTemperatureModel().getFamilyMemberId());
        if (member == null) {
            // The temperature text is already set, but unit, level, colors, time, tips and
            // oldFamilyId keep their earlier state.
            return;
        }

        oldFamilyId = member.getId();

        // The unit label follows the app's Celsius or Fahrenheit setting.
        if (Utils.isUnitCentigrade(getContext())) {
            unit.setText(getContext().getString(R.string.c));
        } else {
            unit.setText(getContext().getString(R.string.f));
        }

        //体温等级
        String temperatureLevel = TempUtil.getTemperatureLevel(getContext(), utemp, true);
        level.setText(temperatureLevel);
        timestamp.setText(TimeFormatUtil.formatTime(labelModel.getTemperatureModel().
                getTimestamp().intValue()));
        // Value, unit and level share one color derived from the same reading.
        temperature.setTextColor(TempUtil.getTemperatureColor(getContext(), utemp, true));
        unit.setTextColor(TempUtil.getTemperatureColor(getContext(), utemp, true));
        level.setTextColor(TempUtil.getTemperatureColor(getContext(), utemp, true));

        //设置tips
        if (tipsLayout != null) {
            setTips();
        }

        //查看体温曲线
        if (tempCurve != null) {
            // The record itself decides whether the curve link appears.
            if (labelModel.getTemperatureModel().isShowCurveTemp()) {
                tempCurve.setVisibility(VISIBLE);
            } else {
                tempCurve.setVisibility(GONE);
            }

        }

    }

    private void setTips() {
        String content = "";
        // Only Chinese, English and Turkish have tips; any other language leaves content empty and
        // hides the block.
        if (LanguageManager.getInstance().isChinese(getContext())) {
            content = labelModel.getTemperatureModel().getTipsZh();
        } else if (LanguageManager.getInstance().isEnglish(getContext())) {
            content = labelModel.getTemperatureModel().getTipsEn();
        } else if (LanguageManager.getInstance().isTurkish(getContext())) {
            content = labelModel.getTemperatureModel().getTipsTr();
        }
        if (!TextUtils.isEmpty(content)) {
            tipsLayout.setVisibility(VISIBLE);
            tipsContent.setText(content);
        } else {
            tipsLayout.setVisibility(GONE);
        }
    }

    @Override
    public void moveMember(LabelModelAbstract lma) {

            // The argument is unused; the bound record is the one that moves.
            showDialog();

    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new ChooseMemberDialog(getContext());
            // The OTHER role is passed to the dialog once, when it is first created.
            dialog.setRole(FamilyMember.Role.OTHER.getValue());
        }
        dialog.show(oldFamilyId, new OnMemberSelectedListener() {
            @Override
            public void onMemberSelected(FamilyMember familyMember) {
                newFamilyMember = familyMember;

                List<TemperatureModel> models = new ArrayList<>();
                TemperatureModel model = labelModel.getTemperatureModel();
                // The bound record changes in place before the request; updateTemperature restores
                // the old id on failure.
                model.setFamilyMemberId(familyMember.getId());
                models.add(model);
                if (models.size() > 0) {
                    updateTemperature(models);
                }

            }
        });
    }

    protected void updateTemperature(final List<TemperatureModel> models) {
        // Captured at send time so a failure restores the member the record had then.
        final int previousFamilyId = oldFamilyId;
        TemperatureManager.getInstance().changeFamilyId(getContext(), oldFamilyId, models, new ICallback<Void>() {
            @Override
            public void onResponse(Void data, Response response) {
                // Local storage is written only after the server accepts the change. A failed
                // request or non-successful response moves the records back to the previous
                // member and shows the toast.
                if (response.isSuccessful()) {
                    saveLocaleTemper(models);
                } else {
                    restoreFamilyId(models, previousFamilyId);
                    fail();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                restoreFamilyId(models, previousFamilyId);
                fail();
            }
        });
    }

    /**
     * Reverses the in-place change made in showDialog.
     */
    private void restoreFamilyId(List<TemperatureModel> models, int familyId) {
        for (TemperatureModel model : models) {
            model.setFamilyMemberId(familyId);
        }
    }

    protected void saveLocaleTemper(List<TemperatureModel> models) {
        for (TemperatureModel model : models) {
            // Marked uploaded and saved under the new member before the tips check.
            model.setUpload(true);
            TemperatureManager.getInstance().updateTemperature(model);
            // Looked up for each record after saving it, for the member the records were moved to.
            TemperatureModel lastModel = TempUtil.getTodayLastTemperature(models.get(0).getFamilyMemberId());
            // Null-safe timestamp equality: a record matching the reading from
            // getTodayLastTemperature keeps its tips. Otherwise, including when that lookup
            // returns null, the tips are cleared and the record is saved a second time. With a
            // latest reading at 200 and a record at 100, the tips are cleared.
            if (lastModel != null && (lastModel.getTimestamp() == null ? model.getTimestamp() == null
                    : lastModel.getTimestamp().equals(model.getTimestamp()))) {
                continue;
            }
            model.setTipsEn("");
            model.setTipsZh("");
            model.setTipsTr("");
            TemperatureManager.getInstance().updateTemperature(model);
        }

        // Hands the moved records to the home label controller before the refresh events are
        // posted.
        HomeLabelController.getInstance().distributeTemp(getContext(), models, 0);

        success();
    }

    private void success() {
        // Runs first so oldFamilyId becomes the new member, and the curve event then carries that
        // id.
        updateAvatar(newFamilyMember);
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh())); //Label刷新
        LollypopEventBus.post(new LollypopEvent<>(new UploadTempSuc(oldFamilyId)));  //曲线刷新

    }

    private void fail() {
        Toast.makeText(getContext(), getResources().getString(R.string.delete_save_failed), Toast.LENGTH_SHORT).show();
    }

    public void updateAvatar(FamilyMember familyMember) {
        oldFamilyId = familyMember.getId();

        // The time stays visible only when the record belongs to the self member id.
        if (oldFamilyId != UserBusinessManager.getInstance().getSelfMemberId(getContext())) {
            timestamp.setVisibility(View.GONE);
        } else {
            timestamp.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected boolean isClickableLabel() {
        // No dimming on touch; clicks still go to onClick.
        return false;//标签不可以被点击
    }

}
