/*
 * RecyclerView that wraps every adapter given to it in one WrapperRecyclerAdapter and calls an
 * OnLoadMoreListener when scrolling stops with the last item visible. The scroll listener is added
 * on attach and removed on detach, so reattaching does not register it twice.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bm.android.smarthermo.view.adapter.WrapperRecyclerAdapter;

/**
 *
 * 滑动到底部时加载更多的RecyclerView
 */

public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * One wrapper per view, reused: each setAdapter swaps only its inner adapter.
     */
    private InnerScrollListener innerScrollListener = new InnerScrollListener();
    private WrapperRecyclerAdapter wrapperAdapter = new WrapperRecyclerAdapter();
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.addOnScrollListener(innerScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeOnScrollListener(innerScrollListener);
    }

    private class InnerScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The cast needs a LinearLayoutManager or a subclass; any other manager throws
            // ClassCastException on the first scroll state change.
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // getAdapter returns the wrapper, so its count is the one compared: with 20 rows,
                // last visible position 19 gives 19 + 1 == 20 and calls onLoadMore. It fires again
                // each time scrolling settles at the end.
                if (onLoadMoreListener != null && lastVisibleItemPosition + 1 == getAdapter().getItemCount()) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapperAdapter.setInnerAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    public WrapperRecyclerAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }
}
