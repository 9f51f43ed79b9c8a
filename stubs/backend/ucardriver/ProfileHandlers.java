package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.Position;

import java.util.Map;
import java.util.Random;

import static ucardriver.PersonalState.notEmpty;
import static ucardriver.PersonalState.result;
import static ucardriver.PersonalState.string;

/**
 * Backend stand-in handlers for the user's own data beyond the login: the profile (nickname,
 * avatar, recommender, real name, position), the cash password with its SMS code, the "Me"
 * counters, the appeal against a block and the ways to earn points.
 */
class ProfileHandlers {
    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        backend.on("UserService.edit", ProfileHandlers::edit);
        backend.on("UserService.setUserRecommand", ProfileHandlers::setUserRecommand);
        backend.on("UserService.validate", ProfileHandlers::validate);
        backend.on("UserService.updatePosition", ProfileHandlers::updatePosition);
        backend.on("UserService.infoCount", ProfileHandlers::infoCount);
        backend.on("UserService.getCode", ProfileHandlers::sendCode);
        backend.on("SMSService.sendSMS", ProfileHandlers::sendCode);
        backend.on("UserService.validateCode", ProfileHandlers::validateCode);
        backend.on("UserService.setPassword", ProfileHandlers::setPassword);
        backend.on("UserService.updatePassword", ProfileHandlers::updatePassword);
        backend.on("UserService.cashpasswordValidate", call -> {
            call.state().personal.checkCashPassword(call.user(), string(call.json(), "cashPassword"));
            return result(true);
        });
        backend.on("AppealService.appealCreate", ProfileHandlers::appealCreate);
        backend.on("ActivityService.findList", ProfileHandlers::activities);
    }

    /**
     * Keeps the nickname and the avatar (an uploaded file's address, as sent) the request holds.
     */
    private static Object edit(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        if (string(req, "nickname") != null) {
            user.setNickname(string(req, "nickname"));
        }
        if (string(req, "headerImg") != null) {
            user.setHeaderImg(string(req, "headerImg"));
        }
        return result(true);
    }

    /**
     * Sets, once, who recommended the user: the recommend code is another user's id (or phone).
     */
    private static Object setUserRecommand(Call call) {
        Auth user = call.user();
        String code = call.query("recommendCode");
        if (notEmpty(user.getReferee())) {
            throw new Backend.Failure(1, "已设置过推荐人");
        }
        Auth referee = call.state().users.containsKey(code) ? call.state().users.get(code)
                : call.state().personal.userById(code);
        if (referee == null) {
            throw new Backend.Failure(1, "推荐码不存在");
        }
        if (referee == user) {
            throw new Backend.Failure(1, "不能设置自己为推荐人");
        }
        user.setReferee(code);
        user.setRefereeTime(State.now());
        return result(true);
    }

    /**
     * Verifies the real name, once, by a well-formed 18-character ID card number.
     */
    private static Object validate(Call call) {
        Auth user = call.user();
        String idNo = string(call.json(), "idNo");
        String name = string(call.json(), "realname");
        if (notEmpty(user.getIdNo())) {
            throw new Backend.Failure(1, "已完成实名认证");
        }
        if (!notEmpty(name)) {
            throw new Backend.Failure(1, "请输入真实姓名");
        }
        if (!idNoValid(idNo)) {
            throw new Backend.Failure(1, "身份证号码不正确");
        }
        user.setIdNo(idNo.toUpperCase());
        user.setRealname(name);
        return result(true);
    }

    private static Object updatePosition(Call call) {
        JsonObject position = new JsonObject();
        position.addProperty("lat", call.<Double>query("currentLat"));
        position.addProperty("lng", call.<Double>query("currentLng"));
        position.addProperty("address", call.<String>query("address"));
        call.user().setUserDriverPosition(Backend.GSON.fromJson(position, Position.class));
        return result(true);
    }

    /**
     * The "Me" counters: the user's trucks, usable coupons, and the help-pay requests that wait
     * for the user as the payer (asked or taken up, not yet paid, refused or ended).
     */
    private static Object infoCount(Call call) {
        JsonObject count = new JsonObject();
        count.addProperty("truckCount", call.state().personal.trucks(call.user()).size());
        count.addProperty("couponRecords", call.state().business.couponRecords.stream()
                .filter(r -> r.userId.equals(call.user().getId()) && r.usable()).count());
        count.addProperty("otherPayCount", call.state().business.helpPays.stream()
                .filter(h -> h.userId.equals(call.user().getId()) && h.status <= 1).count());
        return count;
    }

    /**
     * "Sends" a 4-digit code for the phone and SMS type (1 set, 2 reset the cash password) to the
     * log.
     */
    private static Object sendCode(Call call) {
        String phone = call.query("phone");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        call.state().codes.put(phone + "/" + call.query("type"), code);
        call.backend().log("SMS code for " + phone + ": " + code);
        return null;
    }

    /**
     * Checks (and uses up) the code; the phone may then set a new cash password.
     */
    private static Object validateCode(Call call) {
        String phone = call.query("phone");
        Map<String, String> codes = call.state().codes;
        String key = phone + "/" + call.query("type");
        if (!codes.containsKey(key) || !codes.get(key).equals(call.query("code"))) {
            throw new Backend.Failure(1, "验证码错误");
        }
        codes.remove(key);
        call.state().personal.validated.add(phone);
        return result(true);
    }

    /**
     * Sets the 6-digit cash password: the first one freely, a new one after the SMS code check.
     */
    private static Object setPassword(Call call) {
        Auth user = call.user();
        String password = string(call.json(), "cashPassword");
        boolean validated = call.state().personal.validated.remove(user.getPhone());
        if (notEmpty(user.getCashPassword()) && !validated) {
            throw new Backend.Failure(1, "请先验证手机号");
        }
        user.setCashPassword(PersonalState.hash(sixDigits(password)));
        return result(true);
    }

    /**
     * Changes the cash password, given the old one.
     */
    private static Object updatePassword(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        if (!notEmpty(user.getCashPassword())) {
            throw new Backend.Failure(1, "请先设置提现密码");
        }
        if (!user.getCashPassword().equals(PersonalState.hash(string(req, "oldCashPassword")))) {
            throw new Backend.Failure(1, "原密码错误");
        }
        user.setCashPassword(PersonalState.hash(sixDigits(string(req, "cashPassword"))));
        return result(true);
    }

    /**
     * Records the appeal against the block record blId (the blocked user has no working token).
     */
    private static Object appealCreate(Call call) {
        String blId = string(call.json(), "blId");
        String phone = call.state().blacklist.entrySet().stream().filter(e -> e.getValue().equals(blId))
                .map(Map.Entry::getKey).findFirst()
                .orElseThrow(() -> new Backend.Failure(1, "申诉失败，请联系我们！"));
        JsonObject appeal = new JsonObject();
        appeal.addProperty("blId", blId);
        appeal.addProperty("phone", phone);
        appeal.addProperty("content", string(call.json(), "content"));
        appeal.addProperty("time", State.now());
        call.state().personal.appeals.add(appeal);
        call.backend().log("appeal of " + phone + " against " + blId);
        return result(true);
    }

    /**
     * The seed's ways to earn points, their image served from files/ and their page from web/.
     */
    private static Object activities(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject activity : call.state().personal.activities) {
            JsonObject bean = new JsonObject();
            bean.addProperty("title", string(activity, "title"));
            bean.addProperty("image", call.backend().baseUrl() + "files/" + string(activity, "image"));
            bean.addProperty("url", call.backend().baseUrl() + "web/" + string(activity, "page"));
            list.add(bean);
        }
        return list;
    }

    private static String sixDigits(String password) {
        if (password == null || !password.matches("\\d{6}")) {
            throw new Backend.Failure(1, "请输入6位数字密码");
        }
        return password;
    }

    /**
     * 17 digits and a check character (a digit or X) that fits the weighted sum of the digits.
     */
    private static boolean idNoValid(String idNo) {
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }
}
