/*
 * Contract for the point and mall requests. Each method starts one request and returns its ICall,
 * and the decoded result reaches the callback with the type shown.
 */
package com.bm.android.thermometer.wallet.points.network;

import android.content.Context;

import cn.belvatix.be.model.mall.ExpressAddress;
import cn.belvatix.be.model.mall.GoodsInfo;
import cn.belvatix.be.model.mall.OrderRequest;
import cn.belvatix.be.model.point.PointEarnInfo;
import cn.belvatix.be.model.point.PointTransactionInfo;

import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

/**
 * Point server calls: earn rules, transactions, goods, addresses and orders.
 */
public interface IPointRestServer {

    ICall getEarnList(Context context, int version, ICallback<List<PointEarnInfo>> callback);

    ICall getTransactionList(Context context, int userId, int pageNumber, int localeId, ICallback<List<PointTransactionInfo>> callback);

    /**
     * Sends one transaction as the request; the callback receives a PointEarnInfo in reply.
     */
    ICall uploadPointInfo(Context context, PointTransactionInfo requestBody, int version, ICallback<PointEarnInfo> callback);

    /**
     * Paged list of goods: the two page parameters pick the slice and languageId picks the
     * language.
     */
    ICall getProductsList(Context context, int version, int page_number, int page_size, int languageId, ICallback<List<GoodsInfo>> callback);

    ICall getAddressList(Context context, int userId, ICallback<List<ExpressAddress>> callback);

    /**
     * Only success or failure comes back for the order.
     */
    ICall submitOrderRequest(Context context, OrderRequest order, ICallback<Void> callback);
}
