// Stand-in of the app's REST server: the account endpoints of UserR2API (users, login, SMS verify codes,
// passwords, user app info, family members, third-party ids and tokens, A/B tests, log upload tokens),
// plus the WeChat code exchange of BaseWXEntryActivity. Data in memory; errors as {"errorCode", "message"}.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Fail;

public class UserEndpoints {

    /** Server error code: the account a request is made for is gone, the app must sign out. */
    public static final int FORCE_LOGOUT = 10008;

    private static final String[] SOCIAL_IDS = {"weixinId", "weiboId", "qqId"};

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();      // with "password"
    private final Map<Integer, JsonObject> appInfos = new HashMap<>();
    private final Map<Integer, JsonArray> devices = new HashMap<>();
    private final Map<Integer, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, Integer> smsCodes = new HashMap<>();             // "cc/phone" -> code
    private final Map<String, Integer> resetMails = new HashMap<>();           // e-mail -> mails sent
    private final Map<String, String> weixinCodes = new HashMap<>();           // WeChat auth code -> open id
    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextMemberId = 20001;
    private Object lock = this;

    void register(StandInServer server) {
        lock = server;
        server.route("HEAD", "user/0", this::checkUserExist);
        server.route("POST", "user", this::createUser);
        server.route("POST", "login", this::login);
        server.route("GET", "user/{id}", c -> {
            // the account with its points balance (User.availablePoints), as the points centre shows it
            JsonObject v = view(requireUser(c.pathInt("id")));
            v.addProperty("availablePoints", server.points.balance(c.pathInt("id")));
            return v;
        });
        server.route("PUT", "user/{id}", this::updateUser);
        server.route("DELETE", "user/{id}", this::deleteUserOrSocialIds);
        server.route("GET", "user/{id}/detail", this::detail);
        server.route("PUT", "user/{id}/password", this::changePassword);
        server.route("POST", "user/{id}/user_app_info", this::updateUserAppInfo);
        server.route("PUT", "user/{id}/user_app_info/flag/{flag}", this::putUserAppInfoFlag);
        server.route("GET", "user/{id}/log", this::logUploadToken);
        server.route("PUT", "user/{id}/temporary/bind", this::bindTemporaryUser);
        server.route("GET", "family_member/list/{id}", this::familyMembers);
        server.route("POST", "{id}/family_member", this::addFamilyMember);
        server.route("PUT", "family_member/{id}", this::updateFamilyMember);
        server.route("GET", "sms_verify_code/{cc}/{phone}", this::sendSmsCode);
        server.route("PUT", "sms_verify_code/{cc}/{phone}", this::checkSmsCode);
        server.route("PUT", "password/phone", this::resetPhonePassword);
        server.route("PUT", "password", this::resetEmailPassword);
        server.route("GET", "oauth2/service_access_token", this::serviceAccessToken);
        server.route("GET", "oauth2/check", this::checkBoundThird);
        server.route("GET", "oauth2/access_token", this::weixinAccessToken);
        server.route("GET", "abtest", this::abTests);
    }

    // ---- state, for tests and for other areas' endpoints ----

    /** The last SMS code sent to that phone and not yet used, or null. */
    public Integer smsCode(int countryCode, long phoneNo) {
        synchronized (lock) {
            return smsCodes.get(countryCode + "/" + phoneNo);
        }
    }

    /** How many password reset mails went to that address. */
    public int resetMailsSent(String email) {
        synchronized (lock) {
            return resetMails.getOrDefault(email, 0);
        }
    }

    /** The account as the app sees it (no password), or null. */
    public JsonObject user(int userId) {
        synchronized (lock) {
            JsonObject u = users.get(userId);
            return u == null ? null : view(u);
        }
    }

    /** The stored password (as the app sent it, hashed), or null. */
    public String password(int userId) {
        synchronized (lock) {
            JsonObject u = users.get(userId);
            return u == null ? null : str(u, "password");
        }
    }

    /** Stand-in of the WeChat app's sign-in: a one-time code for that WeChat user, for oauth2/access_token. */
    public String issueWeixinCode(String openId) {
        synchronized (lock) {
            String code = UUID.randomUUID().toString().replace("-", "");
            weixinCodes.put(code, openId);
            return code;
        }
    }

    /** The family member with that id as stored (a copy), or null. */
    public JsonObject member(int familyMemberId) {
        synchronized (lock) {
            JsonObject m = members.get(familyMemberId);
            return m == null ? null : m.deepCopy();
        }
    }

    /** The devices of a user listed in its detail; device endpoints add to it. Call under the server's lock. */
    public JsonArray devices(int userId) {
        return devices.computeIfAbsent(userId, k -> new JsonArray());
    }

    /** The account of a user-scoped request; a missing one answers 403 with error code 10008 (sign out). */
    public JsonObject requireUser(int userId) {
        JsonObject u = users.get(userId);
        if (u == null) {
            throw new Fail(403, FORCE_LOGOUT, "account " + userId + " is no longer valid");
        }
        return u;
    }

    // ---- accounts ----

    private Object checkUserExist(Call c) {
        if (find(c.query("email"), c.query("temporary_id"), c.query("weixin_id"), c.query("weibo_id"),
                c.query("qq_id"), (int) c.queryLong("country_code"), c.queryLong("phone_no")) == null) {
            throw new Fail(404, "no such account");
        }
        return null;
    }

    private Object createUser(Call c) {
        JsonObject in = c.json();
        long phoneNo = num(in, "phoneNo");
        int countryCode = (int) num(in, "countryCode");
        String email = str(in, "email");
        String temporaryId = str(in, "temporaryId");
        if (phoneNo > 0) {
            if (findPhone(countryCode, phoneNo) != null) {
                throw new Fail(409, "phone number already registered");
            }
        } else if (email != null) {
            if (findBy("email", email) != null) {
                throw new Fail(409, "e-mail already registered");
            }
        } else if (temporaryId != null) {
            if (findBy("temporaryId", temporaryId) != null) {
                throw new Fail(409, "temporary id already registered");
            }
        } else {
            throw new Fail(400, "a phone number, e-mail or temporary id is required");
        }
        if (str(in, "password") == null) {
            throw new Fail(400, "a password is required");
        }
        checkSocialIdsFree(in, 0);
        if (phoneNo > 0) {
            useSmsCode(countryCode, phoneNo, (int) num(in, "verifyCode"));
        }

        JsonObject user = in.deepCopy();
        user.remove("verifyCode");
        int id = nextUserId++;
        user.addProperty("id", id);
        // the country of the phone's country code; the app sends no country or locale for other accounts
        String region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
        if (phoneNo > 0 && !"ZZ".equals(region)) {
            user.addProperty("country", region);
        }
        // every account has a family member of its own
        JsonObject self = new JsonObject();
        int selfId = nextMemberId++;
        self.addProperty("id", selfId);
        self.addProperty("userId", id);
        if (str(in, "nickname") != null) {
            self.addProperty("nickname", str(in, "nickname"));
        }
        members.put(selfId, self);
        user.addProperty("selfMemberId", selfId);
        users.put(id, user);

        JsonObject out = new JsonObject();
        out.addProperty("userId", id);
        return out;
    }

    private Object login(Call c) {
        JsonObject in = c.json();
        String email = str(in, "email");
        String temporaryId = str(in, "temporaryId");
        JsonObject u = find(email, temporaryId, str(in, "weixinId"), str(in, "weiboId"), str(in, "qqId"),
                (int) num(in, "countryCode"), num(in, "phoneNo"));
        if (u == null) {
            throw new Fail(404, "no such account");
        }
        // a third-party sign-in has no password: the app got its service access token before
        boolean thirdParty = email == null && temporaryId == null
                && (str(in, "weixinId") != null || str(in, "weiboId") != null || str(in, "qqId") != null);
        if (!thirdParty && !Objects.equals(str(in, "password"), str(u, "password"))) {
            throw new Fail(401, "wrong account or password");
        }
        return view(u);
    }

    private Object updateUser(Call c) {
        int id = c.pathInt("id");
        JsonObject u;
        if (id == 0) {
            // user/0?phone_no: the account with that phone number, for an app that has no user cached
            long phoneNo = c.queryLong("phone_no");
            u = null;
            for (JsonObject x : users.values()) {
                if (phoneNo > 0 && num(x, "phoneNo") == phoneNo) {
                    u = x;
                }
            }
            if (u == null) {
                throw new Fail(404, "no account with phone number " + phoneNo);
            }
        } else {
            u = requireUser(id);
        }
        JsonObject in = c.json();
        int uid = (int) num(u, "id");
        String email = str(in, "email");
        if (email != null) {
            JsonObject other = findBy("email", email);
            if (other != null && other != u) {
                throw new Fail(409, "e-mail already used by another account");
            }
        }
        long phoneNo = num(in, "phoneNo");
        if (phoneNo > 0) {
            int cc = num(in, "countryCode") > 0 ? (int) num(in, "countryCode") : (int) num(u, "countryCode");
            JsonObject other = findPhone(cc, phoneNo);
            if (other != null && other != u) {
                throw new Fail(409, "phone number already used by another account");
            }
        }
        checkSocialIdsFree(in, uid);
        merge(u, in, "id", "password", "verifyCode", "selfMemberId");
        return null;
    }

    private Object deleteUserOrSocialIds(Call c) {
        int id = c.pathInt("id");
        JsonObject u = requireUser(id);
        if (c.queryBool("all")) {
            users.remove(id);
            appInfos.remove(id);
            devices.remove(id);
            members.values().removeIf(m -> num(m, "userId") == id);
            return null;
        }
        if (c.queryBool("weixin")) {
            u.remove("weixinId");
        }
        if (c.queryBool("weibo")) {
            u.remove("weiboId");
        }
        if (c.queryBool("qq")) {
            u.remove("qqId");
        }
        return null;
    }

    private Object detail(Call c) {
        int id = c.pathInt("id");
        JsonObject u = requireUser(id);
        JsonObject out = new JsonObject();
        out.add("user", view(u));
        if (appInfos.containsKey(id)) {
            out.add("userAppInfo", appInfoView(id));
        }
        if (c.queryBool("check_device")) {
            out.add("devices", devices(id).deepCopy());
        }
        return out;
    }

    private Object changePassword(Call c) {
        JsonObject u = requireUser(c.pathInt("id"));
        JsonObject in = c.json();
        if (!Objects.equals(str(in, "oldPassword"), str(u, "password"))) {
            throw new Fail(400, "the old password is wrong");
        }
        if (str(in, "newPassword") == null) {
            throw new Fail(400, "a new password is required");
        }
        u.addProperty("password", str(in, "newPassword"));
        return null;
    }

    private Object resetPhonePassword(Call c) {
        JsonObject in = c.json();
        int cc = (int) num(in, "countryCode");
        long phoneNo = num(in, "phoneNo");
        JsonObject u = findPhone(cc, phoneNo);
        if (u == null) {
            throw new Fail(404, "no account with that phone number");
        }
        if (str(in, "password") == null) {
            throw new Fail(400, "a password is required");
        }
        useSmsCode(cc, phoneNo, (int) num(in, "verifyCode"));
        u.addProperty("password", str(in, "password"));
        return null;
    }

    private Object resetEmailPassword(Call c) {
        String email = str(c.json(), "email");
        if (email == null || findBy("email", email) == null) {
            throw new Fail(404, "no account with that e-mail");
        }
        // stand-in of the mail gateway: the link to set a new password is only logged
        resetMails.merge(email, 1, Integer::sum);
        System.out.println("[stand-in mail] password reset link sent to " + email);
        return null;
    }

    private Object bindTemporaryUser(Call c) {
        JsonObject u = requireUser(c.pathInt("id"));
        JsonObject in = c.json();
        String email = str(in, "email");
        long phoneNo = num(in, "phoneNo");
        int cc = (int) num(in, "countryCode");
        if (email != null) {
            if (findBy("email", email) != null) {
                throw new Fail(409, "e-mail already registered");
            }
            u.addProperty("email", email);
        } else if (phoneNo > 0) {
            if (findPhone(cc, phoneNo) != null) {
                throw new Fail(409, "phone number already registered");
            }
            useSmsCode(cc, phoneNo, (int) num(in, "verifyCode"));
            u.addProperty("phoneNo", phoneNo);
            u.addProperty("countryCode", cc);
        } else {
            throw new Fail(400, "a phone number or e-mail is required");
        }
        if (str(in, "password") != null) {
            u.addProperty("password", str(in, "password"));
        }
        return null;
    }

    // ---- user app info ----

    private Object updateUserAppInfo(Call c) {
        int id = c.pathInt("id");
        JsonObject u = requireUser(id);
        JsonObject in = c.json();
        checkSocialIdsFree(in, id);
        // a third-party id sent with the app info binds it to the account; none sent unbinds nothing
        for (String key : SOCIAL_IDS) {
            if (str(in, key) != null) {
                u.addProperty(key, str(in, key));
            }
        }
        JsonObject info = in.deepCopy();
        info.addProperty("userId", id);
        appInfos.put(id, info);
        return null;
    }

    private Object putUserAppInfoFlag(Call c) {
        int id = c.pathInt("id");
        requireUser(id);
        JsonObject info = appInfos.computeIfAbsent(id, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("userId", id);
            return o;
        });
        info.addProperty("flag", c.pathInt("flag"));
        return null;
    }

    private Object logUploadToken(Call c) {
        int id = c.pathInt("id");
        requireUser(id);
        String type = c.query("type") == null ? "log" : c.query("type");
        String fileName = "log/" + id + "/" + type.toLowerCase() + "-" + System.currentTimeMillis() + ".zip";
        JsonObject out = new JsonObject();
        out.addProperty("fileName", fileName);
        out.addProperty("uploadToken", UUID.randomUUID().toString());
        return out;
    }

    // ---- family members ----

    private Object familyMembers(Call c) {
        int id = c.pathInt("id");
        requireUser(id);
        JsonArray out = new JsonArray();
        for (JsonObject m : members.values()) {
            if (num(m, "userId") == id) {
                out.add(m.deepCopy());
            }
        }
        return out;
    }

    private Object addFamilyMember(Call c) {
        int userId = c.pathInt("id");
        requireUser(userId);
        JsonObject m = c.json().deepCopy();
        int id = nextMemberId++;
        m.addProperty("id", id);
        m.addProperty("userId", userId);
        members.put(id, m);
        JsonObject out = new JsonObject();
        out.addProperty("familyMemberId", id);
        return out;
    }

    private Object updateFamilyMember(Call c) {
        JsonObject m = members.get(c.pathInt("id"));
        if (m == null) {
            throw new Fail(404, "no such family member");
        }
        requireUser((int) num(m, "userId"));
        merge(m, c.json(), "id", "userId");
        return null;
    }

    // ---- SMS verify codes (stand-in of the SMS gateway: the code is logged) ----

    private Object sendSmsCode(Call c) {
        int code = 100000 + random.nextInt(900000);
        smsCodes.put(c.pathInt("cc") + "/" + c.pathLong("phone"), code);
        System.out.println("[stand-in SMS] to +" + c.path.get("cc") + " " + c.path.get("phone") + ": verify code " + code);
        return null;
    }

    private Object checkSmsCode(Call c) {
        Integer code = smsCodes.get(c.pathInt("cc") + "/" + c.pathLong("phone"));
        if (code == null || code != (int) num(c.json(), "verifyCode")) {
            throw new Fail(400, "wrong verify code");
        }
        return null;
    }

    /** A code is checked any number of times (PUT sms_verify_code) but used once. */
    private void useSmsCode(int countryCode, long phoneNo, int verifyCode) {
        String key = countryCode + "/" + phoneNo;
        Integer code = smsCodes.get(key);
        if (code == null || code != verifyCode) {
            throw new Fail(400, "wrong verify code");
        }
        smsCodes.remove(key);
    }

    // ---- third party ----

    private Object serviceAccessToken(Call c) {
        String appId = c.query("app_id");
        String accessToken = c.query("access_token");
        String provider = c.query("provider");
        String openId = c.query("open_id");
        if (appId == null || accessToken == null || provider == null || openId == null) {
            throw new Fail(400, "app_id, access_token, provider and open_id are required");
        }
        if (!"Weixin".equals(provider) && !"Sina".equals(provider) && !"QQ".equals(provider)) {
            throw new Fail(400, "unknown provider " + provider);
        }
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", UUID.randomUUID().toString());
        token.addProperty("provider", provider);
        token.addProperty("openId", openId);
        token.addProperty("expiresIn", 7200);
        return token;
    }

    private Object checkBoundThird(Call c) {
        JsonObject u = c.query("email") != null ? findBy("email", c.query("email"))
                : findPhone((int) c.queryLong("country_code"), c.queryLong("phone_no"));
        if (u == null) {
            throw new Fail(404, "no such account");
        }
        boolean bound = (c.queryBool("weixin") && str(u, "weixinId") != null)
                || (c.queryBool("weibo") && str(u, "weiboId") != null)
                || (c.queryBool("qq") && str(u, "qqId") != null);
        JsonObject out = new JsonObject();
        out.addProperty("booleanResponse", bound);
        return out;
    }

    private Object weixinAccessToken(Call c) {
        String openId = c.query("code") == null ? null : weixinCodes.remove(c.query("code"));
        if (!"Weixin".equals(c.query("provider")) || openId == null) {
            throw new Fail(400, "unknown WeChat code");
        }
        JsonObject out = new JsonObject();
        out.addProperty("oauthAccessToken", UUID.randomUUID().toString());
        out.addProperty("openId", openId);
        return out;
    }

    // ---- A/B tests: each user falls in group A or B of each running experiment ----

    private Object abTests(Call c) {
        int userId = (int) c.queryLong("userId");
        JsonArray out = new JsonArray();
        if (!users.containsKey(userId)) {
            return out;
        }
        int[][] experiments = {{1, 1}};   // {experimentId, type}: BEGINNER_GUIDE_WITH_BODY_STATUS, FUNC
        for (int[] e : experiments) {
            JsonObject t = new JsonObject();
            t.addProperty("id", e[0]);
            t.addProperty("experimentId", e[0]);
            t.addProperty("type", e[1]);
            t.addProperty("expression", (userId + e[0]) % 2 == 0 ? "A" : "B");
            out.add(t);
        }
        return out;
    }

    // ---- helpers ----

    /** The account named by the first identifier given (e-mail, temporary id, social ids, then phone). */
    private JsonObject find(String email, String temporaryId, String weixinId, String weiboId, String qqId,
                            int countryCode, long phoneNo) {
        if (email != null) {
            return findBy("email", email);
        }
        if (temporaryId != null) {
            return findBy("temporaryId", temporaryId);
        }
        if (weixinId != null) {
            return findBy("weixinId", weixinId);
        }
        if (weiboId != null) {
            return findBy("weiboId", weiboId);
        }
        if (qqId != null) {
            return findBy("qqId", qqId);
        }
        if (phoneNo > 0) {
            return findPhone(countryCode, phoneNo);
        }
        throw new Fail(400, "no account identifier given");
    }

    private JsonObject findBy(String key, String value) {
        for (JsonObject u : users.values()) {
            if (value.equals(str(u, key))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject findPhone(int countryCode, long phoneNo) {
        for (JsonObject u : users.values()) {
            if (phoneNo > 0 && num(u, "phoneNo") == phoneNo && num(u, "countryCode") == countryCode) {
                return u;
            }
        }
        return null;
    }

    /** 409 when a third-party id in the body is bound to another account. */
    private void checkSocialIdsFree(JsonObject in, int userId) {
        for (String key : SOCIAL_IDS) {
            String v = str(in, key);
            JsonObject other = v == null ? null : findBy(key, v);
            if (other != null && num(other, "id") != userId) {
                throw new Fail(409, key + " already bound to another account");
            }
        }
    }

    /** Copies the fields that are set (non-empty strings, non-zero numbers, objects) except the skipped ones. */
    private static void merge(JsonObject target, JsonObject in, String... skip) {
        outer:
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            for (String s : skip) {
                if (s.equals(e.getKey())) {
                    continue outer;
                }
            }
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == 0) {
                continue;
            }
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().isEmpty()) {
                continue;
            }
            target.add(e.getKey(), v.deepCopy());
        }
    }

    private static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("verifyCode");
        return v;
    }

    /** The stored app info, its third-party ids those bound to the account. */
    private JsonObject appInfoView(int userId) {
        JsonObject info = appInfos.get(userId).deepCopy();
        JsonObject u = users.get(userId);
        for (String key : SOCIAL_IDS) {
            info.remove(key);
            if (str(u, key) != null) {
                info.addProperty(key, str(u, key));
            }
        }
        return info;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
