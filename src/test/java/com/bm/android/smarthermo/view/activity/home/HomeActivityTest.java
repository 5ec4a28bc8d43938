package com.bm.android.smarthermo.view.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Temperature;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.TimeUtil;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.view.adapter.LabelAdapter;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen of a signed-in parent: its tabs, and the label list built from the stored data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShellTestSupport support = new ShellTestSupport(app);

    private static boolean hasTemperature(LabelAdapter adapter, int hundredths) {
        for (LabelModelAbstract model : adapter.getAllModels()) {
            if (model instanceof LabelTemperatureModel
                    && ((LabelTemperatureModel) model).getTemperatureModel().getAccurateResult() == hundredths) return true;
        }
        return false;
    }

    @Test
    public void home_showsTheBabyAndRefreshesItsLabelsFromTheRecords() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Mia");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShellTestSupport.idle(500);

        assertEquals(app.getString(R.string.Homepage_title, "Mia"), ((TextView) home.findViewById(R.id.home_title)).getText().toString());
        assertTrue(home.findViewById(R.id.icon_index).isSelected());
        LabelAdapter adapter = (LabelAdapter) ((RecyclerView) home.findViewById(R.id.list)).getAdapter();
        ShellTestSupport.waitFor("the first labels", () -> adapter.getAllModels().size() > 0);
        assertTrue(!hasTemperature(adapter, 3850));

        // a reading for the baby is stored, then the list is asked to refresh
        int now = TimeUtil.getTimestamp(System.currentTimeMillis());
        TemperatureModel model = TemperatureManager.getInstance().createTemperature(
                UserBusinessManager.getInstance().getUserId(app), baby.getId(), now, 3850, 3850);
        model.setFlag(Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue());
        model.setAppFlag(AppFlag.BON_BABY.getValue());
        TemperatureManager.getInstance().saveManualInput(model);
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));

        ShellTestSupport.waitFor("the new temperature label", () -> hasTemperature(adapter, 3850));
        controller.pause().stop().destroy();
    }
}
