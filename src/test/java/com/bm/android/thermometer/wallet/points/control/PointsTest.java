/*
 * Robolectric tests for the points features. Statistics events flow through the AnalyticsListener
 * set up in setUp into PointEarnManager.checkPoints, which reports each credited transaction to a
 * listener that collects it in earned. PointManager's list and order calls are then checked
 * against the server's balances and orders. Callbacks are delivered on Robolectric's main looper,
 * so the tests run it by hand in idle and poll in awaitEarned and call until results arrive or
 * about 10 seconds pass.
 */
package com.bm.android.thermometer.wallet.points.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.PlatformType;
import cn.belvatix.be.model.mall.ExpressAddress;
import cn.belvatix.be.model.mall.GoodsInfo;
import cn.belvatix.be.model.mall.OrderGoodsInfo;
import cn.belvatix.be.model.mall.OrderInfo;
import cn.belvatix.be.model.mall.OrderRequest;
import cn.belvatix.be.model.point.PointEarnInfo;
import cn.belvatix.be.model.point.PointTransactionInfo;

import com.basic.util.GsonUtil;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.statistics.AnalyticsListener;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.statistics.network.Interceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A random user id between 40000 and 49999 per test instance makes it unlikely that a balance
     * or order from another test is counted against this one.
     */
    private final int userId = 40000 + new Random().nextInt(10000);
    /**
     * Synchronized because the earn listener may add from another thread while the test reads the
     * size.
     */
    private final List<PointEarnInfo> earned = Collections.synchronizedList(new ArrayList<PointEarnInfo>());
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        RestServerAPI.HOST = StandInServer.start().address();
        BelvatixNetwork.getInstance().initialize(context, new Interceptor(), AppFlag.BON_BABY);
        // Every points request in these tests is made for this user id.
        AuthorizationManager.getInstance(context).setUserId(context, userId);
        // as SmartThermoApplication.initPoints joins them
        BelvatixStatistics.init(new AnalyticsListener() {
            @Override
            public void onEvent(String eventId) {
                PointEarnManager.getInstance().checkPoints(context, userId, eventId, PlatformType.ANDROID.getValue(), DeviceType.SMARTTHERMO.getValue());
            }
        });
        // Only events named in this map earn points. "NotAPointEvent" is left out, and the first
        // test checks that it earns nothing.
        HashMap<String, Integer> actionTypeMap = new HashMap<>();
        actionTypeMap.put("PairedEarmoSuccessful", PointTransactionInfo.Type.PAIR_EARMO.getValue());
        actionTypeMap.put("UploadHomePageBanner", PointTransactionInfo.Type.UPLOAD_HOME_PAGE_BANNER.getValue());
        PointEarnManager.getInstance().setActionTypeMap(actionTypeMap);
        PointEarnManager.getInstance().setListener(new PointEarnManager.PointEarnListener() {
            @Override
            public void transactionUploadSuccess(PointEarnInfo pointEarnInfo) {
                earned.add(pointEarnInfo);
            }
        });
    }

    private static void idle(long millis) throws InterruptedException {
        // Runs the main looper's queued tasks over and over until millis have passed, sleeping 20
        // ms between rounds so that network threads can post their callbacks. Without this,
        // callbacks posted to the main looper would not run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void awaitEarned(int count) throws InterruptedException {
        // Polls for up to 500 rounds of about 20 ms each. The final assertion is for an exact
        // count, so extra transactions also fail it.
        for (int i = 0; i < 500 && earned.size() < count; i++) {
            idle(20);
        }
        assertEquals(count, earned.size());
    }

    private static <T> Object[] call(ICallbackCall<T> call) throws InterruptedException {
        // Slot 0 holds the Response, or the Throwable on failure, and slot 1 holds the body. Slot
        // 0 being non-null is what marks a finished call.
        final Object[] result = new Object[2];
        call.run(new ICallback<T>() {
            @Override
            public void onResponse(T body, Response response) {
                result[0] = response;
                result[1] = body;
            }

            @Override
            public void onFailure(Throwable t) {
                result[0] = t;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            idle(20);
        }
        assertNotNull("no answer", result[0]);
        return result;
    }

    /**
     * Lets call wrap any operation that takes an ICallback, whatever its other arguments.
     */
    private interface ICallbackCall<T> {
        void run(ICallback<T> callback);
    }

    @Test
    public void eventEarnsItsPointsOnceAndARepeatPastTheCapEarnsNone() throws Exception {
        BelvatixStatistics.onEvent("UploadHomePageBanner");
        awaitEarned(1);
        assertEquals("Upload a home page banner", earned.get(0).getTitle());
        // The banner upload is worth 10 points and is expected to be credited once.
        assertEquals(10, earned.get(0).getPoints());

        // A second upload on the same day must earn nothing, and the balance must stay at 10 from
        // the first event.
        BelvatixStatistics.onEvent("UploadHomePageBanner");   // one a day
        BelvatixStatistics.onEvent("NotAPointEvent");
        // Waits a fixed 1.5 seconds, since there is no callback to wait for when nothing is
        // earned.
        idle(1500);
        assertEquals(1, earned.size());
        assertEquals(10, server.points.balance(userId));
    }

    @Test
    public void transactionsAndProductsComeByPageAndAnOrderIsPaidWithPoints() throws Exception {
        BelvatixStatistics.onEvent("PairedEarmoSuccessful");
        // Pairing an Earmo is credited 100 points, which exactly pays for the first gift below.
        awaitEarned(1);

        Object[] transactions = call(new ICallbackCall<List<PointTransactionInfo>>() {
            public void run(ICallback<List<PointTransactionInfo>> cb) {
                PointManager.getInstance().getTransactionList(context, userId, 0, 20, cb);
            }
        });
        @SuppressWarnings("unchecked")
        List<PointTransactionInfo> list = (List<PointTransactionInfo>) transactions[1];
        assertEquals(1, list.size());
        assertEquals(100, list.get(0).getPoints());

        Object[] page0 = call(new ICallbackCall<List<GoodsInfo>>() {
            public void run(ICallback<List<GoodsInfo>> cb) {
                // Arguments after the context: 1, then page index 0, then page size 20.
                PointManager.getInstance().getProductList(context, 1, 0, 20, GoodsInfo.SalesType.RETAIL.getValue(), cb);
            }
        });
        Object[] page1 = call(new ICallbackCall<List<GoodsInfo>>() {
            public void run(ICallback<List<GoodsInfo>> cb) {
                PointManager.getInstance().getProductList(context, 1, 1, 20, GoodsInfo.SalesType.RETAIL.getValue(), cb);
            }
        });
        // 25 retail goods split into pages of 20 and 5, which shows that the page argument counts
        // pages, not items.
        assertEquals(20, ((List<?>) page0[1]).size());
        assertEquals(5, ((List<?>) page1[1]).size());
        GoodsInfo gift = ((List<GoodsInfo>) page0[1]).get(0);
        assertEquals(100, gift.getPoints());

        assertTrue(((Response) call(order(gift))[0]).isSuccessful());
        // The 100-point balance minus the 100-point gift leaves 0, so the same order placed again
        // must be refused.
        assertEquals(0, server.points.balance(userId));
        // nothing left to pay the same gift again
        assertFalse(((Response) call(order(gift))[0]).isSuccessful());
        // Only the successful order may be stored for this user.
        assertEquals(1, ordersOfUser());
    }

    private int ordersOfUser() {
        int n = 0;
        for (com.google.gson.JsonObject o : server.points.orders()) {
            // The server's order list may hold other tests' orders, so only orders whose
            // orderInfo.userId matches this test's user are counted.
            if (o.getAsJsonObject("orderInfo").get("userId").getAsInt() == userId) {
                n++;
            }
        }
        return n;
    }

    private ICallbackCall<Void> order(GoodsInfo gift) {
        // as BonusExchangeSubmitActivity builds it
        ExpressAddress address = new ExpressAddress();
        address.setName("Ann");
        address.setBigAddress("1 Main Street");
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setUserId(userId);
        // The address is stored inside the order as a JSON string, not as a nested object.
        orderInfo.setExpressAddress(GsonUtil.getGson().toJson(address));
        OrderGoodsInfo item = new OrderGoodsInfo();
        item.setGoodsInfoId(gift.getId());
        item.setAmount(1);
        List<OrderGoodsInfo> items = new ArrayList<>();
        items.add(item);
        final OrderRequest request = new OrderRequest();
        request.setOrderInfo(orderInfo);
        request.setOrderGoodsInfos(items);
        // Returns the call without running it, so each call(order(gift)) submits a newly built
        // request.
        return new ICallbackCall<Void>() {
            public void run(ICallback<Void> cb) {
                PointManager.getInstance().submitOrderRequest(context, request, cb);
            }
        };
    }
}
