/*
 * Lists a family member's growth records, one row per inner list, shown in reverse order of the
 * outer list. A row whose list is empty is hidden. When the first model has no data, the row shows
 * only its title and, for non-BMI types, an add link that opens either the member editor or the
 * weight recording page, passing the member as JSON. A row with data is filled with views that
 * GrowthController builds from the whole list.
 */
package com.bm.android.smarthermo.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;

import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.GrowthController;
import com.bm.android.smarthermo.model.growth.GrowthListModel;
import com.bm.android.smarthermo.view.activity.members.ModifyMemberActivity;
import com.bm.android.smarthermo.view.activity.record.RecordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长列表适配器
 */

public class GrowthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The initial empty list is replaced by the caller's list in the constructor and held by
     * reference.
     */
    private List<List<GrowthListModel>> values = new ArrayList<>();
    private Activity context;
    private FamilyMember member;

    public GrowthAdapter(Activity context, List<List<GrowthListModel>> growthList, FamilyMember member) {
        this.context = context;
        values = growthList;
        this.member = member;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.growth_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Reversed indexing: with 3 lists, position 0 binds index 2 and position 2 binds index
            // 0.
            final List<GrowthListModel> models = values.get(getItemCount() - position -1);
            if (models.size() > 0) {
                holder.mainLayout.setVisibility(View.VISIBLE);
                holder.title.setText(models.get(0).getTitle());
                // The first model decides the row's state; an empty data string means no record
                // yet, so the divider is hidden.
                if (TextUtils.isEmpty(models.get(0).getData())) {
                    holder.divider.setVisibility(View.GONE);
                    // 非BMI类型显示前往添加
                    if (models.get(0).getType() != GrowthListModel.GrowthListType.BMI) {
                        holder.goAdd.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.goAdd.setVisibility(View.GONE);
                    }
                    // Cleared so a recycled holder does not keep data views from an earlier bind.
                    holder.mainView.removeAllViews();
                    holder.goAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Birth-flagged rows open ModifyMemberActivity for a result with
                            // request code 1, delivered to the hosting Activity. Other rows open
                            // RecordActivity on the WEIGHT page with the model's timestamp.
                            if (models.get(0).isBirth()) {
                                Intent intent = new Intent(context, ModifyMemberActivity.class);
                                intent.putExtra("modify_Tag", GsonUtil.getGson().toJson(member));
                                context.startActivityForResult(intent, 1);
                            }
                            else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("page", RecordActivity.Page.WEIGHT);
                                bundle.putInt("timestamp", models.get(0).getTimestamp());
                                bundle.putString("record_member", GsonUtil.getGson().toJson(member));

                                Intent intent = new Intent(context, RecordActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    
                }
                else {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.goAdd.setVisibility(View.GONE);
                    // Cleared first because this holder may have shown other data views before;
                    // the controller then returns the views to add in order.
                    holder.mainView.removeAllViews();
                    for (View view : GrowthController.getInstance().handleSameTimeData(context, models)) {
                        holder.mainView.addView(view);
                    }
                }
            }
            else {
                holder.mainLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per inner list, empty ones included, because they are hidden rather than
        // removed.
        return values.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainView;
        LinearLayout mainLayout;
        TextView title;
        TextView goAdd;
        View divider;

        ItemViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
            mainLayout = itemView.findViewById(R.id.main_layout);
            title = itemView.findViewById(R.id.title);
            goAdd = itemView.findViewById(R.id.go_add);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
