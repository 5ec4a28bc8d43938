// Stand-in of the app's REST server: the discover endpoints (vaccine catalog per country and each
// family member's vaccination schedule, height prediction, poo alert, knowledge categories and
// articles, and the pages of an article and of a vaccine's description). Data in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Page;

public class DiscoverEndpoints {

    /** Vaccination flags (Vaccination.Flag) and cost types (Vaccine.CostType) as the app numbers them. */
    static final int DELETED = 1;
    static final int REPLACED = 2;
    static final int FREE = 0;
    static final int SELF = 1;

    /** The Language enum names of the app, by their numbers. */
    private static final String[] LANGUAGES = {null, "CHINESE", "ENGLISH", "TURKISH", "GERMAN", "SPANISH", "FRENCH", "ITALIAN"};

    private final UserEndpoints users;
    private final RecordEndpoints records;
    private final Map<String, List<JsonObject>> catalog = new HashMap<>();          // country -> vaccines
    private final Map<Integer, Map<Integer, JsonObject>> schedules = new HashMap<>(); // member -> id -> vaccination
    private final List<JsonObject> articles = new ArrayList<>();
    private int nextVaccinationId = 1;
    private Object lock = this;
    private final String address;

    public DiscoverEndpoints(UserEndpoints users, RecordEndpoints records, String address) {
        this.address = address;
        this.users = users;
        this.records = records;
        // id, name, sub name, months, cost type, package type (1 basic, 2 advanced), replaced ids
        vaccine("CN", 86, 1, 1, "乙肝疫苗", "第1剂", 0, FREE, 1);
        vaccine("CN", 86, 1, 2, "卡介苗", "", 0, FREE, 1);
        vaccine("CN", 86, 1, 3, "乙肝疫苗", "第2剂", 1, FREE, 1);
        vaccine("CN", 86, 1, 4, "脊灰灭活疫苗", "第1剂", 2, FREE, 1);
        vaccine("CN", 86, 1, 5, "百白破疫苗", "第1剂", 3, FREE, 1);
        vaccine("CN", 86, 1, 6, "乙肝疫苗", "第3剂", 6, FREE, 1);
        vaccine("CN", 86, 1, 7, "五联疫苗", "第1剂", 2, SELF, 2, 4, 5);
        vaccine("CN", 86, 1, 49, "EV71疫苗", "第1剂", 6, SELF, 2);
        vaccine("CN", 86, 1, 50, "EV71疫苗", "第2剂", 7, SELF, 2);
        vaccine("CN", 86, 1, 51, "13价肺炎疫苗", "第1剂", 3, SELF, 2);
        vaccine("CN", 86, 1, 52, "13价肺炎疫苗", "第2剂", 4, SELF, 2);
        vaccine("US", 1, 2, 101, "Hepatitis B", "Dose 1", 0, FREE, 1);
        vaccine("US", 1, 2, 102, "Hepatitis B", "Dose 2", 1, FREE, 1);
        vaccine("US", 1, 2, 103, "DTaP", "Dose 1", 2, FREE, 1);
        vaccine("US", 1, 2, 104, "Polio (IPV)", "Dose 1", 2, FREE, 1);
        vaccine("US", 1, 2, 105, "Rotavirus", "Dose 1", 2, FREE, 1);
        vaccine("US", 1, 2, 106, "MMR", "Dose 1", 12, FREE, 1);
        vaccine("US", 1, 2, 107, "DTaP-IPV-Hib", "Dose 1", 2, SELF, 2, 103, 104);
        vaccine("TR", 90, 3, 201, "Hepatit B", "1. doz", 0, FREE, 1);
        vaccine("TR", 90, 3, 202, "Hepatit B", "2. doz", 1, FREE, 1);
        vaccine("TR", 90, 3, 203, "BCG", "", 2, FREE, 1);
        vaccine("TR", 90, 3, 204, "KPA", "1. doz", 2, FREE, 1);
        vaccine("TR", 90, 3, 205, "KKK", "1. doz", 12, FREE, 1);
        vaccine("TR", 90, 3, 206, "Rotavirüs", "1. doz", 2, SELF, 2);
        vaccine("TR", 90, 3, 207, "Beşli karma", "1. doz", 2, SELF, 2, 204);

        // four categories per language (fever, growth, symptoms, sleep), two articles each
        String[] topics = {"Fever", "Growth", "Symptoms", "Sleep"};
        int articleId = 1;
        for (int lang = 1; lang <= 3; lang++) {
            for (int n = 1; n <= topics.length; n++) {
                for (int k = 1; k <= 2; k++) {
                    JsonObject a = new JsonObject();
                    a.addProperty("id", articleId++);
                    a.addProperty("categoryId", lang * 10 + n);
                    a.addProperty("title", topics[n - 1] + " article " + k);
                    a.addProperty("summary", "What parents should know about " + topics[n - 1].toLowerCase() + " (" + k + ")");
                    a.addProperty("banner", "");
                    a.addProperty("thumbSrc", "");
                    a.addProperty("contentSrc", address + "w/article");
                    a.addProperty("click", 0);
                    articles.add(a);
                }
            }
        }
    }

    public DiscoverEndpoints register(StandInServer server) {
        lock = server;
        server.route("GET", "vaccine/{user_id}", this::vaccines);
        server.route("POST", "vaccine/{user_id}/{fm}", this::createSchedule);
        server.route("GET", "vaccine/{user_id}/{fm}", this::schedule);
        server.route("PUT", "vaccine/{user_id}/{fm}", this::updateSchedule);
        server.route("GET", "baby_alert/{user_id}/{fm}/predicted_height", this::predictedHeight);
        server.route("GET", "baby_alert/{user_id}/{fm}/poopoo", this::pooAlert);
        server.route("GET", "w/category", this::categories);
        server.route("GET", "w/knowledge", this::knowledge);
        server.route("GET", "w/article", c -> page(articles, c.queryLong("id"), "title", "summary"));
        server.route("GET", "vaccine/desc/{id}", c -> {
            List<JsonObject> all = new ArrayList<>();
            catalog.values().forEach(all::addAll);
            return page(all, c.pathLong("id"), "name", "subName");
        });
        return this;
    }

    // ---- state, for tests ----

    /** The vaccinations of that family member (not deleted), by id. */
    public List<JsonObject> vaccinations(int familyMemberId) {
        synchronized (lock) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : schedules.getOrDefault(familyMemberId, new HashMap<>()).values()) {
                out.add(v.deepCopy());
            }
            return out;
        }
    }

    // ---- vaccines ----

    private void vaccine(String country, int countryCode, int language, int id, String name, String subName,
                         int months, int costType, int packageType, int... replacement) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("countryCode", countryCode);
        v.addProperty("language", language);
        v.addProperty("name", name);
        v.addProperty("subName", subName);
        v.addProperty("desc", address + "vaccine/desc/" + id);
        v.addProperty("vaccinationTime", months);
        v.addProperty("costType", costType);
        v.addProperty("packageType", packageType);
        JsonArray r = new JsonArray();
        for (int i : replacement) {
            r.add(i);
        }
        v.add("replacement", r);
        catalog.computeIfAbsent(country, k -> new ArrayList<>()).add(v);
    }

    private List<JsonObject> catalog(String country) {
        List<JsonObject> list = catalog.get(country == null ? "US" : country.toUpperCase());
        return list != null ? list : catalog.get("US");
    }

    /** The catalog of a country; cost_type / package_type other than 0 filter it. */
    private Object vaccines(Call c) {
        users.requireUser(c.pathInt("user_id"));
        int costType = (int) c.queryLong("cost_type");
        int packageType = (int) c.queryLong("package_type");
        JsonArray out = new JsonArray();
        for (JsonObject v : catalog(c.query("country"))) {
            if ((costType == 0 || UserEndpoints.num(v, "costType") == costType)
                    && (packageType == 0 || UserEndpoints.num(v, "packageType") == packageType)) {
                out.add(v.deepCopy());
            }
        }
        return out;
    }

    private JsonObject requireMember(Call c) {
        int userId = c.pathInt("user_id");
        users.requireUser(userId);
        JsonObject m = users.member(c.pathInt("fm"));
        if (m == null || UserEndpoints.num(m, "userId") != userId) {
            throw new Fail(404, "no such family member");
        }
        return m;
    }

    /**
     * Creates the member's schedule from the country's catalog: the basic plan (1) takes the
     * basic vaccines; the advanced plan (2) takes the advanced ones too, and marks the basic
     * doses they replace REPLACED.
     */
    private Object createSchedule(Call c) {
        requireMember(c);
        int userId = c.pathInt("user_id");
        int fm = c.pathInt("fm");
        int packageType = (int) c.queryLong("package_type");
        if (packageType != 1 && packageType != 2) {
            throw new Fail(400, "package_type must be 1 or 2");
        }
        List<Integer> replaced = new ArrayList<>();
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject v : catalog(c.query("country"))) {
            if (UserEndpoints.num(v, "packageType") <= packageType) {
                chosen.add(v);
                for (JsonElement r : v.getAsJsonArray("replacement")) {
                    replaced.add(r.getAsInt());
                }
            }
        }
        Map<Integer, JsonObject> schedule = new LinkedHashMap<>();
        for (JsonObject v : chosen) {
            int vaccineId = (int) UserEndpoints.num(v, "id");
            JsonObject vac = vaccination(userId, fm, vaccineId, 0, replaced.contains(vaccineId) ? REPLACED : 0);
            schedule.put((int) UserEndpoints.num(vac, "id"), vac);
        }
        schedules.put(fm, schedule);
        return null;
    }

    private JsonObject vaccination(int userId, int fm, int vaccineId, int timestamp, int flag) {
        JsonObject vac = new JsonObject();
        vac.addProperty("id", nextVaccinationId++);
        vac.addProperty("userId", userId);
        vac.addProperty("familyMemberId", fm);
        vac.addProperty("vaccineId", vaccineId);
        vac.addProperty("timestamp", timestamp);
        vac.addProperty("flag", flag);
        return vac;
    }

    private Object schedule(Call c) {
        requireMember(c);
        JsonArray out = new JsonArray();
        for (JsonObject v : schedules.getOrDefault(c.pathInt("fm"), new LinkedHashMap<>()).values()) {
            out.add(v.deepCopy());
        }
        return out;
    }

    /**
     * Applies the changed rows: a known id takes the new timestamp and flag (DELETED removes it), a
     * row without a known id is added.
     */
    private Object updateSchedule(Call c) {
        requireMember(c);
        int userId = c.pathInt("user_id");
        int fm = c.pathInt("fm");
        Map<Integer, JsonObject> schedule = schedules.computeIfAbsent(fm, k -> new LinkedHashMap<>());
        for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            int id = (int) UserEndpoints.num(in, "id");
            int flag = (int) UserEndpoints.num(in, "flag");
            JsonObject vac = schedule.get(id);
            if (vac == null) {
                if (flag == DELETED) {
                    continue;
                }
                vac = vaccination(userId, fm, (int) UserEndpoints.num(in, "vaccineId"), (int) UserEndpoints.num(in, "timestamp"), flag);
                schedule.put((int) UserEndpoints.num(vac, "id"), vac);
            } else if (flag == DELETED) {
                schedule.remove(id);
            } else {
                if (in.has("timestamp") && !in.get("timestamp").isJsonNull()) {
                    vac.addProperty("timestamp", UserEndpoints.num(in, "timestamp"));
                }
                vac.addProperty("flag", flag);
            }
        }
        return null;
    }

    // ---- baby alerts ----

    /**
     * The mid-parental height: (father + mother + 13) / 2 cm for a boy, (father + mother - 13) / 2
     * for a girl; the parents' heights come in the unit given (1 cm, 2 inch).
     */
    private Object predictedHeight(Call c) {
        JsonObject m = requireMember(c);
        double father = Double.parseDouble(c.query("father_height"));
        double mother = Double.parseDouble(c.query("mother_height"));
        if ("2".equals(c.query("unit"))) {
            father *= 2.54;
            mother *= 2.54;
        }
        if (father <= 0 || mother <= 0) {
            throw new Fail(400, "parents' heights are required");
        }
        JsonElement g = m.get("gender");
        boolean girl = g != null && ("Female".equals(g.getAsString()) || "1".equals(g.getAsString()));
        JsonObject out = new JsonObject();
        out.addProperty("height", Math.round((father + mother + (girl ? -13 : 13)) / 2 * 10) / 10.0);
        return out;
    }

    /** An alert on the last poo record when its colour is red, white or black (PooPoo.Color 6-8). */
    private Object pooAlert(Call c) {
        requireMember(c);
        JsonObject last = null;
        for (JsonObject r : records.bodyStatuses(c.pathInt("user_id"), c.pathInt("fm"))) {
            if ("POO_POO".equals(UserEndpoints.str(r, "type")) && UserEndpoints.str(r, "detail") != null
                    && (last == null || UserEndpoints.num(r, "timestamp") >= UserEndpoints.num(last, "timestamp"))) {
                last = r;
            }
        }
        JsonArray alerts = new JsonArray();
        if (last != null) {
            JsonObject detail = JsonParser.parseString(UserEndpoints.str(last, "detail")).getAsJsonObject();
            long color = UserEndpoints.num(detail, "color");
            if (color >= 6 && color <= 8) {
                JsonArray messages = new JsonArray();
                messages.add("便便颜色异常，请留意宝宝状况，必要时就医");
                messages.add("The poo colour is unusual; watch your baby and see a doctor if needed");
                messages.add("Kaka rengi olağan dışı; bebeğinizi izleyin, gerekirse doktora başvurun");
                JsonObject alert = new JsonObject();
                alert.add("messages", messages);
                alerts.add(alert);
            }
        }
        return alerts;
    }

    /** The page of the entry with that id, from its stored title and text. */
    private static Page page(List<JsonObject> entries, long id, String title, String text) {
        for (JsonObject e : entries) {
            if (UserEndpoints.num(e, "id") == id) {
                return new Page(UserEndpoints.str(e, title), UserEndpoints.str(e, text));
            }
        }
        throw new Fail(404, "no such page");
    }

    // ---- knowledge ----

    private static String languageName(int language) {
        return language > 0 && language < LANGUAGES.length ? LANGUAGES[language] : "ENGLISH";
    }

    private Object categories(Call c) {
        int language = (int) c.queryLong("language");
        int lang = language >= 1 && language <= 3 ? language : 2;
        JsonArray out = new JsonArray();
        for (int n = 1; n <= 4; n++) {
            JsonObject cat = new JsonObject();
            cat.addProperty("id", lang * 10 + n);
            cat.addProperty("language", languageName(lang));
            out.add(cat);
        }
        return out;
    }

    /** The articles of a category, a page of pageSize from pageNo (0 first), at most count, shuffled when random. */
    private Object knowledge(Call c) {
        int category = (int) c.queryLong("category_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles) {
            if (UserEndpoints.num(a, "categoryId") == category) {
                found.add(a);
            }
        }
        if (c.queryBool("random")) {
            Collections.shuffle(found, new Random());
        }
        int pageSize = c.query("pageSize") == null ? found.size() : (int) c.queryLong("pageSize");
        int from = (int) c.queryLong("pageNo") * pageSize;
        int count = c.query("count") == null ? pageSize : (int) c.queryLong("count");
        JsonArray out = new JsonArray();
        for (int i = from; i < found.size() && i < from + Math.min(pageSize, count); i++) {
            out.add(found.get(i).deepCopy());
        }
        return out;
    }
}
