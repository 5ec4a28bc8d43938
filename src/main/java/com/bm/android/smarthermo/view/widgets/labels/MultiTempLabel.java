/*
 * Shows a batch of temperature readings as one home label and lets the user assign them to a
 * family member or delete them together. setData keeps the label models, copies their
 * TemperatureModel records into tempModels, and displays the first reading with its unit, level
 * text, colour and default avatar. A tap on the content or the more text opens
 * DistributeMultiTempDialog with the whole batch, or opens AddMemberActivity when no valid member
 * exists. Tapping the avatar opens ChooseMemberDialog, which sends the reassigned records to
 * HomeLabelController. A confirmed long press flags every record deleted through
 * TemperatureManager and posts a refresh event.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.HomeLabelController;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.view.activity.members.AddMemberActivity;
import com.bm.android.smarthermo.view.widgets.Avatar;
import com.bm.android.smarthermo.view.widgets.dialog.ChooseMemberDialog;
import com.bm.android.smarthermo.view.widgets.dialog.DistributeMultiTempDialog;
import com.bm.android.smarthermo.view.widgets.dialog.OnMemberSelectedListener;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量标记体温记录
 */
@Deprecated
public class MultiTempLabel extends RelativeLayout implements View.OnClickListener {
    private TextView more;
    private ViewGroup labelContent;
    private TextView temperature;
    private TextView unit;
    private TextView level;
    /**
     * Avatar that also serves as the tap target for choosing a member; setData turns its
     * touchability on or off.
     */
    private Avatar labelIcon;
    /**
     * Both dialogs are created on first use and reused for later taps.
     */
    private DistributeMultiTempDialog dialog;
    /**
     * Label models from the last setData call; the field is null until then, which the long-press
     * handler checks.
     */
    private List<LabelTemperatureModel> temperatureModels;
    private List<TemperatureModel> tempModels;
    private ChooseMemberDialog chooseDialog;
    private TextView noMember;

    public MultiTempLabel(Context context) {
        super(context);
        init();
    }

    public MultiTempLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiTempLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The label fills its parent's width and wraps its content's height.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.label_multi_temp, this);
        more = findViewById(R.id.label_more);
        more.setOnClickListener(this);
        labelContent = findViewById(R.id.label_content);
        temperature = findViewById(R.id.temperature);
        unit = findViewById(R.id.temperature_unit);
        level = findViewById(R.id.temperature_level);
        noMember = findViewById(R.id.no_member);
        labelIcon = findViewById(R.id.label_icon);
        // Besides the content and the more text, the avatar is the third view routed to onClick,
        // matched there by its label_icon id.
        labelIcon.setOnClickListener(this);
        labelContent.setOnClickListener(this);
        tempModels = new ArrayList<>();
        // A long press is always consumed by returning true, so no click follows it; with no
        // readings loaded it does nothing else.
        labelContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (temperatureModels == null || temperatureModels.size() == 0) {
                    return true;
                }

                confirmDelete();

                return true;
            }
        });
    }

    private void showDialog() {
        if (chooseDialog == null) {
            chooseDialog = new ChooseMemberDialog(getContext());
            // The role is set only when the chooser is first created; it carries over to later
            // taps because the dialog is reused.
            chooseDialog.setRole(FamilyMember.Role.OTHER.getValue());
        }
        chooseDialog.show(UserBusinessManager.getInstance().getSelfMemberId(getContext()), new OnMemberSelectedListener() {
            @Override
            public void onMemberSelected(FamilyMember familyMember) {
                for (TemperatureModel model : tempModels) {
                    model.setFamilyMemberId(familyMember.getId());
                }
                // Every reading in the batch now carries the chosen member id, and the whole batch
                // is handed over together with 0 as the last argument.
                HomeLabelController.getInstance().distributeTemp(getContext(), tempModels, 0);
            }
        });
    }

    /**
     * Deletion runs only from the confirm button; cancel just dismisses the dialog.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.remind_delete_record))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        deleteTemps();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * Each reading is flagged deleted and marked not uploaded instead of being removed. The
     * changes are saved locally, the upload starts, and then a LabelEventRefresh event is posted
     * for subscribers.
     */
    private void deleteTemps() {
        List<TemperatureModel> models = new ArrayList<>();
        for (LabelTemperatureModel labelModel : temperatureModels) {
            TemperatureModel model = labelModel.getTemperatureModel();
            model.setDeleted(true);
            model.setUpload(false);
            models.add(model);
        }
        TemperatureManager.getInstance().updateTemperatures(models);
        TemperatureManager.getInstance().uploadTemperature(getContext());
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
    }

    /**
     * The list must be non-empty, because its first element is read below and an empty list throws
     * IndexOutOfBoundsException. The list object itself is kept, not copied.
     */
    public void setData(List<LabelTemperatureModel> list) {
        temperatureModels = list;
        // Each record is put in tempModels, which is the list that showDialog assigns to a
        // member.
        tempModels.clear();
        for (LabelTemperatureModel temperatureModel : temperatureModels) {
            tempModels.add(temperatureModel.getTemperatureModel());
        }

        // The first reading stands for the batch, and its raw value drives the text, level, colour
        // and avatar.
        float temp = temperatureModels.get(0).getTemperatureModel().getTemperature();
        noMember.setVisibility(GONE);
        // The number text and the unit label are set separately: the unit shows R.string.c when
        // Utils.isUnitCentigrade is true and R.string.f otherwise.
        temperature.setText(String.valueOf(Utils.showTemperatureByDevice(getContext(), temp, 1)));
        if (Utils.isUnitCentigrade(getContext())) {
            unit.setText(getContext().getString(R.string.c));
        } else {
            unit.setText(getContext().getString(R.string.f));
        }

        level.setText(TempUtil.getTemperatureLevel(getContext(), temp, true));
        // The value, unit and level all share the colour that TempUtil returns for this reading.
        temperature.setTextColor(TempUtil.getTemperatureColor(getContext(), temp, true));
        unit.setTextColor(TempUtil.getTemperatureColor(getContext(), temp, true));
        level.setTextColor(TempUtil.getTemperatureColor(getContext(), temp, true));
        labelIcon.setAvatar(TempUtil.getDefaultAvatar(getContext(), temp));
        // With exactly one family member in total, the avatar is not touchable; any other count,
        // including zero, leaves it touchable.
        if (UserBusinessManager.getInstance().getAllFamilyMembers(getContext()).size() == 1) {
            labelIcon.setTouchable(false);
        } else {
            labelIcon.setTouchable(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click inside CommonUtil's fast-double-click window is dropped but still tracked.
        if(CommonUtil.isFastDoubleClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return ;
        }
        if (view.getId() == R.id.label_more || view.getId() == R.id.label_content) {
            // With no valid family member there is nobody to assign readings to, so the user is
            // sent to add a member first.
            if (UserBusinessManager.getInstance().getValidFamilyMembers(getContext()).size() == 0) {
                Intent intent = new Intent(getContext(), AddMemberActivity.class);
                getContext().startActivity(intent);
            } else {
                if (dialog == null) {
                    dialog = new DistributeMultiTempDialog(getContext());
                }
                dialog.show(temperatureModels);
            }
        } else if (view.getId() == R.id.label_icon) {
            // The member list is queried again in the else-if. A count of 1 or more opens the
            // chooser, and 0 opens AddMemberActivity.
            if (UserBusinessManager.getInstance().getValidFamilyMembers(getContext()).size() >= 1) {
                showDialog();
            } else if (UserBusinessManager.getInstance().getValidFamilyMembers(getContext()).size() == 0) {
                Intent intent = new Intent(getContext(), AddMemberActivity.class);
                getContext().startActivity(intent);
            }
        }
        // Every click that was not dropped ends with this analytics call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
