package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static ucardriver.BusinessState.integer;
import static ucardriver.BusinessState.num;
import static ucardriver.BusinessState.str;

/**
 * Backend stand-in handlers for the orders: creating them (fuel, tyre, repair, road rescue,
 * offer-to-pay, accident rescue), the driver's steps (confirm, cancel, close, complain), the
 * rescue's cancellation with its mileage fee, and reading them (detail, lists, in progress).
 * The provider's steps and the payment come from the test hooks of BusinessState. Orders are the
 * logged-in driver's own: another's answer "订单不存在".
 */
class OrderHandlers {

    static void register(Backend backend) {
        backend.on("OrderService.createOilOrder", OrderHandlers::createOilOrder);
        backend.on("OrderService.oilColse", call -> cancel(call, 9, 0, 11));
        backend.on("OrderService.createOrder", OrderHandlers::createOrder);
        backend.on("OrderService.orderProcess", OrderHandlers::orderProcess);
        backend.on("OrderService.findOrderDetails", call -> detail(call, call.query("orderNum")));
        backend.on("OrderService.findDetail", call -> detail(call, call.query("orderId")));
        backend.on("OrderService.grabed", call -> detail(call, call.query("orderId")));
        backend.on("OrderService.findDetailByOrderCode", OrderHandlers::findDetailByOrderCode);
        backend.on("OrderService.findList", OrderHandlers::findList);
        backend.on("OrderService.orderSubscribe", OrderHandlers::orderSubscribe);
        backend.on("OrderService.tagList", call -> call.state().business.complaintTags);
        backend.on("OrderService.complaint", OrderHandlers::complaint);
        backend.on("OrderService.orderRescue", call -> rescue(call, 2));
        backend.on("OrderService.placeDirect", call -> rescue(call, 3));
        backend.on("OrderService.orderCancel", OrderHandlers::orderCancel);
        backend.on("OrderService.closeOrder", call -> cancel(call, 12, 0));
        backend.on("OrderService.cancelPrepare", OrderHandlers::cancelPrepare);
        backend.on("OrderService.cancelMileFee", OrderHandlers::cancelMileFee);
        backend.on("OrderService.discountCreate", OrderHandlers::discountCreate);
        backend.on("OrderService.accidentRescue", OrderHandlers::accidentRescue);
        backend.on("OrderService.accidentDetail", OrderHandlers::accidentDetail);
        backend.on("OrderService.accidentCancel", call -> cancel(call, 9, 5));
        backend.on("OrderService.findAccidentOrder", OrderHandlers::findAccidentOrder);
    }

    /**
     * The driver's own order with this id.
     */
    static Order own(Call call, String id) {
        Auth user = call.user();
        Order o = call.state().business.order(id);
        if (!o.userId.equals(user.getId())) {
            throw new Backend.Failure(1, "订单不存在");
        }
        return o;
    }

    private static List<Order.Goods> goods(JsonObject req) {
        List<Order.Goods> goods = Backend.GSON.fromJson(req.get("goods"), Order.GOODS);
        return goods == null ? new ArrayList<>() : goods;
    }

    private static void place(Order o, JsonObject req) {
        o.lat = num(req, "lat");
        o.lng = num(req, "lng");
        o.orderAddress = str(req, "orderAddress");
    }

    /**
     * A fuel order at the oiler's station: the fuel (its litres at the station's price) from the
     * gun chosen, which must give that fuel.
     */
    private static Object createOilOrder(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject oiler = b.worker(str(req, "repairId"));
        List<Order.Goods> goods = goods(req);
        for (Order.Goods g : goods) {
            JsonObject oil = b.oil(g.id);
            if (oil == null || !str(oil, "orgId").equals(str(oiler, "orgId"))) {
                throw new Backend.Failure(1, "该油站没有此油品");
            }
            if (!oil.getAsJsonArray("guns").contains(req.get("oilGun"))) {
                throw new Backend.Failure(1, "油枪不存在");
            }
        }
        b.price(goods, b.orgs.get(str(oiler, "orgId")));
        Order o = b.newOrder(user, integer(req, "orderType"), 0, goods);
        o.repairId = str(oiler, "id");
        place(o, req);
        o.amount = o.sum();
        o.log(0, user.getId());
        JsonObject rsp = new JsonObject();
        rsp.addProperty("id", o.id);
        rsp.addProperty("amount", o.amount);
        return rsp;
    }

    /**
     * A tyre or repair order to the provider chosen (repairId), its goods at the catalog's prices.
     */
    private static Object createOrder(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject worker = b.worker(str(req, "repairId"));
        List<Order.Goods> goods = goods(req);
        b.price(goods, b.orgs.get(str(worker, "orgId")));
        Order o = b.newOrder(user, integer(req, "orderType"), 0, goods);
        o.repairId = str(worker, "id");
        place(o, req);
        o.distance = num(req, "distance");
        o.amount = o.sum();
        o.log(0, user.getId());
        call.backend().log("order " + o.orderCode + " for " + str(worker, "realname") + ": " + o.amount);
        return b.orderJson(o);
    }

    /**
     * The driver's step on an order: confirm the provider's price (2, after 1), or cancel it
     * before the provider sets out (9).
     */
    private static Object orderProcess(Call call) {
        JsonObject req = call.json();
        Order o = own(call, str(req, "id"));
        int status = integer(req, "status");
        if (!(status == 2 && o.status == 1 || status == 9 && o.status < 3 && !o.isOil())) {
            throw new Backend.Failure(1, "订单状态已改变");
        }
        o.log(status, o.userId);
        return null;
    }

    private static Object detail(Call call, String id) {
        return call.state().business.orderJson(own(call, id));
    }

    private static Object findDetailByOrderCode(Call call) {
        String code = call.query("orderCode");
        for (Order o : call.state().business.orders.values()) {
            if (o.orderCode.equals(code)) {
                return detail(call, o.id);
            }
        }
        throw new Backend.Failure(1, "订单不存在");
    }

    private static List<Order> mine(Call call) {
        String userId = call.user().getId();
        List<Order> list = new ArrayList<>();
        call.state().business.orders.values().stream().filter(o -> o.userId.equals(userId)).forEach(list::add);
        Collections.reverse(list);
        return list;
    }

    /**
     * The driver's orders, newest first, 15 a page.
     */
    private static Object findList(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        mine(call).forEach(o -> rows.add(call.state().business.orderJson(o)));
        return BusinessState.page(rows, integer(call.json(), "currentPage"));
    }

    /**
     * The driver's orders in progress (waiting, taken, under way, to be paid).
     */
    private static Object orderSubscribe(Call call) {
        JsonArray list = new JsonArray();
        for (Order o : mine(call)) {
            if (o.orderType != 19 && (o.status <= 6 || o.status == 13)) {
                list.add(call.state().business.orderJson(o));
            }
        }
        return list;
    }

    /**
     * A complaint of the driver about the order's provider, one per driver.
     */
    private static Object complaint(Call call) {
        JsonObject req = call.json();
        Order o = own(call, str(req, "orderId"));
        for (JsonObject c : o.complains) {
            if (str(c, "userId").equals(o.userId)) {
                throw new Backend.Failure(1, "您已投诉过该订单");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", o.userId);
        c.add("content", req.get("content"));
        c.add("complainLabels", req.get("complainLabels"));
        c.addProperty("createTime", State.now());
        o.complains.add(c);
        return new JsonObject();
    }

    /**
     * A road rescue for the kinds of help chosen, asked of anyone near (2) or of one provider
     * (3, repairId, with the distance to them); it waits for the provider to take it.
     */
    private static Object rescue(Call call, int placeOrderType) {
        Auth user = call.user();
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject worker = placeOrderType == 3 ? b.worker(str(req, "repairId")) : null;
        JsonObject org = worker == null ? null : b.orgs.get(str(worker, "orgId"));
        List<Order.Goods> goods = goods(req);
        b.price(goods, org);
        Order o = b.newOrder(user, integer(req, "orderType"), placeOrderType, goods);
        place(o, req);
        if (str(req, "plateNumber") != null) {
            o.plateNumber = str(req, "plateNumber");
        }
        if (worker != null) {
            o.repairId = str(worker, "id");
            o.distance = num(req, "distance");
        }
        o.amount = o.sum();
        o.log(0, user.getId());
        JsonObject rsp = new JsonObject();
        rsp.addProperty("id", o.id);
        rsp.add("waiteTime", b.config.get("rescueWaitMinutes"));
        rsp.addProperty("cancels", b.cancel(user.getId(), false));
        rsp.addProperty("distance", o.distance);
        rsp.addProperty("mileFee", num(org, "mileFee"));
        return rsp;
    }

    /**
     * The driver ends an order in one of the given statuses: the new status is logged as theirs.
     */
    private static Object cancel(Call call, int status, int... from) {
        Order o = own(call, str(call.json(), "id"));
        boolean allowed = false;
        for (int s : from) {
            allowed |= o.status == s;
        }
        if (!allowed) {
            throw new Backend.Failure(1, "订单状态已改变");
        }
        o.payment = null;
        o.log(status, o.userId);
        return result();
    }

    static JsonObject result() {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("result", true);
        return rsp;
    }

    /**
     * The driver cancels a rescue before it is done, at no charge while the provider has not moved
     * since taking it; it counts against the day's cancellations.
     */
    private static Object orderCancel(Call call) {
        Order o = own(call, str(call.json(), "id"));
        if (o.status >= 5 || o.placeOrderType != 2 && o.placeOrderType != 3) {
            throw new Backend.Failure(1, "订单状态已改变");
        }
        BusinessState b = call.state().business;
        if (travelled(b, o) > 0) {
            throw new Backend.Failure(1, "技工已出发，取消需支付里程费");
        }
        if (b.cancel(o.userId, false) == 0) {
            throw new Backend.Failure(1, "今日取消次数已用完");
        }
        b.cancel(o.userId, true);
        o.log(9, o.userId);
        return result();
    }

    /**
     * How far the provider has gone since taking the rescue (nothing before), in km.
     */
    private static double travelled(BusinessState b, Order o) {
        if (o.repairId == null || o.status < 3 || o.status > 4) {
            return 0;
        }
        JsonObject worker = b.workers.get(o.repairId);
        return BusinessState.distance(o.takenLat, o.takenLng, num(worker, "lat"), num(worker, "lng"));
    }

    /**
     * What cancelling the rescue now would cost: the provider's way so far at the mileage fee,
     * and the cancellations left today.
     */
    private static Object cancelPrepare(Call call) {
        BusinessState b = call.state().business;
        Order o = own(call, call.query("orderId"));
        double km = travelled(b, o);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("id", o.id);
        rsp.addProperty("cancels", b.cancel(o.userId, false));
        rsp.addProperty("distance", km);
        rsp.addProperty("mileFee", BigDecimal.valueOf(km).multiply(BigDecimal.valueOf(num(b.orgOf(o), "mileFee")))
                .setScale(2, RoundingMode.HALF_UP));
        return rsp;
    }

    /**
     * The driver cancels a rescue the provider is on the way to: the way so far is charged as a
     * mileage line, and the order waits for that fee (13).
     */
    private static Object cancelMileFee(Call call) {
        BusinessState b = call.state().business;
        Order o = own(call, str(call.json(), "id"));
        double km = travelled(b, o);
        if (km == 0) {
            throw new Backend.Failure(1, "订单状态已改变");
        }
        Order.Goods mile = b.mile(b.orgOf(o), km);
        mile.orderProcess = 13;
        o.goods.add(mile);
        b.cancel(o.userId, true);
        o.log(13, o.userId);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("distance", mile.count);
        rsp.addProperty("goodsPrice", mile.price);
        rsp.addProperty("mileFee", b.base(o));
        rsp.addProperty("orderId", o.id);
        rsp.addProperty("orderCode", o.orderCode);
        return rsp;
    }

    /**
     * A payment at a repair shop of the amount the driver spent there (less the shop's subsidy
     * when used), to the mechanic chosen; it is due at once (5).
     */
    private static Object discountCreate(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject worker = b.worker(str(req, "repairId"));
        JsonObject org = b.orgs.get(str(worker, "orgId"));
        BigDecimal amount = new BigDecimal(str(req, "consumeAmount"));
        JsonObject subsidy = b.subsidy(org);
        if (req.get("useDiscount").getAsBoolean() && subsidy != null) {
            amount = amount.multiply(BigDecimal.valueOf(num(subsidy, "subsidyAmount"))).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        }
        Order.Goods spent = new Order.Goods();
        spent.id = "0";
        spent.name = "到店消费";
        spent.count = 1;
        spent.price = amount.doubleValue();
        spent.infoType = 4;
        spent.orderProcess = 5;
        List<Order.Goods> goods = new ArrayList<>();
        goods.add(spent);
        Order o = b.newOrder(user, 17, 4, goods);
        o.repairId = str(worker, "id");
        o.lat = num(req, "lat");
        o.lng = num(req, "lng");
        o.orderAddress = str(req, "address");
        o.amount = amount.setScale(2, RoundingMode.HALF_UP);
        o.finishTime = State.now();
        o.log(5, user.getId());
        JsonObject rsp = new JsonObject();
        rsp.addProperty("id", o.id);
        rsp.addProperty("orderCode", o.orderCode);
        return rsp;
    }

    /**
     * An accident rescue asked of a repair organisation for the insurer, with the photos; it
     * waits for the organisation (5).
     */
    private static Object accidentRescue(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        JsonObject org = b.org(str(req, "repairOrgId"));
        JsonObject worker = b.worker(str(req, "repairId"));
        Order o = b.newOrder(user, 19, 0, new ArrayList<>());
        o.orgId = str(org, "id");
        o.repairId = str(worker, "id");
        o.insurer = str(req, "insurer");
        o.imgs = str(req, "imgs");
        o.distance = num(req, "distance");
        place(o, req);
        o.log(5, user.getId());
        JsonObject rsp = new JsonObject();
        rsp.addProperty("id", o.id);
        return rsp;
    }

    /**
     * The accident rescue (AccidentOrderDetail), with how many minutes it waits for an answer.
     */
    private static Object accidentDetail(Call call) {
        BusinessState b = call.state().business;
        Order o = own(call, call.query("orderId"));
        JsonObject org = b.orgs.get(o.orgId);
        JsonObject worker = b.workers.get(o.repairId);
        JsonObject detail = new JsonObject();
        detail.addProperty("orderId", o.id);
        detail.addProperty("orderCode", o.orderCode);
        detail.addProperty("status", o.status);
        detail.addProperty("createTime", o.createTime);
        detail.addProperty("imgs", o.imgs);
        detail.addProperty("insurance", o.insurer);
        detail.addProperty("orderLat", o.lat);
        detail.addProperty("orderLng", o.lng);
        detail.add("orgName", org.get("name"));
        detail.add("orgAddress", org.get("address"));
        detail.addProperty("repairId", o.repairId);
        detail.add("repairPhone", worker.get("phone"));
        detail.add("headerImg", worker.get("headerImg"));
        JsonObject rsp = new JsonObject();
        rsp.add("detail", detail);
        rsp.add("expireTime", b.config.get("accidentExpireMinutes"));
        rsp.addProperty("serverTime", System.currentTimeMillis());
        return rsp;
    }

    /**
     * The driver's accident rescues, newest first, 15 a page.
     */
    private static Object findAccidentOrder(Call call) {
        BusinessState b = call.state().business;
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : mine(call)) {
            if (o.orderType == 19) {
                JsonObject row = new JsonObject();
                row.addProperty("orderId", o.id);
                row.addProperty("orderCode", o.orderCode);
                row.add("orgName", b.orgs.get(o.orgId).get("name"));
                row.addProperty("createTime", o.createTime);
                row.addProperty("status", o.status);
                rows.add(row);
            }
        }
        return BusinessState.page(rows, integer(call.json(), "currentPage"));
    }
}
