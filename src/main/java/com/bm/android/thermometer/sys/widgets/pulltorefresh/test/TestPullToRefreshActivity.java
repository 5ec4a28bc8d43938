/*
 * The button prepends "num: 0" to "num: 9" at once and then calls setReady on the refresh view.
 * Each pull starts an AsyncTask that sleeps on a background thread. On the main thread it then
 * appends rows for a pull-up or prepends them for a pull-down, and reports completion. The adapter
 * and the refresh view are fields shared by the click listener, the refresh listener and the task
 * callbacks, so onCreate must assign both before any of these can fire.
 */
package com.bm.android.thermometer.sys.widgets.pulltorefresh.test;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.pulltorefresh.BelvatixRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Demo screen for BelvatixRefreshRecyclerView. The button prepends ten rows, and a pull in either
 * direction adds ten more after a one-second background delay.
 */
public class TestPullToRefreshActivity extends AppCompatActivity {


    private SimpleStringAdapter adapter;
    BelvatixRefreshRecyclerView belvatixRefreshRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_pulltorefresh);

        Button btn = (Button) findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each click puts another ten rows on top of the list, ahead of any rows added by
                // pulls.
                adapter.insertItems(initData());
                belvatixRefreshRecyclerView.setReady();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        belvatixRefreshRecyclerView = (BelvatixRefreshRecyclerView) findViewById(R.id.belvatix_refresh);

        // The list starts empty and becomes the adapter's own backing store.
        adapter = new SimpleStringAdapter(new ArrayList<String>());


        // Mode.BOTH allows pulling from either end, so both callbacks of CustomRefreshListener can
        // fire.
        belvatixRefreshRecyclerView.setMode(false, PullToRefreshBase.Mode.BOTH, adapter, new CustomRefreshListener());
    }

    /**
     * Builds a new list on each call, with the labels "num: 0" through "num: 9".
     */
    private ArrayList<String> initData() {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            values.add("num: " + i);
        }
        return values;
    }


    /**
     * Maps the pull direction to the flag for addMore: a pull-down prepends (false) and a pull-up
     * appends (true).
     */
    class CustomRefreshListener implements BelvatixRefreshRecyclerView.OnRefreshListener {

        @Override
        public void onPullDownToRefresh() {
            addMore(false);
        }

        @Override
        public void onPullUpToRefresh() {
            addMore(true);
        }
    }


    private void addMore(final boolean pullUpFlag) {
        // The raw List type lets onPostExecute pass s to the adapter's List<String> methods, at
        // the cost of an unchecked warning.
        new AsyncTask<Void, Void, List>() {

            @Override
            protected List doInBackground(Void... params) {
                try {
                    // Simulated one-second load; if the thread is interrupted, the trace is
                    // printed and the same ten items are still returned.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Arrays.asList returns a fixed-size list, which is fine because the adapter only
                // copies from it through addAll.
                return Arrays.asList(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
            }

            @Override
            protected void onPostExecute(List s) {
                // onPostExecute runs on the main thread, which is why it may change the adapter
                // here.
                if (pullUpFlag) {
                    adapter.appendItems(s);
                    // The row count includes rows added by clicks and by pulls from both ends.
                    // Starting from empty, four pull-ups give 40 rows and pass false; the fifth
                    // gives 50 and passes true.
                    if (adapter.getItemCount() >= 50) {
                        belvatixRefreshRecyclerView.onRefreshCompletePullUp(true);
                    } else {
                        belvatixRefreshRecyclerView.onRefreshCompletePullUp(false);
                    }
                } else {
                    adapter.insertItems(s);
                    // Called after insertItems, passing the number of rows just added at the top
                    // (10 here).
                    belvatixRefreshRecyclerView.afterInsertItemOffset(s.size());
                    if (adapter.getItemCount() >= 50) {
                        belvatixRefreshRecyclerView.onRefreshCompletePullDown(true);
                    } else {
                        belvatixRefreshRecyclerView.onRefreshCompletePullDown(false);
                    }
                }
            }

        }.execute();
    }
}
