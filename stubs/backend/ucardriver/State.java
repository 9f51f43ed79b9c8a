package ucardriver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The backend stand-in's state, in memory: the seed data loaded at start (seed.json: "version",
 * the latest app version; "adverts", the adverts with the client app they belong to and their
 * image file in files/), and what the calls made of it: users (by phone, as the Auth the app
 * receives), SMS codes, the blacklist and the advert logs. The public methods are for tests;
 * handlers work on the fields while the server holds this object's lock.
 */
public class State {
    int versionCode;
    boolean forceUpdate;
    String content;
    final List<JsonObject> adverts = new ArrayList<>();
    final List<JsonObject> advertLogs = new ArrayList<>();
    final Map<String, Auth> users = new LinkedHashMap<>();
    /** SMS codes by phone + "/" + SMS type. */
    final Map<String, String> codes = new HashMap<>();
    /** Blacklist record ids by phone. */
    final Map<String, String> blacklist = new HashMap<>();
    /** The business area's part: providers, goods, orders, coupons, payments (BusinessState). */
    final BusinessState business;
    private int nextId = 1001;
    /** The "Me" area's state (trucks, wallet, points, invoices, appeals), seeded from seed-personal.json. */
    public final PersonalState personal = new PersonalState(this, Backend.DIR.resolve("seed-personal.json"));

    State(Path seed) {
        JsonObject json;
        try {
            json = Backend.GSON.fromJson(Files.readString(seed, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject version = json.getAsJsonObject("version");
        setLatestVersion(version.get("versionCode").getAsInt(), version.get("forceUpdate").getAsBoolean(),
                version.get("content").getAsString());
        for (JsonElement ad : json.getAsJsonArray("adverts")) {
            adverts.add(ad.getAsJsonObject());
        }
        business = new BusinessState(this, json);
    }

    /**
     * The business area's state and its test hooks (takeOrder, markPaid, ...).
     */
    public BusinessState business() {
        return business;
    }

    /**
     * The newest version of the app, as versionUpdate reports it; forceUpdate forces it on apps
     * older than versionCode. content holds the release notes, lines split by ";".
     */
    public synchronized void setLatestVersion(int versionCode, boolean forceUpdate, String content) {
        this.versionCode = versionCode;
        this.forceUpdate = forceUpdate;
        this.content = content;
    }

    /**
     * Puts the phone on the blacklist and returns the record's id (blId): from then on the user's
     * calls and logins answer code 4 (ErrorCode.WARN_ERROR) with this record.
     */
    public synchronized String block(String phone) {
        return blacklist.computeIfAbsent(phone, p -> "bl" + nextId++);
    }

    public synchronized void unblock(String phone) {
        blacklist.remove(phone);
    }

    /**
     * The registered user with this phone, or null.
     */
    public synchronized Auth user(String phone) {
        return users.get(phone);
    }

    /**
     * The advert logs (AdvertService.advertLog) so far: userId, advertId and time (epoch ms).
     */
    public synchronized List<JsonObject> advertLogs() {
        List<JsonObject> copy = new ArrayList<>();
        advertLogs.forEach(l -> copy.add(l.deepCopy()));
        return copy;
    }

    Auth register(String phone, String referee) {
        Auth user = new Auth();
        user.setId(String.valueOf(nextId++));
        user.setPhone(phone);
        user.setUsername(phone);
        user.setReferee(referee);
        user.setRefereeTime(referee == null ? null : now());
        user.setRegisterDate(now());
        user.setCards(new ArrayList<>());
        user.setRewardAmount(BigDecimal.ZERO);
        user.setConsumeAmount(BigDecimal.ZERO);
        user.setTradeAmount(BigDecimal.ZERO);
        users.put(phone, user);
        return user;
    }

    Auth userByToken(String token) {
        for (Auth user : users.values()) {
            if (token.equals(user.getToken())) {
                return user;
            }
        }
        return null;
    }

    void checkBlocked(String phone) {
        String blId = blacklist.get(phone);
        if (blId != null) {
            JsonObject record = new JsonObject();
            record.addProperty("blId", blId);
            throw new Backend.Failure(4, "账号已被冻结", record);
        }
    }

    /**
     * The file name the latest APK is served under (download/NAME).
     */
    String apkName() {
        return "ucar-driver-" + versionCode + ".apk";
    }

    /**
     * The bytes of the APK with this name: only the latest version is served.
     */
    synchronized byte[] apk(String name) {
        // These bytes are a line of text naming the version, not an installable package, so an app
        // that downloads and tries to install them gets no real APK. Any other name gives null.
        return name.equals(apkName())
                ? ("ucar-driver " + versionCode + " (APK stand-in)\n").getBytes(StandardCharsets.UTF_8) : null;
    }

    /**
     * The server's clock as its answers write times: China time, as the app reads them.
     */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date());
    }
}
