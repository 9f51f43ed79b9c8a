package ucardriver;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.TruckInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static ucardriver.PersonalState.notEmpty;
import static ucardriver.PersonalState.number;
import static ucardriver.PersonalState.string;

/**
 * Backend stand-in handlers for the second version's user calls (HttpUtil): the cash password by
 * an SMS code (the code "sent" to the server's log, its session handed back as the JSESSIONID
 * the app sends as a Cookie), the real name, log-out, the trucks (the new generation's, as the
 * second version lists them) with the current truck, a truck from licence photos, and shares.
 */
class SecondUserHandlers {
    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        backend.path("GET sms/v2_0_0/code", SecondState.envelope(SecondUserHandlers::sendCode));
        backend.path("GET sms/v2_0_0/validate", SecondState.envelope(SecondUserHandlers::validate));
        backend.path("POST user/v2_0_0/cashPassword", SecondState.envelope(SecondUserHandlers::cashPassword));
        backend.path("POST user/v2_0_0/edit", SecondState.envelope(SecondUserHandlers::edit));
        backend.path("GET user/v2_0_0/logout", SecondState.envelope(SecondUserHandlers::logout));
        backend.path("POST user/v2_0_0/licence", SecondState.envelope(SecondUserHandlers::licence));
        backend.path("POST truck/v2_0_0/list", SecondState.envelope(SecondUserHandlers::trucks));
        backend.path("GET truck/v2_0_0/current", SecondState.envelope(SecondUserHandlers::current));
        backend.path("POST share/v2_0_0/submit", SecondState.envelope(SecondUserHandlers::share));
    }

    private static SecondState state(Call call) {
        return SecondState.of(call.backend());
    }

    /**
     * "Sends" a 4-digit code to the phone of a registered user, in the session the Cookie names
     * (or a new one); answers the session id.
     */
    private static Object sendCode(Call call) {
        SecondState s = state(call);
        String phone = call.param("phone");
        if (!notEmpty(phone) || !call.state().users.containsKey(phone)) {
            throw new Backend.Failure(1, "该手机号未注册");
        }
        String session = session(call);
        if (session == null || !s.sessions.containsKey(session)) {
            session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        s.sessions.put(session, new String[]{phone, code});
        call.backend().log("SMS code for " + phone + ": " + code);
        return session;
    }

    /**
     * Checks (and uses up) the code of the Cookie's session for the phone; the phone may then set
     * its cash password.
     */
    private static Object validate(Call call) {
        SecondState s = state(call);
        String[] sent = s.sessions.get(session(call));
        String phone = call.param("phone");
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(call.param("code"))) {
            throw new Backend.Failure(1, "验证码错误");
        }
        s.sessions.remove(session(call));
        call.state().personal.validated.add(phone);
        return null;
    }

    private static String session(Call call) {
        String cookie = call.cookie();
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            if (part.trim().startsWith("JSESSIONID=")) {
                return part.trim().substring("JSESSIONID=".length());
            }
        }
        return null;
    }

    /**
     * Sets the 6-digit cash password: the first one freely, a new one after the code check.
     */
    private static Object cashPassword(Call call) {
        Auth user = state(call).user(call);
        String password = string(call.json(), "cashPassword");
        boolean validated = call.state().personal.validated.remove(user.getPhone());
        if (notEmpty(user.getCashPassword()) && !validated) {
            throw new Backend.Failure(1, "请先验证手机号");
        }
        if (password == null || !password.matches("\\d{6}")) {
            throw new Backend.Failure(1, "提现密码为6位数字");
        }
        user.setCashPassword(PersonalState.hash(password));
        return null;
    }

    /**
     * Sets the real name, unless a verified identity fixes it.
     */
    private static Object edit(Call call) {
        Auth user = state(call).user(call);
        String name = string(call.json(), "realname");
        if (!notEmpty(name) || name.trim().isEmpty()) {
            throw new Backend.Failure(1, "姓名不能为空");
        }
        if (notEmpty(user.getIdNo()) && !name.trim().equals(user.getRealname())) {
            throw new Backend.Failure(1, "已完成实名认证，不能修改姓名");
        }
        user.setRealname(name.trim());
        return null;
    }

    /**
     * Ends the log-in of the call's token (the newest version's or the first version's, which the
     * second version runs on): its calls fail from now on.
     */
    private static Object logout(Call call) {
        Auth user = state(call).user(call);
        if (call.token().equals(user.getToken())) {
            user.setToken(null);
        } else {
            LegacyState.of(call.backend()).user(call).accessToken = null;
        }
        call.backend().log("logged out: " + user.getPhone());
        return null;
    }

    /**
     * A new truck from the driving licence photo (the upload's address, as sent); it waits for
     * review.
     */
    private static Object licence(Call call) {
        Auth user = state(call).user(call);
        String licence = string(call.json(), "driverLicenseImg");
        if (!notEmpty(licence)) {
            throw new Backend.Failure(1, "请上传行驶证照片");
        }
        PersonalState personal = call.state().personal;
        TruckInfo truck = new TruckInfo();
        truck.setId(personal.nextId());
        truck.setOwnerId(user.getId());
        truck.setCreateDate(System.currentTimeMillis());
        truck.setUpdateDate(System.currentTimeMillis());
        truck.setStatus(0);
        truck.setDriverLicenseImg(licence);
        personal.trucks.put(truck.getId(), truck);
        personal.current.putIfAbsent(user.getId(), truck.getId());
        personal.refreshTrucks();
        call.backend().log("truck " + truck.getId() + " of " + user.getPhone() + " waits for review");
        return null;
    }

    /**
     * The user's trucks (status 0 in review, 1 refused, 2 approved), newest first, one page.
     */
    private static Object trucks(Call call) {
        Auth user = state(call).user(call);
        List<JsonObject> rows = new ArrayList<>();
        for (TruckInfo t : call.state().personal.trucks(user)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(t.getId()));
            row.addProperty("plateNumber", t.getPlateNumber());
            row.addProperty("status", t.getStatus());
            row.addProperty("isCurrent", t.isCurrent());
            row.addProperty("refuse", t.getRefuse());
            row.addProperty("vin", t.getVin());
            row.addProperty("image", t.getImage());
            row.addProperty("driverLicenseImg", t.getDriverLicenseImg());
            row.addProperty("driverOwner", t.getDriverOwner());
            row.addProperty("driveModel", t.getDriverModel());
            row.addProperty("engineNo", t.getEngineNo());
            row.addProperty("regDate", t.getRegDate());
            row.addProperty("grantDate", t.getGrantDate());
            row.addProperty("isService", t.getIsService() != 0);
            row.addProperty("CrateDate", State.now());
            rows.add(row);
        }
        return SecondState.page(rows, call.json());
    }

    /**
     * Makes the approved truck the user's current one.
     */
    private static Object current(Call call) {
        Auth user = state(call).user(call);
        PersonalState personal = call.state().personal;
        TruckInfo truck = personal.trucks(user).stream().filter(t -> t.getId().equals(call.param("truckId")))
                .findFirst().orElseThrow(() -> new Backend.Failure(1, "车辆不存在"));
        if (truck.getStatus() != 2) {
            throw new Backend.Failure(1, "车辆未通过审核");
        }
        if (truck.getTransfer() == 1) {
            throw new Backend.Failure(1, "车辆已转交他人");
        }
        personal.current.put(user.getId(), truck.getId());
        personal.refreshTrucks();
        return null;
    }

    /**
     * Notes a share of an activity (shareType 1 WeChat, 2 QQ, 3 Moments).
     */
    private static Object share(Call call) {
        SecondState s = state(call);
        Auth user = s.user(call);
        JsonObject req = call.json();
        int type = number(req, "shareType");
        if (type < 1 || type > 3) {
            throw new Backend.Failure(1, "不支持的分享方式");
        }
        JsonObject share = new JsonObject();
        share.addProperty("activityId", number(req, "activityId"));
        share.addProperty("position", number(req, "position"));
        share.addProperty("shareType", type);
        share.addProperty("shareUrl", string(req, "shareUrl"));
        share.addProperty("userId", user.getId());
        share.addProperty("time", State.now());
        s.shares.add(share);
        return null;
    }
}
