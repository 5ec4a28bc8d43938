/*
 * Checks, under Robolectric, that the horizontal and vertical confirm dialogs run the listener
 * given for the tapped button and then close, unless dismissal on cancel has been turned off. Both
 * tests share one listener that records the which value of each click it receives. The order of
 * that list therefore shows which buttons ran and in what order.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import static com.bm.android.smarthermo.ShellTestSupport.tap;
import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.WidgetsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsTestSupport.TestApplication.class)
public class ConfirmDialogTest {

    /**
     * Filled in click order. JUnit makes a new test instance for each test method, so each test
     * starts with this list empty and can read index 0 as its own first click.
     */
    private final List<Integer> clicked = new ArrayList<>();

    private final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The assertions expect which to be the view id of the tapped button, such as
            // R.id.dialogConfirm, rather than a DialogInterface button constant.
            clicked.add(which);
        }
    };

    @Test
    public void horizontalDialogRunsItsButtonsActions() throws Exception {
        AppCompatActivity activity = host();
        BelvatixHorizontalDialog dialog = new BelvatixHorizontalDialog(activity)
                .setMessage("Unbind?")
                .setPositiveButton(R.string.common_button_confirm, listener)
                .setNegativeButton(R.string.common_go_to_allow, listener);
        dialog.show();
        tap(dialog.getDialog().findViewById(R.id.dialogConfirm));
        assertFalse(dialog.isShowing());

        // The same dialog object is shown a second time. With dismissal on cancel disabled, the
        // cancel tap still reaches the listener, but the dialog must stay shown.
        dialog.setDisableDismissOnCancel(true);
        dialog.show();
        tap(dialog.getDialog().findViewById(R.id.dialogCancel));
        assertTrue(dialog.isShowing());
        // There is one entry for each tap across both shows: confirm from the first show, then
        // cancel from the second.
        assertEquals(2, clicked.size());
        assertEquals(R.id.dialogConfirm, (int) clicked.get(0));
        assertEquals(R.id.dialogCancel, (int) clicked.get(1));
    }

    @Test
    public void verticalDialogRunsItsButtonsActions() throws Exception {
        BelvatixVertiaclDialog dialog = new BelvatixVertiaclDialog(host())
                .setPositiveButton(R.string.common_button_confirm, listener)
                .setNegativeButton(R.string.common_go_to_allow, listener);
        dialog.show();
        tap(dialog.getDialog().findViewById(R.id.dialogCancel));
        assertFalse(dialog.isShowing());
        assertEquals(R.id.dialogCancel, (int) clicked.get(0));
    }
}
