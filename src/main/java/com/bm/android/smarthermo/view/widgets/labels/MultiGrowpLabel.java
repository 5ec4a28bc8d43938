/*
 * Shows a batch of growth records, weight or height, as one home label and lets the user assign or
 * delete them as a group. setData keeps the label models, gathers their BodyStatusModel records
 * into bodyModels, and displays the value of the first record. A tap on the content or the more
 * text opens a distribute dialog with all label models, or opens AddMemberActivity when no valid
 * family member exists. A confirmed long press blanks every record's detail. Picking a member in
 * ChooseMemberDialog writes that member's id into each gathered record and hands the list to
 * HomeLabelController.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.control.HomeLabelController;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.activity.members.AddMemberActivity;
import com.bm.android.smarthermo.view.widgets.dialog.ChooseMemberDialog;
import com.bm.android.smarthermo.view.widgets.dialog.DistributeMultiGrowpDialog;
import com.bm.android.smarthermo.view.widgets.dialog.OnMemberSelectedListener;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量标记宝宝的成长记录
 */
@Deprecated
public class MultiGrowpLabel extends RelativeLayout implements View.OnClickListener {
    private TextView more;
    private ViewGroup labelContent;
    private TextView growp;
    private TextView unit;
    private ImageView labelIv;
    /**
     * Both dialogs are created on first use and reused for later taps.
     */
    private DistributeMultiGrowpDialog dialog;
    /**
     * Label models from the last setData call; the field is null until then, which the long-press
     * handler checks.
     */
    private List<LabelBodystatusModel> bodystatusModels;
    /**
     * BodyStatusModel records taken from bodystatusModels and rebuilt on each setData call; the
     * member chooser edits these same objects.
     */
    private List<BodyStatusModel> bodyModels;
    private ChooseMemberDialog chooseDialog;
    private TextView noMember;

    public MultiGrowpLabel(Context context) {
        super(context);
        init();
    }

    public MultiGrowpLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiGrowpLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The label fills its parent's width and wraps its content's height.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.label_multi_growp, this);
        more = findViewById(R.id.label_more);
        more.setOnClickListener(this);
        labelContent = findViewById(R.id.label_content);
        growp = findViewById(R.id.growp);
        unit = findViewById(R.id.growp_unit);
        labelIv = findViewById(R.id.label_iv);
        noMember = findViewById(R.id.no_member);
        labelContent.setOnClickListener(this);
        bodyModels = new ArrayList<>();
        // A long press is always consumed by returning true, so no click follows it; with no
        // records loaded it does nothing else.
        labelContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (bodystatusModels == null || bodystatusModels.size() == 0) {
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
        }
        // The chooser gets the user's own member id. When a member is picked, every gathered
        // record is reassigned to that member before the list goes to distributeGrowth with 0 as
        // its last argument.
        chooseDialog.show(UserBusinessManager.getInstance().getSelfMemberId(getContext()), new OnMemberSelectedListener() {
            @Override
            public void onMemberSelected(FamilyMember familyMember) {
                for (BodyStatusModel model : bodyModels) {
                    model.setFamilyMemberId(familyMember.getId());
                }
                HomeLabelController.getInstance().distributeGrowth(getContext(), bodyModels, 0);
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
                        deleteGrowp();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * A growth record is deleted by blanking its detail JSON, not by removing it. Each record gets
     * an empty detail and is marked not uploaded, the local list is updated, the upload starts,
     * and then a LabelEventRefresh event is posted for subscribers.
     */
    private void deleteGrowp() {
        List<BodyStatusModel> models = new ArrayList<>();
        for (LabelBodystatusModel bodystatusModel : bodystatusModels) {
            BodyStatusModel model = bodystatusModel.getBodyStatusModel();
            model.setDetail("");
            model.setUpload(false);
            models.add(model);
        }
        BodyStatusManager.getInstance().updateBodyStatusList(models);
        BodyStatusManager.getInstance().uploadBodyStatus(getContext());
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
    }

    /**
     * The list must be non-empty, because its first element is read below and an empty list throws
     * IndexOutOfBoundsException. The list object itself is kept, not copied.
     */
    public void setData(List<LabelBodystatusModel> list) {
        bodystatusModels = list;
        bodyModels.clear();
        for (LabelBodystatusModel model : bodystatusModels) {
            bodyModels.add(model.getBodyStatusModel());
        }

        // Only the first record is displayed, as the sample for the whole batch.
        LabelBodystatusModel model = bodystatusModels.get(0);
        // The record's detail is JSON parsed into a Growth, and UnitUtil converts it to the
        // current weight and height units.
        Growth growth = GsonUtil.getGson().fromJson(model.getBodyStatusModel().getDetail(), Growth.class);
        float weight = UnitUtil.convertToCurrentWeight(growth);
        float height = UnitUtil.convertToCurrentHeight(growth);
        // A positive weight wins. For example, a converted weight of 3.5 and a height of 50 shows
        // 3.5 with the weight unit and icon. A weight of 0 falls to the height branch, even when
        // the height is also 0.
        if (weight > 0) {
            growp.setText(String.valueOf(weight));
            unit.setText(UnitConfig.getInstance().getWeightString());
            labelIv.setImageResource(R.drawable.home_icon_tips_weight_long);
        } else {
            growp.setText(String.valueOf(height));
            unit.setText(UnitConfig.getInstance().getHeightString());
            labelIv.setImageResource(R.drawable.home_icon_tips_height_long);
        }
        noMember.setVisibility(GONE);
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
            // With no valid family member there is nobody to assign records to, so the user is
            // sent to add a member first.
            if (UserBusinessManager.getInstance().getValidFamilyMembers(getContext()).size() == 0) {
                Intent intent = new Intent(getContext(), AddMemberActivity.class);
                getContext().startActivity(intent);
            } else {
                if (dialog == null) {
                    dialog = new DistributeMultiGrowpDialog(getContext());
                }
                dialog.show(bodystatusModels);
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
