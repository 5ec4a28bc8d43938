/*
 * Builds and starts asynchronous server requests for the points and mall features, and every
 * method follows one pattern. It asks the inherited generator for a call on PointR2API at
 * RestServerAPI.HOST, names the API method by a string, passes the caller's arguments in order,
 * then enqueues the call with the caller's callback. Results reach the caller only through that
 * callback; the returned ICall is just a handle to the request. Failures while building or
 * enqueueing are logged and not rethrown, so callers must handle a null return.
 */
package com.bm.android.thermometer.wallet.points.network;

import android.content.Context;

import cn.belvatix.be.model.mall.ExpressAddress;
import cn.belvatix.be.model.mall.GoodsInfo;
import cn.belvatix.be.model.mall.OrderRequest;
import cn.belvatix.be.model.point.PointEarnInfo;
import cn.belvatix.be.model.point.PointTransactionInfo;

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Point basic server API call
 */

public class PointRestServerImpl extends BaseRestServer implements IPointRestServer {
    @Override
    public ICall getEarnList(Context context, int version, ICallback<List<PointEarnInfo>> callback) {
        // Stays null if generateCall throws, so a null return means no request was built; if only
        // enqueue throws, the built but unstarted call is still returned.
        ICall call = null;

        // Throwable, not just Exception, is caught, so even errors never reach the caller; the
        // catch block does not invoke the callback, so the caller learns of the failure only from
        // the return value.
        try {
            call = generator.generateCall(context, PointR2API.class, RestServerAPI.HOST, "getEarnList", version);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "get earn list error");
        }

        return call;
    }

    @Override
    public ICall getTransactionList(Context context, int userId, int pageNumber, int localeId, ICallback<List<PointTransactionInfo>> callback) {
        ICall call = null;

        try {
            call = generator.generateCall(context, PointR2API.class, RestServerAPI.HOST, "getTransactionList", userId, pageNumber, localeId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "get transaction list error");
        }

        return call;
    }

    @Override
    public ICall uploadPointInfo(Context context, PointTransactionInfo requestBody, int version, ICallback<PointEarnInfo> callback) {
        ICall call = null;

        try {
            // Arguments after the method name are passed positionally, so reordering requestBody
            // and version here changes which value fills which slot of the named API method.
            call = generator.generateCall(context, PointR2API.class, RestServerAPI.HOST, "uploadPointInfo", requestBody, version);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "upload transaction error");
        }

        return call;
    }

    @Override
    public ICall getProductsList(Context context, int version, int page_number, int page_size, int languageId, ICallback<List<GoodsInfo>> callback) {
        ICall call = null;

        try {
            call = generator.generateCall(context, PointR2API.class, RestServerAPI.HOST, "getProductList", version, page_number, page_size, languageId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "get product list error");
        }

        return call;
    }

    @Override
    public ICall getAddressList(Context context, int userId, ICallback<List<ExpressAddress>> callback) {
        ICall call = null;

        try {
            call = generator.generateCall(context, PointR2API.class, RestServerAPI.HOST, "getAddressList", userId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "get address list error");
        }

        return call;
    }

    @Override
    public ICall submitOrderRequest(Context context, OrderRequest order, ICallback<Void> callback) {
        ICall call = null;

        try {
            // A Void callback carries only success or failure, with no result payload.
            call = generator.generateCall(context, PointR2API.class, RestServerAPI.HOST, "submitOrderRequest", order);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "submit order request error");
        }

        return call;
    }
}
