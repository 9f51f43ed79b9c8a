package ucardriver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.user.wallet.SmallchangeDetail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's state for the "Me" area, beside State (whose lock it shares): the seed
 * of seed-personal.json ("banks": CardList rows {id, name}; "blocks": truck parts by block type
 * 1 engine, 2 gearbox, 3 steering/brake, 4 axle, 8 drive type, each a Block {blockId, blockName,
 * blockType (the model), speed}; "scoreRate": money per point; "rewardLimit": the withdrawal
 * limits (RewardLimit); "rewardFees": the withdrawal fee (RewardFee) by channel, 1 bank card,
 * 2 Alipay, 3 WeChat; "activities": the ways to earn points {title, image (a file in files/),
 * page (under web/)}) and what the calls made of it: trucks, each user's current truck, the
 * small-change and points history, consumption, invoice titles and applications, appeals. What
 * fits on the user's Auth lives there (balance, points, cash password as a hash, cards, current
 * truck, real name). The public methods are for tests and for other areas' handlers (an order
 * paid, a reward given).
 */
public class PersonalState {
    static final int PAGE_SIZE = 15;
    /** Kinds of consumption, as the Statistics answer names them. */
    static final String[] KINDS = {"oid", "oil_group", "buy_tire", "change_tire", "fix_inner_tire",
            "fix_outer_tire", "repair", "maintain"};

    private final State state;
    final List<JsonObject> banks = new ArrayList<>();
    final Map<Integer, List<JsonObject>> blocks = new HashMap<>();
    final BigDecimal scoreRate;
    final JsonObject rewardLimit;
    final Map<Integer, JsonObject> rewardFees = new HashMap<>();
    final List<JsonObject> activities = new ArrayList<>();

    final Map<String, TruckInfo> trucks = new LinkedHashMap<>();
    /** Current truck id by user id. */
    final Map<String, String> current = new HashMap<>();
    /** Small-change history by user id, newest first. */
    final Map<String, List<SmallchangeDetail>> details = new HashMap<>();
    /** Points history (PointDeatil) by user id, newest first: usable points, and locked ones. */
    final Map<String, List<JsonObject>> points = new HashMap<>();
    final Map<String, List<JsonObject>> lockedPoints = new HashMap<>();
    /** Consumption {kind, amount, time} by user id. */
    final Map<String, List<JsonObject>> consumption = new HashMap<>();
    /** Invoice titles and mailing addresses (AddressBean) by user id. */
    final Map<String, List<JsonObject>> invoices = new HashMap<>();
    final List<JsonObject> applications = new ArrayList<>();
    final List<JsonObject> appeals = new ArrayList<>();
    /** Phones whose SMS code was checked (validateCode): they may set a new cash password once. */
    final Set<String> validated = new HashSet<>();
    private int nextId = 1;

    PersonalState(State state, Path seed) {
        this.state = state;
        JsonObject json;
        try {
            json = Backend.GSON.fromJson(Files.readString(seed, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        json.getAsJsonArray("banks").forEach(b -> banks.add(b.getAsJsonObject()));
        for (Map.Entry<String, JsonElement> type : json.getAsJsonObject("blocks").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            type.getValue().getAsJsonArray().forEach(b -> list.add(b.getAsJsonObject()));
            blocks.put(Integer.valueOf(type.getKey()), list);
        }
        scoreRate = json.get("scoreRate").getAsBigDecimal();
        rewardLimit = json.getAsJsonObject("rewardLimit");
        json.getAsJsonObject("rewardFees").entrySet()
                .forEach(f -> rewardFees.put(Integer.valueOf(f.getKey()), f.getValue().getAsJsonObject()));
        json.getAsJsonArray("activities").forEach(a -> activities.add(a.getAsJsonObject()));
    }

    /**
     * The trucks the user sees in the truck list, as the app receives them.
     */
    public List<TruckInfo> trucks(String phone) {
        synchronized (state) {
            return trucks(user(phone));
        }
    }

    /**
     * The review passes: the truck gets the licence's data, and its owner's locked points become
     * usable.
     */
    public void approveTruck(String truckId, String plateNumber, String driverBrand, String driverModel,
                             String vehicleType, String vin) {
        synchronized (state) {
            TruckInfo truck = trucks.get(truckId);
            truck.setStatus(2);
            truck.setPlateNumber(plateNumber);
            truck.setDriverBrand(driverBrand);
            truck.setDriverModel(driverModel);
            truck.setVehicleType(vehicleType);
            truck.setVin(vin);
            Auth owner = userById(truck.getOwnerId());
            List<JsonObject> locked = lockedPoints.getOrDefault(owner.getId(), new ArrayList<>());
            for (int i = locked.size() - 1; i >= 0; i--) {
                addPoints(owner, locked.get(i).get("amount").getAsInt(), locked.get(i).get("walletItemName").getAsString());
            }
            locked.clear();
            owner.setLockedTotalScore(0);
            refreshTrucks();
        }
    }

    /**
     * The review fails for the reason given; the owner may send the truck again.
     */
    public void refuseTruck(String truckId, String reason) {
        synchronized (state) {
            trucks.get(truckId).setStatus(1);
            trucks.get(truckId).setRefuse(reason);
            refreshTrucks();
        }
    }

    /**
     * Adds (or, negative, takes) small change with a history row, e.g. a reward of 50.00.
     */
    public void reward(String phone, BigDecimal amount, String itemName) {
        synchronized (state) {
            reward(user(phone), amount, itemName, "REWARD", null);
        }
    }

    /**
     * Adds (or, negative, takes) usable points with a history row.
     */
    public void addPoints(String phone, int amount, String itemName) {
        synchronized (state) {
            addPoints(user(phone), amount, itemName);
        }
    }

    /**
     * Gives points that stay locked until one of the user's trucks passes review.
     */
    public void lockPoints(String phone, int amount, String itemName) {
        synchronized (state) {
            Auth user = user(phone);
            lockedPoints.computeIfAbsent(user.getId(), k -> new ArrayList<>()).add(0, pointRow(amount, itemName));
            user.setLockedTotalScore(user.getLockedTotalScore() + amount);
        }
    }

    /**
     * Records money the user spent on a service (a kind of KINDS, e.g. "oid" for fuel) now.
     */
    public void consume(String phone, String kind, BigDecimal amount) {
        synchronized (state) {
            consume(user(phone), kind, amount);
        }
    }

    /**
     * The user's small-change history, newest first.
     */
    public List<SmallchangeDetail> details(String phone) {
        synchronized (state) {
            return new ArrayList<>(details.getOrDefault(user(phone).getId(), List.of()));
        }
    }

    /**
     * The user's points history, newest first: usable points, or the locked ones.
     */
    public List<JsonObject> pointDetails(String phone, boolean locked) {
        synchronized (state) {
            return copy((locked ? lockedPoints : points).getOrDefault(user(phone).getId(), List.of()));
        }
    }

    /**
     * The invoices the user applied for: {amount, content, invoiceid, orderid, type, time}.
     */
    public List<JsonObject> invoiceApplications(String phone) {
        synchronized (state) {
            String id = user(phone).getId();
            List<JsonObject> list = new ArrayList<>();
            applications.stream().filter(a -> a.get("userId").getAsString().equals(id)).forEach(a -> list.add(a.deepCopy()));
            return list;
        }
    }

    /**
     * The user's invoice titles with their mailing addresses (AddressBean), as the app gets them.
     */
    public List<JsonObject> invoices(String phone) {
        synchronized (state) {
            return copy(invoices.getOrDefault(user(phone).getId(), List.of()));
        }
    }

    /**
     * The appeals against blocks so far: {blId, phone, content, time}.
     */
    public List<JsonObject> appeals() {
        synchronized (state) {
            return copy(appeals);
        }
    }

    String nextId() {
        return String.valueOf(nextId++);
    }

    Auth userById(String id) {
        return state.users.values().stream().filter(u -> u.getId().equals(id)).findFirst().orElse(null);
    }

    private Auth user(String phone) {
        Auth user = state.users.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return user;
    }

    /**
     * The user's trucks, newest first: their own and those lent to them.
     */
    List<TruckInfo> trucks(Auth user) {
        List<TruckInfo> list = new ArrayList<>();
        for (TruckInfo truck : trucks.values()) {
            if (user.getId().equals(truck.getOwnerId()) || user.getId().equals(truck.getReceiverId())) {
                list.add(0, view(truck, user));
            }
        }
        return list;
    }

    /**
     * The truck as this user sees it: current or not, and transfer 0 (own), 1 (lent out) or 2
     * (lent to them), with the owner's and receiver's names and phones.
     */
    TruckInfo view(TruckInfo truck, Auth user) {
        TruckInfo view = Backend.GSON.fromJson(Backend.GSON.toJsonTree(truck), TruckInfo.class);
        view.setCurrent(truck.getId().equals(current.get(user.getId())));
        view.setTransfer(truck.getReceiverId() == null ? 0 : user.getId().equals(truck.getOwnerId()) ? 1 : 2);
        Auth owner = userById(truck.getOwnerId());
        view.setOwnerName(name(owner));
        view.setOwnerPhone(owner.getPhone());
        Auth receiver = truck.getReceiverId() == null ? null : userById(truck.getReceiverId());
        if (receiver != null) {
            view.setReceiverName(name(receiver));
            view.setReceiverPhone(receiver.getPhone());
        }
        return view;
    }

    /**
     * Puts every user's truck data on their Auth: the current truck, the number of trucks and of
     * trucks lent out.
     */
    void refreshTrucks() {
        for (Auth user : state.users.values()) {
            List<TruckInfo> list = trucks(user);
            user.setCurrentTruck(list.stream().filter(TruckInfo::isCurrent).findFirst().orElse(null));
            user.setTruckCount(list.size());
            user.setTruckTransferCount((int) list.stream().filter(t -> t.getTransfer() == 1).count());
        }
    }

    void reward(Auth user, BigDecimal amount, String itemName, String itemId, String businessId) {
        user.setRewardAmount(user.getRewardAmount().add(amount));
        SmallchangeDetail row = new SmallchangeDetail();
        row.setId(nextId());
        row.setUserId(user.getId());
        row.setAmount(amount);
        row.setRewardAmount(user.getRewardAmount());
        row.setWalletItemId(itemId);
        row.setWalletItemName(itemName);
        row.setBussessId(businessId);
        row.setCreateDate(State.now());
        details.computeIfAbsent(user.getId(), k -> new ArrayList<>()).add(0, row);
    }

    void addPoints(Auth user, int amount, String itemName) {
        user.setTotalScore(user.getTotalScore() + amount);
        points.computeIfAbsent(user.getId(), k -> new ArrayList<>()).add(0, pointRow(amount, itemName));
    }

    void consume(Auth user, String kind, BigDecimal amount) {
        if (!List.of(KINDS).contains(kind)) {
            throw new IllegalArgumentException("no consumption kind " + kind);
        }
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.addProperty("amount", amount);
        row.addProperty("time", State.now());
        consumption.computeIfAbsent(user.getId(), k -> new ArrayList<>()).add(row);
        user.setConsumeAmount(user.getConsumeAmount().add(amount));
    }

    /**
     * Fails unless the password is the user's cash password.
     */
    void checkCashPassword(Auth user, String password) {
        if (user.getCashPassword() == null || user.getCashPassword().isEmpty()) {
            throw new Backend.Failure(1, "请先设置提现密码");
        }
        if (!user.getCashPassword().equals(hash(password))) {
            throw new Backend.Failure(1, "提现密码错误");
        }
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String name(Auth user) {
        return notEmpty(user.getRealname()) ? user.getRealname()
                : notEmpty(user.getNickname()) ? user.getNickname() : user.getPhone();
    }

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /**
     * One page (1-based, 15 rows) of the list, as PageRsp {rows, total}.
     */
    static JsonObject page(List<?> list, int currentPage) {
        int from = Math.min(list.size(), (Math.max(currentPage, 1) - 1) * PAGE_SIZE);
        JsonObject page = new JsonObject();
        page.add("rows", Backend.GSON.toJsonTree(list.subList(from, Math.min(list.size(), from + PAGE_SIZE))));
        page.addProperty("total", list.size());
        return page;
    }

    /**
     * A ReqResponse {result}.
     */
    static JsonObject result(boolean result) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("result", result);
        return rsp;
    }

    static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int number(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static JsonObject pointRow(int amount, String itemName) {
        JsonObject row = new JsonObject();
        row.addProperty("amount", amount);
        row.addProperty("walletItemName", itemName);
        row.addProperty("createDate", State.now());
        return row;
    }

    private static List<JsonObject> copy(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>();
        list.forEach(o -> copy.add(o.deepCopy()));
        return copy;
    }
}
