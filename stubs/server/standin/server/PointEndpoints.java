// Stand-in of the app's REST server: the points endpoints of wallet.points.network.PointR2API (earn rules,
// transactions earned against the rules and their daily caps, goods of the points mall, delivery addresses,
// orders paid with points). Data in memory; errors as {"errorCode", "message"}.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Fail;

public class PointEndpoints {

    /** PointEarnInfo.Flag.SUCCESS; any other flag earns nothing. */
    private static final int FLAG_SUCCESS = 1;
    private static final int FLAG_NONE = 0;
    /** PointEarnInfo.Category: once per account, or up to maxRewardTimesPerDay a day. */
    private static final int NEWBIE_REWARD = 1;
    private static final int DAILY_REWARD = 2;
    /** PointTransactionInfo.Type.REDEEM_GOODS, the transaction of an order. */
    private static final int REDEEM_GOODS = 12;
    /** GoodsInfo.SalesType.RETAIL. */
    private static final int RETAIL = 1;

    private final Map<Integer, JsonObject> rules = new LinkedHashMap<>();       // transaction type -> rule
    private final List<JsonObject> transactions = new ArrayList<>();            // oldest first
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>();       // with salesType
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<Integer, Map<String, JsonObject>> addresses = new HashMap<>();
    private int nextTransactionId = 1;
    private Object lock = this;

    public PointEndpoints() {
        rule(3, "Add a nickname", 10, NEWBIE_REWARD, 1);
        rule(4, "Add a profile picture", 10, NEWBIE_REWARD, 1);
        rule(14, "Pair the thermometer", 100, NEWBIE_REWARD, 1);
        rule(15, "Pair the growth scale", 100, NEWBIE_REWARD, 1);
        rule(16, "Add a family role", 20, NEWBIE_REWARD, 1);
        rule(17, "Add the baby's basic information", 20, NEWBIE_REWARD, 1);
        rule(18, "Add the birth height", 10, NEWBIE_REWARD, 1);
        rule(19, "Add the birth weight", 10, NEWBIE_REWARD, 1);
        rule(20, "Add the birth head circumference", 10, NEWBIE_REWARD, 1);
        rule(21, "Add the gestational age", 10, NEWBIE_REWARD, 1);
        rule(22, "Upload a home page banner", 10, DAILY_REWARD, 1);
        rule(23, "Measure with the thermometer", 5, DAILY_REWARD, 3);
        rule(24, "Measure with the growth scale", 5, DAILY_REWARD, 3);
        rule(25, "Add a daily record", 5, DAILY_REWARD, 5);
        rule(26, "Add a baby diary banner", 10, DAILY_REWARD, 1);
        rule(27, "Upgrade the firmware", 20, DAILY_REWARD, 1);
        rule(28, "Upgrade the app", 20, DAILY_REWARD, 1);
        rule(31, "Add a vaccine record", 5, DAILY_REWARD, 3);
        rule(33, "Five-star review", 50, NEWBIE_REWARD, 1);
        for (int i = 1; i <= 25; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("id", i);
            g.addProperty("title", "Gift " + i);
            JsonArray images = new JsonArray();
            images.add("");
            g.add("imageUrls", images);
            g.addProperty("points", 100 * i);
            g.addProperty("originalPrice", 500 * i);
            g.addProperty("priceUnit", 2);
            g.addProperty("salesType", RETAIL);
            goods.put(i, g);
        }
    }

    private void rule(int type, String title, int points, int category, int maxPerDay) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("points", points);
        r.addProperty("category", category);
        r.addProperty("maxRewardTimesPerDay", maxPerDay);
        rules.put(type, r);
    }

    PointEndpoints register(StandInServer server) {
        lock = server;
        server.route("GET", "point/earn", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : rules.values()) {
                out.add(r);
            }
            return out;
        });
        server.route("GET", "point/{user_id}/transaction", this::transactionPage);
        server.route("POST", "point/transaction", this::earn);
        server.route("GET", "mall/goods", this::goodsPage);
        server.route("GET", "mall/{user_id}/address", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : addresses.getOrDefault(c.pathInt("user_id"), new HashMap<>()).values()) {
                out.add(a);
            }
            return out;
        });
        server.route("POST", "mall/order", this::order);
        return this;
    }

    // ---- state, for tests ----

    /** The user's points: earned minus spent. */
    public int balance(int userId) {
        synchronized (lock) {
            int sum = 0;
            for (JsonObject t : transactions) {
                if (UserEndpoints.num(t, "userId") == userId) {
                    sum += UserEndpoints.num(t, "points");
                }
            }
            return sum;
        }
    }

    /** The orders received, oldest first. */
    public List<JsonObject> orders() {
        synchronized (lock) {
            return new ArrayList<>(orders);
        }
    }

    // ---- earning ----

    /** Earns the rule's points unless a once-only reward was had or today's cap is reached. */
    private Object earn(Call c) {
        JsonObject in = c.json();
        int userId = (int) UserEndpoints.num(in, "userId");
        int type = (int) UserEndpoints.num(in, "type");
        long timestamp = UserEndpoints.num(in, "timestamp");
        JsonObject rule = rules.get(type);
        JsonObject out = new JsonObject();
        out.addProperty("flag", FLAG_NONE);
        if (userId <= 0 || rule == null) {
            return out;
        }
        LocalDate day = day(timestamp);
        int times = 0;
        for (JsonObject t : transactions) {
            if (UserEndpoints.num(t, "userId") == userId && UserEndpoints.num(t, "type") == type
                    && (UserEndpoints.num(rule, "category") == NEWBIE_REWARD || day(UserEndpoints.num(t, "timestamp")).equals(day))) {
                times++;
            }
        }
        if (times >= UserEndpoints.num(rule, "maxRewardTimesPerDay")) {
            return out;
        }
        JsonObject t = in.deepCopy();
        t.addProperty("id", nextTransactionId++);
        t.addProperty("title", UserEndpoints.str(rule, "title"));
        t.addProperty("points", UserEndpoints.num(rule, "points"));
        transactions.add(t);

        out.addProperty("flag", FLAG_SUCCESS);
        out.addProperty("title", UserEndpoints.str(rule, "title"));
        out.addProperty("points", UserEndpoints.num(rule, "points"));
        out.addProperty("category", UserEndpoints.num(rule, "category"));
        out.addProperty("maxRewardTimesPerDay", UserEndpoints.num(rule, "maxRewardTimesPerDay"));
        return out;
    }

    private static LocalDate day(long timestamp) {
        return Instant.ofEpochSecond(timestamp).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Page page_number (from 0) of page_size transactions, newest first. */
    private Object transactionPage(Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            if (UserEndpoints.num(transactions.get(i), "userId") == c.pathInt("user_id")) {
                mine.add(transactions.get(i));
            }
        }
        return page(mine, c);
    }

    private Object goodsPage(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (UserEndpoints.num(g, "salesType") == c.queryLong("sales_type")) {
                JsonObject view = g.deepCopy();
                view.remove("salesType");
                list.add(view);
            }
        }
        return page(list, c);
    }

    private static JsonArray page(List<JsonObject> list, Call c) {
        int size = (int) c.queryLong("page_size");
        if (size <= 0) {
            throw new Fail(400, "page_size must be positive");
        }
        JsonArray out = new JsonArray();
        for (int i = (int) c.queryLong("page_number") * size; i < list.size() && out.size() < size; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    // ---- orders: paid with points, delivered to the address given (kept for the user's next order) ----

    private Object order(Call c) {
        JsonObject in = c.json();
        JsonObject info = in.getAsJsonObject("orderInfo");
        JsonArray items = in.getAsJsonArray("orderGoodsInfos");
        if (info == null || items == null || items.size() == 0) {
            throw new Fail(400, "an order needs its info and goods");
        }
        int userId = (int) UserEndpoints.num(info, "userId");
        int cost = 0;
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject g = goods.get((int) UserEndpoints.num(item, "goodsInfoId"));
            long amount = UserEndpoints.num(item, "amount");
            if (g == null || amount <= 0) {
                throw new Fail(400, "unknown goods or amount");
            }
            cost += UserEndpoints.num(g, "points") * amount;
        }
        if (userId <= 0 || balance(userId) < cost) {
            throw new Fail(400, "not enough points");
        }
        String address = UserEndpoints.str(info, "expressAddress");
        if (address == null) {
            throw new Fail(400, "a delivery address is required");
        }
        addresses.computeIfAbsent(userId, k -> new LinkedHashMap<>())
                .put(address, JsonParser.parseString(address).getAsJsonObject());

        JsonObject t = new JsonObject();
        t.addProperty("id", nextTransactionId++);
        t.addProperty("userId", userId);
        t.addProperty("title", "Redeem goods");
        t.addProperty("points", -cost);
        t.addProperty("type", REDEEM_GOODS);
        t.addProperty("timestamp", System.currentTimeMillis() / 1000);
        transactions.add(t);
        orders.add(in);
        return null;
    }
}
