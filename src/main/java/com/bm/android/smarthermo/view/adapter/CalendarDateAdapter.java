/*
 * Fills one month's seven-column grid with square day cells, each a seventh of the screen width.
 * Each CalendarDate decides how its cell looks. An empty entry gives a disabled blank cell. A real
 * day shows its day of month, a today marker, record and birthday icons, and is enabled only when
 * inside range. The selected look comes from the date's flag, and taps on an unselected cell go to
 * the OnItemSelectListener, which updates the flags and redraws.
 */
package com.bm.android.smarthermo.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.mycenter.CalendarDate;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Entries in grid order. The list is the one passed in, not a copy, so a change the listener
     * makes is seen on the next bind.
     */
    private List<CalendarDate> calendarDateList = new ArrayList<>();
    private int itemWidth;

    public CalendarDateAdapter(Context context, List<CalendarDate> calendarDatesList) {
        this.context = context;
        this.calendarDateList = calendarDatesList;
        // Integer division rounds the cell size down: a 1080-pixel screen gives 154-pixel cells,
        // leaving 2 pixels across the row.
        this.itemWidth = ScreenUtil.getScreenWidthPixels(context) / 7;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Width and height are both forced to itemWidth so every cell is square, whatever the
            // layout file sets.
            ViewGroup.LayoutParams layoutParams = itemViewHolder.parentView.getLayoutParams();
            layoutParams.height = itemWidth;
            layoutParams.width = itemWidth;
            itemViewHolder.parentView.setLayoutParams(layoutParams);
            CalendarDate calendarDate = calendarDateList.get(position);
            if (!calendarDate.isEmpty()) {
                // For today the plain date text is hidden and tvToday shows the number instead.
                // Both get the same text so either one can be the visible one.
                if (TimeUtil.isTheSameDay(new Date(), calendarDate.getDate())) {
                    itemViewHolder.tvDate.setVisibility(View.GONE);
                    itemViewHolder.tvToday.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.tvDate.setVisibility(View.VISIBLE);
                    itemViewHolder.tvToday.setVisibility(View.GONE);
                }
                itemViewHolder.tvDate.setText(String.valueOf(calendarDate.getDate().getDate()));
                itemViewHolder.tvToday.setText(String.valueOf(calendarDate.getDate().getDate()));

                // Days outside the allowed range stay visible but are disabled.
                itemViewHolder.tvDate.setEnabled(!calendarDate.isOutRange());
                itemViewHolder.parentView.setEnabled(!calendarDate.isOutRange());
                if (calendarDate.hasRecord()) {
                    itemViewHolder.recordIcon.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.recordIcon.setVisibility(View.GONE);
                }
                if (calendarDate.isBirthday()) {
                    itemViewHolder.birthIcon.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.birthIcon.setVisibility(View.GONE);
                }
            } else {
                // Entries marked empty are padding with no date, so no date field is read here and
                // only the container is disabled.
                itemViewHolder.parentView.setEnabled(false);
            }
            // The selected flag is copied onto the container, the date text and both icons so each
            // can draw its selected look.
            itemViewHolder.parentView.setSelected(calendarDate.isSelected());
            itemViewHolder.tvDate.setSelected(calendarDate.isSelected());
            itemViewHolder.birthIcon.setSelected(calendarDate.isSelected());
            itemViewHolder.recordIcon.setSelected(calendarDate.isSelected());


            itemViewHolder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Tapping a day that is already selected does nothing, and the listener is
                    // optional. The click is still reported to Sensors Data analytics either way.
                    if (onItemSelectListener != null && !calendarDate.isSelected()) {
                        onItemSelectListener.onSelect(calendarDate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return calendarDateList.size();
    }

    static private class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup parentView;
        TextView tvDate;
        TextView tvToday;
        ImageView recordIcon;
        ImageView birthIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.parent_view);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvToday = itemView.findViewById(R.id.tv_today);
            recordIcon = itemView.findViewById(R.id.record_icon);
            birthIcon = itemView.findViewById(R.id.birth_icon);
        }
    }

    /**
     * Set by the owner, such as CalendarAdapter's shared handler. While it is null, taps select
     * nothing.
     */
    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onSelect(CalendarDate date);
    }
}
