/*
 * Shows the inner adapter's items first, then the footer views in the order they were added.
 * Footer positions get view types counting up from Integer.MIN_VALUE. onCreateViewHolder uses this
 * to recognise a footer and wrap the stored view in a plain holder; every other type goes to the
 * inner adapter.
 */
package com.bm.android.smarthermo.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个RecyclerView.Adapter，在它的条目后面加上footer
 */
public class WrapperRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE;

    private RecyclerView.Adapter innerAdapter;
    private final List<View> footViews = new ArrayList<>();

    public void setInnerAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        // Adding or removing a footer sends no notification, so callers must refresh the list
        // themselves.
        footViews.add(view);
    }

    public void removeFooterView(View view) {
        footViews.remove(view);
    }

    private int getInnerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = getInnerCount();
        if (position < innerCount) {
            return innerAdapter.getItemViewType(position);
        }
        // Example: with 5 inner items, position 6 is footer 1 and gets type MIN_VALUE + 1.
        return TYPE_FOOTER_BASE + position - innerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inner view types must stay outside MIN_VALUE to MIN_VALUE plus the footer count, or they
        // would be taken as footers.
        int footer = viewType - TYPE_FOOTER_BASE;
        if (footer >= 0 && footer < footViews.size()) {
            return new RecyclerView.ViewHolder(footViews.get(footer)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind, so only inner positions are forwarded.
        if (position < getInnerCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getInnerCount() + footViews.size();
    }
}
