/*
 * Feeds a RecyclerView with home-screen label rows kept newest first, plus one footer row after
 * them. Models enter through the constructor, refresh and insertModel, each of which re-sorts by
 * ordTime. deleteModel and deleteDisconnectModel hand the list to
 * HomeLabelController.deleteModelByType and remove whatever it returns. Binding asks the same
 * controller to build the label views for a model, and shows a day header only where the day
 * changes from the row above. None of the four mutators calls a notify method, so the screen
 * changes only after the adapter is notified.
 */
package com.bm.android.smarthermo.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvatix.be.model.DeviceType;

import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.HomeLabelController;
import com.bm.android.smarthermo.control.LabelClickType;
import com.bm.android.smarthermo.control.event.LabelEvent;
import com.bm.android.smarthermo.control.event.LabelEventAddMember;
import com.bm.android.smarthermo.control.event.LabelEventPaired;
import com.bm.android.smarthermo.control.event.LabelEventUnpaired;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.view.widgets.labels.ItemLabels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * There are two view types: ordinary label rows and the single footer at the end.
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_BOTTOM = 1;

    /**
     * orderModels keeps this list sorted by ordTime, newest first, after refresh, insertModel and
     * a successful deleteDisconnectModel. getAllModels hands out this same list.
     */
    private List<LabelModelAbstract> allModels = new ArrayList<>();

    public LabelAdapter(List<LabelModelAbstract> models) {
        refresh(models);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is inflated from item_footer, while label rows use an ItemLabels view built
        // in code.
        if (viewType == ITEM_TYPE_NORMAL) {
            ItemLabels itemLabels = new ItemLabels(parent.getContext());
            return new ItemViewHolder(itemLabels);
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View convertView = inflater.inflate(R.layout.item_footer, parent, false);
            return new BottomViewHolder(convertView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            if (((ItemViewHolder) holder).itemView instanceof ItemLabels) {
                ItemLabels itemLabels = (ItemLabels) ((ItemViewHolder) holder).itemView;
                // Position maps straight into allModels because the footer is the only extra row
                // and it comes last.
                LabelModelAbstract labelModelAbstract = allModels.get(position);
                List<View> labelModelAbstracts = HomeLabelController.getInstance().handleTheSameTimeLabels(itemLabels.getContext(), labelModelAbstract);
                itemLabels.addLabels(labelModelAbstracts, labelModelAbstract.getOrdTime());
                // Rows are sorted newest first, so the header shows on row 0 and wherever the
                // previous row falls on another day. For example, two models from the same day at
                // positions 3 and 4 give position 4 no header.
                boolean showDay = true;
                if (position > 0) {
                    showDay = !TimeUtil.isTheSameDay(allModels.get(position - 1).getOrdTime(), labelModelAbstract.getOrdTime());
                }
                itemLabels.showDayView(showDay);
            }
        }
    }

    @Override
    public int getItemCount() {
        //加一个底部
        int length = allModels.size() + 1;
        return length;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, which is index allModels.size(), is the footer. With 3 models,
        // positions 0 to 2 are labels and 3 is the footer. An empty list still yields one footer
        // row.
        if (position >= getItemCount() - 1) {
            return ITEM_TYPE_BOTTOM;
        }


        return ITEM_TYPE_NORMAL;
    }

    public void deleteModel(Context mContext, LabelEvent labelEvent) {
        // Maps the event to the label type it clears. Add-member events map to ADD_MEMBER, paired
        // events to the device's PAIR type, and unpaired events to its PAIR_SUC type. Any other
        // event or device type leaves clickType null, and it is passed on as is.
        LabelClickType clickType = null;
        if (labelEvent instanceof LabelEventAddMember) {
            clickType = LabelClickType.ADD_MEMBER;
        } else if (labelEvent instanceof LabelEventPaired) {
            DeviceType deviceType = ((LabelEventPaired) labelEvent).getDeviceType();
            if (deviceType == DeviceType.SMARTTHERMO) {
                clickType = LabelClickType.EARMO_PAIR;
            } else if (deviceType == DeviceType.GROWP) {
                clickType = LabelClickType.GROWP_PAIR;
            }
        } else if (labelEvent instanceof LabelEventUnpaired) {
            DeviceType deviceType = ((LabelEventUnpaired) labelEvent).getDeviceType();
            if (deviceType == DeviceType.SMARTTHERMO) {
                clickType = LabelClickType.EARMO_PAIR_SUC;
            } else if (deviceType == DeviceType.GROWP) {
                clickType = LabelClickType.GROWP_PAIR_SUC;
            }
        }

        List<LabelModelAbstract> deletedModels = HomeLabelController.getInstance().deleteModelByType(mContext, allModels, clickType);
        // Removing items from a sorted list keeps the rest in order, so no re-sort follows here.
        allModels.removeAll(deletedModels);
    }

    public void deleteDisconnectModel(Context context, DeviceType deviceType) {
        // Every device type other than GROWP is treated as the SMARTTHERMO disconnect label.
        LabelClickType clickType = LabelClickType.EARMO_DISCONNECT;
        if (deviceType == DeviceType.GROWP) {
            clickType = LabelClickType.GROWP_DISCONNECT;
        }
        List<LabelModelAbstract> deletedModels = HomeLabelController.getInstance().deleteModelByType(context, allModels, clickType);
        // The list is re-sorted only when the controller returned something to remove.
        if (deletedModels.size() > 0) {
            allModels.removeAll(deletedModels);
            orderModels();
        }
    }

    public void insertModel(LabelModelAbstract model) {
        // Pairing and disconnect labels are kept to one per click type, so a second label of a
        // type already present is dropped silently. All other labels are always appended.
        if (model.getClickType() == LabelClickType.EARMO_PAIR
                || model.getClickType() == LabelClickType.EARMO_DISCONNECT
                || model.getClickType() == LabelClickType.EARMO_PAIR_SUC
                || model.getClickType() == LabelClickType.GROWP_PAIR
                || model.getClickType() == LabelClickType.GROWP_DISCONNECT
                || model.getClickType() == LabelClickType.GROWP_PAIR_SUC) {
            for (LabelModelAbstract p : allModels) {
                if (model.getClickType() == p.getClickType()) {
                    return;
                }
            }
        }
        allModels.add(model);
        orderModels();
    }

    public void refresh(List<LabelModelAbstract> models) {
        // An empty list is ignored and leaves the current models in place, rather than clearing
        // the adapter.
        int length = models.size();
        if (length > 0) {
            allModels.clear();
            allModels.addAll(models);
            orderModels();
        }
    }

    private void orderModels() {
        // Sorts newest first by ordTime, with null entries last. For example, ordTimes 100 and 200
        // give compare(100-model, 200-model) = 200 - 100 = 100, so the 200 model sorts ahead.
        Collections.sort(allModels, new Comparator<LabelModelAbstract>() {
            @Override
            public int compare(LabelModelAbstract s1, LabelModelAbstract s2) {
                if (s1 == null) {
                    return 1;
                } else if (s2 == null) {
                    return -1;
                }

                return (int) (s2.getOrdTime() - s1.getOrdTime());
            }
        });
    }

    public List<LabelModelAbstract> getAllModels() {
        return allModels;
    }

    /**
     * 判断提供时间的秒是否在某条数据范围之内
     * 越靠近0代表离现在越近
     */
    public int getTimestampPosition(int timestamp) {
        // Anything from the start of today onward maps to row 0.
        if (timestamp >= TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis()))) {
            return 0;
        }
        // Otherwise the loop scans from index 1 for the first model not newer than timestamp and
        // returns the row above it. With ordTimes [500, 300, 100], timestamp 200 stops at i = 2
        // and returns 1. If no model qualifies, the method returns -1, as it also does for a list
        // of one model or none.
        for (int i = 1; i < allModels.size(); i++) {
            if (timestamp >= allModels.get(i).getOrdTime()) {
                return i - 1;
            }
        }
        return -1;
    }

    /**
     * Holds an ItemLabels view, which onBindViewHolder fills.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemViewHolder(ItemLabels itemView) {
            super(itemView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    private static class BottomViewHolder extends RecyclerView.ViewHolder {

        BottomViewHolder(View itemView) {
            super(itemView);
        }
    }


}
