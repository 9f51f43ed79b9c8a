package ucardriver;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.TruckInfo;

import java.util.List;

import static ucardriver.PersonalState.number;
import static ucardriver.PersonalState.result;
import static ucardriver.PersonalState.string;

/**
 * Backend stand-in handlers for the user's trucks (TruckService) and their parts
 * (TruckConfigService). A truck is added from the two licence photos and waits for review
 * (status 0; PersonalState.approveTruck gives 2, refuseTruck 1, after which the owner may send
 * it again). The user's first truck becomes their current one; only an approved truck can be
 * made current. An approved truck can be lent to another registered user (transfer): it is then
 * theirs to use until the owner takes it back (recycle) or they give it back (giveback).
 */
class TruckHandlers {

    static void register(Backend backend) {
        backend.on("TruckService.findList", TruckHandlers::findList);
        backend.on("TruckService.add", TruckHandlers::add);
        backend.on("TruckService.findInfo", call -> call.state().personal.view(visible(call, call.query("id")), call.user()));
        backend.on("TruckService.currentTruck", TruckHandlers::currentTruck);
        backend.on("TruckService.updateTruck", TruckHandlers::updateTruck);
        backend.on("TruckService.transfer", TruckHandlers::transfer);
        backend.on("TruckService.recycle", TruckHandlers::recycle);
        backend.on("TruckService.giveback", TruckHandlers::giveback);
        backend.on("TruckConfigService.findBlockByBlockType",
                call -> call.state().personal.blocks.getOrDefault(call.<Integer>query("blockType"), List.of()));
        backend.on("TruckConfigService.selectConfig", TruckHandlers::selectConfig);
        backend.on("TruckConfigService.updateConfig", TruckHandlers::updateConfig);
    }

    /**
     * A page of the user's trucks, with the number of them in review.
     */
    private static Object findList(Call call) {
        List<TruckInfo> trucks = call.state().personal.trucks(call.user());
        JsonObject page = PersonalState.page(trucks, number(call.json(), "currentPage"));
        page.addProperty("review", trucks.stream().filter(t -> t.getStatus() == 0).count());
        return page;
    }

    /**
     * A new truck from the licence photos (the uploads' addresses, kept as sent), or with an id
     * a refused truck sent again; either way it waits for review.
     */
    private static Object add(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        PersonalState personal = call.state().personal;
        TruckInfo truck;
        if (string(req, "id") == null) {
            truck = new TruckInfo();
            truck.setId(personal.nextId());
            truck.setOwnerId(user.getId());
            truck.setCreateDate(System.currentTimeMillis());
            personal.trucks.put(truck.getId(), truck);
            personal.current.putIfAbsent(user.getId(), truck.getId());
        } else {
            truck = owned(call, string(req, "id"));
            if (truck.getStatus() != 1) {
                throw new Backend.Failure(1, "车辆审核中或已通过审核");
            }
        }
        truck.setStatus(0);
        truck.setRefuse(null);
        truck.setDriverLicenseImg(string(req, "driverLicenseImg"));
        truck.setDriverHeaderImage(string(req, "driverHeaderImage"));
        truck.setUpdateDate(System.currentTimeMillis());
        call.backend().log("truck " + truck.getId() + " of " + user.getPhone() + " waits for review");
        personal.refreshTrucks();
        return personal.view(truck, user);
    }

    /**
     * Makes the truck the user's current one, or, when it already is, leaves them without one.
     */
    private static Object currentTruck(Call call) {
        Auth user = call.user();
        TruckInfo truck = visible(call, call.query("id"));
        PersonalState personal = call.state().personal;
        if (!personal.current.remove(user.getId(), truck.getId())) {
            if (truck.getStatus() != 2) {
                throw new Backend.Failure(1, "车辆未通过审核");
            }
            if (personal.view(truck, user).getTransfer() == 1) {
                throw new Backend.Failure(1, "车辆已转交他人");
            }
            personal.current.put(user.getId(), truck.getId());
        }
        personal.refreshTrucks();
        return result(true);
    }

    /**
     * deleted 1: the owner deletes the truck, also for the driver it is lent to.
     */
    private static Object updateTruck(Call call) {
        TruckInfo truck = owned(call, string(call.json(), "id"));
        if (number(call.json(), "deleted") == 1) {
            PersonalState personal = call.state().personal;
            personal.trucks.remove(truck.getId());
            personal.current.values().removeIf(truck.getId()::equals);
            personal.refreshTrucks();
        }
        return result(true);
    }

    /**
     * Lends the owner's approved truck to the registered user with the phone applyPhone; name
     * is the description the owner gives them.
     */
    private static Object transfer(Call call) {
        TruckInfo truck = owned(call, call.query("truckId"));
        if (truck.getStatus() != 2) {
            throw new Backend.Failure(1, "车辆未通过审核，不能转交");
        }
        if (truck.getReceiverId() != null) {
            throw new Backend.Failure(1, "车辆已转交");
        }
        Auth receiver = call.state().users.get(call.<String>query("applyPhone"));
        if (receiver == null) {
            throw new Backend.Failure(1, "接收人还未注册");
        }
        if (receiver.getId().equals(truck.getOwnerId())) {
            throw new Backend.Failure(1, "不能转交给自己");
        }
        PersonalState personal = call.state().personal;
        truck.setReceiverId(receiver.getId());
        truck.setDes(call.query("name"));
        personal.current.remove(truck.getOwnerId(), truck.getId());
        personal.current.putIfAbsent(receiver.getId(), truck.getId());
        personal.refreshTrucks();
        return result(true);
    }

    /**
     * The owner takes a lent truck back.
     */
    private static Object recycle(Call call) {
        TruckInfo truck = owned(call, call.query("id"));
        if (truck.getReceiverId() == null) {
            throw new Backend.Failure(1, "车辆未转交");
        }
        return takeBack(call, truck);
    }

    /**
     * The driver a truck is lent to gives it back.
     */
    private static Object giveback(Call call) {
        TruckInfo truck = visible(call, call.query("id"));
        if (!call.user().getId().equals(truck.getReceiverId())) {
            throw new Backend.Failure(1, "该车辆不是转交给你的");
        }
        return takeBack(call, truck);
    }

    private static Object takeBack(Call call, TruckInfo truck) {
        PersonalState personal = call.state().personal;
        personal.current.remove(truck.getReceiverId(), truck.getId());
        truck.setReceiverId(null);
        truck.setDes(null);
        personal.current.putIfAbsent(truck.getOwnerId(), truck.getId());
        personal.refreshTrucks();
        return result(true);
    }

    /**
     * The truck's parts, and per part the number of its repair orders in progress (a part with
     * one cannot be changed): none are kept here.
     */
    private static Object selectConfig(Call call) {
        JsonObject rsp = new JsonObject();
        rsp.add("config", Backend.GSON.toJsonTree(
                call.state().personal.view(visible(call, string(call.json(), "truckId")), call.user())));
        JsonObject orders = new JsonObject();
        for (String part : new String[]{"engine", "trans", "brake", "bridge", "elec", "body"}) {
            orders.addProperty(part + "Order", 0);
        }
        rsp.add("orders", orders);
        return rsp;
    }

    /**
     * Sets the parts the request names (by the block's id and brand; its model, and an axle's
     * speed ratio, come from the block) and answers the truck.
     */
    private static Object updateConfig(Call call) {
        JsonObject req = call.json();
        TruckInfo truck = visible(call, string(req, "truckId"));
        PersonalState personal = call.state().personal;
        if (string(req, "engineId") != null || string(req, "engineName") != null) {
            JsonObject block = block(personal, 1, string(req, "engineId"));
            truck.setEngineId(string(req, "engineId"));
            truck.setEngineName(string(req, "engineName"));
            truck.setEngineType(string(block, "blockType"));
        }
        if (string(req, "transId") != null || string(req, "transName") != null) {
            JsonObject block = block(personal, 2, string(req, "transId"));
            truck.setTransId(string(req, "transId"));
            truck.setTransName(string(req, "transName"));
            truck.setTransType(string(block, "blockType"));
        }
        if (string(req, "brakeId") != null || string(req, "brakeName") != null) {
            JsonObject block = block(personal, 3, string(req, "brakeId"));
            truck.setBrakeId(string(req, "brakeId"));
            truck.setBrakeName(string(req, "brakeName"));
            truck.setBrakeType(string(block, "blockType"));
        }
        if (string(req, "bridgeId") != null || string(req, "bridgeName") != null) {
            JsonObject block = block(personal, 4, string(req, "bridgeId"));
            truck.setBridgeId(string(req, "bridgeId"));
            truck.setBridgeName(string(req, "bridgeName"));
            truck.setBridgeType(string(block, "blockType"));
            truck.setBridgeSpeed(string(block, "speed"));
        }
        if (string(req, "driveId") != null) {
            truck.setDriveId(string(req, "driveId"));
            truck.setDriveType(string(block(personal, 8, string(req, "driveId")), "blockType"));
        }
        truck.setUpdateDate(System.currentTimeMillis());
        personal.refreshTrucks();
        return personal.view(truck, call.user());
    }

    /**
     * The seed's block of this type with the id; an empty one when no id is given (a brand
     * chosen without a model).
     */
    private static JsonObject block(PersonalState personal, int type, String id) {
        if (id == null) {
            return new JsonObject();
        }
        return personal.blocks.getOrDefault(type, List.of()).stream()
                .filter(b -> id.equals(string(b, "blockId"))).findFirst()
                .orElseThrow(() -> new Backend.Failure(1, "配置不存在"));
    }

    /**
     * The truck with the id if the user owns it or it is lent to them.
     */
    private static TruckInfo visible(Call call, String id) {
        String user = call.user().getId();
        TruckInfo truck = id == null ? null : call.state().personal.trucks.get(id);
        if (truck == null || !user.equals(truck.getOwnerId()) && !user.equals(truck.getReceiverId())) {
            throw new Backend.Failure(1, "车辆不存在");
        }
        return truck;
    }

    /**
     * The truck with the id if the user owns it.
     */
    private static TruckInfo owned(Call call, String id) {
        TruckInfo truck = visible(call, id);
        if (!call.user().getId().equals(truck.getOwnerId())) {
            throw new Backend.Failure(1, "您不是该车辆的车主");
        }
        return truck;
    }
}
