/*
 * Checks that OuterEditTextLayout.checkError, given the activity and two fields placed in one
 * form, reports an error while the code field is empty and none once it holds six characters. Each
 * field's own callback runs as part of the check and may flag that field.
 */
package com.bm.android.thermometer.sys.widgets.listitems;

import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.host;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.bm.android.thermometer.sys.widgets.WidgetsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsTestSupport.TestApplication.class)
public class OuterEditTextLayoutTest {

    @Test
    public void checkErrorMarksAnEmptyField() {
        AppCompatActivity activity = host();
        LinearLayout form = new LinearLayout(activity);
        final OuterEditTextLayout phone = new OuterEditTextLayout(activity, Robolectric.buildAttributeSet().build());
        final OuterEditTextLayout code = new OuterEditTextLayout(activity, Robolectric.buildAttributeSet().build());
        form.addView(phone);
        form.addView(code);
        activity.setContentView(form);
        // As the sign-up screens do: the field's own check runs when the form is checked.
        code.setOnCallback(new OuterEditTextLayout.Callback() {
            @Override
            public void onCallback() {
                if (code.getTxt().getText().length() != 6) {
                    code.showErrorTips("6 digits");
                }
            }
        });
        // Only the phone field gets text. The code field stays empty, so its callback sees a
        // length of 0, not 6, and flags it.
        phone.setText("13800000000");

        assertTrue(OuterEditTextLayout.checkError(activity, phone, code));
        assertTrue(code.isError());

        code.setText("123456");
        // Clears the flag the first check set before the form is checked again. With six
        // characters in the field, the callback leaves it unflagged.
        code.hideErrorTips();
        assertFalse(OuterEditTextLayout.checkError(activity, phone, code));
    }
}
