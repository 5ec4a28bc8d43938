/*
 * Supplies rows to a TosGallery: getView builds a centred 18 sp TextView with a fixed 40 dp
 * height. setData replaces the rows and notifies observers, which makes the gallery clamp its
 * selection and relay out.
 */
package com.bm.android.thermometer.sys.widgets.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.android.thermometer.sys.widgets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a wheel: one TextView row per WheelTextInfo, the selected row in the primary colour.
 */
public class WheelTextAdapter extends BaseAdapter {

    private final Context context;

    private final List<WheelTextInfo> data = new ArrayList<>();

    /**
     * Set as each row's layout height, which TosGallery takes as the row size without measuring.
     */
    private final int itemHeight;

    public WheelTextAdapter(Context context) {
        this.context = context;
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
    }

    public void setData(List<WheelTextInfo> data) {
        this.data.clear();
        // Entries are copied into the adapter's own list, so later additions or removals on the
        // caller's list are not seen until setData runs again.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Convert views come from the gallery's earlier rows, which this adapter built as
        // TextViews.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        WheelTextInfo info = data.get(position);
        textView.setText(info.text);
        // The colour follows the row's isSelected flag, not the gallery's selected position, so
        // moving the highlight takes new flags and another setData.
        textView.setTextColor(context.getResources().getColor(info.isSelected ? R.color.app_primary_color : R.color.text_color));
        return textView;
    }
}
