// Stand-in of the app's REST server: the endpoints of the home tabs (the baby diary, one entry per day
// with the day's photo, and the home cover banners: the system ones, their image files, and each
// user's own). Data in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Fail;

public class HomeEndpoints {

    /** The zone ids of the app's TimeZone numbers; 0 (unknown) is the server's own zone. */
    private static final String[] ZONES = {null, "Asia/Shanghai", "Europe/Istanbul", "Europe/London", "Europe/Berlin",
            "Europe/Paris", "Europe/Madrid", "Europe/Rome", "America/New_York", "America/Chicago", "America/Denver",
            "America/Los_Angeles", "UTC"};
    /** UserBanner.Type and BabyDiaryInfo.Flag as the app numbers them. */
    static final int SYSTEM = 1;
    static final int CUSTOM = 2;
    static final int CUSTOM_IMAGE = 1;

    private final UserEndpoints users;
    private final Map<Integer, List<JsonObject>> photos = new HashMap<>();           // member -> photos posted
    private final List<JsonObject> systemBanners = new ArrayList<>();
    private final Map<String, byte[]> bannerFiles = new HashMap<>();                 // file name -> image
    private final Map<Integer, Map<Integer, JsonObject>> userBanners = new HashMap<>(); // user -> member -> banner
    private int nextBannerId = 101;

    public HomeEndpoints(UserEndpoints users) {
        this.users = users;
        systemBanner(1, new Color(0x8EC5E8));
        systemBanner(2, new Color(0xF4B6C2));
    }

    public HomeEndpoints register(StandInServer server) {
        server.route("GET", "baby_diary/{user_id}/{fm}/{ts}/report/{interval}", this::diary);
        server.route("POST", "baby_diary", this::postPhoto);
        server.route("GET", "user/{user_id}/banner", this::banners);
        server.route("PUT", "user/{user_id}/banner", this::putBanner);
        server.route("GET", "files/user_banner/{name}", c -> {
            byte[] file = bannerFiles.get(c.path.get("name"));
            if (file == null) {
                throw new Fail(404, "no such file");
            }
            return file;
        });
        return this;
    }

    /** A system banner whose image is a plain field of that colour. */
    private void systemBanner(int id, Color color) {
        BufferedImage image = new BufferedImage(680, 280, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String name = "system_" + id + ".png";
        bannerFiles.put(name, png.toByteArray());
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("type", SYSTEM);
        b.addProperty("bannerUrl", name);
        systemBanners.add(b);
    }

    private void requireMember(int userId, int familyMemberId) {
        users.requireUser(userId);
        JsonObject m = users.member(familyMemberId);
        if (m == null || UserEndpoints.num(m, "userId") != userId) {
            throw new Fail(404, "no such family member");
        }
    }

    // ---- baby diary ----

    /**
     * One entry a day from the day of ts - interval to the day of ts, in the zone asked for, each
     * with the photo last posted for a time of that day.
     */
    private Object diary(Call c) {
        int userId = c.pathInt("user_id");
        int fm = c.pathInt("fm");
        requireMember(userId, fm);
        long ts = c.pathLong("ts");
        int zone = (int) c.queryLong("timezone");
        ZoneId zoneId = zone > 0 && zone < ZONES.length ? ZoneId.of(ZONES[zone]) : ZoneId.systemDefault();
        LocalDate last = Instant.ofEpochSecond(ts).atZone(zoneId).toLocalDate();
        List<JsonObject> out = new ArrayList<>();
        for (LocalDate day = Instant.ofEpochSecond(ts - c.pathLong("interval")).atZone(zoneId).toLocalDate();
             !day.isAfter(last); day = day.plusDays(1)) {
            long start = day.atStartOfDay(zoneId).toEpochSecond();
            long end = day.plusDays(1).atStartOfDay(zoneId).toEpochSecond();
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", userId);
            entry.addProperty("familyMemberId", fm);
            entry.addProperty("timestamp", start);
            entry.addProperty("flag", 0);
            for (JsonObject p : photos.getOrDefault(fm, new ArrayList<>())) {
                long t = UserEndpoints.num(p, "timestamp");
                if (t >= start && t < end) {
                    entry.addProperty("url", UserEndpoints.str(p, "url"));
                    entry.addProperty("flag", CUSTOM_IMAGE);
                }
            }
            out.add(entry);
        }
        if (!c.queryBool("ascending")) {
            Collections.reverse(out);
        }
        return out;
    }

    private Object postPhoto(Call c) {
        JsonObject in = c.json();
        int fm = (int) UserEndpoints.num(in, "familyMemberId");
        requireMember((int) UserEndpoints.num(in, "userId"), fm);
        if (UserEndpoints.str(in, "url") == null) {
            throw new Fail(400, "a photo url is required");
        }
        photos.computeIfAbsent(fm, k -> new ArrayList<>()).add(in);
        return null;
    }

    // ---- home cover banners ----

    /** The system banners, then the user's own (one per family member). */
    private Object banners(Call c) {
        int userId = c.pathInt("user_id");
        users.requireUser(userId);
        JsonArray out = new JsonArray();
        for (JsonObject b : systemBanners) {
            out.add(b.deepCopy());
        }
        for (JsonObject b : userBanners.getOrDefault(userId, new LinkedHashMap<>()).values()) {
            out.add(b.deepCopy());
        }
        return out;
    }

    /** Stores the user's own banner for the family member, replacing the one it had. */
    private Object putBanner(Call c) {
        int userId = c.pathInt("user_id");
        users.requireUser(userId);
        JsonObject in = c.json();
        if (UserEndpoints.str(in, "bannerUrl") == null) {
            throw new Fail(400, "a banner url is required");
        }
        int fm = (int) UserEndpoints.num(in, "familyMemberId");
        JsonObject b = userBanners.computeIfAbsent(userId, k -> new LinkedHashMap<>()).get(fm);
        if (b == null) {
            b = new JsonObject();
            b.addProperty("id", nextBannerId++);
            userBanners.get(userId).put(fm, b);
        }
        b.addProperty("userId", userId);
        b.addProperty("familyMemberId", fm);
        b.addProperty("type", CUSTOM);
        b.addProperty("bannerUrl", UserEndpoints.str(in, "bannerUrl"));
        b.addProperty("appFlag", UserEndpoints.num(in, "appFlag"));
        return b.deepCopy();
    }
}
