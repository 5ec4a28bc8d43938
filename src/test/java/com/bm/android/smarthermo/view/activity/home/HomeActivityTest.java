/*
 * Exercises HomeActivity for a parent whom ShellTestSupport has signed up with one baby. Readings
 * are stored through TemperatureManager or straight through the Room DAO. LabelEventRefresh is
 * posted on the event bus to make the label list reload. The calendar and cover flows use
 * startActivityForResult: startedForResult pulls the requested intent, the test builds the child
 * activity from it and acts in it, then passes its result back with receiveResult, since the two
 * activities are not linked. The helpers hasTemperature, collect and startedForResult search
 * adapter models, view trees and the for-result queue.
 */
package com.bm.android.smarthermo.view.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.view.activity.mycenter.CalendarActivity;
import com.bm.android.smarthermo.view.adapter.LabelAdapter;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen of a signed-in parent: its tabs, the label list built from the stored data, the
 * baby tab's diary with its calendar, and the cover chosen from the server's banners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShellTestSupport support = new ShellTestSupport(app);

    /**
     * Only LabelTemperatureModel entries are compared, and the value is in hundredths of a degree,
     * so 3850 means 38.50.
     */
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
        // Lets the startup work posted by setup run before the views are read.
        ShellTestSupport.idle(500);

        // The title is the Homepage_title string formatted with the baby's nickname.
        assertEquals(app.getString(R.string.Homepage_title, "Mia"), ((TextView) home.findViewById(R.id.home_title)).getText().toString());
        // The index tab is the one selected when home opens.
        assertTrue(home.findViewById(R.id.icon_index).isSelected());
        LabelAdapter adapter = (LabelAdapter) ((RecyclerView) home.findViewById(R.id.list)).getAdapter();
        // Waiting for the first labels keeps the next assertion meaningful; on an empty list the
        // absence check would pass trivially.
        ShellTestSupport.waitFor("the first labels", () -> adapter.getAllModels().size() > 0);
        assertTrue(!hasTemperature(adapter, 3850));

        // a reading for the baby is stored, then the list is asked to refresh
        int now = TimeUtil.getTimestamp(System.currentTimeMillis());
        // Both temperature arguments are 3850, the same hundredths value the label search looks
        // for.
        TemperatureModel model = TemperatureManager.getInstance().createTemperature(
                UserBusinessManager.getInstance().getUserId(app), baby.getId(), now, 3850, 3850);
        // The flags are set before saveManualInput, so the record is stored as a manual baby
        // reading.
        model.setFlag(Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue());
        model.setAppFlag(AppFlag.BON_BABY.getValue());
        TemperatureManager.getInstance().saveManualInput(model);
        // The list only picks up the new record after this refresh event.
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));

        ShellTestSupport.waitFor("the new temperature label", () -> hasTemperature(adapter, 3850));
        controller.pause().stop().destroy();
    }

    /**
     * Collects views with the id that are themselves VISIBLE. Only the view's own visibility is
     * checked, so a visible match inside a hidden parent is still collected, while a hidden
     * match's children are still searched.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The next screen the home asked for a result from, skipping those of other classes. */
    private static ShadowActivity.IntentForResult startedForResult(HomeActivity home, Class<?> screen) {
        // Each getNextStartedActivityForResult call removes an entry, so intents for other classes
        // are skipped and lost. The loop returns null once the queue runs out.
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(home).getNextStartedActivityForResult();
        } while (next != null && !next.intent.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    @Test
    @Config(qualifiers = "h2000dp")   // every month of the calendar on the screen
    public void babyTab_diaryShowsTheDaysWithRecordsAndTheCalendarOpensOne() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Mia");
        // The two records sit at the start of today and five days earlier (5 × 86400 = 432,000 s),
        // which gives two different days.
        int today = TimeUtil.getDateBeginTimestamp(TimeUtil.getTimestamp(System.currentTimeMillis()));
        for (int t : new int[]{today - 5 * 86400, today}) {
            // The readings are inserted through the DAO directly, not through the manager's save
            // path.
            AppDatabase.getDatabase(app).getTemperatureModelDao().insert(TemperatureManager.getInstance()
                    .createTemperature(UserBusinessManager.getInstance().getUserId(app), baby.getId(), t, 3700, 3700));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The diary pager belongs to the baby tab, so the tab must be shown first.
        ShellTestSupport.tap(home.findViewById(R.id.baby_layout));
        ViewPager diary = home.findViewById(R.id.my_vp);
        ShellTestSupport.waitFor("the diary", () -> diary.getAdapter() != null);
        // One page per day with records, and the pager opens on the last one, index 1.
        assertEquals(2, diary.getAdapter().getCount());
        assertEquals(1, diary.getCurrentItem());

        ShellTestSupport.tap(home.findViewById(R.id.mid_calendar));
        // The calendar is opened for a result; the request intent is kept so the result can be
        // matched back to it.
        ShadowActivity.IntentForResult asked = startedForResult(home, CalendarActivity.class);
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, asked.intent).setup().get();
        List<View> marked = new ArrayList<>();
        // Each poll clears and rebuilds the list so that retries don't add the same views twice;
        // two marks means one for each record day.
        ShellTestSupport.waitFor("the marked days", () -> {
            marked.clear();
            collect(calendar.getWindow().getDecorView(), R.id.record_icon, marked);
            return marked.size() == 2;
        });
        // The icon lies inside the day cell, so the tap goes to its parent.
        ShellTestSupport.tap((View) marked.get(0).getParent());   // the earlier day
        ShellTestSupport.tap(calendar.findViewById(R.id.submit));
        // Hands the calendar's result code and intent to home, as if the calendar had returned.
        shadowOf(home).receiveResult(asked.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // Choosing the earlier day moves the diary to its first page.
        assertEquals(0, diary.getCurrentItem());
    }

    /**
     * Native graphics mode makes Canvas drawing real, so the pixels drawn for the cover can be
     * read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cover_chosenIsStoredOnTheServerAndShownOnHome() throws Exception {
        FamilyMember baby = support.signUpWithBaby("Mia");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View cover = home.findViewById(R.id.family_member_bg_show);
        // A one-element array lets the lambda store the intent it found.
        ShadowActivity.IntentForResult[] asked = {null};
        // The click is retried until the chooser's for-result intent appears. The && means the
        // queue is only searched after a click reached a listener.
        ShellTestSupport.waitFor("the cover chooser", () -> cover.performClick() && (asked[0] = startedForResult(home, CoverImageActivity.class)) != null);
        CoverImageActivity chooser = Robolectric.buildActivity(CoverImageActivity.class, asked[0].intent).setup().get();
        ShellTestSupport.tap(chooser.findViewById(R.id.pic_layout_3));   // the second system banner
        ShellTestSupport.tap(chooser.findViewById(R.id.save));
        ShellTestSupport.waitFor("the choice saved", chooser::isFinishing);
        // The choice is checked on the server's member record before home is told about it.
        assertEquals(2, support.server.users.member(baby.getId()).get("userBannerId").getAsInt());

        shadowOf(home).receiveResult(asked[0].intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The cover must already have a nonzero size, because createBitmap rejects zero width or
        // height.
        Bitmap shown = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        // The cover is redrawn on each poll and one pixel, centred horizontally and 20 px from the
        // top, is compared with a fixed ARGB value until the new cover shows.
        ShellTestSupport.waitFor("the chosen cover", () -> {
            cover.draw(new Canvas(shown));
            return shown.getPixel(cover.getWidth() / 2, 20) == 0xFFF4B6C2;
        });
    }
}
