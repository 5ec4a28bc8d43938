package com.bm.android.thermometer.sys.widgets.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A list that loads more when pulled down at its top (refresh spinner) or scrolled to its end.
 * After each load the caller reports whether there is nothing more to load in that direction.
 */
public class BelvatixRefreshRecyclerView extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private final RecyclerView recyclerView;
    private OnRefreshListener listener;
    private boolean pullDownEnabled;
    private boolean pullUpEnabled;
    private boolean noMoreDown;
    private boolean noMoreUp;
    private boolean loadingUp;

    public BelvatixRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onPullDownToRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (pullUpEnabled && !noMoreUp && !loadingUp && listener != null
                        && (manager.getReverseLayout() ? dy < 0 : dy > 0)
                        && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    loadingUp = true;
                    listener.onPullUpToRefresh();
                }
            }
        });
    }

    /**
     * reverse lays the rows out from the bottom up; mode says which pulls load.
     */
    public void setMode(boolean reverse, PullToRefreshBase.Mode mode, RecyclerView.Adapter adapter, OnRefreshListener listener) {
        this.listener = listener;
        pullDownEnabled = mode == PullToRefreshBase.Mode.BOTH || mode == PullToRefreshBase.Mode.PULL_FROM_START;
        pullUpEnabled = mode == PullToRefreshBase.Mode.BOTH || mode == PullToRefreshBase.Mode.PULL_FROM_END;
        setEnabled(pullDownEnabled);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverse));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Allows loading in both directions again, e.g. after the list was filled anew.
     */
    public void setReady() {
        noMoreDown = false;
        noMoreUp = false;
        loadingUp = false;
        setEnabled(pullDownEnabled);
    }

    public void onRefreshCompletePullUp(boolean noMore) {
        loadingUp = false;
        noMoreUp = noMore;
    }

    public void onRefreshCompletePullDown(boolean noMore) {
        setRefreshing(false);
        noMoreDown = noMore;
        setEnabled(pullDownEnabled && !noMoreDown);
    }

    /**
     * After insertedCount rows were put before the old first row, keeps that row in view.
     */
    public void afterInsertItemOffset(int insertedCount) {
        recyclerView.scrollToPosition(insertedCount);
    }
}
