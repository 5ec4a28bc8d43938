/*
 * Checks that LollyPreviewManager.preview starts the preview screen with the paths and start index
 * it was given. The test builds LollyPreviewActivity from the intent the caller started, then
 * reads back the page count and current page of its pager.
 */
package com.bm.android.thermometer.sys.widgets.preview;

import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.host;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.WidgetsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsTestSupport.TestApplication.class)
public class LollyPreviewManagerTest {

    @Test
    public void previewOpensThePhotoPagerAtTheIndexAskedFor() {
        AppCompatActivity caller = host();
        // Three paths and index 2 mean the pager must hold three pages and open on the last one,
        // c.jpg.
        LollyPreviewManager.preview(caller, Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"), 2);

        // Robolectric records the intent the caller started instead of launching it, so the test
        // builds the activity from that intent itself.
        Intent started = shadowOf(caller).getNextStartedActivity();
        LollyPreviewActivity preview = Robolectric.buildActivity(LollyPreviewActivity.class, started).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
