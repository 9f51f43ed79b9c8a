package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static ucardriver.LegacyState.lng;
import static ucardriver.LegacyState.need;
import static ucardriver.LegacyState.str;

/**
 * Backend stand-in handlers for the first version's trucks (truck/..., panel/..., signal/...):
 * car models by VIN with their options (axle, brake, engine, transmission, drive bridge), the
 * user's trucks with their review states, the current truck, and the dashboard panel of a truck's
 * car model with its signals.
 */
class LegacyTruckHandlers {

    static void register(Backend backend) {
        LegacyState.serve(backend, "GET truck/v1_0_0/query/car/model", LegacyTruckHandlers::models);
        LegacyState.serve(backend, "GET truck/v1_0_0/query/car/info", LegacyTruckHandlers::options);
        LegacyState.serve(backend, "POST truck/v1_0_0/user/bind", LegacyTruckHandlers::bind);
        LegacyState.serve(backend, "POST truck/v1_1_0/user/bind", LegacyTruckHandlers::bindLicence);
        LegacyState.serve(backend, "POST truck/v1_1_0/user/update", LegacyTruckHandlers::update);
        LegacyState.serve(backend, "POST truck/v1_0_0/user/change", LegacyTruckHandlers::change);
        LegacyState.serve(backend, "GET truck/v1_0_0/user/list", (call, s) -> s.user(call).trucks());
        LegacyState.serve(backend, "POST truck/v1_0_0/user/query", LegacyTruckHandlers::query);
        LegacyState.serve(backend, "GET panel/v1_0_0/query", LegacyTruckHandlers::panel);
        LegacyState.serve(backend, "GET signal/v1_0_0/detail", LegacyTruckHandlers::signal);
    }

    private static JsonObject onlyModel(LegacyState s, String vin) {
        List<JsonObject> cars = s.cars(vin);
        if (cars.isEmpty()) {
            throw new Backend.Failure(1, "未查询到该VIN对应的车型");
        }
        return cars.get(0);
    }

    /**
     * The car models the VIN may be: carId and carModel.
     */
    private static Object models(Call call, LegacyState s) {
        onlyModel(s, call.param("truckVin"));
        JsonArray list = new JsonArray();
        for (JsonObject car : s.cars(call.param("truckVin"))) {
            JsonObject model = new JsonObject();
            model.add("carId", car.get("carId"));
            model.add("carModel", car.get("carModel"));
            list.add(model);
        }
        return list;
    }

    /**
     * The options of the VIN's car model (the union over its models when it may be several).
     */
    private static Object options(Call call, LegacyState s) {
        onlyModel(s, call.param("truckVin"));
        JsonObject info = new JsonObject();
        for (String list : new String[]{"axleInfo", "brakeInfo", "engineInfo", "transInfo", "dbridgeInfo", "tbridgeInfo"}) {
            JsonArray all = new JsonArray();
            for (JsonObject car : s.cars(call.param("truckVin"))) {
                for (JsonElement o : car.getAsJsonArray(list)) {
                    if (!all.contains(o)) {
                        all.add(o);
                    }
                }
            }
            info.add(list, all);
        }
        // The bean's setter for dbridgeInfo is named setBridgeInfo: both names carry the list.
        info.add("bridgeInfo", info.get("dbridgeInfo"));
        return info;
    }

    private static LegacyState.Truck own(LegacyState s, LegacyState.User user, long truckId) {
        LegacyState.Truck truck = s.trucks.get(truckId);
        if (truck == null || truck.owner != user) {
            throw new Backend.Failure(1, "车辆不存在");
        }
        return truck;
    }

    private static void configure(LegacyState s, LegacyState.Truck truck, JsonObject req) {
        s.configure(truck, lng(req, "carId"), lng(req, "axleId"), lng(req, "brakeId"), lng(req, "engineId"),
                lng(req, "transId"), lng(req, "dbridgeId"));
    }

    /**
     * Binds a truck by its VIN, plate number and chosen car model and options; it waits for review.
     */
    private static Object bind(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        String vin = need(str(req, "truckVin"), "VIN码不能为空").toUpperCase();
        if (vin.length() != 17) {
            throw new Backend.Failure(1, "VIN码应为17位");
        }
        String number = need(str(req, "truckNumber"), "车牌号不能为空");
        for (LegacyState.Truck t : s.trucks.values()) {
            if (t.truckVin.equals(vin)) {
                throw new Backend.Failure(1, "该车辆已被绑定");
            }
        }
        if (s.cars(vin).stream().noneMatch(c -> c.get("carId").getAsLong() == lng(req, "carId"))) {
            throw new Backend.Failure(1, "车型与VIN码不符");
        }
        LegacyState.Truck truck = s.newTruck(user);
        try {
            configure(s, truck, req);
        } catch (Backend.Failure f) {
            s.trucks.remove(truck.truckId);
            throw f;
        }
        truck.truckVin = vin;
        truck.truckNumber = number;
        truck.checkStatus = "APPLY";
        return user.trucks();
    }

    /**
     * Takes a driving-licence photo: for the given truck (sent again after a rejection) or for a
     * new truck; either waits for review.
     */
    private static Object bindLicence(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        String url = need(str(req, "driveLicenceUrl"), "行驶证照片不能为空");
        LegacyState.Truck truck = req.has("truckId") ? own(s, user, lng(req, "truckId")) : s.newTruck(user);
        truck.driveLicenceUrl = url;
        truck.checkStatus = "APPLY";
        truck.checkRemark = "";
        return user.trucks();
    }

    private static Object update(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        LegacyState.Truck truck = own(s, user, lng(req, "truckId"));
        if (!truck.truckVin.isEmpty()
                && s.cars(truck.truckVin).stream().noneMatch(c -> c.get("carId").getAsLong() == lng(req, "carId"))) {
            throw new Backend.Failure(1, "车型与VIN码不符");
        }
        configure(s, truck, req);
        return user.trucks();
    }

    /**
     * Makes the truck the user's current one.
     */
    private static Object change(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        LegacyState.Truck truck = own(s, user, lng(req, "truckId"));
        for (LegacyState.Truck t : user.trucks()) {
            t.currentTruck = t == truck;
        }
        return user.trucks();
    }

    /**
     * The user's trucks whose plate number or VIN holds the keyword.
     */
    private static Object query(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        String keyword = str(call.json(), "keyword");
        List<LegacyState.Truck> found = new ArrayList<>();
        for (LegacyState.Truck t : user.trucks()) {
            if (keyword == null || t.truckNumber.contains(keyword) || t.truckVin.contains(keyword.toUpperCase())) {
                found.add(t);
            }
        }
        return found;
    }

    /**
     * The dashboard panel of the truck's car model, with its signal lamps.
     */
    private static Object panel(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        LegacyState.Truck truck = null;
        for (LegacyState.Truck t : user.trucks()) {
            if (String.valueOf(t.truckId).equals(call.param("truckId")) || t.truckVin.equals(call.param("vin"))) {
                truck = t;
            }
        }
        if (truck == null) {
            throw new Backend.Failure(1, "车辆不存在");
        }
        for (JsonElement p : s.seed.getAsJsonArray("panels")) {
            JsonObject seed = p.getAsJsonObject();
            for (JsonElement carId : seed.getAsJsonArray("carIds")) {
                if (carId.getAsLong() == truck.carId) {
                    JsonObject panel = new JsonObject();
                    panel.add("panelId", seed.get("panelId"));
                    panel.addProperty("panelUrl", s.fileUrl(seed.get("panelUrl").getAsString()));
                    panel.add("panelRemark", seed.get("panelRemark"));
                    JsonArray signals = new JsonArray();
                    for (JsonElement id : seed.getAsJsonArray("signals")) {
                        JsonObject signal = s.signal(id.getAsLong());
                        JsonObject lamp = new JsonObject();
                        lamp.add("signalId", signal.get("signalId"));
                        lamp.add("signalCode", signal.get("signalCode"));
                        lamp.addProperty("signalUrl", s.fileUrl(signal.get("signalUrl").getAsString()));
                        signals.add(lamp);
                    }
                    panel.add("signalMap", signals);
                    return panel;
                }
            }
        }
        throw new Backend.Failure(1, "暂无该车型的仪表盘");
    }

    private static Object signal(Call call, LegacyState s) {
        s.user(call);
        JsonObject signal = call.param("signalId") == null || !call.param("signalId").matches("\\d+") ? null
                : s.signal(Long.parseLong(call.param("signalId")));
        if (signal == null) {
            throw new Backend.Failure(1, "故障灯不存在");
        }
        JsonObject lamp = signal.deepCopy();
        lamp.addProperty("signalUrl", s.fileUrl(signal.get("signalUrl").getAsString()));
        return lamp;
    }
}
