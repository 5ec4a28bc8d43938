/*
 * Lists the other family members kept by UserBusinessManager, one inflated row per member, and
 * lets the user add, edit, view or delete them. Add and edit screens are opened with
 * startActivityForResult and MEMBER_CHANGE, and a RESULT_OK return rebuilds the list through
 * updateMember. Deleting needs a long press and a confirmation. The server is asked to mark the
 * member deleted, and only after it succeeds are the member and its temperatures removed locally,
 * a label refresh event posted and the list rebuilt.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.activity.members.other.AddOtherMemberActivity;
import com.bm.android.smarthermo.view.activity.members.other.ModifyOtherMemberActivity;
import com.bm.android.smarthermo.view.widgets.HomeBigAvatar;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OtherMemberActivity extends SmarthermoBaseActivity {

    /**
     * Boolean intent extra; when true and no other members exist, updateMember opens the add
     * screen straight away.
     */
    public static final String GO_TO_ADD = "GO_TO_ADD";
    /**
     * Request code for the add and modify screens; onActivityResult only rebuilds the list for
     * this code together with RESULT_OK.
     */
    public static final int MEMBER_CHANGE = 3;
    private ViewGroup mainView;
    private ViewGroup addLayout;
    private TextView addBtn;
    private LayoutInflater inflater;
    private ViewGroup emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_member);
        initView();
        updateMember();
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.Me_other_family_member));
        inflater = LayoutInflater.from(context);
        mainView = findViewById(R.id.main_view);
        addLayout = findViewById(R.id.add_layout);
        emptyView = findViewById(R.id.empty_layout);
        addBtn = findViewById(R.id.add_member);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOtherMemberActivity.class);
                OtherMemberActivity.this.startActivityForResult(intent, MEMBER_CHANGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, AddOtherMemberActivity.class);
                OtherMemberActivity.this.startActivityForResult(intent, MEMBER_CHANGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Rebuilds the whole list from the local store; removeAllViews comes first so repeated calls
     * do not stack duplicate rows.
     */
    private void updateMember() {
        mainView.removeAllViews();
        final List<FamilyMember> members = UserBusinessManager.getInstance().getOtherFamilyMembers(context);
        if (members.size() == 0) {
            mainView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            // May have been hidden while members were listed
            addBtn.setVisibility(View.VISIBLE);
            // Checked on every rebuild that finds the list empty, not only the first, so with
            // GO_TO_ADD set the add screen opens again after the last member is deleted.
            boolean isToAdd = getIntent().getBooleanExtra(GO_TO_ADD, false);
            if (isToAdd) {
                Intent intent = new Intent(context, AddOtherMemberActivity.class);
                OtherMemberActivity.this.startActivityForResult(intent, MEMBER_CHANGE);
            }
        } else {
            mainView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            addBtn.setVisibility(View.GONE);
            // Each listener captures its own final member, so a row always opens the screens for
            // the member it was built from.
            for (final FamilyMember member : members) {
                View view = inflater.inflate(R.layout.other_member_item, null);
                final HomeBigAvatar avatar = view.findViewById(R.id.avatar);
                avatar.setData(member);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ModifyOtherMemberActivity.class);
                        intent.putExtra("modify_Tag", GsonUtil.getGson().toJson(member));
                        OtherMemberActivity.this.startActivityForResult(intent, MEMBER_CHANGE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                TextView nickname = view.findViewById(R.id.name);
                // The nickname is shortened through StringUtil.getShortNickname with a limit of
                // 14, and the age line is the computed age followed by the year-old suffix string.
                nickname.setText(StringUtil.getShortNickname(member.getNickname(), 14));

                TextView describe = view.findViewById(R.id.age);
                describe.setText(DateUtil.getAge(member.getBirthday()) + getString(R.string.common_one_year_old));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OtherMemberDataActivity.class);
                        intent.putExtra(OtherMemberDataActivity.OTHER_MEMBER, GsonUtil.getGson().toJson(member));
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Returning true consumes the long press, so the row's normal click does not also
                // open the data screen. The model comes from the avatar the member was set on.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmDelete(avatar.getFamilyMemberModel());
                        return true;
                    }
                });
                mainView.addView(view);
            }
            // The add entry is hidden only when exactly five members are listed; for any other
            // non-empty count it stays visible.
            if (members.size() == 5) {
                addLayout.setVisibility(View.GONE);
            } else {
                addLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void confirmDelete(final FamilyMember familyMemberModel) {
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.delete_remind_before_delete_baby))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFamilyMember(familyMemberModel);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * Without network this returns without showing the progress indicator or changing the model.
     * Otherwise the member's status is set to DELETED before the request, and that updated model
     * is what the server receives. The indicator is hidden before branching, so it closes on both
     * outcomes.
     */
    private void deleteFamilyMember(final FamilyMember familyMemberModel) {
        if (!NetworkUtil.checkNetwork(context)) {
            return;
        }
        showPd();
        familyMemberModel.setStatus(FamilyMember.Status.DELETED.getValue());
        UserBusinessManager.getInstance().updateFamilyMember(context, familyMemberModel, new com.basic.util.Callback() {
            @Override
            public void doCallback(Boolean su, Object data) {
                hidePd();
                if (su) {
                    success(familyMemberModel);
                } else {
                    fail();
                }
            }
        });
    }

    /**
     * Removes the member locally, then that member's temperature records, then posts
     * LabelEventRefresh, and rebuilds last so the list reads the store after the removal.
     */
    private void success(FamilyMember familyMember) {
        UserBusinessManager.getInstance().deleteFamilyMember(context, familyMember.getId());
        deleteTempFamilyId(familyMember.getId());
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
        updateMember();
    }

    private void deleteTempFamilyId(int id) {
        TemperatureManager.getInstance().deleteByFamilyId(id);
    }

    private void fail() {
        Toast.makeText(context, getResources().getString(R.string.remind_delete_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * A cancelled add or edit returns another result code and leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MEMBER_CHANGE && resultCode == Activity.RESULT_OK) {
            updateMember();
        }
    }
}
