/*
 * Paged list of the user's point transactions. getData asks PointManager for page pageNo of
 * PAGE_SIZE entries for the current user id. The callback sends a successful list to setData, and
 * a response message or exception message to error. refreshAdapter hands the accumulated modelList
 * to the transaction adapter and redraws the load-more wrapper.
 */
package com.bm.android.smarthermo.view.fragment.bonus;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.belvatix.be.model.point.PointTransactionInfo;

import com.bm.android.smarthermo.view.adapter.BonusTransactionDetailAdapter;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.wallet.points.control.PointManager;

import java.util.List;

/**
 * Extends the raw BaseRefreshFragment type, so modelList is untyped; the suppression covers the
 * unchecked setData call.
 */
@SuppressWarnings("unchecked")
public class BonusDetailFragment extends BaseRefreshFragment{

	public static BonusDetailFragment newInstance(){
		final Bundle args = new Bundle();
		final BonusDetailFragment fragment = new BonusDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new BonusTransactionDetailAdapter(activity);
    }

    @Override
    protected void getData() {
        final ICallback<List<PointTransactionInfo>> callback = new ICallback<List<PointTransactionInfo>>() {

            @Override
            public void onResponse(List<PointTransactionInfo> models, Response response) {
                if (response.isSuccessful()) {
                    setData(models);
                } else {
                    error(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                error(t.getMessage());
            }
        };
        PointManager.getInstance().getTransactionList(getContext(), UserBusinessManager.getInstance().getUserId(getContext()),
        		pageNo, PAGE_SIZE, callback);
    }

    @Override
    protected void refreshAdapter() {
        ((BonusTransactionDetailAdapter) adapter).refresh(modelList);
        // Notifies the load-more wrapper, the same adapter that the base class adds the footer to
        // and notifies.
        recyclerView.getWrapperAdapter().notifyDataSetChanged();
    }

}
