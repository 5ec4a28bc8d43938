/*
 * Paged list of retail products for a points exchange, fetched in two steps per page. getData
 * loads the user from the service and passes the available points to the products adapter. getList
 * then requests page pageNo of PAGE_SIZE retail goods in the app's current language. A failure in
 * either step goes to error, so products are requested only after the user lookup succeeds, and
 * because getData runs for every page, each load-more also refreshes the point balance.
 */
package com.bm.android.smarthermo.view.fragment.bonus;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.belvatix.be.model.User;
import cn.belvatix.be.model.mall.GoodsInfo;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.view.adapter.ProductsAdapter;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.wallet.points.control.PointManager;

import java.util.List;

public class BonusExchangeFragment extends BaseRefreshFragment {
    /**
     * Latest point balance from the user lookup, which is also handed to the adapter.
     */
    private int availablePoints;

    public static BonusExchangeFragment newInstance(){
		final Bundle args = new Bundle();
        final BonusExchangeFragment fragment = new BonusExchangeFragment();
        fragment.setArguments(args);
		return fragment;
	}

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new ProductsAdapter(activity);
    }

    @Override
    protected void refreshAdapter() {
        ((ProductsAdapter) adapter).refresh(modelList);
        recyclerView.getWrapperAdapter().notifyDataSetChanged();
    }

    @Override
    protected void getData() {
        UserBusinessManager.getInstance().getUserInfoFromService(activity, new ICallback<User>() {

            @Override
            public void onResponse(User user, Response response) {
                if (response.isSuccessful()) {
                    availablePoints = user.getAvailablePoints();
                    ((ProductsAdapter) adapter).setAvailablePoints(availablePoints);
                    getList();
                } else {
                    error(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                error(t.getMessage());
            }
        });
    }

    private void getList() {
        final ICallback<List<GoodsInfo>> callback = new ICallback<List<GoodsInfo>>() {

            @Override
            public void onResponse(List<GoodsInfo> models, Response response) {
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
        // Unlike the transaction list, this request passes the activity as context and adds
        // language and sales-type filters.
        PointManager.getInstance()
                .getProductList(activity, LanguageManager.getInstance().getLanguage(activity),
                        pageNo, PAGE_SIZE, GoodsInfo.SalesType.RETAIL.getValue(), callback);
    }

}
