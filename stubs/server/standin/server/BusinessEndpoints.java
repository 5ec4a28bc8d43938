// Stand-in of the app's REST server: the business endpoints of business.network.BusinessR2API (gray release
// of app packages and firmware, feedback, site rating, upload tokens, WeChat family subscribers and their
// QR tickets, web access tokens). Data in memory; errors as {"errorCode", "message"}.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Fail;

public class BusinessEndpoints {

    /** Upload folders by UploadInfo.Type value. */
    private static final String[] UPLOAD_FOLDERS = {null, "avatar", "baby_diary", "daily_notes_images", "poo_poo", "user_banner"};

    private final List<JsonObject> appPackages = new ArrayList<>();   // with platformType, packageType
    private final List<JsonObject> firmwares = new ArrayList<>();     // with deviceType, firmwareType
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, String> siteRatings = new HashMap<>();  // country -> Amazon review page
    private final Map<String, String> uploads = new HashMap<>();      // upload token -> file name
    private final Map<String, Integer> qrTickets = new HashMap<>();   // QR ticket -> user id
    private final Map<Integer, Map<String, JsonObject>> subscribers = new HashMap<>();
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();  // user id -> readings sent to the family
    private final Map<String, Integer> webTokens = new HashMap<>();
    private Object lock = this;

    public BusinessEndpoints() {
        siteRatings.put("US", "https://www.amazon.com/review/create-review");
        siteRatings.put("GB", "https://www.amazon.co.uk/review/create-review");
        siteRatings.put("DE", "https://www.amazon.de/review/create-review");
    }

    BusinessEndpoints register(StandInServer server) {
        lock = server;
        server.route("GET", "gray_release/{user_id}", this::gray);
        server.route("POST", "feedback", this::feedback);
        server.route("GET", "site_rating", this::siteRating);
        server.route("GET", "user/{user_id}/upload_info", this::uploadInfo);
        server.route("GET", "wechat/{user_id}/subscriber/qr", this::subscribeQr);
        server.route("GET", "wechat/{user_id}/subscriber", this::subscribers);
        server.route("DELETE", "wechat/{user_id}/subscriber/{open_id}", this::deleteSubscriber);
        server.route("POST", "wechat/{user_id}/message", this::sendToSubscribers);
        server.route("GET", "web_access_token", this::webAccessToken);
        return this;
    }

    // ---- state, for tests and for running alone ----

    /** Releases an app package for a platform (PlatformType) and package type (AppPackageInfo.PackageType). */
    public void publishApp(int platformType, int packageType, int buildNo, String version, String changeLog,
                           String downloadAddress, boolean forceUpdate) {
        JsonObject p = new JsonObject();
        p.addProperty("platformType", platformType);
        p.addProperty("packageType", packageType);
        p.addProperty("buildNo", buildNo);
        p.addProperty("version", version);
        p.addProperty("changeLog", changeLog);
        p.addProperty("downloadAddress", downloadAddress);
        p.addProperty("forceUpdate", forceUpdate);
        synchronized (lock) {
            appPackages.add(p);
        }
    }

    /** Releases a firmware for a device type (DeviceType) and firmware type (FirmwareInfo.FirmwareType). */
    public void publishFirmware(int deviceType, int firmwareType, String version, String downloadAddress) {
        JsonObject f = new JsonObject();
        f.addProperty("deviceType", deviceType);
        f.addProperty("firmwareType", firmwareType);
        f.addProperty("version", version);
        f.addProperty("downloadAddress", downloadAddress);
        synchronized (lock) {
            firmwares.add(f);
        }
    }

    /** The feedback received, oldest first. */
    public List<JsonObject> feedbacks() {
        synchronized (lock) {
            return new ArrayList<>(feedbacks);
        }
    }

    /** The readings a user has sent to the family's subscribers. */
    public List<JsonObject> messages(int userId) {
        synchronized (lock) {
            return new ArrayList<>(messages.getOrDefault(userId, new ArrayList<>()));
        }
    }

    /** The file name an upload token was issued for, or null. */
    public String uploadFileName(String uploadToken) {
        synchronized (lock) {
            return uploads.get(uploadToken);
        }
    }

    /** Stand-in of WeChat: someone scans a QR ticket and follows the official account for its user. */
    public void scanQr(String ticket, String openId, String nickname) {
        synchronized (lock) {
            Integer userId = qrTickets.get(ticket);
            if (userId == null) {
                throw new IllegalArgumentException("unknown QR ticket " + ticket);
            }
            JsonObject s = new JsonObject();
            s.addProperty("openId", openId);
            s.addProperty("nickname", nickname);
            subscribers.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(openId, s);
        }
    }

    // ---- gray release: the newest package of the platform and the newest firmware of the device ----

    private Object gray(Call c) {
        int platformType = (int) c.queryLong("platform_type");
        int deviceType = (int) c.queryLong("device_type");
        JsonObject app = null;
        for (JsonObject p : appPackages) {
            if (UserEndpoints.num(p, "platformType") == platformType
                    && UserEndpoints.num(p, "packageType") == c.queryLong("package_type")
                    && (app == null || UserEndpoints.num(p, "buildNo") > UserEndpoints.num(app, "buildNo"))) {
                app = p;
            }
        }
        JsonObject firmware = null;
        for (JsonObject f : firmwares) {
            if (UserEndpoints.num(f, "deviceType") == deviceType
                    && UserEndpoints.num(f, "firmwareType") == c.queryLong("firmware_type")
                    && (firmware == null || compareVersions(UserEndpoints.str(f, "version"), UserEndpoints.str(firmware, "version")) > 0)) {
                firmware = f;
            }
        }

        JsonObject out = new JsonObject();
        out.addProperty("userId", c.pathInt("user_id"));
        out.addProperty("platformType", platformType);
        out.addProperty("deviceType", deviceType);
        out.addProperty("appUpgrade", app != null);
        out.addProperty("firmwareUpgrade", firmware != null
                && compareVersions(UserEndpoints.str(firmware, "version"), c.query("firmware_version")) > 0);
        if (app != null) {
            JsonObject view = app.deepCopy();
            view.remove("platformType");
            view.remove("packageType");
            out.add("appPackageInfo", view);
        }
        if (firmware != null) {
            JsonObject view = new JsonObject();
            view.addProperty("version", UserEndpoints.str(firmware, "version"));
            view.addProperty("downloadAddress", UserEndpoints.str(firmware, "downloadAddress"));
            out.add("firmwareInfo", view);
        }
        return out;
    }

    /** Dotted versions compared number by number ("10.0.0" is newer than "2.0.0"); a missing one is oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- feedback and site rating ----

    private Object feedback(Call c) {
        JsonObject in = c.json();
        if (UserEndpoints.str(in, "content") == null) {
            throw new Fail(400, "feedback content is empty");
        }
        feedbacks.add(in);
        return null;
    }

    private Object siteRating(Call c) {
        String url = siteRatings.get(c.query("country"));
        JsonObject out = new JsonObject();
        out.addProperty("url", url != null ? url : siteRatings.get("US"));
        return out;
    }

    // ---- upload tokens (the files themselves go to the cloud storage) ----

    private Object uploadInfo(Call c) {
        int type = (int) c.queryLong("file_type");
        if (type <= 0 || type >= UPLOAD_FOLDERS.length) {
            throw new Fail(400, "unknown file type " + type);
        }
        String fileName = UPLOAD_FOLDERS[type] + "/" + c.pathInt("user_id") + "/" + UUID.randomUUID();
        String token = UUID.randomUUID().toString().replace("-", "");
        uploads.put(token, fileName);
        JsonObject out = new JsonObject();
        out.addProperty("fileName", fileName);
        out.addProperty("uploadToken", token);
        return out;
    }

    // ---- share to family: WeChat official account subscribers ----

    private Object subscribeQr(Call c) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        qrTickets.put(ticket, c.pathInt("user_id"));
        JsonObject out = new JsonObject();
        out.addProperty("ticket", ticket);
        return out;
    }

    /** The user's subscribers in order of following; max_id > 0 skips the first max_id of them. */
    private Object subscribers(Call c) {
        List<JsonObject> all = new ArrayList<>(subscribers.getOrDefault(c.pathInt("user_id"), new HashMap<>()).values());
        JsonArray out = new JsonArray();
        for (int i = (int) Math.min(c.queryLong("max_id"), all.size()); i < all.size(); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private Object deleteSubscriber(Call c) {
        Map<String, JsonObject> mine = subscribers.get(c.pathInt("user_id"));
        if (mine == null || mine.remove(c.path.get("open_id")) == null) {
            throw new Fail(404, "no such subscriber");
        }
        return null;
    }

    private Object sendToSubscribers(Call c) {
        messages.computeIfAbsent(c.pathInt("user_id"), k -> new ArrayList<>()).add(c.json());
        return null;
    }

    // ---- web access token of the mall pages, for the user of the request ----

    private Object webAccessToken(Call c) {
        String userId = c.headers.get("user_id");
        if (userId == null || Integer.parseInt(userId) <= 0) {
            throw new Fail(401, "sign in first");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        webTokens.put(token, Integer.parseInt(userId));
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return out;
    }
}
