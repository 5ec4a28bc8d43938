/*
 * Fills AddMemberActivity for a parent who already has one baby. The nickname is set through its
 * field, and the birthday and gender through their picker dialogs, each confirmed with its
 * default. After saving, the test checks the family list, the trimmed nickname, the birthday and
 * the LabelEventAddMember event. A LollypopEventBus listener records every event payload; it is
 * registered before the activity is built and unregistered once the screen closes, so it captures
 * exactly the save.
 */
package com.bm.android.smarthermo.view.activity.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import cn.belvatix.be.model.FamilyMember;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.control.event.LabelEventAddMember;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a baby: the form is filled through its pickers and saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class AddMemberActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShellTestSupport support = new ShellTestSupport(app);

    @Test
    public void save_addsTheBabyToTheFamily() throws Exception {
        support.signUpWithBaby("Mia");
        // Collects the payloads the bus delivers while the screen is open.
        List<Object> events = new ArrayList<>();
        OnEvent listener = new OnEvent() {
            @Override
            public void onReceived(LollypopEvent event) {
                events.add(event.getEvent());
            }
        };
        LollypopEventBus.register(listener);
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();

        // saving without a birthday is refused
        ((EditText) add.findViewById(R.id.nickname)).setText(" Noah ");
        // With a nickname but no birthday, saving must leave the screen open.
        ShellTestSupport.tap(add.findViewById(R.id.save));
        assertTrue(!add.isFinishing());

        // Each field opens a picker, and confirming it with its default fills the field; the
        // birthday must come before saving succeeds.
        ShellTestSupport.tap(add.findViewById(R.id.birthday));
        ShellTestSupport.tap(add.birthdayView.findViewById(R.id.alert_confirm));
        ShellTestSupport.tap(add.findViewById(R.id.gender));
        ShellTestSupport.tap(add.genderView.findViewById(R.id.alert_confirm));
        ShellTestSupport.tap(add.findViewById(R.id.save));
        ShellTestSupport.waitFor("the add screen to close", add::isFinishing);
        // Unregistering keeps the listener from outliving this test.
        LollypopEventBus.unregister(listener);

        List<FamilyMember> babies = UserBusinessManager.getInstance().getValidFamilyMembers(app);
        // Two members: the baby from sign-up and the new one, which comes second.
        assertEquals(2, babies.size());
        FamilyMember noah = babies.get(1);
        // The nickname was entered with spaces around it and comes back trimmed.
        assertEquals("Noah", noah.getNickname());
        assertTrue(noah.getBirthday() > 0);
        // The event must carry the new member, matched by id rather than by nickname.
        assertTrue(events.stream().anyMatch(e -> e instanceof LabelEventAddMember
                && ((LabelEventAddMember) e).getFamilyMemberModel().getId() == noah.getId()));
    }
}
