/*
 * Shows a list of strings in a RecyclerView, one bare TextView per row. The adapter reads straight
 * from the list it is given and changes that list in place. The append, insert and clear methods
 * edit the list and then ask for a full redraw.
 */
package com.bm.android.thermometer.sys.widgets.pulltorefresh.test;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleStringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the caller that built the list and this adapter share it.
     */
    private ArrayList<String> values;

    public SimpleStringAdapter(ArrayList<String> values) {
        this.values = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a plain TextView with no inflated layout; binding fills in its text and
        // height.
        return new ItemViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only ItemViewHolder is created in this adapter, so other holder types are simply left
        // unbound.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = ((ItemViewHolder) holder);
            itemHolder.boundString = values.get(position);
            // For example, the value "num: 3" shows as " [ num: 3 ] ".
            itemHolder.textView.setText(" [ " + itemHolder.boundString + " ] ");
            // 150 is in raw pixels and is not scaled for screen density.
            itemHolder.textView.setMinHeight(150);
        }
    }

    @Override
    public int getItemCount() {
        return this.values.size();
    }

    public void appendItems(List<String> items) {
        this.values.addAll(items);
        notifyDataSetChanged();
    }

    public void insertItems(List<String> items) {
        // Index 0 puts the new items ahead of the old ones and keeps their order, so inserting [a,
        // b] into [c] gives [a, b, c].
        this.values.addAll(0, items);
        // A full data-set change rebinds every row and keeps no scroll anchor, so callers that
        // prepend must fix the position themselves.
        notifyDataSetChanged();
    }

    public void clear() {
        this.values.clear();
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public String boundString;

        public TextView textView;

        public ItemViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.textView.getText();
        }
    }
}
