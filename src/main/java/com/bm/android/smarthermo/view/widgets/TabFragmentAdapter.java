/*
 * Fragment pager adapter over a caller-supplied list that keeps its fragments alive.
 * instantiateItem shows a fragment and destroyItem hides it instead of detaching it, so pages keep
 * their state while off screen.
 */
package com.bm.android.smarthermo.view.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> pageList;

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void setPageList(List<Fragment> list) {
        this.pageList = list;
        // Tells the ViewPager that the count changed; with a null list getCount returns 0.
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pageList == null ? null : pageList.get(position);
    }

    @Override
    public int getCount() {
        return pageList == null ? 0 : pageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment=(Fragment)super.instantiateItem(container, position);
        // Shows again a fragment that destroyItem hid when its page went off screen.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are hidden instead of destroyed
        Fragment fragment = pageList.get(position);
        // The fragment is looked up by position in pageList, so the list must still hold that
        // position.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }
}
