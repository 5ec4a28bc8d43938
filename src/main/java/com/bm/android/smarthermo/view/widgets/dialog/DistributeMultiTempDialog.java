/*
 * Shows a dialog that lists several temperature records, one row each, and lets the user assign
 * one family member to all of them at once. show() builds the rows and a shared panel of member
 * avatars. Picking an avatar from that panel writes the member's id into every record and
 * refreshes every row's avatar. Save hands the updated records to HomeLabelController and closes
 * the dialog, while avatar taps on a single row only change which row's own picker is visible.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.belvatix.be.model.FamilyMember;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.HomeLabelController;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.view.widgets.Avatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelAvatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelTipsIcon;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 将多条体温记录分配给家庭成员的对话框
 */

public class DistributeMultiTempDialog {

    /**
     * Used for the member lookup and the dp conversion; row and avatar views are built from the
     * builder's themed context instead.
     */
    private Context context;
    private AlertDialog.Builder builder;
    /**
     * Records being distributed, kept parallel to temperatureList: index i of each list refers to
     * the same record, which setMemberToTemp relies on.
     */
    private List<TemperatureModel> temperatureModels = new ArrayList<>();
    private List<DialogItemMultiTemp> temperatureList = new ArrayList<>();
    /**
     * Shared panel holding every family member's avatar. It is assigned late in show(), so
     * listeners created earlier read it only when they are clicked.
     */
    private ViewGroup allAvatars;
    private AlertDialog alertDialog;


    public DistributeMultiTempDialog(Context context) {
        this.context = context;
        // The builder is reused by each show() call, and each call creates a fresh dialog from
        // this same layout.
        builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        builder.setView(R.layout.dialog_distribute_temp_multi);
    }

    public void show(List<LabelTemperatureModel> labelTemperatureModels) {
        // Views are looked up only after showing, because the dialog's content views exist only
        // once it has been created.
        alertDialog = builder.show();

        ViewGroup blankLayout = alertDialog.findViewById(R.id.blank_layout);
        // Tapping the blank area closes the shared member panel but keeps the dialog open.
        blankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                allAvatars.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ViewGroup transparentLayout = alertDialog.findViewById(R.id.transparent_layout);
        // Tapping the transparent surround dismisses the dialog without calling save().
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        LabelTipsIcon stubAvatar = alertDialog.findViewById(R.id.stub_avatar);
        stubAvatar.setData(CommonUtil.getColor(builder.getContext(), R.color.record_temperature), CommonUtil.getColor(builder.getContext(), R.color.record_temperature), R.drawable.user);
        stubAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Opening the shared panel first hides each row's own picker, so only one picker
                // is visible at a time.
                for (DialogItemMultiTemp temperature : temperatureList) {
                    temperature.setAllAvatarVisible(false);
                }
                allAvatars.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Both lists are cleared so a repeated show() holds only the records passed in this time.
        temperatureModels.clear();
        temperatureList.clear();
        ViewGroup dataLayout = alertDialog.findViewById(R.id.data_layout);
        for (final LabelTemperatureModel labelTemperatureModel : labelTemperatureModels) {
            final DialogItemMultiTemp temperature = new DialogItemMultiTemp(builder.getContext());
            temperatureList.add(temperature);
            temperature.setAvatarClickListener(new Avatar.OnClickListener() {
                @Override
                public void onClick(View view, FamilyMember memberData) {
                    // Shows this row's picker and hides every other row's picker and the shared
                    // panel; the identity comparison picks out the clicked row.
                    temperature.setAllAvatarVisible(true);
                    for (DialogItemMultiTemp temperatureItem : temperatureList) {
                        if (temperatureItem != temperature) {
                            temperatureItem.setAllAvatarVisible(false);
                        }
                    }
                    allAvatars.setVisibility(View.GONE);
                }
            });

            temperature.setData(labelTemperatureModel);
            dataLayout.addView(temperature);
            // Added in the same iteration as the row, so the two lists stay index-aligned.
            temperatureModels.add(labelTemperatureModel.getTemperatureModel());
        }

        allAvatars = alertDialog.findViewById(R.id.all_avatars);
        // Stays hidden until the stub avatar is tapped.
        allAvatars.setVisibility(View.GONE);
        List<FamilyMember> allMembers = UserBusinessManager.getInstance().getAllFamilyMembers(context);
        // 5 dp converted to pixels and applied on all four sides of each avatar.
        int margin = DisplayUtil.dip2px(context, 5);
        for (FamilyMember member : allMembers) {
            // Width and height use the same dimension, which gives square avatars.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(builder.getContext().getResources().getDimensionPixelSize(R.dimen.label_icon_avatar_size), builder.getContext().getResources().getDimensionPixelSize(R.dimen.label_icon_avatar_size));
            params.setMargins(margin, margin, margin, margin);
            LabelAvatar labelAvatar = new LabelAvatar(builder.getContext());
            labelAvatar.setLayoutParams(params);
            labelAvatar.setData(member);
            labelAvatar.setData(CommonUtil.getColor(builder.getContext(), R.color.white), CommonUtil.getColor(builder.getContext(), R.color.avatar_pressed));
            labelAvatar.setTextSize(16);
            labelAvatar.setOnClickListener(new Avatar.OnClickListener() {
                @Override
                public void onClick(View view, FamilyMember memberData) {
                    // A single choice applies to every record, not only to one row.
                    setMemberToTemp(memberData);
                    allAvatars.setVisibility(View.GONE);
                }
            });
            allAvatars.addView(labelAvatar);
        }

        View save = alertDialog.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                save();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Walks both parallel lists together: with three records, each gets the member's id and rows 0
     * to 2 redraw their avatar. The lengths match because show() fills both lists in one loop.
     */
    private void setMemberToTemp(FamilyMember memberData) {
        for (int i = 0; i < temperatureModels.size(); i++) {
            temperatureModels.get(i).setFamilyMemberId(memberData.getId());
            temperatureList.get(i).updateAvatar(memberData);
        }
    }

    /**
     * Passes the whole list; a record keeps whatever member id it already had if no member was
     * picked.
     */
    private void save() {
        HomeLabelController.getInstance().distributeTemp(builder.getContext(), temperatureModels, 0);
        alertDialog.dismiss();
    }
}
