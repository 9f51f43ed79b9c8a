package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static ucardriver.PersonalState.notEmpty;
import static ucardriver.PersonalState.string;

/**
 * Backend stand-in handlers for the second version's home (HttpUtil): the banner adverts, whether
 * the service is open in a city, the fuel trucks and tyre technicians near a position (within the
 * seed's radius, nearest first, with their goods), the tyre options, the version check, and its
 * web pages (the activities, the user agreement, my reward, the share link's page) as plain HTML.
 */
class SecondHomeHandlers {

    static void register(Backend backend) {
        backend.path("GET advert/v2_0_0/show", SecondState.envelope(SecondHomeHandlers::adverts));
        backend.path("GET city/v2_0_0/open", SecondState.envelope(SecondHomeHandlers::cityOpen));
        backend.path("POST worker/v2_0_0/near/oiler", SecondState.envelope(call -> near(call, SecondState.OIL)));
        backend.path("POST worker/v2_0_0/near/tire", SecondState.envelope(call -> near(call, SecondState.TIRE)));
        backend.path("GET tire/v2_0_0/data", SecondState.envelope(SecondHomeHandlers::tireData));
        backend.path("POST version/v2_0_0/check", SecondState.envelope(SecondHomeHandlers::version));
        backend.path("GET web2/activity/", SecondHomeHandlers::activityPage);
        backend.path("GET web2/reward", SecondHomeHandlers::rewardPage);
        backend.path("GET web2/agreement", call -> html("用户协议", string(state(call).pages, "agreement")));
        backend.path("GET web2/receive/", call -> html("领取红包", string(state(call).pages, "receive")));
    }

    private static SecondState state(Call call) {
        return SecondState.of(call.backend());
    }

    /**
     * The banner adverts {id, code, title, image (its address)}.
     */
    private static Object adverts(Call call) {
        SecondState s = state(call);
        s.user(call);
        JsonArray list = new JsonArray();
        for (JsonObject ad : s.adverts) {
            JsonObject row = new JsonObject();
            row.add("id", ad.get("id"));
            row.add("code", ad.get("code"));
            row.add("title", ad.get("title"));
            row.addProperty("image", call.backend().baseUrl() + string(ad, "image"));
            list.add(row);
        }
        return list;
    }

    /**
     * Whether the city (its name, "市" or not) is served.
     */
    private static Object cityOpen(Call call) {
        SecondState s = state(call);
        s.user(call);
        String city = call.param("city");
        if (!notEmpty(city)) {
            throw new Backend.Failure(1, "城市不能为空");
        }
        return s.cities.contains(city) || s.cities.contains(city + "市");
    }

    /**
     * The providers of the kind within the radius of {lat, lng}, nearest first, one page; tyre
     * technicians only those offering every chosen service (serviceId "10,12") and, for a chosen
     * brand, model or stripe, selling such a tyre.
     */
    private static Object near(Call call, int kind) {
        SecondState s = state(call);
        s.user(call);
        JsonObject req = call.json();
        double lat = number(req, "lat");
        double lng = number(req, "lng");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.providers.values()) {
            if (p.get("kind").getAsInt() != kind) {
                continue;
            }
            double distance = SecondState.distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (distance > s.radiusKm * 1000 || kind == SecondState.TIRE && !offers(p, req)) {
                continue;
            }
            JsonObject row = p.deepCopy();
            row.remove("kind");
            row.remove("services");
            row.addProperty("distance", distance);
            row.addProperty("orderBackScore", s.score(p.get("id").getAsLong()));
            row.addProperty("orderBackTimes", s.times(p.get("id").getAsLong()));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
        return SecondState.page(rows, req);
    }

    private static boolean offers(JsonObject technician, JsonObject req) {
        String services = string(req, "serviceId");
        if (notEmpty(services)) {
            for (String id : services.split(",")) {
                boolean found = false;
                for (JsonElement e : technician.getAsJsonArray("services")) {
                    found |= e.getAsString().equals(id.trim());
                }
                if (!found) {
                    return false;
                }
            }
        }
        String brand = string(req, "brandId");
        String model = string(req, "modelId");
        String stripe = string(req, "stripeId");
        if (!notEmpty(brand) && !notEmpty(model) && !notEmpty(stripe)) {
            return true;
        }
        for (JsonElement e : technician.getAsJsonArray("goodsList")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("isGoods").getAsBoolean() && matches(g, "brandId", brand) && matches(g, "modelId", model)
                    && matches(g, "stripeId", stripe)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject goods, String field, String wanted) {
        return !notEmpty(wanted) || goods.has(field) && goods.get(field).getAsString().equals(wanted);
    }

    /**
     * The tyre options: services, models, brands, stripes, none checked.
     */
    private static Object tireData(Call call) {
        SecondState s = state(call);
        s.user(call);
        JsonObject data = new JsonObject();
        for (String list : new String[]{"service", "model", "brand", "stripe"}) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.tire.getAsJsonArray(list)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("check", false);
                rows.add(row);
            }
            data.add(list, rows);
        }
        return data;
    }

    /**
     * The newest version (the one the new generation's check reports) when the sender's
     * versionCode is older; else no data.
     */
    private static Object version(Call call) {
        JsonObject req = call.json();
        if (number(req, "clientType") != 1 || number(req, "osType") != 1) {
            throw new Backend.Failure(1, "不支持的客户端");
        }
        State state = call.state();
        if (state.versionCode <= number(req, "versionCode")) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", state.versionCode);
        data.addProperty("content", state.content);
        data.addProperty("forceUpdate", state.forceUpdate);
        data.addProperty("downloadUrl", call.backend().baseUrl() + "download/" + state.apkName());
        return data;
    }

    /**
     * An activity's page, by its code (the path's last part), for the user of the token.
     */
    private static Object activityPage(Call call) {
        SecondState s = state(call);
        String code = call.rest();
        for (JsonObject ad : s.adverts) {
            if (string(ad, "code").equals(code)) {
                return html(string(ad, "title"), string(ad, "page") + signedIn(s, call.param("token")));
            }
        }
        return html("活动", "<p>活动不存在或已结束</p>");
    }

    /**
     * My reward: the points and small change of the token's user.
     */
    private static Object rewardPage(Call call) {
        SecondState s = state(call);
        com.melratra.api.bean.auth.Auth user = s.user(call.param("token"));
        if (user == null) {
            return html("我的奖励", "<p>请先登录</p>");
        }
        return html("我的奖励", string(s.pages, "reward") + "<p>积分：" + user.getTotalScore() + "</p><p>零钱："
                + user.getRewardAmount().toPlainString() + "元</p>");
    }

    private static String signedIn(SecondState s, String token) {
        com.melratra.api.bean.auth.Auth user = s.user(token);
        return user == null ? "" : "<p>" + user.getPhone() + "</p>";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static double number(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsDouble();
    }
}
