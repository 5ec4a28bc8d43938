/*
 * Adds a new family member through the form inherited from BaseMemberInfo. onCreate reads a FORCE
 * extra; when it is true, the up arrow is hidden and onBackPressed does nothing, so leaving the
 * screen takes a successful save. doSave stamps the device time zone and sends the member to
 * UserBusinessManager. On success, success() posts refresh and add-member events, logs a statistic
 * for each optional birth measure above zero, and finishes with RESULT_OK.
 */
package com.bm.android.smarthermo.view.activity.members;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.Callback;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.EventRefresh;
import com.bm.android.smarthermo.control.event.LabelEventAddMember;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import java.util.TimeZone;

public class AddMemberActivity extends BaseMemberInfo {
    /**
     * Intent extra key, read with a default of false. When true, the back key and the up arrow
     * stop closing the screen.
     */
    public static final String FORCE = "FORCE";

    private boolean isForce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.me_add_baby));
        isForce = getIntent().getBooleanExtra(FORCE, false);
        if (isForce && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected void doSave() {
        showPd();
        // The time zone ID is taken at save time, not when the form was built.
        familyMember.setTimezone(TimeZone.getDefault().getID());
        UserBusinessManager.getInstance().addFamilyMember(this, familyMember, new Callback() {
            @Override
            public void doCallback(Boolean result, Object obj) {
                hidePd();
                if (result) {
                    success();
                } else {
                    // BaseMemberInfo disabled the save button before calling doSave. Re-enabling
                    // it here lets the user retry after the toast.
                    saveFamilyMemberButton.setClickable(true);
                    Toast.makeText(AddMemberActivity.this, obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void success() {
        LollypopEventBus.post(new LollypopEvent<>(EventRefresh.REFRESH_FAMILY_MEMBER));
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventAddMember(familyMember)));
        BelvatixStatistics.onEvent("AddBabyBasicInfo");
        // Values of zero or below mean the measure was left empty, so only filled measures are
        // logged.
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
        // The result intent carries no extras. Callers learn of the new member through the events
        // posted above.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // With isForce true, the back press is swallowed and the activity stays open.
        if (!isForce) {
            super.onBackPressed();
        }
    }
}
