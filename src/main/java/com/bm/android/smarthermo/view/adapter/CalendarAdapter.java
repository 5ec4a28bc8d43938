/*
 * Shows a vertical list of months, and each row holds a seven-column grid of days driven by its
 * own CalendarDateAdapter. Only one day can be selected across all months. A tap on a day reaches
 * the listener set here, which clears every date, marks the tapped one and rebinds all rows. Each
 * month then builds a fresh grid adapter from the updated CalendarDate flags.
 */
package com.bm.android.smarthermo.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.mycenter.CalendarDate;
import com.bm.android.smarthermo.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * One inner list per month, in row order. The same CalendarDate objects are handed to the grid
     * adapters, so flags set here show up in the grids.
     */
    private List<List<CalendarDate>> calendarMonthList = new ArrayList<>();

    public CalendarAdapter(Context context, List<List<CalendarDate>> calendarMonthList) {
        this.context = context;
        this.calendarMonthList = calendarMonthList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Seven columns, one per weekday. A new layout manager and a new grid adapter are set
            // on every bind, including rebinds of a recycled row.
            itemViewHolder.rvGrid.setLayoutManager(new GridLayoutManager(context, 7));
            CalendarDateAdapter calendarDateAdapter = new CalendarDateAdapter(context, calendarMonthList.get(position));
            calendarDateAdapter.setOnItemSelectListener(new CalendarDateAdapter.OnItemSelectListener() {
                @Override
                public void onSelect(CalendarDate date) {
                    unSelectAll();
                    date.setSelected(true);
                    notifyDataSetChanged();
                }
            });
            itemViewHolder.rvGrid.setAdapter(calendarDateAdapter);
            List<CalendarDate> list = calendarMonthList.get(position);
            // The month title comes from the date of the month's last entry, so an empty month
            // list would make the index -1 and fail.
            Date date = list.get(list.size() - 1).getDate();
            itemViewHolder.monthTitle.setText(TimeFormatUtil.getYearAndMonth(context, date));

        }
    }


    /**
     * Clears the selected flag on every date of every month, so at most one date stays selected
     * once onSelect marks the new one.
     */
    private void unSelectAll() {
        for (List<CalendarDate> list : calendarMonthList) {
            for (CalendarDate date : list) {
                date.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return calendarMonthList.size();
    }


    static private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView monthTitle;
        RecyclerView rvGrid;

        ItemViewHolder(View itemView) {
            super(itemView);
            monthTitle = itemView.findViewById(R.id.month_title);
            rvGrid = itemView.findViewById(R.id.date_grid);
        }
    }
}
