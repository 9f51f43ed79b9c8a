package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import static ucardriver.BusinessState.integer;
import static ucardriver.BusinessState.num;
import static ucardriver.BusinessState.str;

/**
 * Backend stand-in handlers for the home tab: the home page (HomeRsp) for the user's position,
 * and where a provider, asked by phone, is now. The home page's banner activities, headlines,
 * service icons and the accident tip image come from stubs/backend/seed-home.json ("activities"
 * and "rescue" name files in files/, "page"s are web pages under web/, "nearbyKm" is how far a
 * repair shop counts as near); the repair shops are the business seed's.
 */
class HomeHandlers {

    static void register(Backend backend) {
        JsonObject seed = read(Backend.DIR.resolve("seed-home.json"));
        backend.on("HomeService.homePage", call -> homePage(call, seed));
        backend.on("UserService.queryWorker", HomeHandlers::queryWorker);
    }

    /**
     * The repair shops within nearbyKm of lat/lng, pinned ones first, then nearest first; the
     * activities and headlines with their addresses on this server; the icons; and the accident
     * tip image with its MD5 (the app checks its download against it).
     */
    private static Object homePage(Call call, JsonObject seed) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject org : b.orgs.values()) {
            JsonObject row = b.orgRow(org, num(req, "lat"), num(req, "lng"));
            if (integer(org, "orgType") == 4 && num(row, "distance") <= num(seed, "nearbyKm")) {
                shops.add(row);
            }
        }
        BusinessState.sort(shops, 1);
        String files = call.backend().baseUrl() + "files/";
        String web = call.backend().baseUrl() + "web/";
        JsonArray activitys = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject activity = new JsonObject();
            activity.addProperty("title", str(e.getAsJsonObject(), "title"));
            activity.addProperty("image", files + str(e.getAsJsonObject(), "image"));
            activity.addProperty("url", web + str(e.getAsJsonObject(), "page"));
            activitys.add(activity);
        }
        JsonArray headlines = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("headlines")) {
            JsonObject headline = new JsonObject();
            headline.addProperty("title", str(e.getAsJsonObject(), "title"));
            headline.addProperty("url", web + str(e.getAsJsonObject(), "page"));
            headlines.add(headline);
        }
        JsonObject rsp = new JsonObject();
        rsp.add("repairFactoryNearby", Backend.GSON.toJsonTree(shops));
        rsp.add("activitys", activitys);
        rsp.add("headlines", headlines);
        rsp.add("typesetting", seed.get("typesetting"));
        rsp.addProperty("rescue", files + str(seed, "rescue"));
        rsp.addProperty("rescueMD5", md5(Backend.DIR.resolve("files").resolve(str(seed, "rescue"))));
        return rsp;
    }

    /**
     * The provider with the phone (QueryInfoReq) as User, with where they are now.
     */
    private static Object queryWorker(Call call) {
        String phone = str(call.json(), "phone");
        for (JsonObject worker : call.state().business.workers.values()) {
            if (phone != null && phone.equals(str(worker, "phone"))) {
                JsonObject user = new JsonObject();
                user.add("id", worker.get("id"));
                user.add("realname", worker.get("realname"));
                user.add("nickname", worker.get("nickname"));
                user.add("userWorkerPosition", BusinessState.position(worker));
                return user;
            }
        }
        throw new Backend.Failure(1, "服务商不存在");
    }

    private static JsonObject read(Path file) {
        try {
            return Backend.GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(Path file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
