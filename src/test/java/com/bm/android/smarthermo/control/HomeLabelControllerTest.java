/*
 * Signs up a new user with one baby, then calls the home label controller's initLabels twice on a
 * plain activity. Each call has to return exactly one welcome tip, one ear thermometer pairing tip
 * and one growth scale pairing tip, so a second call that created the tips again would produce
 * counts of two.
 */
package com.bm.android.smarthermo.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.model.LabelModelAbstract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The guide tips at the top of the home labels.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLabelControllerTest {

    /**
     * Compares click types by identity and returns 0 when no label has the given type.
     */
    private static int count(List<LabelModelAbstract> labels, LabelClickType type) {
        int n = 0;
        for (LabelModelAbstract label : labels) if (label.getClickType() == type) n++;
        return n;
    }

    @Test
    public void guideTips_madeOnceAndKept() throws Exception {
        new ShellTestSupport(RuntimeEnvironment.getApplication()).signUpWithBaby("Mia");
        // A bare Activity is enough to act as the context for initLabels; no screen of the app is
        // needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLabelController controller = HomeLabelController.getInstance();

        List<LabelModelAbstract> first = controller.initLabels(activity);
        assertEquals(1, count(first, LabelClickType.WELCOME));
        assertEquals(1, count(first, LabelClickType.EARMO_PAIR));
        assertEquals(1, count(first, LabelClickType.GROWP_PAIR));

        // the stored tips are read back, not made a second time
        List<LabelModelAbstract> second = controller.initLabels(activity);
        // The same counts of one as the first call: tips that were stored and then added again
        // would show up here as two.
        assertEquals(1, count(second, LabelClickType.WELCOME));
        assertEquals(1, count(second, LabelClickType.EARMO_PAIR));
        assertEquals(1, count(second, LabelClickType.GROWP_PAIR));
    }
}
