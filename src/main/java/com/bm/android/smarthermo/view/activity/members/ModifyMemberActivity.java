/*
 * Edits an existing family member that arrives as JSON in the FAMILY_MEMBER_INFO intent extra,
 * using the form and save flow of BaseMemberInfo. doSave sends the edited record through
 * UserBusinessManager.updateFamilyMember while a progress dialog is shown. On success it refreshes
 * the stored tips label and posts refresh events. It then returns the updated member as JSON under
 * FAMILY_MODIFIED_INFO with RESULT_OK, logs an analytics event for each birth measurement that has
 * a value, and closes. On failure it re-enables the save button and shows the callback's message.
 */
package com.bm.android.smarthermo.view.activity.members;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.Callback;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.LabelStorage;
import com.bm.android.smarthermo.control.event.EventRefresh;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

public class ModifyMemberActivity extends BaseMemberInfo {
    /**
     * This key has the same string value as ModifyOtherMemberActivity.FAMILY_MEMBER_INFO, so a
     * caller can build the extra the same way for either screen.
     */
    public final static String FAMILY_MEMBER_INFO = "modify_Tag";
    public final static String FAMILY_MODIFIED_INFO = "modified_Tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.baby_edit));
        // Marks the inherited birthday, gender and gestation flags as set, because the member
        // being edited already carries those values.
        isBirthdaySet = true;
        isGenderSet = true;
        isGestSet = true;
    }

    @Override
    protected FamilyMember getFamilyMember() {
        // When the extra is absent, memberJson is null and Gson returns null instead of a member.
        String memberJson = getIntent().getStringExtra(FAMILY_MEMBER_INFO);
        return GsonUtil.getGson().fromJson(memberJson, FamilyMember.class);
    }

    @Override
    protected void doSave() {
        showPd();
        UserBusinessManager.getInstance().updateFamilyMember(this, familyMember, new Callback() {
            @Override
            public void doCallback(Boolean success, Object tag) {
                // The progress dialog is hidden before branching, so it closes on both success and
                // failure.
                hidePd();
                if (success) {
                    success();
                } else {
                    // Makes the save button clickable again so the user can retry after the update
                    // fails.
                    saveFamilyMemberButton.setClickable(true);
                    Toast.makeText(ModifyMemberActivity.this, tag.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void success() {
        // Updates the stored tips label from the saved member before any listeners are told to
        // refresh.
        LabelStorage.updateTipsLabel(context, familyMember);

        LollypopEventBus.post(new LollypopEvent<EventRefresh>(EventRefresh.REFRESH_FAMILY_MEMBER));
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));

        // The caller receives the updated member serialized back to JSON, so it can show the new
        // values without reloading.
        Intent intent = new Intent();
        intent.putExtra(FAMILY_MODIFIED_INFO, GsonUtil.getGson().toJson(familyMember));
        setResult(Activity.RESULT_OK, intent);
        // Each birth-measurement event fires only for a positive value. For example, weight 3.2
        // logs AddBabyBirthWeight, while height 0 logs nothing.
        if (familyMember.getGestationalAge() > 0) {
            BelvatixStatistics.onEvent("AddBabyBirthAge");
        }
        if (familyMember.getHeight() > 0) {
            BelvatixStatistics.onEvent("AddBabyBirthHeight");
        }
        if (familyMember.getWeight() > 0) {
            BelvatixStatistics.onEvent("AddBabyBirthWeight");
        }
        if (familyMember.getHeadCircumference() > 0) {
            BelvatixStatistics.onEvent("AddBabyBirthHead");
        }
        // finish runs after setResult, so the caller receives RESULT_OK and the member JSON.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
