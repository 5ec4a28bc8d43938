/*
 * Lists point transactions in a RecyclerView, one row per entry showing its title, a full-format
 * time and a signed point value. Data arrives only through refresh, which swaps in the list and
 * redraws every row.
 */
package com.bm.android.smarthermo.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvatix.be.model.point.PointTransactionInfo;

import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;

import java.util.Date;
import java.util.List;

public class BonusTransactionDetailAdapter extends RecyclerView.Adapter<BonusTransactionDetailAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until refresh is first called, and getItemCount treats that as an empty list.
     */
    private List<PointTransactionInfo> list;

    public BonusTransactionDetailAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<PointTransactionInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bonus_transaction_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PointTransactionInfo info = list.get(position);
        holder.title.setText(info.getTitle());
        // The stored timestamp is converted with TimeUtil.getTimeInMillis before it is wrapped in
        // a Date for display.
        holder.time.setText(TimeUtil.showFullFormat(context, new Date(TimeUtil.getTimeInMillis(info.getTimestamp()))));
        String prefix = "";
        // Zero counts as a gain because the sign is written by hand in front of the absolute
        // value: 0 shows "+0", 25 shows "+25" and -15 shows "-15".
        if (info.getPoints() >= 0) {
            prefix = "+";
        } else {
            prefix = "-";
        }
        String value = prefix + Math.abs(info.getPoints());
        holder.value.setText(value);

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Non-static inner holder that caches the three text views of one row so binding skips
     * repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView value;
        TextView title;
        TextView time;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.pointsDetailTitle);
            time = (TextView) view.findViewById(R.id.pointsDetailDate);
            value = (TextView) view.findViewById(R.id.pointsDetailValue);
        }
    }
}
