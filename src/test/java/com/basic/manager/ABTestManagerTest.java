package com.basic.manager;

import static org.junit.Assert.assertEquals;

import com.basic.util.SharePrefsNoCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.belvatix.be.model.ABTest;

@RunWith(RobolectricTestRunner.class)
public class ABTestManagerTest {

    @Test
    public void answersStoredGroupAndADefault() {
        SharePrefsNoCacheUtil.getInstance().init(RuntimeEnvironment.getApplication(), "earmo_sp_no_cache");
        int experiment = ABTest.Experiment.BIND_ACCOUNT_AFTER_FIRST_RECORD.getValue();
        int other = ABTest.Experiment.COMPLETE_CYCLE_INFO_AFTER_QUICK_START.getValue();

        ABTest test = new ABTest();
        test.setExperimentId(experiment);
        test.setExpression("B");
        ABTestManager.getInstance().save(Collections.singletonList(test));

        assertEquals("B", ABTestManager.getInstance().getExperimentGroup(experiment));
        assertEquals("A", ABTestManager.getInstance().getExperimentGroup(other));
    }
}
