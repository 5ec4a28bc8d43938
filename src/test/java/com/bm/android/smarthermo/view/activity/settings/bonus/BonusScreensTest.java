/*
 * Tests the points screens against the server that SettingsTestSupport starts. setUp signs a new
 * account in and then earns 200 points by posting two transactions straight to the server's
 * point/transaction endpoint with OkHttp. Every test therefore opens its screens with that
 * balance. The tests then read the balance and goods list, fill in and submit a redeem order and
 * inspect the server's record of it, check that the shop's sign-in bridge answers only on the
 * shop's own pages, and check how the rules screen labels each reward. Waiting uses
 * ShellTestSupport.waitFor and, for the redeem flow, the LabelEventBonus posted on the event bus.
 */
package com.bm.android.smarthermo.view.activity.settings.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvatix.be.model.mall.GoodsInfo;

import com.basic.util.GsonUtil;
import com.bm.android.signup.MainThreadCallbacks;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.ShellTestSupport;
import com.bm.android.smarthermo.control.event.LabelEventBonus;
import com.bm.android.smarthermo.SmartThermoApplication;
import com.bm.android.smarthermo.view.activity.settings.SettingsTestSupport;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.sys.widgets.BelvatixWebView;
import com.bm.android.thermometer.sys.widgets.MarketWebView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The points centre, its rules and redeeming goods, against the stand-in server's points and shop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartThermoApplication.class, shadows = MainThreadCallbacks.class)
public class BonusScreensTest {
    /**
     * Fresh for each test: a new account each time, so balances and orders from one test do not
     * carry over into the next.
     */
    private SettingsTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new SettingsTestSupport(RuntimeEnvironment.getApplication());
        // the thermometer and the growth scale were paired: 100 points each
        earn(14);
        // execute() is synchronous, so both transactions are on the server before any screen
        // opens.
        earn(15);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Posts a point transaction directly to the server, bypassing the app. It carries the
     * signed-in user's id, the earn type and the current time in seconds (milliseconds / 1000).
     * execute() blocks until the server answers, and the response is closed to release the
     * connection.
     */
    private void earn(int type) throws Exception {
        JsonObject t = new JsonObject();
        t.addProperty("userId", app.userId);
        t.addProperty("type", type);
        t.addProperty("timestamp", System.currentTimeMillis() / 1000);
        new OkHttpClient().newCall(new Request.Builder().url(RestServerAPI.HOST + "point/transaction")
                .post(RequestBody.create(MediaType.get("application/json"), t.toString())).build()).execute().close();
    }

    @Test
    public void pointsCentreShowsTheBalanceAndOffersWhatItBuys() throws Exception {
        BonusPointsActivity activity = Robolectric.setupActivity(BonusPointsActivity.class);
        TextView points = (TextView) activity.findViewById(R.id.available_point);
        // The balance loads asynchronously; 200 is the 100 + 100 earned in setUp.
        ShellTestSupport.waitFor("the balance", () -> "200".equals(points.getText().toString()));

        RecyclerView goods = (RecyclerView) activity.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        // Waits until the adapter holds more than 20 items, that is, the first page has arrived.
        ShellTestSupport.waitFor("the goods", () -> goods.getAdapter().getItemCount() > 20);
        // 20 goods and the footer: a full page, so more can be loaded
        assertEquals(21, goods.getAdapter().getItemCount());
        // A RecyclerView creates child views only after it is measured and laid out. A 480 by 4000
        // px size is tall enough for the first rows used below.
        goods.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 480, 4000);
        // Gift 2 costs 200 (exactly the balance), Gift 3 costs 300
        assertEquals("Gift 2", text(goods.getChildAt(1), R.id.tv_title));
        // A cost equal to the balance (200 against 200) must still enable redeeming, while 300
        // against 200 disables it.
        assertTrue(goods.getChildAt(1).findViewById(R.id.btn_redeem).isEnabled());
        assertFalse(goods.getChildAt(2).findViewById(R.id.btn_redeem).isEnabled());

        goods.getChildAt(1).findViewById(R.id.btn_redeem).performClick();
        Intent submit = shadowOf(activity).getNextStartedActivity();
        assertEquals(BonusExchangeSubmitActivity.class.getName(), submit.getComponent().getClassName());
        // The submit screen receives the goods as JSON in GOODS_INFO. Decoding it with the app's
        // Gson and finding id 2 proves that the clicked row's goods were handed on.
        assertEquals(2, GsonUtil.getGson().fromJson(submit.getStringExtra("GOODS_INFO"), GoodsInfo.class).getId());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void redeemingSendsTheOrderWithTheAddressAndSpendsThePoints() throws Exception {
        // Starts the submit screen directly with the same kind of GOODS_INFO JSON the list sends:
        // goods 2 at 200 points, the whole balance.
        Intent intent = new Intent(app.context, BonusExchangeSubmitActivity.class).putExtra("GOODS_INFO",
                "{\"id\":2,\"title\":\"Gift 2\",\"imageUrls\":[\"\"],\"points\":200,\"originalPrice\":1000,\"priceUnit\":2}");
        BonusExchangeSubmitActivity activity = Robolectric.buildActivity(BonusExchangeSubmitActivity.class, intent).setup().get();
        View submit = activity.findViewById(R.id.btn_submit);
        // Submit stays disabled until every address field has text.
        assertFalse(submit.isEnabled());
        int[] fields = {R.id.nameField, R.id.countryField, R.id.cityField, R.id.areaField, R.id.streetField,
                R.id.zipCodeField, R.id.countryCodeField, R.id.phoneNumberField};
        String[] values = {"Ann Lee", "UK", "Leeds", "Yorkshire", "1 Main St", "LS1", "44", "7700900123"};
        // Fills the eight fields in order; fields[i] pairs with values[i].
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Submitting first asks for confirmation. confirmLatestDialog presses that dialog's
        // positive button and runs the looper.
        SettingsTestSupport.confirmLatestDialog();
        // The order is placed asynchronously. Once LabelEventBonus arrives, the screen must
        // already be finishing.
        app.awaitEvent(LabelEventBonus.class);
        assertTrue(activity.isFinishing());
        // Spending 200 of 200 points leaves 0 on the server.
        assertEquals(0, app.server.points.balance(app.userId));
        // The server's most recent order is the one just placed.
        JsonObject order = app.server.points.orders().get(app.server.points.orders().size() - 1);
        // expressAddress is itself a JSON string inside the order, so it is parsed a second time.
        JsonObject address = GsonUtil.getGson().fromJson(
                order.getAsJsonObject("orderInfo").get("expressAddress").getAsString(), JsonObject.class);
        // bigAddress is country, city, area and street joined with no separator. phoneNo is the
        // phone field as a number, without the country code.
        assertEquals("UKLeedsYorkshire1 Main St", address.get("bigAddress").getAsString());
        assertEquals(7700900123L, address.get("phoneNo").getAsLong());
    }

    @Test
    public void shopHandsTheSignInToItsOwnPagesOnly() throws Exception {
        MarketWebActivity activity = Robolectric.setupActivity(MarketWebActivity.class);
        MarketWebView web = (MarketWebView) activity.findViewById(R.id.webView);
        // The shop page loads asynchronously; a non-null URL means a load has started.
        ShellTestSupport.waitFor("the shop", () -> web.getUrl() != null);
        BelvatixWebView.OauthInfo bridge = (BelvatixWebView.OauthInfo) shadowOf(web).getJavascriptInterface("OauthInfo");
        // On a shop page the bridge answers with JSON that carries the signed-in user's id.
        assertTrue(askFromPage(bridge).contains("\"userId\":" + app.userId));
        // a link in the shop leads to another site
        web.loadUrl("https://elsewhere.example/");
        // Once the view shows another site, the bridge must return null instead of sign-in data.
        assertNull(askFromPage(bridge));
    }

    /** The page's script asks on the bridge's own thread while the main thread runs. */
    private static String askFromPage(BelvatixWebView.OauthInfo bridge) throws Exception {
        // The call runs on its own thread while waitFor keeps running the main looper, so an
        // answer that needs the main thread can still arrive.
        FutureTask<String> answer = new FutureTask<>(bridge::getOauthInfo);
        new Thread(answer).start();
        ShellTestSupport.waitFor("the page's answer", answer::isDone);
        return answer.get();
    }

    @Test
    public void rulesListNewUserAndDailyRewards() throws Exception {
        BonusPointsInfoActivity activity = Robolectric.setupActivity(BonusPointsInfoActivity.class);
        ViewGroup newbie = (ViewGroup) activity.findViewById(R.id.newUserEarnContainer);
        ViewGroup daily = (ViewGroup) activity.findViewById(R.id.dailyEarnContainer);
        // The rules load asynchronously; a first child in the new-user container means they have
        // arrived.
        ShellTestSupport.waitFor("the rules", () -> newbie.getChildCount() > 0);
        assertEquals(activity.getString(R.string.bonus_rules_once_only), text(newbie.getChildAt(0), R.id.pointsEarnDescribe));
        // a daily rule is described by its daily limit: five times, or else once
        Set<String> dailyTexts = new HashSet<>();
        // Collects the texts into a set, so the checks do not depend on rule order or on repeated
        // texts.
        for (int i = 0; i < daily.getChildCount(); i++) {
            dailyTexts.add(text(daily.getChildAt(i), R.id.pointsEarnDescribe));
        }
        assertTrue(dailyTexts.contains(activity.getString(R.string.bonus_rules_maximum_5_times)));
        assertTrue(dailyTexts.contains(activity.getString(R.string.bonus_rules_maximum_once)));
    }
}
