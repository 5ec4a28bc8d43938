/*
 * Shows a day's label records as a list grouped by minute, with an optional statistics header row
 * and a photo footer row. The constructor and refresh sort the incoming lists and rebuild values,
 * with one inner list per distinct minute. getItemCount and getItemViewType then lay out the rows:
 * a top row only when statList is non-empty and there is at least one group, one normal row per
 * group, and a bottom row that is always last. Binding a normal row subtracts one from the
 * position when the header exists, so it can index values, and picks a background from the group's
 * time range and the previous group's range. Long-pressing a label opens a delete popup, and
 * tapping the footer camera checks storage permission before opening the photo picker.
 */
package com.bm.android.smarthermo.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basic.controller.PermissionRequestManager;
import com.basic.util.Callback;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.LabelController;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.mycenter.BabyStatistics;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.widgets.labels.DailyLabel;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the raw models, their minute groups in values, and the statistics for the header; the row
 * count is derived from values, so values has to be rebuilt through refresh whenever the models
 * change.
 */
public class DailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_TOP = 1;
    private static final int ITEM_TYPE_BOTTOM = 2;

    private int topMargin;
    private int bottomMargin;
    private int lengthLimit;
    private int tvLengthLimit;

    private Activity context;

    // 储存模型的原始数据
    private List<LabelModelAbstract> allModels = new ArrayList<>();

    // 储存按时间分组的数据
    private List<List<LabelModelAbstract>> values = new ArrayList<>();

    // 储存统计数据
    private List<BabyStatistics> statList = new ArrayList<>();

    private String photoUrl;

    public DailyAdapter(Activity context,
                        List<LabelModelAbstract> allModels,
                        List<BabyStatistics> statList,
                        String photoUrl) {

        this.context = context;
        this.photoUrl = photoUrl;

        // The top margin goes only on the topmost row when no header is shown, or on a lone
        // footer; the bottom margin is always applied under the footer row.
        topMargin = DisplayUtil.dip2px(context, 6);
        bottomMargin = DisplayUtil.dip2px(context, 80);
        
        // Widest a statistics bar may get is 45% of the screen width minus 30dp; e.g. on a 1080px
        // screen where 30dp is 90px this is 990 * 0.45, truncated to 445px. tvLengthLimit, 80dp,
        // caps the title width used to line up the bars.
        lengthLimit = (int) ((ScreenUtil.getScreenWidthPixels(context) - DisplayUtil.dip2px(context, 30)) * 0.45);
        tvLengthLimit = DisplayUtil.dip2px(context, 80);

        // Sorts the passed lists in place and fills values before any row is counted.
        refresh(allModels, statList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getItemViewType; any type other than top or bottom falls back to a
        // normal row.
        if (viewType == ITEM_TYPE_TOP) {
            return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.baby_dialy_top, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.baby_dialy_bottom, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.baby_daily_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder class, because the same position maps to a different type
        // depending on whether statistics exist.
        if (viewHolder instanceof ItemViewHolder) {
            handleNormalItem((ItemViewHolder) viewHolder, position);
        }
        else if (viewHolder instanceof TopViewHolder) {
            handleTopItem((TopViewHolder) viewHolder);
        }
        else if (viewHolder instanceof BottomViewHolder) {
            handleBottomItem((BottomViewHolder) viewHolder);
        }
    }

    /**
     * With statistics the header occupies adapter position 0, so adapter position 1 becomes values
     * index 0; every later use of position in this method is that values index.
     */
    private void handleNormalItem (ItemViewHolder viewHolder, int position) {
        // 存在统计数据时候，从第二个开启时间视图
        if (withStat()) {
            position -= 1;
        }

        // Each group holds at least one model, since orderModels creates a list only when adding
        // its first model, and get(0) is the earliest record of that minute because the models
        // were sorted first.
        final List<LabelModelAbstract> list = values.get(position);
        int firstTime = list.get(0).getOrdTime();
        DateUtil.Time currentTime = DateUtil.getTimeRange(firstTime);
        viewHolder.time.setText(TimeFormatUtil.formatTime(firstTime));
        // Night-range groups switch the time label colour and use the white divider; all other
        // ranges use the darker text and the dashed divider.
        if (DateUtil.isNight(currentTime)) {
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.white_transparent_a0));
            viewHolder.mainView.setDividerDrawable(context.getResources().getDrawable(R.drawable.pic_line_white));
        }
        else {
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.black_transparent_30));
            viewHolder.mainView.setDividerDrawable(context.getResources().getDrawable(R.drawable.pic_line_dash));
        }

        // Holders are recycled, so labels from an earlier bind are removed before fresh DailyLabel
        // views are created for this group.
        viewHolder.mainView.removeAllViews();
        for (final LabelModelAbstract model : list) {
            DailyLabel view = new DailyLabel(context);
            view.setData(model);
            // Returning true consumes the long press, so the click listener below does not also
            // fire for the same touch.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showDeletePop(view, model);
                    return true;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    LabelController.getInstance().clickTempOrBodyLabel(view, model);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            viewHolder.mainView.addView(view);
        }
        
        // 获取前一个时间分段
        DateUtil.Time formerTime = DateUtil.Time.MORNING;
        // formerTime keeps its MORNING default for the first group and for morning groups; only
        // the afternoon branch below reads it.
        switch (currentTime) {
            case MORNING:
                break;
            case AFTERNOON:
                if (position > 0) {
                    formerTime = DateUtil.getTimeRange(values.get(position - 1).get(0).getOrdTime());
                }
                break;
            case NIGHT:
                if (position > 0) {
                    formerTime = DateUtil.getTimeRange(values.get(position - 1).get(0).getOrdTime());
                }
                break;  
        }
        
        // 根据时间分大段，为不同的时段设置不同的背景
        if (currentTime == DateUtil.Time.MORNING) {
            // 开头/只有一个
            if (position == 0) {
                // A morning group at the top gets the plain morning background when the header
                // sits above it, and the first variant when it is the very first row.
                if (withStat()) {
                    viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_morning));
                }
                else {
                    viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_morning_first));
                }
            }
            // 不是第一个
            else {
                // Morning groups after the first share the both background.
                viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_both));
            }
        }
        else if (currentTime == DateUtil.Time.AFTERNOON) {
            // Example: for groups ranged [morning, afternoon, afternoon], the second row sees
            // MORNING before it and gets the afternoon background, and the third sees AFTERNOON
            // and gets both. An afternoon group at position 0 keeps the MORNING default, so it
            // also takes an afternoon drawable.
            if (formerTime == DateUtil.Time.MORNING) {
                // 开头/只有一个
                if (position == 0 && !withStat()) {
                    viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_afternoon_first));
                }
                else {
                    viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_afternoon));
                }
            }
            // 不是第一个
            else {
                viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_both));
            }
        }
        else {
            // 最后一个
            if (position == values.size() - 1) {
                // 开头/只有一个
                if (position == 0 && !withStat()) {
                    // Every range other than morning and afternoon lands in this branch; the last
                    // group gets the night drawable, and its first variant is used only when it is
                    // also the top row with no header.
                    viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_night_first));
                }
                else {
                    viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_night));
                }
            }
            // 开头/只有一个
            else if (position == 0 && !withStat()) {
                // A night group that is not the last one gets the black drawable, again with the
                // first variant only at the very top with no header.
                viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_black_first));
            }
            else {
                viewHolder.parentView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_black));
            }
        }

        // 如果不存在stat，第一个需要添加margin
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.parentView.getLayoutParams();
        // The margin is set in both cases because a recycled holder may still carry the top margin
        // from an earlier bind at position 0.
        if (position == 0 && !withStat()) {
            marginLayoutParams.setMargins(0, topMargin, 0, 0);
        }
        else {
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }
        viewHolder.parentView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Rebuilds the header on each bind: one inflated row per statistic, then a second pass that
     * aligns every bar to a common start.
     */
    private void handleTopItem (TopViewHolder viewHolder) {
        viewHolder.mainView.removeAllViews();

        float maxLength = 0;
        for (BabyStatistics stat : statList) {
            View view = LayoutInflater.from(context).inflate(R.layout.baby_dialy_top_item, null);
            
            // 设置标题和描述
            TextView tvTitle = view.findViewById(R.id.title);
            tvTitle.setText(stat.getTitle());
            // Tracks the widest title in pixels, measured with the title's own paint, for the
            // alignment pass below.
            maxLength = Math.max(tvTitle.getPaint().measureText(stat.getTitle()), maxLength);
            TextView tvDesc = view.findViewById(R.id.description);
            tvDesc.setText(stat.getDescription());

            // 根据次数设置长度条长度
            ImageView ivLength = view.findViewById(R.id.length);
            ivLength.setImageResource(stat.getColor());
            // Bar length is the count divided by 8 and capped at 1; e.g. 4 times gives half of
            // lengthLimit, 8 or more gives the full width, and 0 gives a zero-width bar.
            float length = Math.min(1f, stat.getTimes() / 8f);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLength.getLayoutParams();
            params.width = (int) (lengthLimit * length);
            ivLength.setLayoutParams(params);

            viewHolder.mainView.addView(view);
        }

        // 根据标题文字最大长度，设置长度条的位置，使长度条起始位置对齐
        maxLength = Math.min(maxLength, tvLengthLimit);
        // Every bar starts after the widest title, capped at tvLengthLimit, plus 30dp; e.g. titles
        // of 120px and 200px with a 240px cap and 30dp of 90px put all bars at a 290px start
        // margin.
        for (int i = 0; i < viewHolder.mainView.getChildCount(); i++) {
            View view = viewHolder.mainView.getChildAt(i);
            ImageView ivLength = view.findViewById(R.id.length);
            if (ivLength != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLength.getLayoutParams();
                // 标题最大宽度 + 间距
                params.setMarginStart((int) (maxLength + DisplayUtil.dip2px(context, 30)));
            }
        }
    }

    /**
     * getItemCount() is 1 exactly when values is empty; the footer then stands alone, takes the
     * standalone background and the top margin a first row would otherwise have.
     */
    private void handleBottomItem(BottomViewHolder viewHolder) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.bottomView.getLayoutParams();

        if (getItemCount() == 1) {
            // 只有底部项
            viewHolder.bottomView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_time));
            marginLayoutParams.setMargins(0, topMargin, 0, bottomMargin);
        }
        else {
            // 底部项之前还有其他项
            viewHolder.bottomView.setBackground(context.getResources().getDrawable(R.drawable.baby_bg_dairy_end));
            marginLayoutParams.setMargins(0, 0, 0, bottomMargin);
        }
        viewHolder.bottomView.setLayoutParams(marginLayoutParams);

        viewHolder.myCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showGalleryBeforeCheckPermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.myPhoto.getLayoutParams();
        // The photo is the screen width minus 80dp wide and CLIP_RADIO of that tall; e.g. a 1000px
        // width gives a 625px height.
        params.width = ScreenUtil.getScreenWidthPixels(context) - DisplayUtil.dip2px(context, 80);
        params.height = (int) (params.width * DailyAdapter.CLIP_RADIO);
        viewHolder.myPhoto.setLayoutParams(params);

        // TextUtils.isEmpty treats null as empty, so a missing URL also shows the placeholder
        // drawable.
        if (!TextUtils.isEmpty(photoUrl)) {
            BelvatixImageUtils.load(context, photoUrl, viewHolder.myPhoto);
        }
        else {
            viewHolder.myPhoto.setImageResource(R.drawable.mine_pic_note_none);
        }
    }
    
    // 显示删除标签弹窗
    private void showDeletePop(final View view, final LabelModelAbstract model) {
        // A new popup is inflated for each long press; the transparent background together with
        // outside touch lets a tap outside dismiss it.
        View pop = LayoutInflater.from(context).inflate(R.layout.pop_label_daily, null);
        final PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(pop);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup is measured with unspecified specs before it is shown, so its width is known
        // for the horizontal offset.
        pop.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // x adds half the width difference to the label's screen x, and y is the label's top edge;
        // e.g. a 300px label at x=100 with a 100px popup shows it at x=200, centred over the
        // label.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + Math.abs((view.getWidth() - pop.getMeasuredWidth()) / 2), location[1]);

        pop.findViewById(R.id.label_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Deletion is handed to LabelController with the label view and model; this
                // adapter's own lists are not changed here.
                LabelController.getInstance().deleteLabel(view, model);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showGalleryBeforeCheckPermission() {
        // 检查权限
        PermissionRequestManager.getInstance().checkAndRequestPermissions(context, new Callback() {
            @Override
            public void doCallback(Boolean result, Object data) {
                // The picker opens only when the callback reports the permission granted; a false
                // result does nothing.
                if (result) {
                    showGallery();
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // 打开相册
    private void showGallery(){
        // Allows a single photo, with a camera entry and preview, started from the Activity given
        // to the constructor.
        BelvatixPhotoPicker.builder()
            .setPhotoCount(1)
            .setShowCamera(true)
            .setPreviewEnabled(true)
            .start(context);
    }

    @Override
    public int getItemCount() {
        // Example: 3 groups give 4 rows without statistics and 5 with them; no groups give 1 row
        // even when statistics exist, so the header never shows alone.
        if (values.size() == 0) {
            return  1;
        }
        else if (! withStat()){
            return values.size() + 1;
        }
        else {
            return values.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the last position is always the footer, and the header is
        // position 0 only when both groups and statistics exist.
        if (values.size() == 0) {
            return ITEM_TYPE_BOTTOM;
        }
        else if (! withStat()) {
            if (position == getItemCount() - 1) {
                return ITEM_TYPE_BOTTOM;
            }
            return ITEM_TYPE_NORMAL;
        }
        else {
            if (position == 0) {
                return ITEM_TYPE_TOP;
            }
            if (position == getItemCount() - 1) {
                return ITEM_TYPE_BOTTOM;
            }
            return ITEM_TYPE_NORMAL;
        }
    }

    // 设置原始数据
    public void refresh(List<LabelModelAbstract> allModels,
                        List<BabyStatistics> statList) {
        // Both lists are kept by reference and sorted in place, so the caller's lists are
        // reordered too; notifying the RecyclerView is left to the caller.
        this.allModels = allModels;
        this.statList = statList;
        orderModels();
    }

    // 更新底部照片
    public void refreshPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        // The footer is always the last adapter position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    // 对统计排序，并将日志按时间排序后按分钟分组
    private void orderModels() {

        // Orders the header rows by the statistics' natural ordering.
        Collections.sort(statList);

        // 按时间排序
        Collections.sort(allModels, new Comparator<LabelModelAbstract>() {
            @Override
            public int compare(LabelModelAbstract o1, LabelModelAbstract o2) {
                // Ascending by ordTime, so each minute group is built in time order.
                return o1.getOrdTime() - o2.getOrdTime();
            }
        });
        // map分类（相同的时间构成一个列表）
        SparseArray<List<LabelModelAbstract>> sparseArray = new SparseArray<>();
        for (LabelModelAbstract model : allModels) {
            // 时间精确到分钟，过滤秒
            int time = model.getOrdTime() / 60;
            if (sparseArray.indexOfKey(time) < 0) {
                List<LabelModelAbstract> someModels = new ArrayList<>();
                someModels.add(model);
                sparseArray.put(time, someModels);
            }
            else {
                List<LabelModelAbstract> someModels = sparseArray.get(time);
                someModels.add(model);
            }
        }

        // SparseArray keeps its keys ascending, so values is rebuilt earliest minute first.
        values.clear();
        for (int i = 0; i < sparseArray.size(); i++) {
            values.add(sparseArray.get(sparseArray.keyAt(i)));
        }
    }

    // 是否存在统计数据
    private boolean withStat() {
        // Header presence depends only on statList being non-empty; handleNormalItem and the count
        // and type methods all rely on this one check.
        return statList.size() != 0;
    }

    private static class TopViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainView;

        TopViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainView;
        /**
         * parentView carries the segment background and top margin, mainView receives the label
         * views, and time shows the group's first time.
         */
        LinearLayout parentView;
        TextView time;

        ItemViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.parent_view);
            mainView = itemView.findViewById(R.id.main_view);
            time = itemView.findViewById(R.id.time);
        }
    }

    private static class BottomViewHolder extends RecyclerView.ViewHolder {
        ImageView myPhoto;
        ImageView myCamera;
        ViewGroup bottomView;

        BottomViewHolder(View itemView) {
            super(itemView);
            myPhoto = itemView.findViewById(R.id.my_photo);
            myCamera = itemView.findViewById(R.id.my_camera);
            bottomView = itemView.findViewById(R.id.bottom_view);
        }
    }

    /**
     * Photo height as a fraction of its width, 5 to 8.
     */
    public static final float CLIP_RADIO = 5 / 8f;

}
