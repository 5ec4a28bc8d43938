/*
 * Sets up the home screen's label list and forwards events to the shared HomeLabelController,
 * which fills and updates the LabelAdapter. create must run before any other method, because it
 * builds the adapter and the RecyclerView that they use. A scroll listener re-expands the app bar
 * when the list comes to rest at its top offset while more content remains below.
 */
package com.bm.android.smarthermo.view.activity.home;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.HomeLabelController;
import com.bm.android.smarthermo.control.event.LabelEvent;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.view.adapter.LabelAdapter;
import com.bm.android.thermometer.ble.BleCallback;

public class HomeListModule {

    private RecyclerView recyclerView;
    private LabelAdapter adapter;
    private Activity activity;

    /**
     * The list is found inside parent, and context is kept as the activity. The controller first
     * supplies the initial labels, then checks connection status against the new adapter.
     */
    public void create(final Activity context, View parent) {
        activity = context;
        adapter = new LabelAdapter(HomeLabelController.getInstance().initLabels(context));
        recyclerView = (RecyclerView) parent.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Per-listener state: scrollDy mirrors the list's current offset, and scrollStatistics
            // sums dy, wrapping to 0 each time it reaches one screen height.
            int scrollDy = 0;
            int scrollStatistics = 0;
            int screenHeight = ScreenUtil.getScreenHeightPixels(context);

            @Override
            public void onScrolled(RecyclerView recyclerView_, int dx, int dy) {
                // This is the current vertical scroll offset of the list. Zero means the list is back at its
                // first offset.
                scrollDy = recyclerView_.computeVerticalScrollOffset();
                // Example: on a 1920 px screen, a sum of 1900 plus a dy of 40 gives 1940, which
                // resets to 0.
                scrollStatistics += dy;
                if (scrollStatistics >= screenHeight)
                    scrollStatistics = 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView_, int newState) {
                super.onScrollStateChanged(recyclerView_, newState);
                // The app bar is expanded only when all three hold: the offset is 0, scrolling has
                // settled to idle, and the list can still scroll down toward its end.
                if (0 == scrollDy && RecyclerView.SCROLL_STATE_IDLE == newState && recyclerView_.canScrollVertically(1)) {
                    AppBarLayout appBar = (AppBarLayout) context.findViewById(R.id.app_bar_layout);
                    appBar.setExpanded(true);
                }
            }
        });
        HomeLabelController.getInstance().checkConnectStatus(context, adapter);
    }

    /**
     * activity is cast to HomeActivity, so create must have been given a HomeActivity or this
     * throws ClassCastException.
     */
    public void handlerLabelEvent(LabelEvent event) {
        HomeLabelController.getInstance().handleEvent((HomeActivity) activity, adapter, event);
    }

    /**
     * Only these four statuses trigger a connection recheck; every other status is ignored here.
     */
    public void handlerBleEvent(BleCallback.BleStatus bleStatus, DeviceType deviceType) {
        if (bleStatus == BleCallback.BleStatus.DISCONNECTED || bleStatus == BleCallback.BleStatus.CONNECTED
                || bleStatus == BleCallback.BleStatus.SCAN_SUC || bleStatus == BleCallback.BleStatus.ADAPTER_STATE_OFF) {
            HomeLabelController.getInstance().checkConnectStatus(activity, adapter, bleStatus, deviceType);
        }
    }

    public void setForeground(Context context, boolean forest, boolean isForest) {
        HomeLabelController.getInstance().setForeground(context, forest, isForest, adapter);
    }

    public int getTimestampPosition(int timeStamp) {
        return adapter.getTimestampPosition(timeStamp);
    }

    /**
     * An offset of 0 places the item at the list's top edge. The cast holds because create
     * installs a LinearLayoutManager.
     */
    public void scrollToPosition(int position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
