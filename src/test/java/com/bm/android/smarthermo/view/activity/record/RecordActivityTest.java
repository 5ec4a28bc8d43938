/*
 * Opens RecordActivity on its temperature page for a freshly signed-up baby, sets the temperature
 * dial and the weight ruler in code, saves, and checks three stores. The temperature goes to
 * TemperatureManager, the growth record to BodyStatusManager, and both appear in the server's
 * record lists. Values go in as floats in degrees and kilograms. The temperature comes back in
 * hundredths (38.2 → 3820) and the weight inside a Growth JSON detail.
 */
package com.bm.android.smarthermo.view.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.util.GsonUtil;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.view.widgets.record.TemperatureView;
import com.bm.android.smarthermo.view.widgets.record.WeightView;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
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

import java.util.List;

/**
 * Adding a daily record: the values picked on the record pages are saved through the managers,
 * locally and on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class RecordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShellTestSupport support = new ShellTestSupport(app);

    @Test
    public void save_storesTheTemperatureAndTheGrowthOfTheCurrentBaby() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Leo");
        // The user id is needed later to query the server's records for this parent and baby.
        int userId = UserBusinessManager.getInstance().getUserId(app);
        // PAGE selects the page the screen opens on; the weight view is still looked up and set on
        // the same screen.
        Intent intent = new Intent(app, RecordActivity.class).putExtra(RecordActivity.PAGE, RecordActivity.Page.TEMPERATURE);
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, intent).setup();
        RecordActivity record = controller.get();
        ShellTestSupport.idle(300);

        // the dial and the weight ruler are moved
        ((TemperatureView) record.findViewById(R.id.temperature_view)).setData(38.2f, true);
        ((WeightView) record.findViewById(R.id.weight_view)).setData(6.5f, true);
        // Saving waits until both labels show the picked values with one decimal, so the save uses
        // what was set here.
        ShellTestSupport.waitFor("the picked values", () -> "6.5".equals(((TextView) record.findViewById(R.id.tv_weight)).getText().toString())
                && "38.2".equals(((TextView) record.findViewById(R.id.tv_temp_cen)).getText().toString()));

        ShellTestSupport.tap(record.findViewById(R.id.save));
        // The screen finishes only after saving; its controller is then torn down before the
        // stores are read.
        ShellTestSupport.waitFor("the record screen to close", record::isFinishing);
        controller.pause().stop().destroy();

        List<TemperatureModel> temperatures = TemperatureManager.getInstance().getAllByFamilyId(baby.getId());
        assertEquals(1, temperatures.size());
        // 38.2 degrees is stored as the integer 3820 hundredths.
        assertEquals(3820, (int) temperatures.get(0).getAccurateResult());
        assertTrue(temperatures.get(0).isManualInput());
        // Growth records are read by their status type for this baby; exactly one must exist.
        List<BodyStatusModel> growth = BodyStatusManager.getInstance().getAllByType(BodyStatus.StatusType.GROWTH.getValue(), baby.getId());
        assertEquals(1, growth.size());
        // The detail is a JSON string that Gson parses into Growth; the weight is compared within
        // 0.001.
        assertEquals(6.5, GsonUtil.getGson().fromJson(growth.get(0).getDetail(), Growth.class).getWeight(), 0.001);
        // The uploads run apart from the local save, so the server lists are polled until each
        // holds one record.
        ShellTestSupport.waitFor("the uploads", () -> support.server.records.temperatures(userId, baby.getId()).size() == 1
                && support.server.records.bodyStatuses(userId, baby.getId()).size() == 1);
    }
}
