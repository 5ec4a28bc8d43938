/*
 * Singleton facade over one shared PointRestServerImpl for points and mall requests: earn list,
 * transaction pages, product pages by category, address list, order submission and transaction
 * upload. Each method forwards its arguments unchanged, except uploadTransactionRecord, which
 * normalizes the app id. Results arrive through the given ICallback.
 */
package com.bm.android.thermometer.wallet.points.control;

import android.content.Context;

import cn.belvatix.be.model.mall.ExpressAddress;
import cn.belvatix.be.model.mall.GoodsInfo;
import cn.belvatix.be.model.mall.OrderRequest;
import cn.belvatix.be.model.point.PointEarnInfo;
import cn.belvatix.be.model.point.PointTransactionInfo;

import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.wallet.points.network.IPointRestServer;
import com.bm.android.thermometer.wallet.points.network.PointRestServerImpl;

import java.util.List;

public class PointManager {

    private static PointManager ourInstance = new PointManager();

    /**
     * Created together with the singleton and shared by every request.
     */
    private final IPointRestServer pointRestServer = new PointRestServerImpl();

    private PointManager() {

    }

    public static PointManager getInstance() {
        return ourInstance;
    }

    public void getEarnList(Context context, int userId, ICallback<List<PointEarnInfo>> callback) {
        pointRestServer.getEarnList(context, userId, callback);
    }

    public void getTransactionList(Context context, int userId, int appId, int page, ICallback<List<PointTransactionInfo>> callback) {
        pointRestServer.getTransactionList(context, userId, appId, page, callback);
    }

    /**
     * Package-private, so only classes in this package, such as PointEarnManager, can upload
     * records. An appId of 0 or less becomes 1; for example 0 is sent as 1, while 3 is sent as 3.
     */
    void uploadTransactionRecord(Context context, PointTransactionInfo body, int appId, ICallback<PointEarnInfo> callback) {
        pointRestServer.uploadPointInfo(context, body, appId <= 0 ? 1 : appId, callback);
    }

    public void getProductList(Context context, int userId, int appId, int page, int cateId, ICallback<List<GoodsInfo>> callback) {
        pointRestServer.getProductsList(context, userId, appId, page, cateId, callback);
    }

    public void getAddressList(Context context, int userId, ICallback<List<ExpressAddress>> callback) {
        pointRestServer.getAddressList(context, userId, callback);
    }

    public void submitOrderRequest(Context context, OrderRequest orderRequest, ICallback<Void> callback) {
        pointRestServer.submitOrderRequest(context, orderRequest, callback);
    }
}
