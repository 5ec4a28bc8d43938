/*
 * Drives the vaccine flow under Robolectric for a baby that ShellTestSupport has just signed up.
 * loadCatalog fetches the country's vaccine list and stores it through VacController. choosePlan
 * opens VacChooseActivity for the baby and submits until it starts the next activity. schedule
 * builds VacActivity from that intent and waits until its list has rows. Sign-up must come first,
 * because the catalog request reads the country from the signed-in user's model. The tests check
 * four things: the schedule stored on the server and locally, one alarm per future dose,
 * struck-through rows for the advanced plan, and one row per age when a dose is deleted.
 */
package com.bm.android.smarthermo.view.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Vaccination;
import cn.belvatix.be.model.Vaccine;

import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.control.VacController;
import com.bm.android.smarthermo.control.receiver.VacReceiver;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Vaccines: choosing a plan creates the member's schedule on the server and locally, and the
 * schedule screen sets a reminder for every dose still to come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class VaccineScreensTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own support object and,
     * through it, its own server model.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShellTestSupport support = new ShellTestSupport(app);

    /** The country's catalog into Room, as DiscoverFragment does before opening the vaccines. */
    private void loadCatalog() throws Exception {
        // Filled only by the callback; onFailure does nothing, so a failed request leaves the list
        // empty and the wait below never sees it grow.
        List<Vaccine> catalog = new ArrayList<>();
        // The country comes from the signed-in user's model, so this only works after
        // signUpWithBaby has run.
        new BusinessServerImpl().getVaccineList(app, UserBusinessManager.getInstance().getUserModel(app).getCountry(), 1, 0, 0,
                new ICallback<List<Vaccine>>() {
                    @Override
                    public void onResponse(List<Vaccine> body, Response response) {
                        catalog.addAll(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
        ShellTestSupport.waitFor("the catalog", () -> catalog.size() > 0);
        // The raw Vaccine objects are converted to the controller's models before saving, and
        // saving happens only after the wait confirms at least one entry arrived.
        VacController.getInstance().saveVaccineModels(VacController.getInstance().vaccineToModelList(catalog));
    }

    /** The plan chosen for the baby (the basic one is preselected), up to the start of the schedule screen. */
    private VacChooseActivity choosePlan(FamilyMember baby, boolean advanced) throws Exception {
        loadCatalog();
        // FAMILY_ID picks whose plan is created; the baby's id links the schedule checked later on
        // the server and locally.
        Intent intent = new Intent(app, VacChooseActivity.class).putExtra(VacChooseActivity.FAMILY_ID, baby.getId());
        VacChooseActivity choose = Robolectric.buildActivity(VacChooseActivity.class, intent).setup().get();
        // Only the advanced plan needs a tap, since the basic one needs no selection.
        if (advanced) {
            ShellTestSupport.tap(choose.findViewById(R.id.advance_layout));
        }
        ShellTestSupport.tap(choose.findViewById(R.id.submit));
        // peek leaves the started intent queued, so callers can still take it with
        // getNextStartedActivity.
        ShellTestSupport.waitFor("the schedule screen", () -> shadowOf(choose).peekNextStartedActivity() != null);
        return choose;
    }

    /** The schedule screen's list, once it shows its rows. */
    private static RecyclerView schedule(Intent intent) throws InterruptedException {
        // Building from the intent that VacChooseActivity started hands VacActivity the same
        // extras, including the plan list.
        VacActivity schedule = Robolectric.buildActivity(VacActivity.class, intent).setup().get();
        RecyclerView list = schedule.findViewById(R.id.recycle_view);
        // Both conditions are needed: the adapter may be set before its data arrives, and callers
        // read getItemCount afterwards.
        ShellTestSupport.waitFor("the schedule", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void leavingHomeWhileTheScheduleLoads_opensNothing() throws Exception {
        // Choosing the plan first means that tapping the vaccine entry on home has a schedule to
        // load.
        choosePlan(support.signUpWithBaby("Noa"), false);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShellTestSupport.idle(500);
        shadowOf(home.get()).clearNextStartedActivities();   // home's own permission request
        Thread.sleep(550);   // the app drops taps less than 500 ms apart
        // performClick returns true only when a click listener ran, so this also proves the entry
        // is wired up.
        assertTrue(home.get().findViewById(R.id.vac_layout).performClick());
        // The activity is destroyed right after the click, before any schedule load can finish.
        home.pause().stop().destroy();
        // Gives any pending load time to complete, so a start issued after destroy would show up
        // in the queue.
        ShellTestSupport.idle(2000);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void choosePlan_createsTheScheduleAndRemindsOfTheComingDoses() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Lia");
        VacChooseActivity choose = choosePlan(baby, false);
        // getNextStartedActivity removes the intent from the queue, unlike the peek in choosePlan.
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(VacActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(choose.isFinishing());
        // The server's count of doses for this baby must match the doses stored locally for the
        // same family id.
        int doses = support.server.discover.vaccinations(baby.getId()).size();
        assertTrue(doses > 0);
        assertEquals(doses, VacController.getInstance().getVaccinationByFamilyId(app, baby.getId()).size());

        // The alarms are only counted after the schedule screen has shown its rows.
        schedule(next);

        // A dose counts as coming when it has no timestamp of its own (zero or less) and its
        // planned time lies ahead in epoch seconds. For example, at 1,700,000,000,000 ms now is
        // 1,700,000,000 s, and a dose planned at 1,700,086,400 counts.
        int coming = 0;
        for (VaccinationModel m : VacController.getInstance().getVaccinationByFamilyId(app, baby.getId())) {
            if (m.getTimestamp() <= 0 && m.getVaccinationTimestamp() > System.currentTimeMillis() / 1000) {
                coming++;
            }
        }
        assertTrue(coming > 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm per coming dose: a missing or extra alarm for a past or given dose
        // fails here.
        assertEquals(coming, alarms.getScheduledAlarms().size());
        // The alarm's PendingIntent keeps the intent it was made from, which must target
        // VacReceiver and carry the baby's nickname.
        Intent reminder = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(VacReceiver.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Lia", reminder.getStringExtra("FAMILY_MEMBER"));
    }

    @Test
    public void advancedPlan_strikesThroughTheDosesItReplaces() throws Exception {
        VacChooseActivity choose = choosePlan(support.signUpWithBaby("Ben"), true);

        // the schedule strikes through the doses that the advanced plan's vaccines replace
        RecyclerView list = schedule(shadowOf(choose).getNextStartedActivity());
        boolean struck = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Creating a holder per position and binding it directly checks every row, including
            // rows the RecyclerView never laid out.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            // OR-ing the results means one struck row anywhere is enough.
            struck |= struckThrough(row.itemView);
        }
        assertTrue(struck);
    }

    @Test
    public void scheduleWithADeletedDose_showsEachAgeOnce() throws Exception {
        Intent next = shadowOf(choosePlan(support.signUpWithBaby("Ada"), false)).getNextStartedActivity();

        // one dose of the plan comes marked DELETED; the schedule still shows every age group once
        List<VaccinationModel> plan = (List<VaccinationModel>) next.getSerializableExtra(VacActivity.VAC_LIST);
        // A set of vaccination times finds the first dose whose age was already seen; that dose is
        // marked DELETED and the loop stops, so only one is changed. With times [0, 0, 2], the
        // second 0 is flagged.
        Set<Integer> months = new HashSet<>();
        for (VaccinationModel m : plan) {
            if (!months.add(m.getVaccinationTime()) && m.getFlag() != Vaccination.Flag.DELETED.getValue()) {
                m.setFlag(Vaccination.Flag.DELETED.getValue());
                break;
            }
        }
        // Passes only if a repeated age exists, which proves the marked dose shares its age with
        // another.
        assertTrue(months.size() < plan.size());
        RecyclerView list = schedule(next);
        // The distinct ages are recounted over the whole plan, deleted dose included, so the row
        // count must equal the number of ages: the deleted dose adds no row and removes none.
        months.clear();
        for (VaccinationModel m : plan) {
            months.add(m.getVaccinationTime());
        }
        assertEquals(months.size(), list.getAdapter().getItemCount());
    }

    /**
     * Walks the view tree depth-first. A TextView reports whether the strike-through paint bit is
     * set, a ViewGroup ORs its children's answers, and any other view yields false because the
     * loop's instanceof check fails at once.
     */
    private static boolean struckThrough(View view) {
        if (view instanceof TextView) {
            return (((TextView) view).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
        }
        boolean found = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= struckThrough(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
