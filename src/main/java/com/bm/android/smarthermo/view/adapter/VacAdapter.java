/*
 * Shows a family member's vaccination plan in rows, one per inner list, each titled by its first
 * entry. VacController builds the entry views for each row and is given this adapter and the
 * member. refresh recomputes which entries are replaced by others and then redraws every row.
 */
package com.bm.android.smarthermo.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Vaccination;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.VacController;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;

import java.util.List;

public class VacAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SmarthermoBaseActivity context;
    private List<List<VaccinationModel>> values;
    private FamilyMember member;

    public VacAdapter(SmarthermoBaseActivity context, List<List<VaccinationModel>> values, FamilyMember member) {
        this.context = context;
        this.values = values;
        this.member = member;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.vac_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // Each inner list must be non-empty, since the title is read from element 0.
            List<VaccinationModel> models = values.get(position);
            ((ItemViewHolder) holder).time.setText(models.get(0).getTitle());
            ((ItemViewHolder) holder).mainView.removeAllViews();
            List<View> views = VacController.getInstance().handleSameTimeData(context, models, this, member);
            for (View v : views) {
                ((ItemViewHolder) holder).mainView.addView(v);
            }
        }
    }

    public void refresh() {
        // First pass: every entry not marked deleted has its flag reset to 0, which clears
        // replaced marks left by an earlier refresh. Deleted entries keep their flag.
        for (List<VaccinationModel> models : values) {
            for (VaccinationModel model : models) {
                if (model.getFlag() != Vaccination.Flag.DELETED.getValue()) {
                    model.setFlag(0);
                }
            }
        }
        // Second pass: each entry that is neither deleted nor already replaced, and that lists
        // replacement ids, marks the entries with those vaccine ids as replaced. Visiting order
        // matters, because an entry replaced earlier in this pass no longer replaces others.
        for (List<VaccinationModel> models : values) {
            for (VaccinationModel model : models) {
                if (model.getFlag() != Vaccination.Flag.DELETED.getValue() && model.getFlag() != Vaccination.Flag.REPLACED.getValue()) {
                    if (model.getReplaceArr() != null && model.getReplaceArr().length > 0) {
                        setReplace(model);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private void setReplace(VaccinationModel vacc) {
        for (List<VaccinationModel> models : values) {
            for (VaccinationModel model : models) {
                // Searches every group, so a vaccine id listed in replaceArr is marked wherever it
                // appears. For example, replaceArr [7] marks each model whose vaccine id is 7.
                for (int id : vacc.getReplaceArr()) {
                    if (model.getVaccineId() == id) {
                        model.setFlag(Vaccination.Flag.REPLACED.getValue());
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
