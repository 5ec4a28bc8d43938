/*
 * Opens the country list screen and checks that picking a country row finishes the activity. It
 * must finish with result code 2 and that row's code in the COUNTRY_CODE extra, while a click on a
 * letter header changes nothing. The row is found by scanning the adapter for a child entry whose
 * code is 90.
 */
package com.bm.android.thermometer.sys.widgets.listview.countrylistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;

import com.bm.android.signup.R;
import com.bm.android.signup.ui.CountryListActivity;
import com.bm.android.thermometer.sys.widgets.WidgetsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsTestSupport.TestApplication.class)
public class CountryListTest {

    @Test
    public void countryListHandsBackTheCountryCodeWithResult2() {
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        CountryListView list = (CountryListView) activity.findViewById(R.id.countryList);
        ListAdapter rows = list.getAdapter();
        int turkey = -1;
        // The scan keeps the last match. turkey stays -1 if no child row has code 90.
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            if (row instanceof CountryList.DataBean.ChildrenBean
                    && ((CountryList.DataBean.ChildrenBean) row).getCode() == 90) {
                turkey = i;
            }
        }
        // A letter header hands nothing back; the country row hands back its dial code.
        list.performItemClick(null, 0, 0);
        assertEquals(false, activity.isFinishing());
        list.performItemClick(null, turkey, turkey);

        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(90, shadowOf(activity).getResultIntent().getIntExtra(CountryListActivity.COUNTRY_CODE, 0));
    }
}
