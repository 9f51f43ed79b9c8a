/*
 * Answers the shop and rescue calls that register binds by service name, using the seeded
 * BusinessState. Most handlers filter its tyres, workers, services or organisations by values from
 * the request's JSON or query. They build each row with the caller's position through
 * BusinessState.row or orgRow, then sort and page the rows with BusinessState. The page handlers
 * also attach reviews, review tags and the organisation's subsidy.
 */
package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.truckInfo.BlockType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static ucardriver.BusinessState.integer;
import static ucardriver.BusinessState.num;
import static ucardriver.BusinessState.str;

/**
 * Backend stand-in handlers for the tyre shops, tyre rescue technicians, repair shops and their
 * mechanics, the accident repair organisations and the road rescue: lists by distance, sales or
 * price, shop and provider pages, tyre parameters, troubles and rescue kinds, where a provider
 * is now, and whether an organisation gives invoices.
 */
class ShopHandlers {

    static void register(Backend backend) {
        backend.on("TireService.loadTireParameter", call -> call.state().business.tyreParameters);
        backend.on("BusinessService.findTires", ShopHandlers::findTires);
        backend.on("BusinessService.findTireList", ShopHandlers::findTires);
        backend.on("BusinessService.findTireDetail", ShopHandlers::detail);
        backend.on("BusinessService.findRepairTireDetail", ShopHandlers::detail);
        backend.on("BusinessService.findRepairDetail", ShopHandlers::detail);
        backend.on("BusinessService.findTireRescue", ShopHandlers::findTireRescue);
        backend.on("BusinessService.findTireRescueList", ShopHandlers::findTireRescue);
        backend.on("BusinessService.findRepairList", ShopHandlers::findRepairList);
        backend.on("BusinessService.findRepairs", ShopHandlers::findRepairList);
        backend.on("BusinessService.findFactory", call -> factory(call, "repair"));
        backend.on("BusinessService.findTireFactory", call -> factory(call, "tyre"));
        backend.on("BusinessService.detailNew", ShopHandlers::detailNew);
        backend.on("BusinessService.findRepairFactory", ShopHandlers::findRepairFactory);
        backend.on("BusinessService.findInsuranceList", call -> call.state().business.insurers);
        backend.on("BusinessService.findAccidentOrgs", ShopHandlers::findAccidentOrgs);
        backend.on("BusinessService.findAccidentOrgDetail", ShopHandlers::findAccidentOrgDetail);
        backend.on("BusinessService.findRecue", call -> call.state().business.rescues);
        backend.on("HomeService.findTroubleList", ShopHandlers::findTroubleList);
        backend.on("ConfigService.arriveMiles", call -> call.state().business.config.get("arriveMiles").getAsDouble());
        backend.on("UserService.findMechanicsByOrgId", ShopHandlers::findMechanicsByOrgId);
        backend.on("UserService.findRepairLoc", call -> BusinessState.position(call.state().business.worker(call.query("userId"))));
        backend.on("UserService.findSosRepair", ShopHandlers::findSosRepair);
        backend.on("InvoiceService.getInvoice", call -> integer(call.state().business.org(call.query("orgId")), "invoice") == 1 ? "0" : "1");
    }

    /**
     * The tyres on sale of the brand, size and pattern asked (each when given; "0" is the lists'
     * "全部"), with their seller, sorted by searchType, 15 a page.
     */
    private static Object findTires(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tyre : b.tyres) {
            if (matches(req, tyre, "brandId") && matches(req, tyre, "modelId") && matches(req, tyre, "stripeId")) {
                JsonObject row = b.row(b.workers.get(str(tyre, "workerId")), num(req, "lat"), num(req, "lng"));
                row.add("goodsId", tyre.get("goodsId"));
                row.add("image", tyre.get("image"));
                row.add("price", tyre.get("price"));
                if (tyre.has("activityImage")) {
                    row.add("activityImage", tyre.get("activityImage"));
                }
                row.addProperty("brandName", name(b, "brand", str(tyre, "brandId")));
                row.addProperty("modelName", name(b, "model", str(tyre, "modelId")));
                row.addProperty("stripeName", name(b, "stripe", str(tyre, "stripeId")));
                rows.add(row);
            }
        }
        BusinessState.sort(rows, integer(req, "searchType"));
        return BusinessState.page(rows, integer(req, "currentPage"));
    }

    private static boolean matches(JsonObject req, JsonObject tyre, String key) {
        String wanted = str(req, key);
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(str(tyre, key));
    }

    private static String name(BusinessState b, String list, String id) {
        for (JsonElement e : b.tyreParameters.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /**
     * A provider's page (TireDetailRsp, RepairDetailRsp): the services they sell and their
     * mileage fee, the organisation's subsidy, their reviews, and how fast and how often they
     * take orders.
     */
    private static Object detail(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject worker = b.worker(str(req, "userId"));
        JsonObject org = b.orgs.get(str(worker, "orgId"));
        JsonArray services = new JsonArray();
        for (JsonObject service : b.services) {
            if (str(worker, "id").equals(str(service, "workerId"))) {
                services.add(service);
            }
        }
        JsonObject mile = new JsonObject();
        mile.addProperty("goodsId", "0");
        mile.addProperty("name", "里程费");
        mile.addProperty("brandCode", "TIRE_MILE");
        mile.addProperty("typeCode", "TIRE_MILE");
        mile.add("price", org.get("mileFee"));
        services.add(mile);
        List<JsonObject> reviews = b.reviews(r -> str(worker, "id").equals(str(r, "workerId")));
        JsonObject rsp = new JsonObject();
        rsp.add("service", services);
        rsp.add("subsidy", b.subsidy(org));
        rsp.add("rows", BusinessState.page(reviews, 1).get("rows"));
        rsp.add("tag", BusinessState.tags(reviews));
        rsp.addProperty("total", reviews.size());
        JsonObject userSum = new JsonObject();
        for (String key : new String[]{"avgOrderTime", "avgServiceTime", "orderPercent"}) {
            userSum.add(key, worker.get(key));
        }
        rsp.add("userSum", userSum);
        return rsp;
    }

    /**
     * The tyre rescue technicians who do the service asked (goodsBrandCode: inner tube, outer
     * tyre, spare), each row with that service's price, sorted by searchType, 15 a page.
     */
    private static Object findTireRescue(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject worker : b.workers("rescue")) {
            b.services.stream()
                    .filter(s -> str(worker, "id").equals(str(s, "workerId")) && str(s, "brandCode").equals(str(req, "goodsBrandCode")))
                    .min(Comparator.comparing(s -> !"TIRE_L_SERVICE".equals(str(s, "typeCode"))))
                    .ifPresent(service -> {
                        JsonObject row = b.row(worker, num(req, "lat"), num(req, "lng"));
                        row.add("goodsId", service.get("goodsId"));
                        row.add("goodsName", service.get("name"));
                        row.add("price", service.get("price"));
                        row.add("brandName", service.get("name"));
                        rows.add(row);
                    });
        }
        BusinessState.sort(rows, integer(req, "searchType"));
        return BusinessState.page(rows, integer(req, "currentPage"));
    }

    /**
     * The mechanics who repair every block asked (block: block codes such as REPAIR_BRAKE,
     * comma-separated), nearest first, or (searchType 0) by deals, fewest first or (deal 1) most
     * first; 15 a page.
     */
    private static Object findRepairList(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject worker : b.workers("repair")) {
            if (repairs(worker, str(req, "block"))) {
                rows.add(b.row(worker, num(req, "lat"), num(req, "lng")));
            }
        }
        if (integer(req, "searchType") == 0) {
            Comparator<JsonObject> deals = Comparator.comparingDouble(r -> num(r, "orderTotal"));
            rows.sort(integer(req, "deal") == 1 ? deals.reversed() : deals);
        } else {
            BusinessState.sort(rows, 1);
        }
        return BusinessState.page(rows, integer(req, "currentPage"));
    }

    private static boolean repairs(JsonObject worker, String blocks) {
        if (blocks == null || blocks.isEmpty()) {
            return true;
        }
        List<String> can = new ArrayList<>();
        worker.getAsJsonArray("blocks").forEach(e -> can.add(BlockType.getBlock(e.getAsInt())));
        return can.containsAll(Arrays.asList(blocks.split(",")));
    }

    /**
     * An organisation's page (FactoryInfoRsp): its details, its subsidy, and its mechanics who
     * repair the blocks asked, or its tyre people.
     */
    private static Object factory(Call call, String kind) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject org = b.org(str(req, "orgId"));
        JsonArray rows = new JsonArray();
        for (JsonObject worker : b.workers.values()) {
            String workerKind = str(worker, "kind");
            if (str(org, "id").equals(str(worker, "orgId")) && (kind.equals("repair")
                    ? workerKind.equals("repair") && repairs(worker, str(req, "block"))
                    : workerKind.equals("tyre") || workerKind.equals("rescue"))) {
                rows.add(b.row(worker, num(req, "lat"), num(req, "lng")));
            }
        }
        JsonObject rsp = new JsonObject();
        rsp.add("detail", b.orgRow(org, num(req, "lat"), num(req, "lng")));
        rsp.add("rows", rows);
        rsp.add("subsidy", b.subsidy(org));
        return rsp;
    }

    /**
     * A repair shop's page (RepairOrgRsp): the shop, its mechanics, its subsidy, mileage fee,
     * marketing words, distance, and its reviews.
     */
    private static Object detailNew(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject org = b.org(str(req, "orgId"));
        JsonArray works = new JsonArray();
        for (JsonObject worker : b.workers("repair")) {
            if (str(org, "id").equals(str(worker, "orgId"))) {
                works.add(b.repairJson(worker, num(req, "lat"), num(req, "lng")));
            }
        }
        List<JsonObject> reviews = b.reviews(r -> str(org, "id").equals(str(r, "orgId")));
        JsonObject row = b.orgRow(org, num(req, "lat"), num(req, "lng"));
        JsonObject rsp = new JsonObject();
        rsp.add("org", b.orgJson(org));
        rsp.add("worker", works);
        rsp.add("subsidy", b.subsidy(org));
        rsp.addProperty("total", reviews.size());
        rsp.add("rows", BusinessState.page(reviews, 1).get("rows"));
        rsp.add("mileFee", org.get("mileFee"));
        rsp.add("distance", row.get("distance"));
        rsp.add("marketingWord", row.get("marketingWord"));
        return rsp;
    }

    /**
     * The repair shops of the qualification asked (any when empty), nearest first, 15 a page.
     */
    private static Object findRepairFactory(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        String qualified = str(req, "repairQualified");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject org : b.orgs.values()) {
            if (integer(org, "orgType") == 4 && (qualified == null || qualified.isEmpty() || qualified.equals(str(org, "repairQualified")))) {
                rows.add(b.orgRow(org, num(req, "lat"), num(req, "lng")));
            }
        }
        BusinessState.sort(rows, 1);
        return BusinessState.page(rows, integer(req, "currentPage"));
    }

    /**
     * The repair organisations that work for the insurer asked, nearest first, 15 a page.
     */
    private static Object findAccidentOrgs(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject org : b.orgs.values()) {
            if (org.has("insurers") && (str(req, "insurer") == null
                    || org.getAsJsonArray("insurers").contains(req.get("insurer")))) {
                rows.add(accidentOrg(b, org, num(req, "lat"), num(req, "lng")));
            }
        }
        BusinessState.sort(rows, 1);
        return BusinessState.page(rows, integer(req, "currentPage"));
    }

    /**
     * The organisation as InsuranceListRsp: with its distance and the mechanic who answers its
     * accident rescues.
     */
    private static JsonObject accidentOrg(BusinessState b, JsonObject org, double lat, double lng) {
        JsonObject json = b.orgJson(org);
        json.add("distance", b.orgRow(org, lat, lng).get("distance"));
        b.workers("repair").stream().filter(w -> str(org, "id").equals(str(w, "orgId"))).findFirst()
                .ifPresent(w -> json.add("repairId", w.get("id")));
        return json;
    }

    private static Object findAccidentOrgDetail(Call call) {
        BusinessState b = call.state().business;
        JsonObject org = b.org(call.query("orgId"));
        List<JsonObject> reviews = b.reviews(r -> str(org, "id").equals(str(r, "orgId")));
        JsonObject rsp = new JsonObject();
        rsp.add("detail", accidentOrg(b, org, call.<Double>query("lat"), call.<Double>query("lng")));
        rsp.add("backTags", BusinessState.tags(reviews));
        rsp.add("latestBack", reviews.isEmpty() ? null : reviews.get(0));
        return rsp;
    }

    /**
     * The troubles of the block type (scene), with no estimate shown.
     */
    private static Object findTroubleList(Call call) {
        int scene = call.query("scene");
        JsonArray list = new JsonArray();
        for (JsonObject trouble : call.state().business.troubles) {
            if (integer(trouble, "blockType") == scene) {
                JsonObject json = trouble.deepCopy();
                json.remove("price");
                list.add(json);
            }
        }
        return list;
    }

    /**
     * The organisation's mechanics, as Repair.
     */
    private static Object findMechanicsByOrgId(Call call) {
        BusinessState b = call.state().business;
        JsonObject org = b.org(call.query("orgId"));
        JsonArray list = new JsonArray();
        for (JsonObject worker : b.workers("repair")) {
            if (str(org, "id").equals(str(worker, "orgId"))) {
                list.add(b.repairJson(worker, num(worker, "lat"), num(worker, "lng")));
            }
        }
        return list;
    }

    /**
     * The providers who can answer the rescue order (orderNumber: its id), nearest to it first,
     * as SosRepair.
     */
    private static Object findSosRepair(Call call) {
        BusinessState b = call.state().business;
        Order o = b.order(call.query("orderNumber"));
        int orderType = call.query("orderType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject worker : b.workers(orderType == 4 ? "rescue" : "repair")) {
            rows.add(b.row(worker, o.lat, o.lng));
        }
        BusinessState.sort(rows, 1);
        return rows;
    }
}
