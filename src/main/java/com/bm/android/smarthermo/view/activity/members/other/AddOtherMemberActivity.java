/*
 * Creates a new family member in the "other" role, starting from the blank record and form that
 * BaseOtherMemberInfo supplies. After the base class validates the form, doSave sends the member
 * through addFamilyMember. On success it posts a LabelEventAddMember carrying the member, returns
 * RESULT_OK with an empty intent, and finishes.
 */
package com.bm.android.smarthermo.view.activity.members.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.Callback;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.LabelEventAddMember;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

public class AddOtherMemberActivity extends BaseOtherMemberInfo {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.Me_add_other_family_member));
    }

    @Override
    protected void doSave() {
        showPd();
        // The progress dialog stays up until the callback runs, and the base class has already
        // disabled the save button.
        UserBusinessManager.getInstance().addFamilyMember(this, familyMember, new Callback() {
            @Override
            public void doCallback(Boolean success, Object tag) {
                hidePd();
                if (success) {
                    success();
                } else {
                    // Re-enables the button that the base save() disabled, so the user can try the
                    // add again.
                    saveFamilyMemberButton.setClickable(true);
                    Toast.makeText(AddOtherMemberActivity.this, tag.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void success() {
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventAddMember(familyMember)));
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
