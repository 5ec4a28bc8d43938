/*
 * Pages through a list of baby diary entries, building one BabyDailyFragment per entry from its
 * timestamp, family member id, url and position. The pager reports the page on screen through
 * setPrimaryItem, and the adapter records it so callers can reach that page through
 * getCurrentFragment.
 */
package com.bm.android.smarthermo.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.belvatix.be.model.babydiary.BabyDiaryInfo;

import com.bm.android.smarthermo.view.fragment.mycenter.BabyDailyFragment;

import java.util.ArrayList;
import java.util.List;

public class BabyDailyAdapter extends FragmentStatePagerAdapter {

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private BabyDailyFragment currentFragment;

    private List<BabyDiaryInfo> diaryList = new ArrayList<>();

    public BabyDailyAdapter(FragmentManager fm, List<BabyDiaryInfo> diaryList) {
        super(fm);
        this.diaryList = diaryList;
    }

    @Override
    public Fragment getItem(int position) {
        BabyDiaryInfo info = diaryList.get(position);
        return BabyDailyFragment.newInstance(info.getTimestamp(), info.getFamilyMemberId(), info.getUrl(), position);
    }

    @Override
    public int getCount() {
        return diaryList.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever builds BabyDailyFragment pages.
        currentFragment = (BabyDailyFragment) object;
        super.setPrimaryItem(container, position, object);
    }


    public BabyDailyFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
