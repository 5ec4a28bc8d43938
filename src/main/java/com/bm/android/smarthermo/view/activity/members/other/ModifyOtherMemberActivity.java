/*
 * Edits an existing "other" family member that arrives as JSON under FAMILY_MEMBER_INFO, reusing
 * the base form and validation. Gender and birthday are treated as already chosen. doSave sends
 * the record through updateFamilyMember; on success it refreshes the stored tips label, posts a
 * LabelEventRefresh, returns RESULT_OK with an empty intent and finishes. On failure the save
 * button becomes clickable again and the callback's message is shown.
 */
package com.bm.android.smarthermo.view.activity.members.other;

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
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

public class ModifyOtherMemberActivity extends BaseOtherMemberInfo {
    public final static String FAMILY_MEMBER_INFO = "modify_Tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.Me_edit_other_family_member));
        // These flags are set after super.onCreate has loaded the record. This still works because
        // save() is the only place that reads them.
        isBirthdaySet = true;
        isGenderSet = true;
    }

    @Override
    protected FamilyMember getFamilyMember() {
        // If the extra is absent, Gson yields null and the base form has no record to fill.
        String memberJson = getIntent().getStringExtra(FAMILY_MEMBER_INFO);
        return GsonUtil.getGson().fromJson(memberJson, FamilyMember.class);
    }

    @Override
    protected void doSave() {
        showPd();
        UserBusinessManager.getInstance().updateFamilyMember(this, familyMember, new Callback() {
            @Override
            public void doCallback(Boolean success, Object tag) {
                hidePd();
                if (success) {
                    success();
                } else {
                    // Undoes the button disabling done in the base save(), allowing another
                    // attempt.
                    saveFamilyMemberButton.setClickable(true);
                    Toast.makeText(ModifyOtherMemberActivity.this, tag.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void success() {
        LabelStorage.updateTipsLabel(context, familyMember);
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));

        // Unlike ModifyMemberActivity, no member JSON is returned, so the caller must reload or
        // rely on the posted refresh event.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
