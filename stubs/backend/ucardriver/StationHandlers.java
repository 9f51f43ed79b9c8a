package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static ucardriver.BusinessState.integer;
import static ucardriver.BusinessState.num;
import static ucardriver.BusinessState.str;

/**
 * Backend stand-in handlers for the fuel stations: the list of fuel sellers, a seller's page
 * (fuels, subsidy, reviews), the oilers and guns of a fuel, the refuelling limit, and the
 * record of calls and navigations to an organisation.
 */
class StationHandlers {

    static void register(Backend backend) {
        backend.on("BusinessService.findStation", StationHandlers::findStation);
        backend.on("BusinessService.findOilList", StationHandlers::findStation);
        backend.on("BusinessService.findOilDetail", StationHandlers::findOilDetail);
        backend.on("OrgService.findCodeAndGun", StationHandlers::findCodeAndGun);
        backend.on("OrgService.findOilRemind", call -> call.state().business.config.get("oilRemind").getAsString());
        backend.on("OrgService.orgDial", call -> track(call, "dial"));
        backend.on("OrgService.orgNavi", call -> track(call, "navigation"));
    }

    /**
     * The fuel sellers that sell the fuel type asked (brandCode; any when empty), each row showing
     * that fuel and its price, sorted by searchType, 15 a page.
     */
    private static Object findStation(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        String brandCode = str(req, "brandCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject worker : b.workers("oil")) {
            for (JsonObject oil : b.oils) {
                if (str(oil, "orgId").equals(str(worker, "orgId"))
                        && (brandCode == null || brandCode.isEmpty() || brandCode.equals(str(oil, "oilType")))) {
                    JsonObject row = b.row(worker, num(req, "lat"), num(req, "lng"));
                    for (String key : new String[]{"goodsId", "goodsName", "price", "oilType", "oilReduce"}) {
                        row.add(key, oil.get(key));
                    }
                    row.add("brandId", oil.get("goodsId"));
                    row.add("brandName", oil.get("goodsName"));
                    rows.add(row);
                    break;
                }
            }
        }
        BusinessState.sort(rows, integer(req, "searchType"));
        return BusinessState.page(rows, integer(req, "currentPage"));
    }

    /**
     * The seller's page: the organisation, its fuels, its subsidy while it runs, and a page of the
     * seller's reviews with their tags and count.
     */
    private static Object findOilDetail(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject worker = b.worker(str(req, "userId"));
        JsonObject org = b.orgs.get(str(worker, "orgId"));
        List<JsonObject> reviews = b.reviews(r -> str(worker, "id").equals(str(r, "workerId")));
        JsonObject rsp = new JsonObject();
        int size = Math.max(1, integer(req, "pageSize"));
        int from = Math.min(reviews.size(), Math.max(0, integer(req, "currentPage") - 1) * size);
        rsp.add("rows", Backend.GSON.toJsonTree(reviews.subList(from, Math.min(reviews.size(), from + size))));
        rsp.add("tag", BusinessState.tags(reviews));
        rsp.addProperty("total", reviews.size());
        JsonArray oils = new JsonArray();
        for (JsonObject oil : b.oils) {
            if (str(oil, "orgId").equals(str(org, "id"))) {
                JsonObject brand = oil.deepCopy();
                brand.remove("guns");
                oils.add(brand);
            }
        }
        rsp.add("oils", oils);
        rsp.add("subsidy", b.subsidy(org));
        rsp.add("org", b.orgJson(org));
        return rsp;
    }

    /**
     * The organisation's oilers, and the guns that give the fuel type asked.
     */
    private static Object findCodeAndGun(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        String orgId = b.org(str(req, "orgId")).get("id").getAsString();
        JsonArray oilers = new JsonArray();
        for (JsonObject worker : b.workers("oiler")) {
            if (orgId.equals(str(worker, "orgId"))) {
                JsonObject oiler = new JsonObject();
                oiler.add("id", worker.get("id"));
                oiler.add("oilerCode", worker.get("oilerCode"));
                oiler.add("realname", worker.get("realname"));
                oilers.add(oiler);
            }
        }
        JsonArray guns = new JsonArray();
        for (JsonObject oil : b.oils) {
            if (orgId.equals(str(oil, "orgId")) && str(oil, "oilType").equals(str(req, "oilTypeString"))) {
                oil.getAsJsonArray("guns").forEach(g -> {
                    JsonObject gun = new JsonObject();
                    gun.add("oilGun", g);
                    guns.add(gun);
                });
            }
        }
        JsonObject rsp = new JsonObject();
        rsp.add("oilerCode", oilers);
        rsp.add("oilGun", guns);
        return rsp;
    }

    /**
     * Notes that the driver called or navigated to the organisation (the server's tracking).
     */
    private static Object track(Call call, String what) {
        JsonObject org = call.state().business.org(call.query("orgId"));
        call.backend().log("org " + what + ": " + str(org, "id") + " " + str(org, "name"));
        return null;
    }
}
