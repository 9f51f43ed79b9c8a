package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static ucardriver.LegacyState.dbl;
import static ucardriver.LegacyState.lng;
import static ucardriver.LegacyState.money;
import static ucardriver.LegacyState.str;

/**
 * Backend stand-in handlers for what the first version's orders are made of (maintain/...,
 * order/oil/.../price/rule, part/..., stripe/..., tire/..., grade/.../mark/...): the fuel price
 * rule, maintenance stations near the position, the normal and second-level maintenance items
 * priced for the truck's engine, transmission and drive bridge, engine-oil products, tyre parts,
 * treads, brands and models with prices, and the marks a rating gives.
 */
class LegacyShopHandlers {

    static void register(Backend backend) {
        backend.path("GET tire/v1_0_0/about", call -> tireTips(LegacyState.of(backend)));
        LegacyState.serve(backend, "GET order/oil/v1_1_0/price/rule", (call, s) -> {
            s.user(call);
            return oilRule(s);
        });
        LegacyState.serve(backend, "POST maintain/v1_1_0/query/station", LegacyShopHandlers::stations);
        LegacyState.serve(backend, "POST maintain/v1_1_0/normal", (call, s) -> {
            s.user(call);
            return items(s, "NORMAL", call.json());
        });
        LegacyState.serve(backend, "POST maintain/v1_1_0/second", (call, s) -> {
            s.user(call);
            return items(s, "SECOND", call.json());
        });
        LegacyState.serve(backend, "POST maintain/v1_0_0/product", LegacyShopHandlers::products);
        LegacyState.serve(backend, "GET part/v1_0_0/list", LegacyShopHandlers::parts);
        LegacyState.serve(backend, "GET stripe/v1_0_0/list", LegacyShopHandlers::stripes);
        LegacyState.serve(backend, "GET tire/v1_0_0/list", LegacyShopHandlers::tires);
        LegacyState.serve(backend, "GET grade/v1_0_0/mark/list", LegacyShopHandlers::marks);
        LegacyState.serve(backend, "GET grade/v1_0_0/mark/getGradeItems", LegacyShopHandlers::maintainMarks);
    }

    /**
     * Today's fuel price rule: the national price, ours, and what a litre saves.
     */
    static JsonObject oilRule(LegacyState s) {
        JsonObject rule = s.seed.getAsJsonObject("oilRule").deepCopy();
        rule.addProperty("priceDiff", money(rule.get("uniformPrice").getAsDouble() - rule.get("dadaPrice").getAsDouble()));
        return rule;
    }

    /**
     * A station as the app reads it, with its distance from the position (metres).
     */
    static JsonObject station(LegacyState s, JsonObject seed, double lat, double lng) {
        JsonObject station = new JsonObject();
        for (String key : new String[]{"stationId", "stationName", "stationLat", "stationLng", "stationLocation",
                "ownerName", "ownerPhone", "ownerLandline"}) {
            station.add(key, seed.get(key));
        }
        station.addProperty("billboardUrl", s.fileUrl(seed.get("billboardUrl").getAsString()));
        station.addProperty("gradeStar", s.star(seed, "S" + seed.get("stationId").getAsLong()));
        station.addProperty("totalOrder", s.totalOrder(seed, true));
        station.addProperty("apartDistance", LegacyState.distance(lat, lng,
                seed.get("stationLat").getAsDouble(), seed.get("stationLng").getAsDouble()));
        station.addProperty("isNearest", false);
        return station;
    }

    /**
     * The stations offering the order type, nearest first; the first is marked nearest.
     */
    private static Object stations(Call call, LegacyState s) {
        s.user(call);
        JsonObject req = call.json();
        String orderType = str(req, "orderType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("stations")) {
            if (orderType == null || LegacyState.offers(e.getAsJsonObject(), orderType)) {
                found.add(station(s, e.getAsJsonObject(), dbl(req, "driverLat"), dbl(req, "driverLng")));
            }
        }
        found.sort((a, b) -> Double.compare(a.get("apartDistance").getAsDouble(), b.get("apartDistance").getAsDouble()));
        if (!found.isEmpty()) {
            found.get(0).addProperty("isNearest", true);
        }
        return found;
    }

    /**
     * The maintenance items of the type (NORMAL or SECOND) for the truck's car model and
     * options: each priced as its labour and the oil its part takes (in 18 L kegs and 4 L cans,
     * whichever is cheaper for the rest). xpmId names the item for this car model.
     */
    static JsonArray items(LegacyState s, String maintainType, JsonObject truck) {
        LegacyState.Truck check = new LegacyState.Truck();
        s.configure(check, lng(truck, "carId"), lng(truck, "axleId"), lng(truck, "brakeId"), lng(truck, "engineId"),
                lng(truck, "transId"), lng(truck, "dbridgeId"));
        JsonArray items = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("maintainItems")) {
            JsonObject seed = e.getAsJsonObject();
            if (!seed.get("maintainType").getAsString().equals(maintainType)) {
                continue;
            }
            double price = seed.get("labour").getAsDouble();
            JsonArray oilItems = new JsonArray();
            String part = seed.get("oil").getAsString();
            if (!part.isEmpty()) {
                long oilId = part.equals("engine") ? check.carEngineId : part.equals("trans") ? check.carTransId : check.carDbridgeId;
                JsonObject oil = s.find("oils", "oilId", oilId);
                if (oil != null) {
                    JsonObject item = oilItem(oil);
                    price += item.get("oilSumPrice").getAsDouble();
                    oilItems.add(item);
                }
            }
            JsonArray text = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("text")) {
                JsonObject group = new JsonObject();
                group.add("maintainGroup", t.getAsJsonObject().get("maintainGroup"));
                JsonArray desc = new JsonArray();
                JsonObject first = new JsonObject();
                first.add("maintainTitle", t.getAsJsonObject().get("maintainTitle"));
                first.add("maintainContent", t.getAsJsonObject().get("maintainContent"));
                desc.add(first);
                desc.addAll(t.getAsJsonObject().getAsJsonArray("maintainDesc"));
                group.add("maintainDesc", desc);
                text.add(group);
            }
            JsonObject detail = new JsonObject();
            detail.add("maintainText", text);
            detail.add("oilItems", oilItems);
            JsonObject item = new JsonObject();
            item.addProperty("xpmId", check.carId * 100 + seed.get("maintainId").getAsLong());
            item.add("maintainId", seed.get("maintainId"));
            item.add("maintainItem", seed.get("maintainItem"));
            item.addProperty("maintainPrice", money(price));
            item.add("forceChosen", seed.get("forceChosen"));
            item.add("maintainDetail", detail);
            items.add(item);
        }
        return items;
    }

    private static JsonObject oilItem(JsonObject oil) {
        double fill = oil.get("oilFill").getAsDouble();
        double kegFill = oil.get("oilKegFill").getAsDouble();
        double vatFill = oil.get("oilVatFill").getAsDouble();
        double kegPrice = oil.get("oilKegPrice").getAsDouble();
        double vatPrice = oil.get("oilVatPrice").getAsDouble();
        long kegs = (long) Math.floor(fill / kegFill);
        long vats = (long) Math.ceil((fill - kegs * kegFill) / vatFill);
        if (vats * vatPrice > kegPrice) {
            kegs++;
            vats = 0;
        }
        JsonObject item = new JsonObject();
        for (String key : new String[]{"carBrand", "modelName", "modelTag", "modelType", "oilId", "oilName",
                "oilKegFill", "oilKegPrice", "oilVatFill", "oilVatPrice"}) {
            item.add(key, oil.get(key));
        }
        item.addProperty("oilFill", oil.get("oilFill").getAsString());
        item.addProperty("oilKeg", oil.get("oilKeg").getAsString() + "×" + kegs);
        item.addProperty("oilVat", vats);
        item.addProperty("oilSumPrice", money(kegs * kegPrice + vats * vatPrice));
        return item;
    }

    /**
     * The engine-oil products of the categories asked for (ids, or category objects), a page at a
     * time (currentPage from 1).
     */
    private static Object products(Call call, LegacyState s) {
        s.user(call);
        JsonObject req = call.json();
        List<Long> categories = new ArrayList<>();
        if (req.has("goodsCategories") && req.get("goodsCategories").isJsonArray()) {
            for (JsonElement c : req.getAsJsonArray("goodsCategories")) {
                categories.add(c.isJsonObject() ? c.getAsJsonObject().get("goodsCategoryId").getAsLong() : c.getAsLong());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("goods")) {
            JsonObject seed = e.getAsJsonObject();
            if (categories.isEmpty() || categories.contains(seed.get("goodsCategoryId").getAsLong())) {
                JsonObject goods = new JsonObject();
                for (String key : new String[]{"goodsId", "goodsName", "goodsNo", "goodsContent", "goodsUnit", "goodsBrandId"}) {
                    goods.add(key, seed.get(key));
                }
                goods.addProperty("goodsShowImg", s.fileUrl(seed.get("goodsShowImg").getAsString()));
                goods.addProperty("goodsImg", s.fileUrl(seed.get("goodsShowImg").getAsString()));
                JsonObject brand = new JsonObject();
                brand.add("brandName", seed.get("brandName"));
                goods.add("goodsBrand", brand);
                JsonArray products = new JsonArray();
                double low = Double.MAX_VALUE;
                for (JsonElement p : seed.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject().deepCopy();
                    product.add("goodsId", seed.get("goodsId"));
                    low = Math.min(low, product.get("productSellPrice").getAsDouble());
                    products.add(product);
                }
                goods.addProperty("goodsSellPrice", low);
                goods.add("products", products);
                found.add(goods);
            }
        }
        long page = Math.max(1, lng(req, "currentPage"));
        long size = lng(req, "pageSize") > 0 ? lng(req, "pageSize") : 10;
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * size); i < found.size() && i < page * size; i++) {
            list.add(found.get(i));
        }
        return list;
    }

    /**
     * The parts of a service (partType TIRE_BUY or TIRE_FIX), priced.
     */
    private static Object parts(Call call, LegacyState s) {
        s.user(call);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("parts")) {
            JsonObject seed = e.getAsJsonObject();
            if (seed.get("partType").getAsString().equals(call.param("partType"))) {
                list.add(part(seed, 0));
            }
        }
        if (list.size() == 0) {
            throw new Backend.Failure(1, "partType有误");
        }
        return list;
    }

    static JsonObject part(JsonObject seed, long number) {
        JsonObject part = new JsonObject();
        part.add("partId", seed.get("partId"));
        part.add("partName", seed.get("partName"));
        part.add("partUnit", seed.get("partUnit"));
        part.addProperty("partNumber", number);
        part.add("partPrice", seed.get("partPrice"));
        part.add("xtsId", seed.get("partId"));
        return part;
    }

    private static Object stripes(Call call, LegacyState s) {
        s.user(call);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("stripes")) {
            JsonObject stripe = e.getAsJsonObject().deepCopy();
            stripe.addProperty("stripeUrl", s.fileUrl(stripe.get("stripeUrl").getAsString()));
            list.add(stripe);
        }
        return list;
    }

    /**
     * The tyre models, each with its brands (tireId names the brand's tyre of that model).
     */
    private static Object tires(Call call, LegacyState s) {
        s.user(call);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("tires")) {
            JsonObject tire = e.getAsJsonObject();
            JsonObject model = null;
            for (JsonElement m : list) {
                if (m.getAsJsonObject().get("tireModel").equals(tire.get("tireModel"))) {
                    model = m.getAsJsonObject();
                }
            }
            if (model == null) {
                model = new JsonObject();
                model.add("tireModel", tire.get("tireModel"));
                model.add("tireBrands", new JsonArray());
                list.add(model);
            }
            JsonObject brand = new JsonObject();
            brand.add("tireId", tire.get("tireId"));
            brand.add("tireBrand", tire.get("tireBrand"));
            brand.add("tirePrice", tire.get("tirePrice"));
            model.getAsJsonArray("tireBrands").add(brand);
        }
        return list;
    }

    private static JsonObject mark(JsonObject seed) {
        JsonObject mark = new JsonObject();
        mark.add("markId", seed.get("markId"));
        mark.add("markContent", seed.get("markContent"));
        mark.addProperty("markStatus", "SATISFIED");
        return mark;
    }

    /**
     * The marks a rating of this order type gives (none for a type without marks).
     */
    private static Object marks(Call call, LegacyState s) {
        s.user(call);
        JsonArray list = new JsonArray();
        String type = call.param("orderType");
        if (type != null && type.startsWith("MAINTAIN")) {
            type = "MAINTAIN";
        }
        if (type != null && s.seed.getAsJsonObject("marks").has(type)) {
            for (JsonElement e : s.seed.getAsJsonObject("marks").getAsJsonArray(type)) {
                list.add(mark(e.getAsJsonObject()));
            }
        }
        return list;
    }

    /**
     * The marks of the maintenance items given (items: maintainIds, comma-separated).
     */
    private static Object maintainMarks(Call call, LegacyState s) {
        s.user(call);
        List<Long> ids = new ArrayList<>();
        for (String id : (call.param("items") == null ? "" : call.param("items")).split(",")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonObject("marks").getAsJsonArray("MAINTAIN")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("maintainIds")) {
                if (ids.contains(id.getAsLong()) && !list.contains(mark(e.getAsJsonObject()))) {
                    list.add(mark(e.getAsJsonObject()));
                }
            }
        }
        return list;
    }

    /**
     * The tyre tips page that TiretipActivity shows: the seed's tips, one paragraph each.
     */
    private static String tireTips(LegacyState s) {
        StringBuilder page = new StringBuilder("<html><body><h3>轮胎小知识</h3>");
        for (JsonElement tip : s.seed.getAsJsonArray("tireTips")) {
            page.append("<p>").append(tip.getAsString()).append("</p>");
        }
        return page.append("</body></html>").toString();
    }
}
