/*
 * Shows calendar data in a RecyclerView created in code. setData builds a new CalendarAdapter on
 * each call and jumps to the last entry of the outer list. setPosition scrolls to a given index.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bm.android.smarthermo.model.mycenter.CalendarDate;
import com.bm.android.smarthermo.view.adapter.CalendarAdapter;

import java.util.List;

@SuppressWarnings("unused")
public class EarmoCalendarView extends FrameLayout {

    private Context context;
    private RecyclerView recyclerView;

    public EarmoCalendarView(Context context) {
        super(context);
        // The context field must be set before init, because init reads the field, not the
        // parameter.
        this.context = context;
        init();
    }

    public EarmoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EarmoCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        recyclerView = new RecyclerView(context);
        // Full width, and tall enough for its content.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(recyclerView, layoutParams);
        // A LinearLayoutManager built with only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setData(List<List<CalendarDate>> serverDate) {
        CalendarAdapter adapter = new CalendarAdapter(context, serverDate);
        recyclerView.setAdapter(adapter);
        // Scrolls to the outer list's last index, for example position 11 for 12 groups.
        recyclerView.scrollToPosition(serverDate.size() - 1);
    }

    public void setPosition(int currentIndex) {
        recyclerView.scrollToPosition(currentIndex);
    }

}
