package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static ucardriver.LegacyState.dbl;
import static ucardriver.LegacyState.lng;
import static ucardriver.LegacyState.money;
import static ucardriver.LegacyState.str;

/**
 * Backend stand-in handlers for the first version's orders (order/..., grade/.../tire): fuel
 * orders from the litres and position given, normal and second-level maintenance at a station or
 * at the door, tyres bought and fixed; their states (CREATE, then ACCEPT_ASSIGN once a station or
 * technician takes it, COMPLETE when the work is done, CONFIRM when the driver confirms it and it
 * waits for payment, PAY, GRADE once rated; CANCEL), the poll of the driver's open orders, their
 * details and list, and the ratings. Taking, completing and paying are the tests' own calls
 * (LegacyState.take, complete, markPaid).
 */
class LegacyOrderHandlers {
    /** The states of an open order: the poll reports these. */
    private static final List<String> OPEN = Arrays.asList("CREATE", "INIT_ASSIGN", "ACCEPT_ASSIGN", "DEALING",
            "COMPLETE", "CONFIRM");
    /** The states in which the driver may still cancel. */
    private static final List<String> CANCELABLE = Arrays.asList("CREATE", "INIT_ASSIGN", "ACCEPT_ASSIGN", "DEALING");

    static void register(Backend backend) {
        LegacyState.serve(backend, "POST order/oil/v1_1_0/buy", LegacyOrderHandlers::buyOil);
        LegacyState.serve(backend, "GET order/oil/v1_1_0/cancel", (call, s) -> cancel(call, s, "OIL_BUY"));
        LegacyState.serve(backend, "POST order/maintain/v1_1_0/create/normal", (call, s) -> maintain(call, s, "NORMAL"));
        LegacyState.serve(backend, "POST order/maintain/v1_1_0/create/second", (call, s) -> maintain(call, s, "SECOND"));
        LegacyState.serve(backend, "GET order/maintain/v1_0_0/cancel", (call, s) -> cancel(call, s, "MAINTAIN"));
        LegacyState.serve(backend, "GET order/maintain/v1_0_0/confirm", (call, s) -> confirm(call, s, "MAINTAIN"));
        LegacyState.serve(backend, "POST order/tire/v1_0_0/fetch/buy/price", (call, s) -> {
            LegacyState.User user = s.user(call);
            return tirePrice(s, user, call.json());
        });
        LegacyState.serve(backend, "POST order/tire/v1_0_0/buy", LegacyOrderHandlers::buyTires);
        LegacyState.serve(backend, "POST order/tire/v1_0_0/fix", LegacyOrderHandlers::fixTires);
        LegacyState.serve(backend, "GET order/tire/v1_0_0/cancel", (call, s) -> cancel(call, s, "TIRE"));
        LegacyState.serve(backend, "GET order/tire/v1_0_0/confirm", (call, s) -> confirm(call, s, "TIRE"));
        LegacyState.serve(backend, "GET order/v1_1_0/poll", LegacyOrderHandlers::poll);
        LegacyState.serve(backend, "GET order/v1_1_0/detail", (call, s) -> detail(s, own(s, s.user(call), call.param("orderId"))));
        LegacyState.serve(backend, "POST order/v1_1_0/list", LegacyOrderHandlers::list);
        LegacyState.serve(backend, "POST grade/v1_0_0/tire", LegacyOrderHandlers::grade);
    }

    static String typeName(String orderType) {
        switch (orderType) {
            case "OIL_BUY":
                return "上门加油";
            case "MAINTAIN_NORMAL":
                return "常规保养";
            case "MAINTAIN_SECOND":
                return "二级维护";
            case "TIRE_BUY":
                return "购买新胎";
            default:
                return "更换轮胎";
        }
    }

    static LegacyState.Order own(LegacyState s, LegacyState.User user, String orderId) {
        LegacyState.Order order = orderId == null || !orderId.matches("\\d+") ? null : s.orders.get(Long.parseLong(orderId));
        if (order == null || order.user != user) {
            throw new Backend.Failure(1, "订单不存在");
        }
        return order;
    }

    /**
     * The nearest technician offering the order type from the position, or null.
     */
    private static JsonObject nearest(LegacyState s, String orderType, double lat, double lng) {
        JsonObject best = null;
        for (JsonElement e : s.seed.getAsJsonArray("repairs")) {
            JsonObject r = e.getAsJsonObject();
            if (LegacyState.offers(r, orderType) && (best == null
                    || LegacyState.distance(lat, lng, r.get("repairLat").getAsDouble(), r.get("repairLng").getAsDouble())
                    < LegacyState.distance(lat, lng, best.get("repairLat").getAsDouble(), best.get("repairLng").getAsDouble()))) {
                best = r;
            }
        }
        return best;
    }

    /**
     * The distance in metres from the nearest technician of the order type.
     */
    private static double doorMetres(LegacyState s, String orderType, double lat, double lng) {
        JsonObject r = nearest(s, orderType, lat, lng);
        if (r == null) {
            throw new Backend.Failure(1, "附近暂无可接单的技师");
        }
        return LegacyState.distance(lat, lng, r.get("repairLat").getAsDouble(), r.get("repairLng").getAsDouble());
    }

    /**
     * The fee for the way: priceOfKm for each km of the distance (metres).
     */
    private static double wayFee(double metres, double priceOfKm) {
        return money(metres / 1000 * priceOfKm);
    }

    /**
     * A new order of the type for the user, at the request's position and truck; a driver has one
     * open order of a type at a time.
     */
    private static LegacyState.Order open(LegacyState s, LegacyState.User user, String orderType, JsonObject req) {
        for (LegacyState.Order o : s.orders.values()) {
            if (o.user == user && o.orderType.equals(orderType) && OPEN.contains(o.orderStatus)) {
                throw new Backend.Failure(1, "您有未完成的" + typeName(orderType) + "订单");
            }
        }
        LegacyState.Truck truck = s.trucks.get(lng(req, "truckId"));
        if (truck == null || truck.owner != user) {
            truck = user.trucks().stream().filter(t -> t.currentTruck).findFirst().orElse(null);
        }
        if (truck == null) {
            throw new Backend.Failure(1, "请先添加车辆");
        }
        LegacyState.Order order = new LegacyState.Order();
        order.orderId = s.id();
        order.orderType = orderType;
        order.orderNumber = orderType.substring(0, 2) + LegacyState.orderTime().replaceAll("\\D", "").substring(0, 14)
                + order.orderId;
        order.user = user;
        order.truckId = truck.truckId;
        order.driverLat = dbl(req, "driverLat");
        order.driverLng = dbl(req, "driverLng");
        order.driverLocation = str(req, "driverLocation");
        order.locationCode = str(req, "locationCode");
        order.locationName = str(req, "locationName");
        order.priceOfKm = s.seed.get("priceOfKm").getAsDouble();
        return order;
    }

    /**
     * Files the order: it is the user's from now on, and its first order joins the first-order
     * activity.
     */
    private static String file(LegacyState s, LegacyState.Order order) {
        order.totalPrice = money(order.totalPrice);
        s.orders.put(order.orderId, order);
        for (LegacyState.UserActivity ua : order.user.activities) {
            if (ua.activity.get("activityCode").getAsString().equals("FIRST_ORDER") && ua.status.equals("NOT_JOIN")) {
                ua.status = "UNSPLIT";
            }
        }
        return String.valueOf(order.orderId);
    }

    /**
     * A fuel order: the litres at today's price, which must be the total the app shows.
     */
    private static Object buyOil(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        double volume;
        double total;
        try {
            volume = dbl(req, "volume");
            total = dbl(req, "totalPrice");
        } catch (NumberFormatException e) {
            throw new Backend.Failure(1, "加油量有误");
        }
        if (volume <= 0) {
            throw new Backend.Failure(1, "请输入加油量");
        }
        JsonObject rule = LegacyShopHandlers.oilRule(s);
        // Rounded as the fuel tab shows it (DecimalFormat "0.00": half to even, on the double).
        double price = new BigDecimal(volume * rule.get("dadaPrice").getAsDouble())
                .setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        if (Math.abs(price - total) >= 0.01) {
            throw new Backend.Failure(1, "油价已更新，请重新下单");
        }
        LegacyState.Order order = open(s, user, "OIL_BUY", req);
        order.volume = volume;
        order.oilRule = rule;
        order.totalPrice = price;
        file(s, order);
        return null;
    }

    /**
     * A maintenance order of the items chosen (by xpmId), priced for the truck; at a station (one
     * offering it) or, for normal maintenance, at the door with the way there.
     */
    private static Object maintain(Call call, LegacyState s, String maintainType) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        String orderType = "MAINTAIN_" + maintainType;
        LegacyState.Order order = open(s, user, orderType, req);
        LegacyState.Truck truck = s.trucks.get(order.truckId);
        JsonObject config = new JsonObject();
        config.addProperty("carId", truck.carId);
        config.addProperty("axleId", truck.carAxleId);
        config.addProperty("brakeId", truck.carBrakeId);
        config.addProperty("engineId", truck.carEngineId);
        config.addProperty("transId", truck.carTransId);
        config.addProperty("dbridgeId", truck.carDbridgeId);
        if (truck.carId == 0) {
            throw new Backend.Failure(1, "您还有车辆信息未完善，请先完善车辆信息");
        }
        List<Long> chosen = new ArrayList<>();
        if (req.has("maintainOrderItems") && req.get("maintainOrderItems").isJsonArray()) {
            for (JsonElement item : req.getAsJsonArray("maintainOrderItems")) {
                chosen.add(lng(item.getAsJsonObject(), "xpmId"));
            }
        }
        double total = 0;
        for (JsonElement e : LegacyShopHandlers.items(s, maintainType, config)) {
            JsonObject item = e.getAsJsonObject();
            if (chosen.remove(item.get("xpmId").getAsLong())) {
                order.items.add(item);
                total += item.get("maintainPrice").getAsDouble();
            } else if (item.get("forceChosen").getAsBoolean()) {
                throw new Backend.Failure(1, "必选项目“" + item.get("maintainItem").getAsString() + "”不能为空");
            }
        }
        if (!chosen.isEmpty()) {
            throw new Backend.Failure(1, "保养项目与车辆不符");
        }
        if (order.items.size() == 0) {
            throw new Backend.Failure(1, typeName(orderType) + "条目不能为空");
        }
        String site = str(req, "orderSite");
        if ("DOOR".equals(site) && maintainType.equals("NORMAL")) {
            order.orderSite = "DOOR";
            order.distance = doorMetres(s, orderType, order.driverLat, order.driverLng);
            order.distanceFee = wayFee(order.distance, order.priceOfKm);
        } else {
            order.orderSite = "STATION";
            order.station = s.find("stations", "stationId", lng(req, "stationId"));
            if (order.station == null || !LegacyState.offers(order.station, orderType)) {
                throw new Backend.Failure(1, "请选择服务站");
            }
        }
        order.totalPrice = total + order.distanceFee;
        return file(s, order);
    }

    /**
     * The tyres asked for, priced: each tyre (its number given by the "套装" part) with its other
     * parts, the fitting per tyre, and the way from the nearest tyre technician.
     */
    private static JsonObject tirePrice(LegacyState s, LegacyState.User user, JsonObject req) {
        JsonArray items = new JsonArray();
        long number = 0;
        double tires = 0;
        if (req.has("buyTireOrderItems") && req.get("buyTireOrderItems").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("buyTireOrderItems")) {
                JsonObject asked = e.getAsJsonObject();
                JsonObject tire = s.find("tires", "tireId", lng(asked, "tireId"));
                if (tire == null) {
                    throw new Backend.Failure(1, "请选择轮胎型号和品牌");
                }
                JsonObject stripe = s.find("stripes", "stripeId", lng(asked, "stripeId"));
                if (stripe == null) {
                    throw new Backend.Failure(1, "请选择轮胎花纹");
                }
                JsonObject item = new JsonObject();
                item.add("tireId", tire.get("tireId"));
                item.add("tireModel", tire.get("tireModel"));
                item.add("tireBrand", tire.get("tireBrand"));
                item.add("stripeId", stripe.get("stripeId"));
                item.add("stripeName", stripe.get("stripeName"));
                item.add("stripeCode", stripe.get("stripeCode"));
                item.add("stripeText", stripe.get("stripeText"));
                item.addProperty("stripeUrl", s.fileUrl(stripe.get("stripeUrl").getAsString()));
                JsonArray parts = new JsonArray();
                if (asked.has("tireParts") && asked.get("tireParts").isJsonArray()) {
                    for (JsonElement p : asked.getAsJsonArray("tireParts")) {
                        JsonObject seed = s.find("parts", "partId", lng(p.getAsJsonObject(), "partId"));
                        long count = lng(p.getAsJsonObject(), "partNumber");
                        if (seed == null || !seed.get("partType").getAsString().equals("TIRE_BUY") || count <= 0) {
                            continue;
                        }
                        JsonObject part = LegacyShopHandlers.part(seed, count);
                        if (seed.get("partName").getAsString().equals("套装")) {
                            part.add("partPrice", tire.get("tirePrice"));
                            number += count;
                        }
                        tires += part.get("partPrice").getAsDouble() * count;
                        parts.add(part);
                    }
                }
                item.add("tireParts", parts);
                items.add(item);
            }
        }
        if (number == 0) {
            throw new Backend.Failure(1, "请选择轮胎数量");
        }
        double metres = doorMetres(s, "TIRE_BUY", dbl(req, "driverLat"), dbl(req, "driverLng"));
        double priceOfKm = s.seed.get("priceOfKm").getAsDouble();
        double split = money(s.seed.get("tireSplitPrice").getAsDouble() * number);
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("orderType", "TIRE_BUY");
        orderInfo.addProperty("orderTypeName", typeName("TIRE_BUY"));
        orderInfo.addProperty("locationName", str(req, "locationName"));
        orderInfo.add("buyTireOrderItems", items);
        JsonObject priceInfo = new JsonObject();
        priceInfo.addProperty("distance", metres);
        priceInfo.addProperty("priceOfKm", priceOfKm);
        priceInfo.addProperty("tireNumber", number);
        priceInfo.addProperty("tireSplitPrice", split);
        priceInfo.addProperty("totalPrice", money(tires + split + wayFee(metres, priceOfKm)));
        JsonObject data = new JsonObject();
        data.add("buyTireOrderInfo", orderInfo);
        data.add("buyTirePriceInfo", priceInfo);
        JsonObject driver = new JsonObject();
        driver.addProperty("driverId", user.userId);
        data.add("driverInfo", driver);
        return data;
    }

    private static Object buyTires(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        JsonObject price = tirePrice(s, user, req);
        JsonObject priceInfo = price.getAsJsonObject("buyTirePriceInfo");
        LegacyState.Order order = open(s, user, "TIRE_BUY", req);
        order.items = price.getAsJsonObject("buyTireOrderInfo").getAsJsonArray("buyTireOrderItems");
        order.distance = priceInfo.get("distance").getAsDouble();
        order.distanceFee = wayFee(order.distance, order.priceOfKm);
        order.tireNumber = priceInfo.get("tireNumber").getAsLong();
        order.tireSplitPrice = priceInfo.get("tireSplitPrice").getAsDouble();
        order.totalPrice = priceInfo.get("totalPrice").getAsDouble();
        return file(s, order);
    }

    /**
     * A tyre repair: the repair parts given (by partId, with their numbers), priced, and the way.
     */
    private static Object fixTires(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        JsonArray parts = new JsonArray();
        double total = 0;
        if (req.has("tireParts") && req.get("tireParts").isJsonArray()) {
            for (JsonElement p : req.getAsJsonArray("tireParts")) {
                JsonObject seed = s.find("parts", "partId", lng(p.getAsJsonObject(), "partId"));
                long count = lng(p.getAsJsonObject(), "partNumber");
                if (seed == null || !seed.get("partType").getAsString().equals("TIRE_FIX")) {
                    throw new Backend.Failure(1, "维修项目有误");
                }
                if (count > 0) {
                    parts.add(LegacyShopHandlers.part(seed, count));
                    total += seed.get("partPrice").getAsDouble() * count;
                }
            }
        }
        if (parts.size() == 0) {
            throw new Backend.Failure(1, "请选择维修项目");
        }
        LegacyState.Order order = open(s, user, "TIRE_FIX", req);
        order.items = parts;
        order.distance = doorMetres(s, "TIRE_FIX", order.driverLat, order.driverLng);
        order.distanceFee = wayFee(order.distance, order.priceOfKm);
        order.totalPrice = total + order.distanceFee;
        return file(s, order);
    }

    private static boolean kind(LegacyState.Order order, String kind) {
        return order.orderType.startsWith(kind);
    }

    private static Object cancel(Call call, LegacyState s, String kind) {
        LegacyState.Order order = own(s, s.user(call), call.param("orderId"));
        if (!kind(order, kind)) {
            throw new Backend.Failure(1, "订单不存在");
        }
        if (!CANCELABLE.contains(order.orderStatus)) {
            throw new Backend.Failure(1, order.orderStatus.equals("CANCEL") ? "订单已取消" : "服务已完成，订单不能取消");
        }
        order.orderStatus = "CANCEL";
        return null;
    }

    /**
     * The driver confirms the work done: the order waits for payment.
     */
    private static Object confirm(Call call, LegacyState s, String kind) {
        LegacyState.Order order = own(s, s.user(call), call.param("orderId"));
        if (!kind(order, kind)) {
            throw new Backend.Failure(1, "订单不存在");
        }
        if (call.param("repairId") != null && (order.repair == null
                || !call.param("repairId").equals(order.repair.get("repairId").getAsString()))) {
            throw new Backend.Failure(1, "技师与订单不符");
        }
        if (!order.orderStatus.equals("COMPLETE")) {
            throw new Backend.Failure(1, "服务尚未完成");
        }
        order.orderStatus = "CONFIRM";
        return String.valueOf(order.orderId);
    }

    /**
     * The driver's open orders with their current states.
     */
    private static Object poll(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonArray list = new JsonArray();
        for (LegacyState.Order o : s.orders.values()) {
            if (o.user == user && OPEN.contains(o.orderStatus)) {
                JsonObject poll = new JsonObject();
                poll.addProperty("orderId", o.orderId);
                poll.addProperty("orderType", o.orderType);
                poll.addProperty("orderStatus", o.orderStatus);
                list.add(poll);
            }
        }
        return list;
    }

    /**
     * The driver's orders, newest first, a page (pageNum from 0) at a time.
     */
    private static Object list(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        List<LegacyState.Order> mine = new ArrayList<>();
        for (LegacyState.Order o : s.orders.values()) {
            if (o.user == user) {
                mine.add(0, o);
            }
        }
        long size = lng(req, "pageSize") > 0 ? lng(req, "pageSize") : 10;
        long from = Math.max(0, lng(req, "pageNum")) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < mine.size() && i < from + size; i++) {
            page.add(detail(s, mine.get((int) i)));
        }
        JsonObject data = new JsonObject();
        data.add("pageData", page);
        data.addProperty("totalNumber", mine.size());
        return data;
    }

    /**
     * Rates a paid order: its mark (1 to 5), words and marks; the mark counts for the station or
     * technician that served it.
     */
    private static Object grade(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        LegacyState.Order order = own(s, user, str(req, "orderId"));
        if (order.orderStatus.equals("GRADE")) {
            throw new Backend.Failure(1, "订单已评价");
        }
        if (!order.orderStatus.equals("PAY")) {
            throw new Backend.Failure(1, "订单支付后才能评价");
        }
        double rank = dbl(req, "gradeRank");
        if (rank < 1 || rank > 5) {
            throw new Backend.Failure(1, "请为本次服务评分");
        }
        JsonArray marks = new JsonArray();
        if (req.has("markItems") && req.get("markItems").isJsonArray()) {
            for (JsonElement m : req.getAsJsonArray("markItems")) {
                JsonObject mark = new JsonObject();
                mark.addProperty("markId", lng(m.getAsJsonObject(), "markId"));
                mark.addProperty("markContent", str(m.getAsJsonObject(), "markContent"));
                String status = str(m.getAsJsonObject(), "markStatus");
                mark.addProperty("markStatus", status == null ? "" : status);
                marks.add(mark);
            }
        }
        JsonObject grade = new JsonObject();
        grade.addProperty("gradeRank", rank);
        grade.addProperty("gradeContent", str(req, "gradeContent") == null ? "" : str(req, "gradeContent"));
        grade.add("markItems", marks);
        order.grade = grade;
        String key = order.orderSite.equals("STATION") && order.station != null
                ? "S" + order.station.get("stationId").getAsLong() : "R" + order.repair.get("repairId").getAsLong();
        s.ratings.computeIfAbsent(key, k -> new ArrayList<>()).add(rank);
        order.orderStatus = "GRADE";
        return null;
    }

    /**
     * The order as its screens read it: the header, the station, technician, driver, payment and
     * rating parts, and the part of its type.
     */
    static JsonObject detail(LegacyState s, LegacyState.Order o) {
        JsonObject d = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("orderId", o.orderId);
        header.addProperty("orderType", o.orderType);
        header.addProperty("orderStatus", o.orderStatus);
        header.addProperty("orderSite", o.orderSite);
        d.add("headerInfo", header);
        d.addProperty("orderId", o.orderId);
        d.addProperty("orderType", o.orderType);
        d.addProperty("orderStatus", o.orderStatus);
        JsonObject station = o.station != null ? LegacyShopHandlers.station(s, o.station, o.driverLat, o.driverLng)
                : blank("stationId", "stationName", "stationLat", "stationLng", "stationLocation", "billboardUrl",
                "gradeStar", "totalOrder", "ownerName", "ownerPhone", "ownerLandline", "apartDistance");
        d.add("stationInfo", station);
        JsonObject repair;
        if (o.repair != null) {
            repair = new JsonObject();
            for (String key : new String[]{"repairId", "repairPhone", "repairNickname", "repairLevel", "repairLat",
                    "repairLng", "repairLocation"}) {
                repair.add(key, o.repair.get(key));
            }
            repair.addProperty("repairAvatar", s.fileUrl(o.repair.get("repairAvatar").getAsString()));
            repair.addProperty("gradeStar", s.star(o.repair, "R" + o.repair.get("repairId").getAsLong()));
            repair.addProperty("totalOrder", s.totalOrder(o.repair, false));
        } else {
            repair = blank("repairId", "repairPhone", "repairAvatar", "repairNickname", "repairLevel", "repairLat",
                    "repairLng", "repairLocation", "gradeStar", "totalOrder");
        }
        repair.add("stationName", station.get("stationName"));
        repair.add("ownerLandline", station.get("ownerLandline"));
        d.add("repairInfo", repair);
        JsonObject driver = new JsonObject();
        driver.addProperty("driverId", o.user.userId);
        driver.addProperty("driverPhone", o.user.phone);
        driver.addProperty("driverNickname", o.user.nickname);
        driver.addProperty("driverLat", o.driverLat);
        driver.addProperty("driverLng", o.driverLng);
        driver.addProperty("driverLocation", o.driverLocation);
        d.add("driverInfo", driver);
        d.add("payInfo", payInfo(o));
        JsonObject grade = o.grade;
        if (grade == null) {
            grade = new JsonObject();
            grade.addProperty("gradeRank", 0);
            grade.addProperty("gradeContent", "");
            grade.add("markItems", new JsonArray());
        }
        d.add("gradeInfo", grade);
        JsonObject info = new JsonObject();
        info.addProperty("orderId", o.orderId);
        info.addProperty("orderNumber", o.orderNumber);
        info.addProperty("orderType", o.orderType);
        info.addProperty("orderTypeName", typeName(o.orderType));
        info.addProperty("orderStatus", o.orderStatus);
        info.addProperty("orderCreateTime", o.createTime);
        info.addProperty("locationCode", o.locationCode != null && o.locationCode.matches("\\d+") ? Long.parseLong(o.locationCode) : 0);
        info.addProperty("locationName", o.locationName);
        info.addProperty("totalPrice", o.totalPrice);
        switch (o.orderType) {
            case "OIL_BUY": {
                JsonObject rule = o.oilRule;
                double litres = o.finishedTime != null ? o.actOilVolume : o.volume;
                info.remove("locationCode");
                info.addProperty("oilVolume", Math.round(o.volume));
                info.addProperty("actOilVolume", o.actOilVolume);
                info.addProperty("actTotalPrice", o.totalPrice);
                info.addProperty("fullPrice", money(litres * rule.get("uniformPrice").getAsDouble()));
                info.addProperty("saveMoney", money(litres * rule.get("priceDiff").getAsDouble()));
                info.addProperty("finishedTime", o.finishedTime == null ? "" : o.finishedTime);
                info.add("oilRule", rule);
                for (String key : new String[]{"oilRuleId", "oilType", "oilTypeName", "uniformPrice", "dadaPrice"}) {
                    info.add(key, rule.get(key));
                }
                info.addProperty("priceDiff", rule.get("priceDiff").getAsString());
                d.add("oilOrderInfo", info);
                break;
            }
            case "MAINTAIN_NORMAL":
                info.addProperty("distance", o.distance);
                info.addProperty("orderSite", o.orderSite);
                info.addProperty("payType", o.payType);
                info.addProperty("priceOfKm", o.orderSite.equals("DOOR") ? o.priceOfKm : 0);
                info.addProperty("distanceFee", o.distanceFee);
                info.add("maintainOrderItems", o.items);
                d.add("normalMaintainOrderInfo", info);
                break;
            case "MAINTAIN_SECOND":
                info.add("maintainOrderItems", o.items);
                d.add("secondMaintainOrderInfo", info);
                break;
            case "TIRE_BUY": {
                info.add("buyTireOrderItems", o.items);
                d.add("buyTireOrderInfo", info);
                JsonObject price = new JsonObject();
                price.addProperty("distance", o.distance);
                price.addProperty("priceOfKm", o.priceOfKm);
                price.addProperty("tireNumber", o.tireNumber);
                price.addProperty("tireSplitPrice", o.tireSplitPrice);
                price.addProperty("totalPrice", o.totalPrice);
                d.add("buyTirePriceInfo", price);
                break;
            }
            default: {
                info.add("tireParts", o.items);
                d.add("fixTireOrderInfo", info);
                JsonObject price = new JsonObject();
                price.addProperty("distance", o.distance);
                price.addProperty("priceOfKm", o.priceOfKm);
                price.addProperty("totalPrice", o.totalPrice);
                d.add("fixTirePriceInfo", price);
            }
        }
        return d;
    }

    /**
     * What the pay calls take for the order, one set a channel; outTradeNo is the order number.
     */
    private static JsonObject payInfo(LegacyState.Order o) {
        String name = typeName(o.orderType);
        JsonObject pay = new JsonObject();
        pay.addProperty("payType", o.payType);
        JsonObject alipay = new JsonObject();
        alipay.addProperty("outTradeNo", o.orderNumber);
        alipay.addProperty("subject", name);
        alipay.addProperty("body", name + " " + o.orderNumber);
        pay.add("alipayParam", alipay);
        JsonObject wxpay = new JsonObject();
        wxpay.addProperty("outTradeNo", o.orderNumber);
        wxpay.addProperty("body", name);
        wxpay.addProperty("detail", name + " " + o.orderNumber);
        pay.add("wxpayParam", wxpay);
        JsonObject cmbc = new JsonObject();
        cmbc.addProperty("outTradeNo", o.orderNumber);
        cmbc.addProperty("productName", name);
        cmbc.addProperty("productType", o.orderType);
        cmbc.addProperty("transInfo", name + " " + o.orderNumber);
        pay.add("cmbcParam", cmbc);
        return pay;
    }

    private static JsonObject blank(String... keys) {
        JsonObject blank = new JsonObject();
        for (String key : keys) {
            if (key.endsWith("Id") || key.endsWith("Lat") || key.endsWith("Lng") || key.equals("gradeStar")
                    || key.equals("totalOrder") || key.equals("apartDistance")) {
                blank.addProperty(key, 0);
            } else {
                blank.addProperty(key, "");
            }
        }
        return blank;
    }
}
