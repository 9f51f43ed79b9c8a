package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The backend stand-in's state for the app's second version (the HttpUtil addresses the
 * Second*Handlers serve, and the order frames of its socket, service.SecketService): the seed of
 * seed-second.json (banner adverts with their activity pages, the cities served, the fuel trucks
 * and tyre technicians with their position and goods, the tyre options, the pages) and what the
 * calls and frames made of it: live orders with their states and payments, ratings, shares, the
 * SMS sessions of the cash password, each user's default card. The users, their trucks and
 * wallets are the new generation's (State.users, PersonalState), so both versions see one
 * account. One SecondState belongs to each Backend (of(backend)); handlers work on it while the
 * server holds the lock of Backend.state(). The public methods are for tests: they play the fuel
 * truck or technician behind an order and the payment's bank.
 *
 * Order states (field status, as the chat screens read it): fuel 0 sent, 2 taken by the truck,
 * 3 the driver asks it to come, 4 arrived, 5 fuelled (the final litres priced, to be paid),
 * 6 paid, 8 rated, 9 cancelled; tyres 0 sent, 1 the technician's offer, 2 the driver agrees,
 * 3 set out, 4 arrived, 5 done (to be paid), 6 paid, 8 rated, 9 cancelled.
 */
public class SecondState {
    private static final Map<Backend, SecondState> STATES = new WeakHashMap<>();
    static final int OIL = 1;
    static final int TIRE = 2;

    final Backend backend;
    final State state;
    final List<JsonObject> adverts = new ArrayList<>();
    final List<String> cities = new ArrayList<>();
    final double radiusKm;
    final JsonObject tire;
    final JsonObject pages;
    /** Fuel trucks and tyre technicians by id, each with "kind" OIL or TIRE. */
    final Map<Long, JsonObject> providers = new LinkedHashMap<>();
    /** Ratings given to each provider since the start. */
    final Map<Long, List<Integer>> ratings = new HashMap<>();
    final Map<Long, LiveOrder> orders = new LinkedHashMap<>();
    /** SMS sessions (JSESSIONID): the phone and the code sent to it. */
    final Map<String, String[]> sessions = new HashMap<>();
    /** The default card's id by user id. */
    final Map<String, String> defaultCard = new HashMap<>();
    /** The holder's name of each card bound here, by card id. */
    final Map<String, String> holders = new HashMap<>();
    final List<JsonObject> shares = new ArrayList<>();
    /** Withdrawals by user id, newest first: {id, amount, description, status, finishTime}. */
    final Map<String, List<JsonObject>> withdrawals = new HashMap<>();
    /** The open order sockets: the user each names (null until a frame with a token) and where to send. */
    private final Map<Object, Subscriber> sockets = new LinkedHashMap<>();
    /**
     * The phone of a token that no user of State holds, e.g. one from the first version's log-in
     * when that keeps its own users; by default none.
     */
    public volatile Function<String, String> tokenPhone = token -> null;
    private long nextId = 70001;

    private SecondState(Backend backend) {
        this.backend = backend;
        this.state = backend.state();
        JsonObject seed;
        try {
            seed = Backend.GSON.fromJson(Files.readString(Backend.DIR.resolve("seed-second.json"),
                    StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seed.getAsJsonArray("adverts").forEach(a -> adverts.add(a.getAsJsonObject()));
        seed.getAsJsonArray("cities").forEach(c -> cities.add(c.getAsString()));
        radiusKm = seed.get("radiusKm").getAsDouble();
        tire = seed.getAsJsonObject("tire");
        pages = seed.getAsJsonObject("pages");
        for (JsonElement e : seed.getAsJsonArray("oilers")) {
            e.getAsJsonObject().addProperty("kind", OIL);
            providers.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("technicians")) {
            e.getAsJsonObject().addProperty("kind", TIRE);
            providers.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
    }

    /**
     * The second version's state of this backend.
     */
    public static SecondState of(Backend backend) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(backend, SecondState::new);
        }
    }

    // ---- for tests: the provider's side of an order, and the bank ----

    /**
     * The provider takes the sent order: a fuel truck takes it (2), a technician makes their
     * offer (1).
     */
    public JsonObject take(long orderId) {
        synchronized (state) {
            LiveOrder order = order(orderId);
            move(order, 0, order.orderType == OIL ? 2 : 1);
            return update(order);
        }
    }

    /**
     * The technician sets out to the driver who agreed (3).
     */
    public JsonObject setOut(long orderId) {
        synchronized (state) {
            LiveOrder order = order(orderId);
            move(order, 2, 3);
            return update(order);
        }
    }

    /**
     * The provider arrives (4): a fuel truck the driver asked to come, a technician on the way.
     */
    public JsonObject arrive(long orderId) {
        synchronized (state) {
            LiveOrder order = order(orderId);
            move(order, 3, 4);
            return update(order);
        }
    }

    /**
     * The work is done and priced (5): for fuel the litres actually filled (null: as ordered),
     * for tyres the items as agreed. The driver can pay from now on.
     */
    public JsonObject finish(long orderId, BigDecimal litres) {
        synchronized (state) {
            LiveOrder order = order(orderId);
            move(order, 4, 5);
            if (order.orderType == OIL && litres != null) {
                JsonObject item = order.items.get(0).getAsJsonObject();
                item.addProperty("finalAmount", litres);
                item.addProperty("finalPrice", item.get("price").getAsBigDecimal().multiply(litres));
            }
            order.amount = total(order.items, "finalAmount");
            order.finishTime = State.now();
            return update(order);
        }
    }

    /**
     * The provider gives the order up (9).
     */
    public JsonObject refuse(long orderId) {
        synchronized (state) {
            LiveOrder order = order(orderId);
            if (order.status >= 5) {
                throw new IllegalStateException("order " + orderId + " is " + order.status);
            }
            order.status = 9;
            return update(order);
        }
    }

    /**
     * The bank reports the order's payment (made with /order/pay/create) as paid; the driver's
     * "paid" step (status 6) is refused until then.
     */
    public void markPaid(long orderId) {
        synchronized (state) {
            LiveOrder order = order(orderId);
            if (order.payType == 0) {
                throw new IllegalStateException("order " + orderId + " has no payment");
            }
            order.paid = true;
            backend.log("order " + order.orderCode + " paid");
        }
    }

    /**
     * The bank's progress on the user's withdrawals still short of it: 2 confirmed, 3 paid out.
     */
    public void settleWithdrawals(String phone, int status) {
        synchronized (state) {
            for (JsonObject row : withdrawals.getOrDefault(state.users.get(phone).getId(), List.of())) {
                if (row.get("status").getAsInt() < status) {
                    row.addProperty("status", status);
                    row.addProperty("finishTime", State.now());
                }
            }
        }
    }

    /**
     * The order as the app receives it.
     */
    public JsonObject view(long orderId) {
        synchronized (state) {
            return view(order(orderId));
        }
    }

    /**
     * The orders of the user with this phone, newest first, as the app receives them.
     */
    public List<JsonObject> orders(String phone) {
        synchronized (state) {
            Auth user = state.users.get(phone);
            List<JsonObject> list = new ArrayList<>();
            for (LiveOrder order : orders(user)) {
                list.add(view(order));
            }
            return list;
        }
    }

    /**
     * The shares reported so far: activityId, position, shareType, shareUrl, userId, time.
     */
    public List<JsonObject> shares() {
        synchronized (state) {
            List<JsonObject> copy = new ArrayList<>();
            shares.forEach(s -> copy.add(s.deepCopy()));
            return copy;
        }
    }

    // ---- for the handlers and the socket ----

    String id() {
        return String.valueOf(nextId++);
    }

    /**
     * The user the token names: one of State's users, or the one tokenPhone finds by phone (then
     * registered with State when new); else null.
     */
    Auth user(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Auth user = state.userByToken(token);
        if (user == null) {
            String phone = tokenPhone.apply(token);
            if (phone != null) {
                user = state.users.containsKey(phone) ? state.users.get(phone) : state.register(phone, null);
            }
        }
        return user;
    }

    /**
     * The user of the call's token header; else the call fails.
     */
    Auth user(Call call) {
        Auth user = user(call.token());
        if (user == null) {
            throw new Backend.Failure(1, "登录已失效，请重新登录");
        }
        state.checkBlocked(user.getPhone());
        return user;
    }

    LiveOrder order(long id) {
        LiveOrder order = orders.get(id);
        if (order == null) {
            throw new Backend.Failure(1, "订单不存在");
        }
        return order;
    }

    /**
     * The user's orders, newest first.
     */
    List<LiveOrder> orders(Auth user) {
        List<LiveOrder> list = new ArrayList<>();
        for (LiveOrder order : orders.values()) {
            if (user != null && order.userId.equals(user.getId())) {
                list.add(0, order);
            }
        }
        return list;
    }

    private static void move(LiveOrder order, int from, int to) {
        if (order.status != from) {
            throw new IllegalStateException("order " + order.id + " is " + order.status + ", not " + from);
        }
        order.status = to;
    }

    /**
     * Tells the order's user of its new state on their order sockets; answers the order.
     */
    JsonObject update(LiveOrder order) {
        JsonObject frame = frame("/order/process", 0, "success", view(order));
        int sent = 0;
        for (Subscriber s : sockets.values()) {
            if (order.userId.equals(s.userId)) {
                s.out.accept(frame.toString());
                sent++;
            }
        }
        backend.log("order " + order.orderCode + " now " + order.status + " (told " + sent + " socket(s))");
        return view(order);
    }

    /**
     * Σ price × the items' amounts of this field ("amount" as sent, "finalAmount" as done).
     */
    static BigDecimal total(JsonArray items, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            total = total.add(item.get("price").getAsBigDecimal().multiply(item.get(field).getAsBigDecimal()));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The provider as the order screens show it (the order's "repair").
     */
    JsonObject repair(long id) {
        JsonObject p = providers.get(id);
        JsonObject repair = new JsonObject();
        for (String field : new String[]{"id", "realname", "phone", "headerImg", "orgName", "address", "orderTotal"}) {
            if (p.has(field)) {
                repair.add(field, p.get(field));
            }
        }
        repair.addProperty("orderBackScore", score(id));
        repair.addProperty("orderBackTimes", times(id));
        JsonObject truck = new JsonObject();
        truck.add("plateNumber", p.get("plateNumber"));
        repair.add("currentTruck", truck);
        return repair;
    }

    /**
     * The provider's ratings: their sum (stars; the lists divide it by the number) and number,
     * the seed's with those given since.
     */
    int score(long id) {
        int sum = providers.get(id).get("orderBackScore").getAsInt();
        for (int r : ratings.getOrDefault(id, List.of())) {
            sum += r;
        }
        return sum;
    }

    int times(long id) {
        return providers.get(id).get("orderBackTimes").getAsInt() + ratings.getOrDefault(id, List.of()).size();
    }

    /**
     * The order as the app receives it (OrderInfoBean, RederInfoBean, TyreOrderInfo): lat/lng is
     * where its provider is.
     */
    JsonObject view(LiveOrder order) {
        JsonObject json = new JsonObject();
        JsonObject provider = providers.get(order.repairId);
        json.addProperty("id", order.id);
        json.addProperty("orderCode", order.orderCode);
        json.addProperty("orderType", order.orderType);
        json.addProperty("status", order.status);
        json.addProperty("userId", order.userId);
        json.addProperty("repairId", order.repairId);
        if (order.repairTruckId != 0) {
            json.addProperty("repairTruckId", order.repairTruckId);
        }
        json.add("lat", provider.get("lat"));
        json.add("lng", provider.get("lng"));
        json.addProperty("extra", 0);
        json.addProperty("orderAddress", order.orderAddress);
        json.addProperty("amount", order.amount);
        json.addProperty("createTime", order.createTime);
        if (order.finishTime != null) {
            json.addProperty("finishTime", order.finishTime);
        }
        json.add("orderInfoList", order.items.deepCopy());
        json.add("repair", repair(order.repairId));
        if (order.orderBack != null) {
            json.add("orderBack", order.orderBack.deepCopy());
        }
        return json;
    }

    /**
     * A socket frame: {destination, code, msg, data}.
     */
    static JsonObject frame(String destination, int code, String msg, JsonElement data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("destination", destination);
        frame.addProperty("code", code);
        frame.addProperty("msg", msg);
        if (data != null) {
            frame.add("data", data);
        }
        return frame;
    }

    /**
     * A frame of the order socket; the answers go to out. The first frame of a socket is answered
     * with a short frame first, on which the app subscribes to its orders.
     */
    void frame(Object socket, Consumer<String> out, JsonObject in) {
        Subscriber s = sockets.computeIfAbsent(socket, k -> new Subscriber(out));
        if (!s.greeted) {
            s.greeted = true;
            out.accept("0");
        }
        Auth user = user(in.has("token") ? in.get("token").getAsString() : null);
        if (user != null) {
            s.userId = user.getId();
        }
        String destination = in.get("destination").getAsString();
        if (destination.equals("/heartbeat")) {
            return;
        }
        JsonObject answer;
        try {
            if (user == null) {
                throw new Backend.Failure(1, "登录已失效，请重新登录");
            }
            state.checkBlocked(user.getPhone());
            answer = SecondSocket.answer(this, user, destination, in);
        } catch (Backend.Failure f) {
            answer = frame(destination, f.code, f.getMessage(), f.errorData == null ? null : Backend.GSON.toJsonTree(f.errorData));
        }
        backend.log("order frame " + destination + " -> " + answer.get("code"));
        out.accept(answer.toString());
    }

    void closed(Object socket) {
        sockets.remove(socket);
    }

    /**
     * A second-version answer, the envelope BaseResponse: {code 0, msg, data}.
     */
    static JsonObject ok(Object data) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("code", 0);
        rsp.addProperty("msg", "success");
        if (data != null) {
            rsp.add("data", data instanceof JsonElement ? (JsonElement) data : Backend.GSON.toJsonTree(data));
        }
        return rsp;
    }

    /**
     * The handler with its Failure answered as the envelope {code, msg}.
     */
    static Backend.Handler envelope(Backend.Handler handler) {
        return call -> {
            try {
                return ok(handler.handle(call));
            } catch (Backend.Failure f) {
                JsonObject rsp = new JsonObject();
                rsp.addProperty("code", f.code);
                rsp.addProperty("msg", f.getMessage());
                return rsp;
            }
        };
    }

    /**
     * One page of the list, {rows, total}, by the request's currentPage (1-based) and pageSize.
     */
    static JsonObject page(List<?> list, JsonObject req) {
        int size = Math.max(PersonalState.number(req, "pageSize"), 1);
        if (!req.has("pageSize")) {
            size = 10;
        }
        int from = Math.min(list.size(), (Math.max(PersonalState.number(req, "currentPage"), 1) - 1) * size);
        JsonObject page = new JsonObject();
        page.add("rows", Backend.GSON.toJsonTree(list.subList(from, Math.min(list.size(), from + size))));
        page.addProperty("total", list.size());
        return page;
    }

    /**
     * The distance in metres between two points (haversine).
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * One order of the second version.
     */
    static class LiveOrder {
        long id;
        String orderCode;
        int orderType;
        int status;
        String userId;
        long repairId;
        long repairTruckId;
        String orderAddress;
        JsonArray items;
        BigDecimal amount;
        String createTime;
        String finishTime;
        JsonObject orderBack;
        /** 0 until a payment is made: 2 Alipay, 3 WeChat. */
        int payType;
        String outTradeNo;
        boolean paid;
    }

    /**
     * One open order socket.
     */
    private static class Subscriber {
        final Consumer<String> out;
        volatile String userId;
        boolean greeted;

        Subscriber(Consumer<String> out) {
            this.out = out;
        }
    }
}
