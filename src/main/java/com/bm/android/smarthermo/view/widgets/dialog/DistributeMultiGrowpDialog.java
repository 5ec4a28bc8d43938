/*
 * Dialog for assigning a batch of growth records to family members, either one row at a time or
 * all at once, and then saving them. show builds one DialogItemMultiGrowp row per record and
 * collects each row's BodyStatusModel in the same order, so setMemberToGrowp can pair rows and
 * models by index. The global member picker and the per-row pickers are kept mutually exclusive:
 * opening one closes the others. The save button hands the collected models to
 * HomeLabelController.distributeGrowth and dismisses the dialog.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.belvatix.be.model.FamilyMember;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.HomeLabelController;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.view.widgets.Avatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelAvatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelTipsIcon;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DistributeMultiGrowpDialog {

    private AlertDialog alertDialog;

    private AlertDialog.Builder builder;

    /**
     * Kept parallel to growpList: index i in both lists refers to the same record.
     */
    private List<BodyStatusModel> bodyStatusModels = new ArrayList<>();

    private List<DialogItemMultiGrowp> growpList = new ArrayList<>();

    /**
     * Global picker, assigned inside show after the rows are built; the listeners that use it only
     * fire on later clicks.
     */
    private ViewGroup allAvatars;

    public DistributeMultiGrowpDialog(Context context) {
        builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        builder.setView(R.layout.dialog_distribute_growp_multi);
    }

    public void show(List<LabelBodystatusModel> growpModels) {
        // The dialog's views exist only after the builder shows it, so every findViewById below
        // must follow this call.
        alertDialog = builder.show();
        ViewGroup blankLayout = (ViewGroup) alertDialog.findViewById(R.id.blank_layout);
        blankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                allAvatars.setVisibility(View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the transparent surround closes the dialog without saving.
        ViewGroup transparentLayout = (ViewGroup) alertDialog.findViewById(R.id.transparent_layout);
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The stub avatar opens the global picker and first closes every row's picker.
        LabelTipsIcon tvStub = (LabelTipsIcon) alertDialog.findViewById(R.id.stub_avatar);
        tvStub.setData(CommonUtil.getColor(builder.getContext(), R.color.record_temperature), CommonUtil.getColor
                (builder.getContext(), R.color.record_temperature), R.drawable.user);
        tvStub.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                for (DialogItemMultiGrowp growp : growpList) {
                    growp.setAllAvatarVisible(false);
                }
                allAvatars.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both lists are cleared together so their indices stay aligned when show is called again.
        bodyStatusModels.clear();
        growpList.clear();
        ViewGroup dataLayout = (ViewGroup) alertDialog.findViewById(R.id.data_layout);
        for (LabelBodystatusModel data : growpModels) {
            final DialogItemMultiGrowp growp = new DialogItemMultiGrowp(builder.getContext());
            growpList.add(growp);
            // A row's label-avatar click opens that row's picker and closes every other row's
            // picker and the global one.
            growp.setAvatarClickListener(new Avatar.OnClickListener() {
                @Override
                public void onClick(View v, FamilyMember member) {
                    growp.setAllAvatarVisible(true);
                    for (DialogItemMultiGrowp otherGrowp : growpList) {
                        if (otherGrowp != growp) {
                            otherGrowp.setAllAvatarVisible(false);
                        }
                    }
                    allAvatars.setVisibility(View.INVISIBLE);

                }
            });
            // setData runs after the listener is set, because the row attaches the listener during
            // setData.
            growp.setData(data);
            dataLayout.addView(growp);

            // The same model object is kept, so member ids set by the row's picker are also
            // visible in this list.
            bodyStatusModels.add(data.getBodyStatusModel());
        }

        allAvatars = (ViewGroup) alertDialog.findViewById(R.id.all_avatars);
        allAvatars.setVisibility(View.INVISIBLE);
        // Like the row pickers, the global picker lists only valid members, with 5dp spacers
        // between avatars.
        List<FamilyMember> members = UserBusinessManager.getInstance().getValidFamilyMembers(alertDialog.getContext());
        int i = 0;
        int fakeSpaceWidth = CommonUtil.dpToPx(5);
        ViewGroup avatars = (ViewGroup) alertDialog.findViewById(R.id.avatars);
        for (FamilyMember member : members) {
            if (i > 0) {
                View fakeSpace = new View(builder.getContext());
                fakeSpace.setLayoutParams(new RelativeLayout.LayoutParams(fakeSpaceWidth, RelativeLayout.LayoutParams
                        .MATCH_PARENT));
                avatars.addView(fakeSpace);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(builder.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.label_icon_avatar_size), builder.getContext().getResources()
                    .getDimensionPixelSize
                            (R.dimen.label_icon_avatar_size));
            LabelAvatar avatar = new LabelAvatar(builder.getContext());
            avatar.setLayoutParams(params);
            avatar.setData(member);
            avatar.setData(CommonUtil.getColor(builder.getContext(), R.color.white), CommonUtil.getColor(builder
                    .getContext(), R.color.avatar_pressed));
            avatar.setTextSize(16);
            // A choice in the global picker applies to every row and then closes the picker.
            avatar.setOnClickListener(new Avatar.OnClickListener() {
                @Override
                public void onClick(View v, FamilyMember member) {
                    setMemberToGrowp(member);
                    allAvatars.setVisibility(View.INVISIBLE);
                }
            });
            avatars.addView(avatar);

            i++;
        }
        View save = alertDialog.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                save();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Assigns the member to every record and refreshes each row's avatar; with three records, all
     * three models end up with the member's id.
     */
    private void setMemberToGrowp(FamilyMember member) {
        for (int i = 0; i < bodyStatusModels.size(); i++) {
            bodyStatusModels.get(i).setFamilyMemberId(member.getId());
            growpList.get(i).updateAvatar(member);
        }
    }

    /**
     * Passes every collected model to the controller, whether or not its member was changed, then
     * closes the dialog.
     */
    private void save() {
        HomeLabelController.getInstance().distributeGrowth(builder.getContext(), bodyStatusModels, 0);
        alertDialog.dismiss();
    }
}
