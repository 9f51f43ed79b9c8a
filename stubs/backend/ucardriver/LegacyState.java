package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The backend stand-in's state for the first version of the app (the literal ucar-driver/...
 * addresses the Legacy*Handlers serve): its users with passwords and SMS codes, their trucks and
 * review states, wallets with balance, points and their history, activities, feedback, and the
 * orders with their payments and ratings. The catalogue (car models by VIN with their options,
 * dashboard panels and signals, activities, stations, products, tyre parts...) comes from
 * seed-legacy.json. One LegacyState belongs to each Backend (of(backend)); handlers work on it
 * while the server holds the lock of Backend.state(). The public methods are for tests: they play
 * the people behind the server (a reviewer, a station or technician, the payment's bank).
 */
public class LegacyState {
    /** Weak both ways: a backend's handlers hold its LegacyState, and nothing else holds either. */
    private static final Map<Backend, WeakReference<LegacyState>> STATES = new WeakHashMap<>();
    private static final Random RANDOM = new Random();
    /** How long a login's token lasts: 30 days. */
    private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;

    final Backend backend;
    final Object lock;
    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    /** SMS codes by phone + "/" + purpose ("register", "retrieve"). */
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<Long, Truck> trucks = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    /** Payments by outTradeNo + "/" + channel; each stays UNPAID until markPaid. */
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    /** The marks (1..5) given to stations ("S" + stationId) and technicians ("R" + repairId). */
    final Map<String, List<Double>> ratings = new LinkedHashMap<>();
    private long nextId = 5001;

    private LegacyState(Backend backend) {
        this.backend = backend;
        this.lock = backend.state();
        try {
            seed = Backend.GSON.fromJson(Files.readString(Backend.DIR.resolve("seed-legacy.json"),
                    StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(u.get("phone").getAsString(), u.get("password").getAsString());
            user.nickname = u.get("nickname").getAsString();
            user.sex = u.get("sex").getAsString();
            user.status = u.get("status").getAsString();
            user.teamDriver = u.get("teamDriver").getAsBoolean();
            user.teamName = u.has("teamName") ? u.get("teamName").getAsString() : "";
            user.balance = u.get("balance").getAsDouble();
            user.points = u.get("points").getAsLong();
            for (JsonElement t : u.getAsJsonArray("trucks")) {
                JsonObject j = t.getAsJsonObject();
                Truck truck = newTruck(user);
                truck.truckVin = j.get("truckVin").getAsString();
                truck.truckNumber = j.get("truckNumber").getAsString();
                truck.checkStatus = j.get("checkStatus").getAsString();
                configure(truck, j.get("carId").getAsLong(), j.get("axleId").getAsLong(),
                        j.get("brakeId").getAsLong(), j.get("engineId").getAsLong(),
                        j.get("transId").getAsLong(), j.get("dbridgeId").getAsLong());
            }
        }
    }

    /**
     * The first version's state of this backend.
     */
    public static LegacyState of(Backend backend) {
        synchronized (STATES) {
            WeakReference<LegacyState> ref = STATES.get(backend);
            LegacyState state = ref == null ? null : ref.get();
            if (state == null) {
                state = new LegacyState(backend);
                STATES.put(backend, new WeakReference<>(state));
            }
            return state;
        }
    }

    // ---- for tests ----

    /**
     * The reviewer's verdict on a truck (its driving licence and data): "AGREE" or "REJECT" with
     * the remark the driver reads. An agreed truck also agrees its driver's licence review.
     */
    public void reviewTruck(long truckId, String checkStatus, String checkRemark) {
        synchronized (lock) {
            Truck truck = trucks.get(truckId);
            truck.checkStatus = checkStatus;
            truck.checkRemark = checkRemark;
            if (checkStatus.equals("AGREE") && truck.owner.status.equals("APPLY")) {
                truck.owner.status = "AGREE";
            }
        }
    }

    /**
     * The reviewer reads a truck's VIN and plate number off its driving-licence photo; the driver
     * then picks the car model's options (truck/v1_1_0/user/update).
     */
    public void readLicence(long truckId, String truckVin, String truckNumber) {
        synchronized (lock) {
            Truck truck = trucks.get(truckId);
            truck.truckVin = truckVin;
            truck.truckNumber = truckNumber;
        }
    }

    /**
     * The trucks of the user with this phone, as the app receives them.
     */
    public List<JsonObject> trucks(String phone) {
        synchronized (lock) {
            List<JsonObject> list = new ArrayList<>();
            for (Truck t : users.get(phone).trucks()) {
                list.add(Backend.GSON.toJsonTree(t).getAsJsonObject());
            }
            return list;
        }
    }

    /**
     * The wallet balance (yuan) and points of the user with this phone.
     */
    public double balance(String phone) {
        synchronized (lock) {
            return users.get(phone).balance;
        }
    }

    public long points(String phone) {
        synchronized (lock) {
            return users.get(phone).points;
        }
    }

    /**
     * The feedback received so far: userId, userType, osType, content, time.
     */
    public List<JsonObject> feedback() {
        synchronized (lock) {
            List<JsonObject> copy = new ArrayList<>();
            feedback.forEach(f -> copy.add(f.deepCopy()));
            return copy;
        }
    }

    /**
     * A station or technician takes the order (the order's own station when repairId is 0; a
     * technician of the order's service otherwise): CREATE becomes ACCEPT_ASSIGN.
     */
    public void take(long orderId, long repairId) {
        synchronized (lock) {
            Order order = orders.get(orderId);
            if (!order.orderStatus.equals("CREATE")) {
                throw new IllegalStateException("order " + orderId + " is " + order.orderStatus);
            }
            if (repairId != 0) {
                JsonObject repair = find("repairs", "repairId", repairId);
                if (repair == null || !offers(repair, order.orderType)) {
                    throw new IllegalArgumentException("technician " + repairId + " does not serve " + order.orderType);
                }
                order.repair = repair;
                if (order.station == null && repair.get("stationId").getAsLong() != 0) {
                    order.station = find("stations", "stationId", repair.get("stationId").getAsLong());
                }
            } else if (order.station == null) {
                throw new IllegalArgumentException("order " + orderId + " has no station: name a technician");
            }
            order.orderStatus = "ACCEPT_ASSIGN";
        }
    }

    /**
     * The station or technician has done the work: COMPLETE, for the driver to confirm; a fuel
     * order, whose technician has filled the litres ordered, becomes CONFIRM (to be paid) at once.
     */
    public void complete(long orderId) {
        synchronized (lock) {
            Order order = orders.get(orderId);
            if (!order.orderStatus.equals("ACCEPT_ASSIGN") && !order.orderStatus.equals("DEALING")) {
                throw new IllegalStateException("order " + orderId + " is " + order.orderStatus);
            }
            order.finishedTime = orderTime();
            if (order.orderType.equals("OIL_BUY")) {
                order.actOilVolume = Math.round(order.volume);
                order.totalPrice = money(order.actOilVolume * order.oilRule.get("dadaPrice").getAsDouble());
                order.orderStatus = "CONFIRM";
            } else {
                order.orderStatus = "COMPLETE";
            }
        }
    }

    /**
     * The bank reports the order's last payment paid: the payment is PAID, the order PAY, and the
     * driver's first-order prize is ready.
     */
    public void markPaid(long orderId) {
        synchronized (lock) {
            Order order = orders.get(orderId);
            JsonObject payment = null;
            for (JsonObject p : payments.values()) {
                if (p.get("orderId").getAsLong() == orderId) {
                    payment = p;
                }
            }
            if (payment == null || !order.orderStatus.equals("CONFIRM")) {
                throw new IllegalStateException("order " + orderId + " has no payment to mark paid");
            }
            payment.addProperty("status", "PAID");
            order.payType = payment.get("channel").getAsString();
            order.orderStatus = "PAY";
            for (UserActivity ua : order.user.activities) {
                if (ua.activity.get("activityCode").getAsString().equals("FIRST_ORDER") && !ua.status.equals("SPLITED")) {
                    ua.status = "SPLIT";
                }
            }
        }
    }

    /**
     * The order's state: CREATE, ACCEPT_ASSIGN, COMPLETE, CONFIRM, PAY, GRADE, CANCEL.
     */
    public String orderStatus(long orderId) {
        synchronized (lock) {
            return orders.get(orderId).orderStatus;
        }
    }

    /**
     * The orders of the user with this phone, oldest first: their ids.
     */
    public List<Long> orders(String phone) {
        synchronized (lock) {
            List<Long> ids = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.user.phone.equals(phone)) {
                    ids.add(o.orderId);
                }
            }
            return ids;
        }
    }

    /**
     * The payments made so far: outTradeNo, orderId, channel (ALIPAY, WXPAY, ZLINE, CMBC),
     * amount, status (UNPAID, PAID).
     */
    public List<JsonObject> payments() {
        synchronized (lock) {
            List<JsonObject> copy = new ArrayList<>();
            payments.values().forEach(p -> copy.add(p.deepCopy()));
            return copy;
        }
    }

    // ---- for the handlers ----

    JsonObject find(String list, String key, long id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean offers(JsonObject provider, String orderType) {
        for (JsonElement service : provider.getAsJsonArray("services")) {
            if (service.getAsString().equals(orderType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The distance in metres between two positions.
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * The provider's mark: the seed's mark (worth its "grades" ratings) with the marks given since.
     */
    double star(JsonObject provider, String key) {
        double sum = provider.get("gradeStar").getAsDouble() * provider.get("grades").getAsLong();
        long count = provider.get("grades").getAsLong();
        for (double mark : ratings.getOrDefault(key, new ArrayList<>())) {
            sum += mark;
            count++;
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10.0;
    }

    /**
     * The provider's orders: the seed's count with the orders it has done since.
     */
    long totalOrder(JsonObject provider, boolean station) {
        long total = provider.get("totalOrder").getAsLong();
        for (Order o : orders.values()) {
            JsonObject by = station ? o.station : o.repair;
            if (by == provider && (o.finishedTime != null)) {
                total++;
            }
        }
        return total;
    }

    /**
     * Order times as the first version reads them.
     */
    static String orderTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date());
    }


    long id() {
        return nextId++;
    }

    User newUser(String phone, String password) {
        User user = new User();
        user.userId = id();
        user.phone = phone;
        user.password = password;
        user.nickname = phone.length() > 4 ? "司机" + phone.substring(phone.length() - 4) : phone;
        user.avatar = "";
        user.sex = "M";
        user.status = "UNLOAD";
        user.teamName = "";
        user.recommendCode = String.valueOf(user.userId);
        user.inviteQrcodeUrl = "";
        users.put(phone, user);
        for (JsonElement a : seed.getAsJsonArray("activities")) {
            JsonObject activity = a.getAsJsonObject();
            UserActivity ua = new UserActivity();
            ua.xuaId = id();
            ua.activity = activity;
            ua.status = activity.get("activityCode").getAsString().equals("REGISTER") ? "SPLIT" : "NOT_JOIN";
            user.activities.add(ua);
        }
        return user;
    }

    Truck newTruck(User owner) {
        Truck truck = new Truck();
        truck.truckId = id();
        truck.owner = owner;
        truck.currentTruck = owner.trucks().isEmpty();
        trucks.put(truck.truckId, truck);
        return truck;
    }

    /**
     * Gives the truck the car model and its options, each checked against the model's options.
     */
    void configure(Truck truck, long carId, long axleId, long brakeId, long engineId, long transId,
                   long dbridgeId) {
        JsonObject car = car(carId);
        if (car == null) {
            throw new Backend.Failure(1, "车型不存在");
        }
        truck.carId = carId;
        truck.carModel = car.get("carModel").getAsString();
        truck.carAxleId = option(car, "axleInfo", "partId", axleId);
        truck.carBrakeId = option(car, "brakeInfo", "partId", brakeId);
        truck.carEngineId = option(car, "engineInfo", "oilId", engineId);
        truck.carTransId = option(car, "transInfo", "oilId", transId);
        truck.carDbridgeId = option(car, "dbridgeInfo", "oilId", dbridgeId);
    }

    private static long option(JsonObject car, String list, String key, long id) {
        for (JsonElement o : car.getAsJsonArray(list)) {
            if (o.getAsJsonObject().get(key).getAsLong() == id) {
                return id;
            }
        }
        throw new Backend.Failure(1, "车辆配置不属于该车型");
    }

    JsonObject car(long carId) {
        for (JsonElement c : seed.getAsJsonArray("cars")) {
            if (c.getAsJsonObject().get("carId").getAsLong() == carId) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject signal(long signalId) {
        for (JsonElement c : seed.getAsJsonArray("signals")) {
            if (c.getAsJsonObject().get("signalId").getAsLong() == signalId) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The car models whose VIN prefix the VIN starts with.
     */
    List<JsonObject> cars(String vin) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : seed.getAsJsonArray("cars")) {
            if (vin != null && vin.toUpperCase().startsWith(c.getAsJsonObject().get("vinPrefix").getAsString())) {
                found.add(c.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * The user the call's token header names; else the call fails.
     */
    User user(Call call) {
        String token = call.token();
        for (User user : users.values()) {
            if (user.accessToken != null && user.accessToken.equals(token)) {
                return user;
            }
        }
        throw new Backend.Failure(1, "登录已失效，请重新登录");
    }

    /**
     * The phone of the user whom the token names, or null.
     */
    String phoneOfToken(String token) {
        for (Map.Entry<String, User> user : users.entrySet()) {
            if (token.equals(user.getValue().accessToken)) {
                return user.getKey();
            }
        }
        return null;
    }

    /**
     * Makes a six-digit code for the phone and purpose and "sends" it to the server's log.
     */
    void sendCode(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "/" + purpose, code);
        backend.log("SMS code for " + phone + ": " + code);
    }

    /**
     * Uses up the phone's code for the purpose; a wrong or missing one fails the call.
     */
    void checkCode(String phone, String purpose, String code) {
        String key = phone + "/" + purpose;
        if (code == null || !code.equals(codes.get(key))) {
            throw new Backend.Failure(1, "验证码错误");
        }
        codes.remove(key);
    }

    /**
     * Gives the user a new token (replacing the last) and answers the login data.
     */
    JsonObject login(User user) {
        user.accessToken = UUID.randomUUID().toString().replace("-", "");
        user.tokenExpireTime = System.currentTimeMillis() + TOKEN_LIFE;
        return loginData(user);
    }

    /**
     * The login data of a logged-in user: its token, its data and its trucks.
     */
    JsonObject loginData(User user) {
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", user.accessToken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        token.addProperty("tokenExpireTime", format.format(new Date(user.tokenExpireTime)));
        JsonObject data = new JsonObject();
        data.add("token", token);
        data.add("user", user.json());
        data.add("userTrucks", Backend.GSON.toJsonTree(user.trucks()));
        return data;
    }

    String fileUrl(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name
                : backend.baseUrl() + "files/" + name;
    }

    /**
     * A driver of the first version. Its trucks are those of trucks whose owner it is.
     */
    class User {
        long userId;
        String phone;
        String password;
        String nickname;
        String avatar;
        String sex;
        /** The driving-licence review: UNLOAD (none sent), APPLY (sent), AGREE. */
        String status;
        boolean teamDriver;
        String teamName;
        String recommendCode;
        String inviteQrcodeUrl;
        String accessToken;
        long tokenExpireTime;
        String locationName;
        double balance;
        long points;
        final List<JsonObject> balanceList = new ArrayList<>();
        final List<JsonObject> pointList = new ArrayList<>();
        final List<UserActivity> activities = new ArrayList<>();

        List<Truck> trucks() {
            List<Truck> list = new ArrayList<>();
            for (Truck t : LegacyState.this.trucks.values()) {
                if (t.owner == this) {
                    list.add(t);
                }
            }
            return list;
        }

        JsonObject json() {
            JsonObject u = new JsonObject();
            u.addProperty("userId", userId);
            u.addProperty("phone", phone);
            u.addProperty("nickname", nickname);
            u.addProperty("avatar", avatar);
            u.addProperty("sex", sex);
            u.addProperty("status", status);
            // The app's beans name it isTeamDriver (field) and teamDriver (getter isTeamDriver): both.
            u.addProperty("isTeamDriver", teamDriver);
            u.addProperty("teamDriver", teamDriver);
            u.addProperty("teamName", teamName);
            u.addProperty("recommendCode", recommendCode);
            u.addProperty("inviteQrcodeUrl", inviteQrcodeUrl);
            return u;
        }

        /**
         * Adds a line to the balance history (handleType REBATE, REBATE_REWARD, REBATE_UNTRADE,
         * POINT_EXCHANGE) and the money to the balance.
         */
        void addMoney(String handleType, String fromUserName, double money, String rewardStatus) {
            balance = Math.round((balance + money) * 100) / 100.0;
            JsonObject line = new JsonObject();
            line.addProperty("walletId", id());
            line.addProperty("userId", userId);
            line.addProperty("fromUserName", fromUserName);
            line.addProperty("fromId", userId);
            line.addProperty("handleType", handleType);
            line.addProperty("handleMoney", money);
            line.addProperty("crateTime", orderTime());
            line.addProperty("rewardStatus", rewardStatus);
            balanceList.add(0, line);
        }

        /**
         * Adds a line to the points history (POINT_SPLIT, POINT_EXCHANGE) and the points.
         */
        void addPoints(String handleType, String fromActivityName, long fromId, long point) {
            points += point;
            JsonObject line = new JsonObject();
            line.addProperty("walletId", id());
            line.addProperty("userId", userId);
            line.addProperty("fromActivityName", fromActivityName);
            line.addProperty("fromId", fromId);
            line.addProperty("handlePoint", point);
            line.addProperty("handleType", handleType);
            line.addProperty("crateTime", orderTime());
            pointList.add(0, line);
        }
    }

    /**
     * A truck as the app's Truck bean reads it (the owner stays out of the JSON).
     */
    static class Truck {
        long truckId;
        String truckVin = "";
        String truckNumber = "";
        String carModel = "";
        long carId;
        long carAxleId;
        long carBrakeId;
        long carEngineId;
        /** The review: APPLY, AGREE, REJECT. */
        String checkStatus = "APPLY";
        String driveLicenceUrl = "";
        long carDbridgeId;
        long carTransId;
        long carTbridgeId;
        String checkRemark = "";
        boolean currentTruck;
        transient User owner;
    }

    /**
     * An order of the first version: fuel (OIL_BUY), maintenance (MAINTAIN_NORMAL, MAINTAIN_SECOND,
     * at a STATION or at the DOOR), tyres bought (TIRE_BUY) or fixed (TIRE_FIX).
     */
    static class Order {
        long orderId;
        String orderNumber;
        String orderType;
        String orderStatus = "CREATE";
        String orderSite = "DOOR";
        User user;
        long truckId;
        double driverLat;
        double driverLng;
        String driverLocation;
        String locationCode;
        String locationName;
        String createTime = orderTime();
        String finishedTime;
        JsonObject station;
        JsonObject repair;
        /** Maintenance items, tyres bought or tyre parts, as the order holds them. */
        JsonArray items = new JsonArray();
        double volume;
        long actOilVolume;
        JsonObject oilRule;
        double distance;
        double priceOfKm;
        double distanceFee;
        double tireSplitPrice;
        long tireNumber;
        double totalPrice;
        String payType = "";
        JsonObject grade;
    }

    /**
     * A user's place in an activity (xuaId): NOT_JOIN, UNSPLIT (joined, prize not yet won),
     * SPLIT (prize to take), SPLITED (taken).
     */
    static class UserActivity {
        long xuaId;
        JsonObject activity;
        String status;
    }

    /**
     * Computes the data of one call's answer from the call and the state, or throws
     * Backend.Failure for an error answer.
     */
    interface Handler {
        Object handle(Call call, LegacyState state);
    }

    /**
     * Serves the path ("GET some/path", relative to Backend.ROOT) with the first version's
     * envelope {code, msg, data}: code 0 with the handler's data, else the failure's code and msg
     * (a number that is none: code 1).
     */
    static void serve(Backend backend, String key, Handler handler) {
        LegacyState state = of(backend);
        backend.path(key, call -> {
            JsonObject rsp = new JsonObject();
            try {
                Object data = handler.handle(call, state);
                rsp.addProperty("code", 0);
                rsp.addProperty("msg", "success");
                rsp.add("data", Backend.GSON.toJsonTree(data));
            } catch (Backend.Failure f) {
                rsp.addProperty("code", f.code);
                rsp.addProperty("msg", f.getMessage());
            } catch (NumberFormatException e) {
                rsp.addProperty("code", 1);
                rsp.addProperty("msg", "参数有误");
            }
            return rsp;
        });
    }

    static String str(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static long lng(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsLong();
    }

    static double dbl(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsDouble();
    }

    /**
     * A required text field: missing or empty fails the call with the message.
     */
    static String need(String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            throw new Backend.Failure(1, message);
        }
        return value.trim();
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }
}
