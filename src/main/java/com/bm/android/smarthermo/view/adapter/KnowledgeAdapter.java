/*
 * Shows knowledge articles, each row with title, summary, view count and a banner sized from the
 * screen width; tapping a row opens the article in a web view built by WebViewUtil. The list is
 * held by reference, and refresh only tells the RecyclerView to redraw every row from it.
 */
package com.bm.android.smarthermo.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvatix.be.model.web.KnowledgeInfo;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表适配器
 */

public class KnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<KnowledgeInfo> knowledgeList = new ArrayList<>();

    public KnowledgeAdapter(Context context,List<KnowledgeInfo> knowledgeList) {
        this.context = context;
        this.knowledgeList = knowledgeList;
        // At construction no RecyclerView observes the adapter yet, so this first notify only
        // matters once an observer is registered later.
        this.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.base_knowledge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final KnowledgeInfo knowledgeInfo = knowledgeList.get(position);
            holder.title.setText(knowledgeInfo.getTitle());
            holder.content.setText(knowledgeInfo.getSummary());
            // The view count is the click number followed by a space and the localized views
            // label.
            holder.readCount.setText(knowledgeInfo.getClick() + " " + context.getString(R.string.common_views));
            // The height is reset on each bind before the banner loads, so recycled rows keep the
            // same size.
            resizePic(holder.pic);
            BelvatixImageUtils.load(context, knowledgeInfo.getBanner(), holder.pic);

            holder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // The URL is contentSrc followed by "?id=<id>&hideFlag=1", and the title,
                    // summary and thumbnail are passed along with it.
                    WebViewUtil.gotoShareWebView(context,context.getString(R.string.common_article_details),
                            knowledgeInfo.getContentSrc()+"?id="+knowledgeInfo.getId()+"&hideFlag=1",
                            knowledgeInfo.getTitle(), knowledgeInfo.getSummary(),knowledgeInfo.getThumbSrc());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    private void resizePic(ImageView pic) {
        ViewGroup.LayoutParams params = pic.getLayoutParams();
        // Height is the screen width minus 40dp, divided by 2.5; e.g. a 1000px screen where 40dp
        // is 120px gives 352px.
        params.height = (int) ((ScreenUtil.getScreenWidthPixels(context) - DisplayUtil.dip2px(context, 40)) / 2.5F);
        pic.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return knowledgeList.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup parentView;
        TextView title;
        TextView content;
        TextView readCount;
        ImageView pic;

        ItemViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.parent_view);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            readCount = itemView.findViewById(R.id.read_count);
            pic = itemView.findViewById(R.id.iv_knowledge);
        }
    }

    public void refresh(){
        // Redraws every row from knowledgeList; since that list is the caller's object, its
        // changes become visible after this call.
        this.notifyDataSetChanged();
    }

}
