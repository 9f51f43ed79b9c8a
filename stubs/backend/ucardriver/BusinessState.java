package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.TruckInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The business area's part of the backend stand-in's state. From seed.json: "orgs" (stations,
 * tyre shops, repair shops, with their subsidy, marketing words, mileage fee and insurers),
 * "workers" (the providers' people: station keepers and oilers, tyre sellers, rescue
 * technicians, mechanics, with their position), "oils" (with their guns), "tyres",
 * "tyreParameters", "services" (tyre repair services), "troubles" (with an estimate),
 * "rescues", "insurers", "complaintTags", "couponTemplates", "reviews", "loanCoupons" and
 * "businessConfig". From the calls: orders, coupon records, help-pay requests, loan use and
 * rescue cancellations. Prices are the catalog's: an order costs its goods at these prices, less
 * the organisation's subsidy and the coupon chosen.
 * <p>
 * The public methods are test hooks. They play the other sides: the provider's (takeOrder,
 * advanceOrder, refuseOrder, moveWorker), the clock's (timeOut) and the payment's (markPaid;
 * nothing else makes an order paid), and push the matching message to the order's user over the
 * socket. They hold the state's lock, as the handlers do.
 */
public class BusinessState {
    static final int PAGE_SIZE = 15;
    private static final String MILE = "TIRE_MILE";

    private final State state;
    /** Where pushes go; set when the server starts. */
    PushSocket socket;
    final JsonObject config;
    final Map<String, JsonObject> orgs = new LinkedHashMap<>();
    final Map<String, JsonObject> workers = new LinkedHashMap<>();
    final List<JsonObject> oils;
    final List<JsonObject> tyres;
    final List<JsonObject> services;
    final List<JsonObject> troubles;
    final List<JsonObject> rescues;
    final List<JsonObject> insurers;
    final List<JsonObject> complaintTags;
    final List<JsonObject> couponTemplates;
    final List<JsonObject> reviews;
    final List<JsonObject> loanCoupons;
    final JsonObject tyreParameters;
    /** Catalog prices by goods id (oils, tyres, services, troubles, rescues). */
    private final Map<String, Double> prices = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<CouponRecord> couponRecords = new ArrayList<>();
    final List<Order.HelpPay> helpPays = new ArrayList<>();
    /** Money paid by loan, by user id. */
    final Map<String, BigDecimal> loanUsed = new HashMap<>();
    /** Rescue cancellations by user id + "/" + day. */
    final Map<String, Integer> cancels = new HashMap<>();
    private int nextId = 20001;

    BusinessState(State state, JsonObject seed) {
        this.state = state;
        config = seed.getAsJsonObject("businessConfig");
        list(seed, "orgs").forEach(o -> orgs.put(str(o, "id"), o));
        list(seed, "workers").forEach(w -> workers.put(str(w, "id"), w));
        oils = list(seed, "oils");
        tyres = list(seed, "tyres");
        services = list(seed, "services");
        troubles = list(seed, "troubles");
        rescues = list(seed, "rescues");
        insurers = list(seed, "insurers");
        complaintTags = list(seed, "complaintTags");
        couponTemplates = list(seed, "couponTemplates");
        reviews = list(seed, "reviews");
        loanCoupons = list(seed, "loanCoupons");
        tyreParameters = seed.getAsJsonObject("tyreParameters");
        oils.forEach(o -> prices.put(str(o, "goodsId"), num(o, "price")));
        tyres.forEach(o -> prices.put(str(o, "goodsId"), num(o, "price")));
        services.forEach(o -> prices.put(str(o, "goodsId"), num(o, "price")));
        troubles.forEach(o -> prices.put(str(o, "itemId"), num(o, "price")));
        rescues.forEach(o -> prices.put(str(o, "id"), num(o, "price")));
    }

    // ---- test hooks ----
    /**
     * The provider takes the order: a rescue waiting for anyone goes to the nearest worker of its
     * kind, who sets out (3, with the mileage at the organisation's fee) as does the one asked
     * directly; an accident rescue is taken on (7); any other order is confirmed with its price
     * (1; a repair with the mechanic's estimate for each trouble) and waits for the driver's
     * confirmation. Pushes "taken" (13; 5 for an accident) and "changed" (1).
     */
    public void takeOrder(String orderId) {
        synchronized (state) {
            Order o = order(orderId);
            if (o.orderType == 19) {
                check(o.status == 5, o);
                o.log(7, o.repairId);
                push(o.userId, 5, orderPush(o));
            } else if (o.placeOrderType == 2 || o.placeOrderType == 3) {
                check(o.status == 0, o);
                if (o.repairId == null) {
                    o.repairId = nearest(o).get("id").getAsString();
                }
                JsonObject worker = workers.get(o.repairId);
                o.takenLat = num(worker, "lat");
                o.takenLng = num(worker, "lng");
                o.distance = distance(o.lat, o.lng, o.takenLat, o.takenLng);
                Order.Goods mile = mile(orgs.get(str(worker, "orgId")), o.distance);
                mile.orderProcess = 3;
                o.goods.add(mile);
                o.amount = o.sum();
                o.log(3, o.repairId);
                push(o.userId, 13, orderPush(o));
            } else {
                check(o.status == 0 && !o.isOil(), o);
                if (o.orderType == 17) {
                    diagnose(o.goods);
                    o.amount = o.sum();
                }
                o.log(1, o.repairId);
                push(o.userId, 13, orderPush(o));
            }
            push(o.userId, 1, orderPush(o));
        }
    }

    /**
     * The provider moves the order on: 3 on the way, 4 arrived and working, 5 done (the price is
     * then due). Pushes "changed" (1).
     */
    public void advanceOrder(String orderId, int status) {
        synchronized (state) {
            Order o = order(orderId);
            check(status >= 3 && status <= 5 && o.status >= 2 && o.status < status && !o.isOil(), o);
            if (status == 5) {
                o.amount = o.sum();
                o.finishTime = State.now();
            }
            o.log(status, o.repairId);
            push(o.userId, 1, orderPush(o));
        }
    }

    /**
     * The provider refuses the order or drops it (9; an accident rescue 12). Pushes "refused"
     * (12) and "changed" (1).
     */
    public void refuseOrder(String orderId) {
        synchronized (state) {
            Order o = order(orderId);
            check(o.orderType == 19 ? o.status == 5 : o.status < 5 && !o.isOil(), o);
            if (o.repairId == null) {
                o.repairId = nearest(o).get("id").getAsString();
            }
            o.log(o.orderType == 19 ? 12 : 9, o.repairId);
            push(o.userId, 12, orderPush(o));
            push(o.userId, 1, orderPush(o));
        }
    }

    /**
     * The order was left too long (an unpaid fuel order, an order nobody finished): it is closed
     * (12). Pushes "changed" (1).
     */
    public void timeOut(String orderId) {
        synchronized (state) {
            Order o = order(orderId);
            check(o.status < 5 || o.isOil() && o.status == 11 || o.status == 6, o);
            o.payment = null;
            o.log(12, "");
            push(o.userId, 1, orderPush(o));
        }
    }

    /**
     * The payment of the order is made: as payCreate last created it (payer, way, amount, coupon),
     * or by the driver without a coupon. The order is paid (7; a rescue's mileage fee ends it as
     * cancelled, 9), its coupon is used up, an open help-pay request is done (2). Pushes "paid"
     * (5) and "changed" (1) to the driver and the payer.
     */
    public void markPaid(String orderId) {
        synchronized (state) {
            Order o = order(orderId);
            check(payable(o), o);
            Order.Payment p = o.payment;
            if (p == null) {
                p = new Order.Payment();
                p.payerId = o.userId;
                p.amount = base(o);
            }
            if (o.otherPay != null && o.otherPay.status == 1 && p.payerId.equals(o.otherPay.userId)) {
                o.otherPay.status = 2;
            }
            if (o.status == 13) {
                o.log(9, o.userId).amount = p.amount;
            } else {
                CouponRecord coupon = p.couponId == null ? null : coupon(p.couponId);
                if (coupon != null) {
                    coupon.status = 2;
                    o.couponRecord = new JsonObject();
                    o.couponRecord.addProperty("couponAmount", num(coupon.template, "discount"));
                    o.couponRecord.addProperty("couponPayAmount", p.couponAmount);
                    o.couponRecord.addProperty("orderAmount", base(o));
                    o.couponRecord.addProperty("orderPayAmount", p.amount);
                }
                o.log(7, p.payerId).amount = p.amount;
            }
            if (p.payType == 7) {
                loanUsed.merge(p.payerId, p.amount, BigDecimal::add);
            }
            o.payment = null;
            push(o.userId, 5, orderPush(o));
            push(o.userId, 1, orderPush(o));
            if (!p.payerId.equals(o.userId)) {
                push(p.payerId, 5, orderPush(o));
            }
        }
    }

    /**
     * The worker is now at this place (findRepairLoc reports it; a rescue's mileage on
     * cancelling is counted from where the worker took the order).
     */
    public void moveWorker(String workerId, double lat, double lng, String address) {
        synchronized (state) {
            JsonObject w = workers.get(workerId);
            w.addProperty("lat", lat);
            w.addProperty("lng", lng);
            w.addProperty("address", address);
        }
    }

    /**
     * The orders so far, oldest first, as the app gets them (with "userId" added; an accident
     * rescue's organisation, insurer and photos as "orgId", "insurer" and "imgs").
     */
    public List<JsonObject> orders() {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (Order o : orders.values()) {
                JsonObject json = orderJson(o);
                json.addProperty("userId", o.userId);
                json.addProperty("orgId", o.orgId);
                json.addProperty("insurer", o.insurer);
                json.addProperty("imgs", o.imgs);
                list.add(json);
            }
            return list;
        }
    }

    /**
     * The user's coupons so far, oldest first, as the app gets them (CouponListBean).
     */
    public List<JsonObject> coupons(String userId) {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            couponRecords.stream().filter(r -> r.userId.equals(userId)).forEach(r -> list.add(couponJson(r)));
            return list;
        }
    }

    // ---- orders ----

    Order order(String id) {
        Order o = id == null ? null : orders.get(id);
        if (o == null) {
            throw new Backend.Failure(1, "订单不存在");
        }
        return o;
    }

    private static void check(boolean allowed, Order o) {
        if (!allowed) {
            throw new Backend.Failure(1, "订单状态已改变");
        }
    }

    /**
     * A new order of the user, numbered, with the truck they drive now; the caller logs its first
     * status.
     */
    Order newOrder(Auth user, int orderType, int placeOrderType, List<Order.Goods> goods) {
        Order o = new Order();
        o.id = newId("");
        o.orderCode = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.orderType = orderType;
        o.placeOrderType = placeOrderType;
        o.userId = user.getId();
        o.createTime = State.now();
        o.goods = goods;
        Set<String> types = new LinkedHashSet<>();
        goods.forEach(g -> types.add(String.valueOf(g.goodsOrderType)));
        types.remove("0");
        o.orderSubType = String.join(",", types);
        TruckInfo truck = user.getCurrentTruck();
        if (truck != null) {
            o.truck = new JsonObject();
            o.truck.addProperty("id", truck.getTruckId());
            o.truck.addProperty("driverBrand", truck.getDriverBrand());
            o.truck.addProperty("plateNumber", truck.getPlateNumber());
            o.truck.addProperty("driverModel", truck.getDriverModel());
            o.truck.addProperty("vehicleType", truck.getVehicleType());
            o.plateNumber = truck.getPlateNumber();
        }
        orders.put(o.id, o);
        return o;
    }

    /**
     * Prices the goods from the catalog: the mileage at the organisation's fee, a block heading
     * at nothing, anything else at its catalog price; goods not sold here fail the call.
     */
    void price(List<Order.Goods> goods, JsonObject org) {
        for (Order.Goods g : goods) {
            if (MILE.equals(g.code)) {
                g.price = num(org, "mileFee");
                g.name = "里程费";
            } else if (g.infoType == 1) {
                g.price = 0;
            } else {
                Double price = prices.get(g.id);
                if (price == null) {
                    throw new Backend.Failure(1, "商品不存在：" + g.name);
                }
                g.price = price;
            }
            if (g.sub != null) {
                price(g.sub, org);
            }
        }
    }

    /**
     * The mechanic's estimate of a repair: under each trouble, its repair at the catalog's price.
     */
    private void diagnose(List<Order.Goods> goods) {
        for (Order.Goods g : goods) {
            if (g.infoType == 2 && prices.containsKey(g.id)) {
                Order.Goods repair = new Order.Goods();
                repair.id = g.id;
                repair.name = g.name + "检修";
                repair.parent = g.id;
                repair.infoType = 4;
                repair.count = 1;
                repair.price = prices.get(g.id);
                repair.orderProcess = 1;
                repair.goodsOrderType = g.goodsOrderType;
                g.sub = new ArrayList<>(List.of(repair));
            }
        }
    }

    /**
     * A mileage line: the distance at the organisation's fee per kilometre.
     */
    Order.Goods mile(JsonObject org, double km) {
        Order.Goods g = new Order.Goods();
        g.id = "0";
        g.code = MILE;
        g.name = "里程费";
        g.infoType = 4;
        g.count = BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).doubleValue();
        g.price = num(org, "mileFee");
        return g;
    }

    /**
     * The worker of the order's kind (a tyre rescue technician or a mechanic) nearest to it.
     */
    private JsonObject nearest(Order o) {
        String kind = o.orderType == 4 ? "rescue" : "repair";
        return workers.values().stream().filter(w -> kind.equals(str(w, "kind")))
                .min(Comparator.comparingDouble(w -> distance(o.lat, o.lng, num(w, "lat"), num(w, "lng"))))
                .orElseThrow(() -> new Backend.Failure(1, "附近没有技工"));
    }

    /**
     * Whether the order is to be paid: a fuel order not paid or closed, a done order, one asked
     * of someone else (6), a rescue's mileage fee (13).
     */
    boolean payable(Order o) {
        return o.isOil() ? o.status == 0 || o.status == 6 || o.status == 11
                : o.status == 5 || o.status == 6 || o.status == 11 || o.status == 13;
    }

    /**
     * Whether someone else was asked to pay the order and has not answered, or is paying.
     */
    static boolean helpOpen(Order o) {
        return o.otherPay != null && o.otherPay.status <= 1;
    }

    /**
     * What the order costs before a coupon: a rescue's mileage fee, else the goods and fees less
     * the subsidy.
     */
    BigDecimal base(Order o) {
        if (o.status == 13) {
            BigDecimal fee = BigDecimal.ZERO;
            for (Order.Goods g : o.goods) {
                if (g.orderProcess == 13) {
                    fee = fee.add(BigDecimal.valueOf(g.price).multiply(BigDecimal.valueOf(g.count)));
                }
            }
            return fee.setScale(2, RoundingMode.HALF_UP);
        }
        return o.amount.add(o.extra).add(o.accessoriesFee).subtract(subsidyDiscount(o));
    }

    /**
     * The subsidy of the order's organisation while it runs: for fuel so much per litre of 0#
     * diesel, for other orders a rate out of ten (9.5: 95% is paid). An offer-to-pay order has it
     * in its amount already.
     */
    BigDecimal subsidyDiscount(Order o) {
        JsonObject subsidy = subsidy(orgOf(o));
        if (subsidy == null || o.placeOrderType == 4) {
            return BigDecimal.ZERO;
        }
        BigDecimal rate = BigDecimal.valueOf(num(subsidy, "subsidyAmount"));
        if (o.isOil()) {
            double litres = 0;
            for (Order.Goods g : o.goods) {
                JsonObject oil = oil(g.id);
                if (oil != null && "OIL_0".equals(str(oil, "oilType"))) {
                    litres += g.count;
                }
            }
            return rate.multiply(BigDecimal.valueOf(litres)).setScale(2, RoundingMode.HALF_UP);
        }
        return o.amount.subtract(o.amount.multiply(rate).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP));
    }

    boolean canUseCoupon(JsonObject org) {
        JsonObject subsidy = subsidy(org);
        return subsidy == null || subsidy.get("canUseCoupon").getAsBoolean();
    }

    /**
     * The organisation's subsidy while it runs, else null.
     */
    JsonObject subsidy(JsonObject org) {
        JsonObject subsidy = org == null ? null : org.getAsJsonObject("subsidy");
        return subsidy != null && subsidy.get("endTime").getAsLong() > System.currentTimeMillis() ? subsidy : null;
    }

    JsonObject orgOf(Order o) {
        String orgId = o.repairId != null ? str(workers.get(o.repairId), "orgId") : o.orgId;
        return orgId == null ? null : orgs.get(orgId);
    }

    JsonObject oil(String goodsId) {
        for (JsonObject oil : oils) {
            if (str(oil, "goodsId").equals(goodsId)) {
                return oil;
            }
        }
        return null;
    }

    /**
     * The litres of fuel on the order.
     */
    static double litres(Order o) {
        return o.isOil() ? o.goods.stream().mapToDouble(g -> g.count).sum() : 0;
    }

    /**
     * The order as the app reads it, with its provider as "repair" and the driver.
     */
    JsonObject orderJson(Order o) {
        JsonObject json = Backend.GSON.toJsonTree(o).getAsJsonObject();
        if (o.repairId != null) {
            json.add("repair", repairJson(workers.get(o.repairId), o.lat, o.lng));
        }
        JsonObject driver = new JsonObject();
        driver.addProperty("id", o.userId);
        driver.add("currentTruck", o.truck);
        json.add("driver", driver);
        return json;
    }

    private JsonObject orderPush(Order o) {
        JsonObject push = new JsonObject();
        push.addProperty("id", o.id);
        push.addProperty("orderType", o.orderType);
        return push;
    }

    void push(String userId, int pushType, JsonObject data) {
        if (socket != null) {
            socket.push(userId, pushType, data);
        }
    }

    String newId(String prefix) {
        return prefix + nextId++;
    }

    Auth userById(String id) {
        for (Auth user : state.users.values()) {
            if (user.getId().equals(id)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Counts a rescue cancellation of the user today and returns how many are left.
     */
    int cancel(String userId, boolean count) {
        String key = userId + "/" + State.now().substring(0, 10);
        int used = cancels.getOrDefault(key, 0) + (count ? 1 : 0);
        cancels.put(key, used);
        return Math.max(0, config.get("rescueCancelsPerDay").getAsInt() - used);
    }

    // ---- coupons ----

    /**
     * A coupon of a user: its template, unused (0) or used (2), and until when it can be used.
     */
    static class CouponRecord {
        String id;
        JsonObject template;
        String userId;
        int status;
        long overTime;

        boolean usable() {
            return status == 0 && overTime > System.currentTimeMillis();
        }
    }

    CouponRecord coupon(String id) {
        for (CouponRecord r : couponRecords) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new Backend.Failure(1, "优惠券不存在");
    }

    /**
     * Gives the user a coupon of the template, once per user.
     */
    CouponRecord claim(String userId, JsonObject template) {
        for (CouponRecord r : couponRecords) {
            if (r.userId.equals(userId) && r.template == template) {
                throw new Backend.Failure(1, "您已领取过该优惠券");
            }
        }
        CouponRecord r = new CouponRecord();
        r.id = newId("cr");
        r.template = template;
        r.userId = userId;
        r.overTime = System.currentTimeMillis() + template.get("validDays").getAsLong() * 86_400_000L;
        couponRecords.add(r);
        return r;
    }

    /**
     * What the coupon takes off an order of this type and price (litres for fuel); 0 when it
     * does not apply. Type 1 so many tenths per litre within its litres, 2 a rate up to its most,
     * 3 a sum off from its least, 4 a fixed payment for orders up to its limit.
     */
    static BigDecimal saving(CouponRecord r, int orderType, BigDecimal price, double litres) {
        JsonObject t = r.template;
        boolean forType = false;
        for (JsonElement type : t.getAsJsonArray("orderTypes")) {
            forType |= type.getAsInt() == orderType;
        }
        if (!r.usable() || !forType) {
            return BigDecimal.ZERO;
        }
        BigDecimal discount = BigDecimal.valueOf(num(t, "discount"));
        BigDecimal lower = BigDecimal.valueOf(num(t, "lowerLimit"));
        BigDecimal upper = BigDecimal.valueOf(num(t, "upperLimit"));
        BigDecimal saving;
        switch (t.get("couponType").getAsInt()) {
            case 1:
                saving = litres >= lower.doubleValue() && litres <= upper.doubleValue()
                        ? discount.multiply(BigDecimal.valueOf(litres)).divide(BigDecimal.TEN) : BigDecimal.ZERO;
                break;
            case 2:
                saving = price.compareTo(lower) >= 0 ? price.subtract(price.multiply(discount)).min(upper) : BigDecimal.ZERO;
                break;
            case 3:
                saving = price.compareTo(lower) >= 0 ? discount : BigDecimal.ZERO;
                break;
            default:
                saving = price.compareTo(discount) >= 0 ? price.min(upper).subtract(discount) : BigDecimal.ZERO;
        }
        return saving.min(price).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The record as CouponListBean: couponStatus 0 unused, 1 out of date, 2 used.
     */
    static JsonObject couponJson(CouponRecord r) {
        JsonObject t = r.template;
        JsonObject coupon = new JsonObject();
        for (String key : new String[]{"couponName", "lowerLimit", "upperLimit", "discount", "description", "limitLoan"}) {
            coupon.add(key, t.get(key));
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", r.id);
        json.add("coupon", coupon);
        json.add("couponType", t.get("couponType"));
        json.addProperty("couponStatus", r.status == 2 ? 2 : r.usable() ? 0 : 1);
        json.addProperty("overTime", String.valueOf(r.overTime));
        return json;
    }

    // ---- providers ----

    /**
     * The organisation as Org, with its rating from the reviews.
     */
    JsonObject orgJson(JsonObject org) {
        JsonObject json = org.deepCopy();
        List<JsonObject> list = reviews(r -> str(org, "id").equals(str(r, "orgId")));
        json.addProperty("gradeScore", list.stream().mapToInt(r -> r.get("score").getAsInt()).sum());
        json.addProperty("gradeTotal", list.size());
        return json;
    }

    /**
     * The organisation's fields as the list rows and DetailBean name them (orgId, orgName,
     * orgOrderTotal, invoice as a flag, marketingWord as JSON text, the subsidy's image), with
     * the distance from lat/lng.
     */
    JsonObject orgRow(JsonObject org, double lat, double lng) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : orgJson(org).entrySet()) {
            switch (e.getKey()) {
                case "id":
                    row.add("orgId", e.getValue());
                    break;
                case "name":
                    row.add("orgName", e.getValue());
                    break;
                case "orderTotal":
                    row.add("orgOrderTotal", e.getValue());
                    row.add("orderTotal", e.getValue());
                    break;
                case "invoice":
                    row.addProperty("invoice", e.getValue().getAsInt() == 1);
                    break;
                case "marketing":
                    row.addProperty("marketingWord", e.getValue().toString());
                    break;
                case "subsidy":
                    break;
                default:
                    row.add(e.getKey(), e.getValue());
            }
        }
        JsonObject subsidy = subsidy(org);
        if (subsidy != null) {
            row.add("activityImage", subsidy.get("activityImage"));
        }
        row.addProperty("distance", distance(lat, lng, num(org, "lat"), num(org, "lng")));
        return row;
    }

    /**
     * A worker as a list row (OilRows, TireBean, RepairListBean, RepairRows, SosRepair): the
     * organisation's fields, then the worker's, with the rating from the reviews.
     */
    JsonObject row(JsonObject worker, double lat, double lng) {
        JsonObject row = orgRow(orgs.get(str(worker, "orgId")), lat, lng);
        for (Map.Entry<String, JsonElement> e : worker.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("kind") && !e.getKey().equals("blocks")) {
                row.add(e.getKey(), e.getValue());
            }
        }
        row.addProperty("userId", str(worker, "id"));
        List<JsonObject> list = reviews(r -> str(worker, "id").equals(str(r, "workerId")));
        row.addProperty("orderBackScore", list.stream().mapToInt(r -> r.get("score").getAsInt()).sum());
        row.addProperty("orderBackTimes", list.size());
        row.add("totalOrder", worker.get("orderTotal"));
        row.addProperty("distance", distance(lat, lng, num(worker, "lat"), num(worker, "lng")));
        return row;
    }

    /**
     * A worker as Repair: who, of which organisation, where now and how far from lat/lng, and
     * whether they take orders (isOrdering 1) or are busy on one (2).
     */
    JsonObject repairJson(JsonObject worker, double lat, double lng) {
        JsonObject org = orgs.get(str(worker, "orgId"));
        JsonObject row = row(worker, lat, lng);
        JsonObject json = new JsonObject();
        json.add("id", worker.get("id"));
        for (String key : new String[]{"realname", "nickname", "headerImg", "phone", "orgId", "orgName",
                "orderBackScore", "orderBackTimes", "distance"}) {
            json.add(key, row.get(key));
        }
        json.add("org", orgJson(org));
        json.add("userWorkerPosition", position(worker));
        json.addProperty("isOrdering", orders.values().stream()
                .anyMatch(o -> str(worker, "id").equals(o.repairId) && o.status >= 1 && o.status < 5) ? 2 : 1);
        return json;
    }

    static JsonObject position(JsonObject worker) {
        JsonObject position = new JsonObject();
        position.add("lat", worker.get("lat"));
        position.add("lng", worker.get("lng"));
        position.add("address", worker.get("address"));
        return position;
    }

    JsonObject worker(String id) {
        JsonObject worker = id == null ? null : workers.get(id);
        if (worker == null) {
            throw new Backend.Failure(1, "服务商不存在");
        }
        return worker;
    }

    JsonObject org(String id) {
        JsonObject org = id == null ? null : orgs.get(id);
        if (org == null) {
            throw new Backend.Failure(1, "商户不存在");
        }
        return org;
    }

    List<JsonObject> workers(String kind) {
        List<JsonObject> list = new ArrayList<>();
        workers.values().stream().filter(w -> kind.equals(str(w, "kind"))).forEach(list::add);
        return list;
    }

    /**
     * The reviews that pass, newest first, as OilDetailBean.
     */
    List<JsonObject> reviews(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        reviews.stream().filter(which).forEach(list::add);
        list.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed());
        return list;
    }

    /**
     * The tags of the reviews, each once, as TagBean.
     */
    static JsonArray tags(List<JsonObject> reviews) {
        Set<String> tags = new LinkedHashSet<>();
        reviews.forEach(r -> r.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString())));
        JsonArray array = new JsonArray();
        for (String tag : tags) {
            JsonObject json = new JsonObject();
            json.addProperty("tagContent", tag);
            array.add(json);
        }
        return array;
    }

    /**
     * Kilometres between two places (great-circle), to 2 decimals.
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rows sorted as the lists' searchType asks (pinned rows first): 1 nearest, 2 most sold,
     * 3 cheapest, 4 dearest.
     */
    static void sort(List<JsonObject> rows, int searchType) {
        Comparator<JsonObject> order;
        switch (searchType) {
            case 2:
                order = Comparator.comparingDouble((JsonObject r) -> num(r, "orderTotal")).reversed();
                break;
            case 3:
                order = Comparator.comparingDouble(r -> num(r, "price"));
                break;
            case 4:
                order = Comparator.comparingDouble((JsonObject r) -> num(r, "price")).reversed();
                break;
            default:
                order = Comparator.comparingDouble(r -> num(r, "distance"));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> !(r.has("top") && r.get("top").getAsBoolean())).thenComparing(order));
    }

    /**
     * One page (PageRsp) of 15 rows.
     */
    static JsonObject page(List<?> rows, int currentPage) {
        JsonObject page = new JsonObject();
        int from = Math.min(rows.size(), Math.max(0, currentPage - 1) * PAGE_SIZE);
        page.add("rows", Backend.GSON.toJsonTree(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        page.addProperty("total", rows.size());
        return page;
    }

    static List<JsonObject> list(JsonObject json, String key) {
        List<JsonObject> list = new ArrayList<>();
        json.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    static String str(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static double num(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    static int integer(JsonObject json, String key) {
        return (int) num(json, key);
    }
}
