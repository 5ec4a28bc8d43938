/*
 * Shows redeemable bonus-shop products as RecyclerView cards. refresh swaps in a new product list
 * and redraws. setAvailablePoints sets the balance that each card's redeem button is checked
 * against on its next bind. Each bind loads the first product image with Glide, then wires two
 * buttons. Redeem opens a submit screen chosen by app language and passes the product as JSON, and
 * shop opens a web page for the product id.
 */
package com.bm.android.smarthermo.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvatix.be.model.mall.GoodsInfo;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.settings.bonus.BonusExchangeSubmitActivity;
import com.bm.android.smarthermo.view.activity.settings.bonus.BonusExchangeSubmitChinaActivity;
import com.bm.android.smarthermo.view.activity.settings.bonus.MarketWebActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {
    /**
     * 10 dp on API level 19, 18 dp on every other level, fixed once when the class loads.
     */
    private static final int PADDING = 19 == Build.VERSION.SDK_INT ? CommonUtil.dpToPx(10) : CommonUtil.dpToPx(18);
    private Context context;
    private List<GoodsInfo> list;
    /**
     * Points the user can spend. It starts at 0, so every product with a positive price is shown
     * disabled until this is set.
     */
    private int availablePoints;

    public ProductsAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<GoodsInfo> list) {
        this.list = list;
        // Redraws all rows. A null list shows nothing because getItemCount then returns 0.
        notifyDataSetChanged();
    }

    public void setAvailablePoints(int availablePoints) {
        // No redraw happens here, so the new balance reaches only rows bound after this call.
        this.availablePoints = availablePoints;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bonus_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsInfo item = list.get(position);
        // getImageUrls() must have at least one element. An empty first URL shows logo_placehold,
        // the layout's own image.
        if (!TextUtils.isEmpty(item.getImageUrls()[0])) {
            // Caches images as decoded resources, with default_avatar shown while loading and on
            // failure.
            Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.default_avatar)
                            .placeholder(R.drawable.default_avatar)
                    )
                    .load(item.getImageUrls()[0])
                    .into(holder.ivIcon);
        } else {
            // Clearing cancels any Glide load still pending for this recycled ImageView, so an
            // earlier product's image cannot land over the placeholder.
            Glide.with(context).clear(holder.ivIcon);
            holder.ivIcon.setImageResource(R.drawable.logo_placehold);
        }
        holder.tvTitle.setText(item.getTitle());
        holder.tvBonus.setText(String.format("%s %s", item.getPoints(), context.getString(R.string.bonus)));
        // Redeem is enabled when the price is within the balance. With 500 points available, a
        // 500-point product is enabled and a 501-point one is not. The text colour is switched
        // along with it.
        if (item.getPoints() <= availablePoints) {
            holder.btnRedeem.setEnabled(true);
            holder.btnRedeem.setTextColor(CommonUtil.getColor(context, R.color.bonus_redeem_green));
        } else {
            holder.btnRedeem.setTextColor(CommonUtil.getColor(context, R.color.black_transparent_16));
            holder.btnRedeem.setEnabled(false);
        }
        // Listeners are set on every bind, so a recycled holder always acts on the product now in
        // its row.
        holder.btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Chinese-language users go to a separate submit screen, and both screens receive
                // the same GOODS_INFO JSON.
                if (LanguageManager.getInstance().isChinese(context)) {
                    Intent intent = new Intent(context, BonusExchangeSubmitChinaActivity.class);
                    intent.putExtra("GOODS_INFO", GsonUtil.getGson().toJson(item));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BonusExchangeSubmitActivity.class);
                    intent.putExtra("GOODS_INFO", GsonUtil.getGson().toJson(item));
                    context.startActivity(intent);
                }
                // Click tracking runs after the screen has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.btnShop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the product id is passed here, under good_id.
                Intent intent = new Intent(context, MarketWebActivity.class);
                intent.putExtra("good_id", item.getId());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are zero rows until refresh has supplied a list.
        return null == list ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvBonus;
        TextView btnRedeem;
        TextView btnShop;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvBonus = itemView.findViewById(R.id.tv_bonus);
            btnRedeem = itemView.findViewById(R.id.btn_redeem);
            btnShop = itemView.findViewById(R.id.btn_shop);
        }
    }
}
