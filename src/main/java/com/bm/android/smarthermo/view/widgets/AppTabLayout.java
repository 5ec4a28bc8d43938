/*
 * Shows a horizontally scrolling row of tabs, each inflated from a layout with an icon and a
 * title, and keeps it in step with an optional ViewPager. setTabs stores the Tab models and
 * generateTab builds one child per model, so the child at index i always belongs to tabs.get(i).
 * Selection runs through clickTab, which notifies the click listener, moves the pager and restyles
 * the tabs; page swipes come back through onPageSelected and only restyle. setupWith attaches the
 * pager listener, and detaching from the window removes it.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * ================================================
 * 水平滚动的TAB
 * ================================================
 */

public class AppTabLayout extends HorizontalScrollView {
    /**
     * Optional; when it is set, clickTab moves it and its page changes update the tab styling.
     */
    private ViewPager viewPager;
    /**
     * The only direct child of this scroll view; its children line up by index with tabs.
     */
    private LinearLayout groupTab;
    private Context context;
    private List<Tab> tabs;
    private ColorStateList tabTextColor;
    private int tabBackground;
    /**
     * Used as the starting left and right padding of every tab; setTabItemMargin replaces both.
     */
    private static final int TAB_DEFAULT_PADDING = CommonUtil.dpToPx(20);
    private int tabLeftPadding = TAB_DEFAULT_PADDING;
    private int tabRightPadding = TAB_DEFAULT_PADDING;
    private boolean showSelectStatusOnlyOneTab;//是否只显示一个一个选中状态

    public AppTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AppTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Both constructors run this, so the inner row exists before any setTabs call; attrs may be
     * null, in which case every styled value falls back to its default.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.setHorizontalScrollBarEnabled(false);
        groupTab = new LinearLayout(context);
        groupTab.setOrientation(LinearLayout.HORIZONTAL);
        groupTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(groupTab);
        //设置自定义属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.AppTabLayout);
        // Values are read by position in the styleable array. A missing text colour falls back to
        // the text_tab colour list, so generateTab always has a colour to apply.
        tabTextColor = mTypedArray.getColorStateList(2);
        if (tabTextColor == null) {
            tabTextColor = getResources().getColorStateList(R.color.text_tab);
        }
        tabBackground = mTypedArray.getResourceId(1, R.drawable.selector_custom_tab);
        // Defaults to true. setTabs(tabs) keeps the current value.
        showSelectStatusOnlyOneTab = mTypedArray.getBoolean(0, true);
        mTypedArray.recycle();
    }

    public void setTabs(List<Tab> tabs) {
        setTabs(tabs, showSelectStatusOnlyOneTab);
    }

    /**
     * Replaces every tab view and the selection mode, then rebuilds; this ends with the first tab
     * selected, which also calls the click listener with index 0.
     */
    public void setTabs(List<Tab> tabs, boolean showSelectStatusOnlyOneTab) {
        groupTab.removeAllViews();
        this.tabs = tabs;
        this.showSelectStatusOnlyOneTab = showSelectStatusOnlyOneTab;
        generateTab();
    }

    /**
     * Changing the mode resets the selection to the first tab, so the pager also moves back to
     * page 0.
     */
    public void setShowSelectStatusOnlyOneTab(boolean showSelectStatusOnlyOneTab){
        this.showSelectStatusOnlyOneTab = showSelectStatusOnlyOneTab;
        this.setSelectTab(0);
    }

    /**
     * A null list leaves the row empty; an empty list builds nothing, but the final
     * setSelectTab(0) still runs and passes a null view to the click listener.
     */
    private void generateTab() {
        if (this.tabs == null) {
            return;
        }
        groupTab.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final Tab tab = tabs.get(i);
            View itemView = View.inflate(context, R.layout.ui_custom_tab, null);
            ImageView ivTab = (ImageView) itemView.findViewById(R.id.iv_tab);
            TextView tvTab = (TextView) itemView.findViewById(R.id.tv_tab);
            tvTab.setText(tab.getTitle());
            if (tabTextColor != null) {
                tvTab.setTextColor(tabTextColor);
            }
            tvTab.setBackgroundResource(tabBackground);
            int rightPadding = tabRightPadding;
            // An icon value of 0 means the tab has no icon, and its image view keeps the
            // visibility set in the layout.
            if (tab.getIcon() != 0) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), tab.getIcon());
                ivTab.setVisibility(VISIBLE);
                ivTab.setImageResource(tab.getIcon());
                // The bitmap is decoded only to measure its width and is recycled straight away;
                // the image view loads the same resource on its own. The icon width is taken out
                // of the right padding, so with padding 60 and an icon 24 wide the right padding
                // becomes 36.
                rightPadding = tabRightPadding - icon.getWidth();
                icon.recycle();
            }
            // Stops a wide icon from producing a negative padding: padding 20 with an icon 80 wide
            // gives -60, which becomes 0.
            rightPadding = Math.max(rightPadding, 0);
            itemView.setPadding(tabLeftPadding, itemView.getPaddingTop(), rightPadding, itemView.getPaddingBottom());
            Logger.d("bitmap width = " + (tabRightPadding - rightPadding) + ";rightPadding = " + rightPadding);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    CommonUtil.dpToPx(30)));
            // The position is stored on the view so the shared click handler can find its index
            // without holding the loop variable.
            itemView.setTag(i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    clickTab(index);
                    Logger.d("current select tab index = " + index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Giving the icon its own click listener makes it consume the tap, so a tap on the
            // icon runs only the tab's icon action and does not change the selected tab.
            ivTab.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (tab.getOnIconClickListener() != null) {
                        tab.getOnIconClickListener().onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            groupTab.addView(itemView);
        }
        // Posted rather than run directly, so the first selection happens after the new views have
        // been added.
        setSelectTab(0);
    }

    /**
     * v is compared by identity with each child, so passing null leaves every tab unselected. This
     * needs tabs to hold at least as many entries as the row has children.
     */
    private void setSelectedItem(View v) {
        for (int i = 0; i < groupTab.getChildCount(); i++) {
            View tab = groupTab.getChildAt(i);
            // In the mode without a single selected tab, every tab is only cleared of its selected
            // state; bold text and icon visibility are left as they were.
            if(!showSelectStatusOnlyOneTab){
                tab.setSelected(false);
                continue;
            }
            Tab model = tabs.get(i);
            ImageView imageView = (ImageView) tab.findViewById(R.id.iv_tab);
            TextPaint tp = ((TextView) tab.findViewById(R.id.tv_tab)).getPaint();
            int visible = VISIBLE;
            if (tab == v) {
                tp.setFakeBoldText(true);
                tab.setSelected(true);
                if (model.getIcon() != 0) {
                    imageView.setImageResource(model.getIcon());
                }
                visible = model.getIcon() != 0 ? VISIBLE : GONE;
            } else {
                tp.setFakeBoldText(false);
                tab.setSelected(false);
                // Unselected tabs hide their icon with INVISIBLE rather than GONE, so the icon
                // still takes up its space and tab widths do not change as the selection moves.
                visible = model.getIcon() != 0 ? INVISIBLE : GONE;
            }
            imageView.setVisibility(visible);
        }
    }

    /**
     * Installs a fresh LinearLayout params object, so any margins or weights from XML are lost,
     * and the centring only applies inside a LinearLayout parent.
     */
    public void setTabCenter() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    /**
     * 设置Tab item  横向间距
     *
     * @param leftPadding  左padding
     * @param rightPadding 右padding
     */
    public void setTabItemMargin(int leftPadding, int rightPadding) {
        // Despite the name, these are paddings; existing tab views are recomputed here, and tabs
        // built later by generateTab pick up the same values.
        tabLeftPadding = leftPadding;
        tabRightPadding = rightPadding;
        for (int i = 0; i < groupTab.getChildCount(); i++) {
            final Tab tab = tabs.get(i);
            View childAt = groupTab.getChildAt(i);
            int rightPadding1 = tabRightPadding;
            if (tab.getIcon() != 0) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), tab.getIcon());
                rightPadding1 = tabRightPadding - icon.getWidth();
                icon.recycle();
            }
            rightPadding1 = Math.max(rightPadding1, 0);
            childAt.setPadding(tabLeftPadding, childAt.getPaddingTop(), rightPadding1, childAt.getPaddingBottom());
        }
    }

    /**
     * Selection is posted to the view's message queue, so clickTab runs later on the UI thread,
     * after any work already queued.
     */
    public void setSelectTab(final int index) {
        post(new Runnable() {
            @Override
            public void run() {
                clickTab(index);
            }
        });
    }

    /**
     * Programmatic and tapped selections both come through here: the listener runs first, then the
     * pager moves, then the tab styling. Moving the pager can also trigger onPageSelected, which
     * applies the same styling again.
     */
    private void clickTab(int index) {
        if (onTabItemClickListener != null) {
            onTabItemClickListener.onTabItemClick(groupTab.getChildAt(index), index);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index, true);
        }
        setSelectedItem(groupTab.getChildAt(index));
    }

    public void setupWith(ViewPager viewPager) {
        this.viewPager = viewPager;
        addOnPageChangeListener();
    }

    private void addOnPageChangeListener() {
        if (this.viewPager == null) {
            return;
        }
        // Removing before adding keeps a second setupWith call on the same pager from registering
        // the listener twice.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void removeOnPageChangeListener() {
        if (this.viewPager == null) {
            return;
        }
        viewPager.removeOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Nothing adds the listener again when the view is reattached, so page changes stop updating
     * the tabs until setupWith is called again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnPageChangeListener();
    }

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pager-driven changes only restyle the tabs; they do not call onTabItemClick, so that
            // listener only hears about taps and setSelectTab calls.
            setSelectedItem(groupTab.getChildAt(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private OnTabItemClickListener onTabItemClickListener;

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        this.onTabItemClickListener = onTabItemClickListener;
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(View v, int index);
    }

    /**
     * title is the text shown, icon is a drawable resource id with 0 meaning none, and
     * onIconClickListener runs when that icon is tapped.
     */
    public static final class Tab {
        private String title;
        private int icon;
        private OnClickListener onIconClickListener;

        public Tab(String title) {
            this.title = title;
        }

        public Tab(String title, int icon, OnClickListener onIconClickListener) {
            this.title = title;
            this.icon = icon;
            this.onIconClickListener = onIconClickListener;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public OnClickListener getOnIconClickListener() {
            return onIconClickListener;
        }

        public void setOnIconClickListener(OnClickListener onIconClickListener) {
            this.onIconClickListener = onIconClickListener;
        }
    }
}
