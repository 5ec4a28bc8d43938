/*
 * Lists family members as cards and manages them. updateBaby rebuilds the list from
 * UserBusinessManager: tapping a card opens the edit screen, long-pressing asks to delete, and the
 * select control makes that member current. Add and edit screens report back through
 * onActivityResult with BABY_CHANGE, which triggers another rebuild. Deletion marks the member
 * DELETED through an update call. On success it clears the current selection if needed, removes
 * local member, body-status and temperature records, posts a LabelEventRefresh event and rebuilds.
 * An empty list forces the add screen.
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
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.activity.members.AddMemberActivity;
import com.bm.android.smarthermo.view.activity.members.ModifyMemberActivity;
import com.bm.android.smarthermo.view.widgets.HomeBigAvatar;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MyBabyActivity extends SmarthermoBaseActivity {

    /**
     * Request code shared by the add, edit and forced-add launches; onActivityResult refreshes
     * only when this code returns with RESULT_OK.
     */
    public static final int BABY_CHANGE = 2;
    private ViewGroup mainView, addLayout;
    private TextView addOther;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baby);
        initView();
        // Must follow initView, because updateBaby uses mainView, addLayout and inflater set
        // there.
        updateBaby();
    }

    private void initView() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarUtils.setTitle(this, toolbar, getString(R.string.me_my_baby));

        mainView = (ViewGroup) findViewById(R.id.main_view);
        addLayout = (ViewGroup) findViewById(R.id.add_layout);
        addOther = (TextView) findViewById(R.id.add_other);

        addLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                Intent intent = new Intent(context, AddMemberActivity.class);
                startActivityForResult(intent, BABY_CHANGE);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        inflater = LayoutInflater.from(context);

        addOther.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The other-members screen is started with GO_TO_ADD and without a request code,
                // so returning from it does not rebuild this list.
                Intent intent = new Intent(context, OtherMemberActivity.class);
                intent.putExtra("GO_TO_ADD", true);
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateBaby() {
        // Old cards are cleared first so repeated rebuilds, such as after switching or deleting,
        // do not duplicate entries.
        mainView.removeAllViews();
        List<FamilyMember> all = UserBusinessManager.getInstance().getValidFamilyMembers(context);
        if (all.size() != 0) {
            for (final FamilyMember member : all) {
                //添加宝宝
                View view = inflater.inflate(R.layout.choose_baby_item, null);
                final HomeBigAvatar avatar = (HomeBigAvatar) view.findViewById(R.id.avatar);
                avatar.setData(member);
                avatar.setTextViewBackground(R.drawable.home_avatar_bg_grey);
                avatar.setCanTouch(false);

                TextView nameView = (TextView) view.findViewById(R.id.name);
                // Nicknames are shortened by StringUtil with a limit of 14 so long names fit the
                // card.
                String nickname = StringUtil.getShortNickname(member.getNickname(), 14);
                nameView.setText(nickname);
                TextView birthView = (TextView) view.findViewById(R.id.birth);
                String birth = DateUtil.getBirth(context, member.getBirthday());
                birthView.setText(birth);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ModifyMemberActivity.class);
                        // The member is passed to the edit screen as Gson JSON under the
                        // "modify_Tag" extra.
                        String json = GsonUtil.getGson().toJson(member);
                        intent.putExtra("modify_Tag", json);
                        startActivityForResult(intent, BABY_CHANGE);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Uses the member held by the avatar and returns true, so the long press
                        // is consumed and the card's click does not also fire.
                        confirmDelete(avatar.getFamilyMemberModel());
                        return true;
                    }
                });
                View select = view.findViewById(R.id.baby_select);
                // The select control is marked only on the card whose id equals the stored current
                // member id.
                boolean isSelf = member.getId() == MemberUtil.getCurrentMemberId(((Activity) context));
                select.setSelected(isSelf);
                select.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Switching stores the new id and rebuilds so the selected marker moves.
                        // It toasts the chosen nickname and posts a refresh event for other
                        // listeners.
                        MemberUtil.setCurrentMemberId(((Activity) context), member.getId());
                        updateBaby();
                        String format = getString(R.string.toast_switch_to_another_baby);
                        String toast = String.format(format, member.getNickname());
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                        LollypopEvent<LabelEventRefresh> event = new LollypopEvent<>(new LabelEventRefresh());
                        LollypopEventBus.post(event);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mainView.addView(view);
            }
            // The add row hides once there are five or more members; e.g. with 4 members it shows,
            // and with 5 it is gone.
            if (all.size() >= 5) {
                addLayout.setVisibility(View.GONE);
            } else {
                addLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //无宝宝，强制添加
            goAddMember();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BABY_CHANGE && resultCode == RESULT_OK) {
            updateBaby();
        }
    }

    /**
     * 进入添加宝宝
     */
    private void goAddMember() {
        Intent intent = new Intent(this, AddMemberActivity.class);
        // FORCE tells the add screen it was opened because no members exist. This also happens
        // after deleting the last member, since success rebuilds the list.
        intent.putExtra("FORCE", true);
        startActivityForResult(intent, BABY_CHANGE);
    }

    /**
     * 弹出删除宝宝确认框
     */
    private void confirmDelete(final FamilyMember familyMemberModel) {

        // The cancel button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.delete_remind_before_delete_baby))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFamilyMember(familyMemberModel);

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null).show();
    }

    /**
     * 删除宝宝
     */
    private void deleteFamilyMember(final FamilyMember familyMemberModel) {
        // Without a network nothing is changed, neither on the server nor locally.
        if (!NetworkUtil.checkNetwork(context)) {
            return;
        }
        showPd();
        // Deletion is sent as an update carrying the DELETED status, not as a separate delete
        // request.
        familyMemberModel.setStatus(FamilyMember.Status.DELETED.getValue());
        UserBusinessManager.getInstance().updateFamilyMember(context,
                familyMemberModel, new com.basic.util.Callback() {

                    @Override
                    public void doCallback(Boolean result, Object err) {
                        hidePd();
                        if (result) {
                            success(familyMemberModel);
                        } else {
                            fail();
                        }
                    }

                });
    }

    private void success(FamilyMember member) {
        // If the deleted member was the current one, the stored current id is reset to 0 so it no
        // longer points at a removed member.
        if (member.getId() == MemberUtil.getCurrentMemberId(((Activity) context))) { // 如果是当前用户，则设为0
            MemberUtil.setCurrentMemberId(((Activity) context), 0);
        }
        // Local records are removed only after the server update succeeded: the member first, then
        // its body-status and temperature data by family id.
        UserBusinessManager.getInstance().deleteFamilyMember(context, member.getId());
        deleteBodyFamilyId(member.getId());
        deleteTempFamilyId(member.getId());
        LollypopEvent<LabelEventRefresh> event = new LollypopEvent<>(new LabelEventRefresh());
        LollypopEventBus.post(event);
        // The rebuild drops the deleted card and, if the list is now empty, forces the add screen.
        updateBaby();
    }

    private void deleteBodyFamilyId(int id) {
        BodyStatusManager.getInstance().deleteByFamilyId(id);
    }

    private void deleteTempFamilyId(int id) {
        TemperatureManager.getInstance().deleteByFamilyId(id);
    }

    /**
     * On failure nothing local is removed; only a toast is shown.
     */
    private void fail() {
        Toast.makeText(context, getResources().getString(R.string.remind_delete_failed), Toast.LENGTH_SHORT).show();
    }

}
