/*
 * Lists another family member's temperature readings in RecyclerView rows, one row per inner list.
 * Each row's header shows the year and month of its first reading. The row's body is rebuilt on
 * every bind by inflating one view per reading through getTempView, which fills in the value,
 * unit, level, colour and day.
 */
package com.bm.android.smarthermo.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;

import java.util.ArrayList;
import java.util.List;

public class OtherMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Each inner list is one row and must hold at least one reading, since the header reads
     * element 0. The constructor stores the caller's list itself.
     */
    private List<List<TemperatureModel>> values = new ArrayList<>();

    public OtherMemberAdapter(Context context, List<List<TemperatureModel>> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.other_member_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            List<TemperatureModel> models = values.get(position);
            int timestamp = models.get(0).getTimestamp();
            String format = TimeFormatUtil.formatYearMonth(context, timestamp);
            ((ItemViewHolder) holder).time.setText(format);
            ((ItemViewHolder) holder).mainView.removeAllViews();

            // The container is emptied just before this loop, so a recycled row does not keep the
            // previous group's readings.
            for (TemperatureModel model : models) {
                ((ItemViewHolder) holder).mainView.addView(getTempView(model));
            }
        }
    }

    private View getTempView(TemperatureModel model) {
        // Inflated with no parent, and the row's LinearLayout receives it afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.other_member_temperature, null);
        TextView temperature = view.findViewById(R.id.temperature);
        TextView temperatureUnit = view.findViewById(R.id.temperature_unit);
        TextView temperatureLevel = view.findViewById(R.id.temperature_level);

        float tempF = model.getTemperature();
        // The raw reading goes to Utils for display, and the unit label below follows the same
        // centigrade setting.
        temperature.setText(String.valueOf(Utils.showTemperatureByDevice(context, tempF, 1)));

        if (Utils.isUnitCentigrade(context)) {
            temperatureUnit.setText(context.getString(R.string.c));
        } else {
            temperatureUnit.setText(context.getString(R.string.f));
        }

        // The level text and all three colours are looked up from the same raw reading, so value,
        // unit and level always share one colour.
        temperatureLevel.setText(TempUtil.getTemperatureLevel(context, tempF, true));
        temperature.setTextColor(TempUtil.getTemperatureColor(context, tempF, true));
        temperatureUnit.setTextColor(TempUtil.getTemperatureColor(context, tempF, true));
        temperatureLevel.setTextColor(TempUtil.getTemperatureColor(context, tempF, true));

        TextView timeView = view.findViewById(R.id.temp_time);
        int timestamp = model.getTimestamp();
        // Each reading shows month and day, while the row header shows year and month.
        String format = TimeFormatUtil.formatMonthDay(context, timestamp);
        timeView.setText(format);
        return view;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        LinearLayout mainView;

        ItemViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
            time = itemView.findViewById(R.id.time);
        }
    }
}
