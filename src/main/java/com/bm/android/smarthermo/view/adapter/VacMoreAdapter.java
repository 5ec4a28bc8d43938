/*
 * Lists vaccines the user can add, grouped into titled rows. The constructor pre-checks each
 * vaccine that already appears in vacList before any bind. On each bind, VacController builds the
 * row's views from that group, all groups and viewMap. The result is then stored in viewMap under
 * the row position.
 */
package com.bm.android.smarthermo.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.VacController;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.model.vac.VaccineModel;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VacMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SmarthermoBaseActivity context;
    private List<List<VaccineModel>> values = new ArrayList<>();
    private List<VaccinationModel> vacList;
    /**
     * Maps each row position to the views last built for it. Entries are overwritten on rebind and
     * never removed in this class.
     */
    private SparseArray<List<View>> viewMap = new SparseArray<>(); //map存储屏幕中全部的view集合

    public VacMoreAdapter(SmarthermoBaseActivity context, List<List<VaccineModel>> values, List<VaccinationModel> vacList) {
        this.context = context;
        this.values = values;
        this.vacList = vacList;
        setChecked();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.vac_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            List<VaccineModel> models = values.get(position);
            ((ItemViewHolder) holder).time.setText(models.get(0).getTitle());
            ((ItemViewHolder) holder).mainView.removeAllViews();
            // viewMap is passed before this row's own entry is updated, so the controller sees the
            // views from this position's previous bind, if any.
            List<View> views = VacController.getInstance().handleSameTimeVaccine(context, models, values, viewMap);
            viewMap.put(position, views); //添加到map中
            for (View v : views) {
                ((ItemViewHolder) holder).mainView.addView(v);
            }
        }
    }

    private void setChecked() {
        for (List<VaccineModel> models : values) {
            for (VaccineModel model : models) {
                // A match checks the vaccine and breaks, so later non-matching entries cannot
                // uncheck it, and a vaccine that matches nothing ends unchecked. With an empty
                // vacList the loop body never runs, and every checked flag is left as it was.
                for (VaccinationModel vacc : vacList) {
                    if (model.getVaccineId() == vacc.getVaccineId()) {
                        model.setChecked(true);
                        break;
                    } else {
                        model.setChecked(false);
                    }
                }
            }
        }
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
            time = itemView.findViewById(R.id.time);
            mainView = itemView.findViewById(R.id.main_view);
        }
    }
}
