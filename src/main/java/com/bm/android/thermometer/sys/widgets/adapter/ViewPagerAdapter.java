/*
 * Feeds a fixed list of page views to a ViewPager, using each page's view itself as the item key.
 * In the default mode every page the pager instantiates is attached to the container. With
 * showNeed, only pages 0 and 1 are attached when created; later pages are returned unattached
 * until addView(position) attaches that page and the one after it. addView relies on the container
 * remembered by the most recent instantiateItem, so it does nothing before the pager has created a
 * page.
 */
package com.bm.android.thermometer.sys.widgets.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @ 文件描述 ：ViewPager通用适配器
 * ********************************************************************************
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> list = null;
    /**
     * Set by each instantiateItem call and stays null until the first one.
     */
    private ViewGroup container;
    private boolean showNeed;


    /**
     * 构造函数
     *
     * @param list
     */
    public ViewPagerAdapter(List<View> list) {
        this.list = list;
    }

    public ViewPagerAdapter(List<View> list, boolean showNeed) {
        this.list = list;
        this.showNeed = showNeed;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        this.container = container;
        View view = list.get(position);

        if (!showNeed) {
            container.addView(view);
        } else {
            if (position == 0 || position == 1) {
                container.addView(view);
            }
        }
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    /**
     * Has no effect unless showNeed was passed as true.
     */
    public void addView(int position) {
        if (null == container) {
            return;
        }
        if (showNeed) {
            View view = list.get(position);
            // The indexOfChild check keeps a page from being added twice; ViewGroup.addView
            // rejects a view that already has a parent.
            if (container.indexOfChild(view) == -1) {
                container.addView(view);
            }
            // Example: with 4 pages, addView(3) attaches page 3 only, since index 4 is past the
            // end.
            if (position + 1 < list.size()) {
                View view1 = list.get(position + 1);
                if (container.indexOfChild(view1) == -1) {
                    container.addView(view1);
                }
            }
        }
    }

}
