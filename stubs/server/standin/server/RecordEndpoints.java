// Stand-in of the app's REST server: the record endpoints (temperatures and body status per user and
// family member, reports over a time range, growth alert) and the device endpoints (device info and debug
// info, pair/connect/unpair/upgrade, firmware info and the firmware file). Data in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Fail;

public class RecordEndpoints {

    /** The DeviceType numbers of the device types the app sends by name. */
    private static final Map<String, Integer> DEVICE_TYPES = new HashMap<>();

    static {
        DEVICE_TYPES.put("BASAL_THERMOMETER", 1);
        DEVICE_TYPES.put("SMARTTHERMO", 2);
        DEVICE_TYPES.put("GROWP", 3);
        DEVICE_TYPES.put("ECHO", 4);
    }

    private final UserEndpoints users;
    // user id -> family member id -> key -> record; a temperature is keyed by its timestamp, a body
    // status by its type and timestamp
    private final Map<Integer, Map<Integer, TreeMap<String, JsonObject>>> temperatures = new HashMap<>();
    private final Map<Integer, Map<Integer, TreeMap<String, JsonObject>>> bodyStatuses = new HashMap<>();
    private final Map<String, List<JsonObject>> deviceEvents = new HashMap<>();   // device id -> what it reported
    private final Map<Integer, String> firmwareVersions = new HashMap<>();        // device type -> newest version
    private Object lock = this;

    public RecordEndpoints(UserEndpoints users) {
        this.users = users;
        firmwareVersions.put(1, "1.3.0");
        firmwareVersions.put(2, "2.1.0");
        firmwareVersions.put(3, "1.1.0");
    }

    public RecordEndpoints register(StandInServer server) {
        lock = server;
        server.route("PUT", "temperature/{user_id}/{fm}", c -> put(temperatures, c, c.json()));
        server.route("PUT", "temperature/{user_id}/family_member/{fm}", c -> move(temperatures, c));
        server.route("GET", "temperature/{user_id}/{fm}/report", c -> temperatureReport(c, c.pathInt("fm")));
        server.route("GET", "temperature/{user_id}/report", c -> temperatureReport(c, 0));
        server.route("PUT", "body_status/{user_id}/{fm}", c -> put(bodyStatuses, c, c.json()));
        server.route("PUT", "body_status/{user_id}/{fm}/list", this::putBodyStatusList);
        server.route("PUT", "body_status/{user_id}/family_member/{fm}", c -> move(bodyStatuses, c));
        server.route("GET", "body_status/{user_id}/report", this::bodyStatusReport);
        server.route("GET", "baby_alert/{user_id}/{fm}/growth", this::growthAlert);
        server.route("PUT", "device", this::putDevice);
        server.route("PUT", "device/{id}/debug", c -> deviceEvent(c, "debug"));
        server.route("PUT", "device/{id}/pair", this::pair);
        server.route("PUT", "device/{id}/connect", c -> deviceEvent(c, "connect"));
        server.route("PUT", "device/{id}/unpair", this::unpair);
        server.route("PUT", "device/{id}/upgrade", this::upgrade);
        server.route("GET", "firmware/{device_type}", c -> firmwareInfo(c.pathInt("device_type")));
        server.route("GET", "firmware_file/{device_type}/{version}", this::firmwareFile);
        return this;
    }

    // ---- state, for tests and for other areas' endpoints ----

    /** The temperatures stored for that family member, oldest first. */
    public List<JsonObject> temperatures(int userId, int familyMemberId) {
        synchronized (lock) {
            return copies(records(temperatures, userId, familyMemberId).values());
        }
    }

    /** The body statuses stored for that family member, by type and then time. */
    public List<JsonObject> bodyStatuses(int userId, int familyMemberId) {
        synchronized (lock) {
            return copies(records(bodyStatuses, userId, familyMemberId).values());
        }
    }

    /** Stores a temperature record for that family member as an upload from another phone would. */
    public void addTemperature(int userId, int familyMemberId, JsonObject temperature) {
        synchronized (lock) {
            store(temperatures, userId, familyMemberId, temperature);
        }
    }

    /** Everything a device reported (pair, connect, unpair, upgrade, debug, info), oldest first. */
    public List<JsonObject> deviceEvents(String deviceId) {
        synchronized (lock) {
            return copies(deviceEvents.getOrDefault(deviceId, new ArrayList<>()));
        }
    }

    /** The newest firmware of a device type as FirmwareInfo, with the address of its file. */
    public JsonObject firmwareInfo(int deviceType) {
        String version = firmwareVersions.get(deviceType);
        if (version == null) {
            throw new Fail(404, "no firmware for device type " + deviceType);
        }
        JsonObject info = new JsonObject();
        info.addProperty("version", version);
        info.addProperty("downloadAddress", StandInServer.start().address()
                + "firmware_file/" + deviceType + "/" + version);
        return info;
    }

    /** The content of a firmware file, as the server answers it. */
    public byte[] firmwareImage(int deviceType, String version) {
        if (!version.equals(firmwareVersions.get(deviceType))) {
            throw new Fail(404, "no firmware " + version + " for device type " + deviceType);
        }
        // a 16-byte block header, then the blocks of the image
        StringBuilder image = new StringBuilder(String.format("FW%02d%-12s", deviceType, version));
        for (int block = 0; block < 64; block++) {
            image.append(Integer.toHexString((deviceType * 31 + block * 7) & 0xff));
        }
        return image.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- temperature and body status ----

    private TreeMap<String, JsonObject> records(Map<Integer, Map<Integer, TreeMap<String, JsonObject>>> all,
                                                int userId, int familyMemberId) {
        return all.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(familyMemberId, k -> new TreeMap<>());
    }

    private static String key(JsonObject record) {
        String time = String.format("%012d", UserEndpoints.num(record, "timestamp"));
        return record.has("type") ? UserEndpoints.str(record, "type") + "/" + time : time;
    }

    /** A record belongs to the user and family member it is stored under; a later one at the same time replaces it. */
    private void store(Map<Integer, Map<Integer, TreeMap<String, JsonObject>>> all, int userId, int familyMemberId,
                       JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.addProperty("userId", userId);
        copy.addProperty("familyMemberId", familyMemberId);
        records(all, userId, familyMemberId).put(key(copy), copy);
    }

    private Object put(Map<Integer, Map<Integer, TreeMap<String, JsonObject>>> all, Call c, JsonObject record) {
        int userId = c.pathInt("user_id");
        users.requireUser(userId);
        store(all, userId, c.pathInt("fm"), record);
        return null;
    }

    private Object putBodyStatusList(Call c) {
        for (JsonElement e : array(c)) {
            put(bodyStatuses, c, e.getAsJsonObject());
        }
        return null;
    }

    /**
     * Moves each record sent from the family member of the path to the one it names. A record not
     * found there is looked for under the user's other members; one not found at all is stored as sent.
     */
    private Object move(Map<Integer, Map<Integer, TreeMap<String, JsonObject>>> all, Call c) {
        int userId = c.pathInt("user_id");
        users.requireUser(userId);
        int from = c.pathInt("fm");
        Map<Integer, TreeMap<String, JsonObject>> members = all.computeIfAbsent(userId, k -> new HashMap<>());
        for (JsonElement e : array(c)) {
            JsonObject record = e.getAsJsonObject();
            String key = key(record);
            if (records(all, userId, from).remove(key) == null) {
                for (TreeMap<String, JsonObject> other : members.values()) {
                    if (other.remove(key) != null) {
                        break;
                    }
                }
            }
            store(all, userId, (int) UserEndpoints.num(record, "familyMemberId"), record);
        }
        return null;
    }

    /** The user's temperatures (of one family member, or all when 0) from start_timestamp to end_timestamp. */
    private Object temperatureReport(Call c, int familyMemberId) {
        int userId = c.pathInt("user_id");
        users.requireUser(userId);
        JsonObject report = new JsonObject();
        report.add("reportData", between(temperatures, userId, familyMemberId,
                c.queryLong("start_timestamp"), c.queryLong("end_timestamp")));
        return report;
    }

    private Object bodyStatusReport(Call c) {
        int userId = c.pathInt("user_id");
        users.requireUser(userId);
        return between(bodyStatuses, userId, 0, c.queryLong("from"), c.queryLong("to"));
    }

    private JsonArray between(Map<Integer, Map<Integer, TreeMap<String, JsonObject>>> all, int userId,
                              int familyMemberId, long from, long to) {
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, TreeMap<String, JsonObject>> member : all.computeIfAbsent(userId, k -> new HashMap<>()).entrySet()) {
            if (familyMemberId != 0 && member.getKey() != familyMemberId) {
                continue;
            }
            for (JsonObject record : member.getValue().values()) {
                long time = UserEndpoints.num(record, "timestamp");
                if (time >= from && time <= to) {
                    out.add(record.deepCopy());
                }
            }
        }
        return out;
    }

    /**
     * Compares the family member's two latest growth records: a weight or height lower than the one
     * before gives an alert, with its message in Chinese, English and Turkish.
     */
    private Object growthAlert(Call c) {
        int userId = c.pathInt("user_id");
        users.requireUser(userId);
        List<JsonObject> growth = new ArrayList<>();
        for (JsonObject record : records(bodyStatuses, userId, c.pathInt("fm")).values()) {
            if ("GROWTH".equals(UserEndpoints.str(record, "type")) && UserEndpoints.str(record, "detail") != null) {
                growth.add(record);
            }
        }
        growth.sort((a, b) -> Long.compare(UserEndpoints.num(a, "timestamp"), UserEndpoints.num(b, "timestamp")));
        JsonArray alerts = new JsonArray();
        if (growth.size() >= 2) {
            JsonObject last = detail(growth.get(growth.size() - 1));
            JsonObject before = detail(growth.get(growth.size() - 2));
            if (value(last, "weight") > 0 && value(last, "weight") < value(before, "weight")) {
                alerts.add(alert("宝宝体重比上次减少了", "The baby's weight is lower than last time", "Bebeğin kilosu geçen seferden düşük"));
            }
            if (value(last, "height") > 0 && value(last, "height") < value(before, "height")) {
                alerts.add(alert("宝宝身高比上次减少了，请检查测量", "The baby's height is lower than last time, please check the measurement", "Bebeğin boyu geçen seferden kısa, lütfen ölçümü kontrol edin"));
            }
        }
        return alerts;
    }

    private static JsonObject detail(JsonObject record) {
        return com.google.gson.JsonParser.parseString(UserEndpoints.str(record, "detail")).getAsJsonObject();
    }

    private static double value(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static JsonObject alert(String... messages) {
        JsonArray list = new JsonArray();
        for (String m : messages) {
            list.add(m);
        }
        JsonObject alert = new JsonObject();
        alert.add("messages", list);
        return alert;
    }

    // ---- devices ----

    private JsonObject event(String deviceId, String kind, JsonObject body) {
        JsonObject event = body.deepCopy();
        event.addProperty("event", kind);
        deviceEvents.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(event);
        return event;
    }

    private Object deviceEvent(Call c, String kind) {
        event(c.path.get("id"), kind, c.json());
        return null;
    }

    /** The device a user's request is about, from the user_id header; added to the user's devices when missing. */
    private JsonObject userDevice(Call c, String deviceId, int deviceType) {
        int userId = Integer.parseInt(c.headers.getOrDefault("user_id", "0"));
        users.requireUser(userId);
        JsonArray devices = users.devices(userId);
        for (JsonElement e : devices) {
            if (deviceId.equals(UserEndpoints.str(e.getAsJsonObject(), "deviceId"))) {
                return e.getAsJsonObject();
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        device.addProperty("deviceType", deviceType);
        device.addProperty("userId", userId);
        devices.add(device);
        return device;
    }

    private static int deviceType(JsonObject body) {
        JsonElement type = body.get("deviceType");
        if (type == null || type.isJsonNull()) {
            return 0;
        }
        return type.getAsJsonPrimitive().isNumber() ? type.getAsInt() : DEVICE_TYPES.getOrDefault(type.getAsString(), -1);
    }

    /** The device info the app sends: stored as the user's device. */
    private Object putDevice(Call c) {
        JsonObject in = c.json();
        String deviceId = UserEndpoints.str(in, "deviceId");
        if (deviceId == null) {
            throw new Fail(400, "a device id is required");
        }
        users.requireUser((int) UserEndpoints.num(in, "userId"));
        event(deviceId, "info", in);
        JsonArray devices = users.devices((int) UserEndpoints.num(in, "userId"));
        for (int i = 0; i < devices.size(); i++) {
            if (deviceId.equals(UserEndpoints.str(devices.get(i).getAsJsonObject(), "deviceId"))) {
                devices.remove(i);
                break;
            }
        }
        devices.add(in.deepCopy());
        return null;
    }

    private Object pair(Call c) {
        String deviceId = c.path.get("id");
        JsonObject in = c.json();
        event(deviceId, "pair", in);
        if (in.has("pairSuccess") && in.get("pairSuccess").getAsBoolean()) {
            userDevice(c, deviceId, deviceType(in));
        }
        return null;
    }

    private Object unpair(Call c) {
        String deviceId = c.path.get("id");
        JsonObject in = c.json();
        event(deviceId, "unpair", in);
        int userId = Integer.parseInt(c.headers.getOrDefault("user_id", "0"));
        users.requireUser(userId);
        JsonArray devices = users.devices(userId);
        for (int i = 0; i < devices.size(); i++) {
            if (deviceId.equals(UserEndpoints.str(devices.get(i).getAsJsonObject(), "deviceId"))) {
                devices.remove(i);
                break;
            }
        }
        return null;
    }

    private Object upgrade(Call c) {
        String deviceId = c.path.get("id");
        JsonObject in = c.json();
        event(deviceId, "upgrade", in);
        if (in.has("upgradeSuccess") && in.get("upgradeSuccess").getAsBoolean()) {
            userDevice(c, deviceId, deviceType(in)).addProperty("firmwareVersion",
                    UserEndpoints.str(in, "upgradedFirmwareVersion"));
        }
        return null;
    }

    /** The server answers JSON only, so the file comes as one JSON string. */
    private Object firmwareFile(Call c) {
        return firmwareImage(c.pathInt("device_type"), c.path.get("version"));
    }

    // ---- helpers ----

    private static JsonArray array(Call c) {
        if (c.body == null || c.body.trim().isEmpty()) {
            throw new Fail(400, "a JSON list is required");
        }
        return com.google.gson.JsonParser.parseString(c.body).getAsJsonArray();
    }

    private static List<JsonObject> copies(Iterable<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            out.add(o.deepCopy());
        }
        return out;
    }
}
