/*
 * A ListView that flattens CountryCodeList's grouped table into one row list, where each group's
 * letter (a String) comes before its countries. An inner adapter shows the rows with two row
 * types. Header rows are disabled, so only country rows respond to taps, and onItemClick passes
 * the tapped ChildrenBean to the listener. The rows are read once in the constructor and are not
 * reloaded afterwards.
 */
package com.bm.android.thermometer.sys.widgets.listview.countrylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.android.thermometer.sys.widgets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries under a header row per initial letter; a tap on a country tells the listener.
 */
public class CountryListView extends ListView implements AdapterView.OnItemClickListener {

    /**
     * Receives the tapped row's view and its country.
     */
    public interface OnCountryItemClickListener {
        void onClick(View v, CountryList.DataBean.ChildrenBean item);
    }

    /** Letter headers (String) and countries (ChildrenBean) in display order. */
    private final List<Object> rows = new ArrayList<>();

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnCountryItemClickListener listener;

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loads the table on first use; if loading failed it is null and the list stays empty.
        CountryList countryList = CountryCodeList.getCountryList(context);
        if (countryList != null) {
            // Example: groups A [Albania, Algeria] and B [Brazil] become the rows A, Albania,
            // Algeria, B, Brazil.
            for (CountryList.DataBean group : countryList.getData()) {
                rows.add(group.getLetter());
                rows.addAll(group.getChildren());
            }
        }
        setAdapter(new CountryAdapter());
        setOnItemClickListener(this);
    }

    public void setCountryItemClistener(OnCountryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches the rows index while no list header views are added.
        Object row = rows.get(position);
        // The instanceof check keeps letter rows away from the listener.
        if (listener != null && row instanceof CountryList.DataBean.ChildrenBean) {
            listener.onClick(view, (CountryList.DataBean.ChildrenBean) row);
        }
    }

    private class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types make recycled views come back only for rows of the same kind, so header
            // styling never lands on a country row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 for letter headers, 1 for countries.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabled headers get no click and no press highlight.
            return getItemViewType(position) == 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            boolean header = getItemViewType(position) == 0;
            // Styling is set only when a view is created; reuse within the same row type keeps the
            // look right.
            if (view == null) {
                view = new TextView(getContext());
                // Headers use 4dp and countries 12dp; a header's left padding is four times that,
                // 16dp.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, header ? 4 : 12, getResources().getDisplayMetrics());
                view.setPadding(padding * (header ? 4 : 1), padding, padding, padding);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, header ? 14 : 16);
                view.setTextColor(getResources().getColor(header ? R.color.text_hint_color : R.color.text_color));
                if (header) {
                    view.setBackgroundColor(getResources().getColor(R.color.line_color));
                }
            }
            Object row = rows.get(position);
            if (header) {
                view.setText((String) row);
            } else {
                CountryList.DataBean.ChildrenBean country = (CountryList.DataBean.ChildrenBean) row;
                // Shows, for example, "France  +33".
                view.setText(country.getName() + "  +" + country.getCode());
            }
            return view;
        }
    }
}
