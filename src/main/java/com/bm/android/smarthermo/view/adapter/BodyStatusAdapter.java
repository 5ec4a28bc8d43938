/*
 * Backs a grid of body status items from the caller's list. Each cell shows its item's icon, text
 * and selected state. Tapping a cell flips that item's flag in the model and redraws the grid, so
 * callers read the selection back from the same list.
 */
package com.bm.android.smarthermo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.BodyStatusItemModel;

import java.util.List;

/**
 * 身体状况九宫格，点击切换选中状态
 */
public class BodyStatusAdapter extends BaseAdapter {
    private Context context;
    private List<BodyStatusItemModel> list;

    public BodyStatusAdapter(Context context, List<BodyStatusItemModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.bodystatus_item, parent, false);
        }
        final BodyStatusItemModel item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.bodystatus_icon)).setImageDrawable(item.getImageResource());
        ((TextView) convertView.findViewById(R.id.bodystatus_text)).setText(item.getDescri());
        // Set on every bind, since a recycled view may still carry another item's state.
        convertView.setSelected(item.isSelected());
        // A fresh listener on each bind ties the click to the current item, not to the item the
        // recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                // Redraws every cell so each selected state is reapplied from the model.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
