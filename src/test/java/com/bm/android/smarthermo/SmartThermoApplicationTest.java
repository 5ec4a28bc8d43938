package com.bm.android.smarthermo;

import static org.junit.Assert.assertEquals;

import cn.belvatix.be.model.FamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The current member: the one chosen last by this user, else the first baby.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartThermoApplicationTest {

    @Test
    public void currentMember_fallsBackToTheFirstBabyAndKeepsTheChoicePerUser() throws Exception {
        SmartThermoApplication app = (SmartThermoApplication) RuntimeEnvironment.getApplication();
        FamilyMember first = new ShellTestSupport(app).signUpWithBaby("Mia");
        assertEquals(first.getId(), app.getCurrentFamilyId());

        app.setCurrentFamilyId(first.getId() + 100);
        // signing out clears only the memory; the choice is read back from this user's settings
        app.clearCurrentFamilyId();
        assertEquals(first.getId() + 100, app.getCurrentFamilyId());
    }
}
