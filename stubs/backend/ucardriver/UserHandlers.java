package ucardriver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.util.Random;
import java.util.UUID;

/**
 * Backend stand-in handlers for the user area: the version check, the login by SMS code
 * (UserService.query, validAndGetcode, AuthService.auth) and the logged-in user's data.
 */
class UserHandlers {
    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        backend.on("UserService.versionUpdate", UserHandlers::versionUpdate);
        backend.on("UserService.query", UserHandlers::query);
        backend.on("UserService.validAndGetcode", UserHandlers::validAndGetcode);
        backend.on("AuthService.auth", UserHandlers::auth);
        backend.on("UserService.findUserInfo", Call::user);
    }

    /**
     * The latest version; an update is forced only on apps older than it.
     */
    private static Object versionUpdate(Call call) {
        State state = call.state();
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", state.versionCode);
        version.addProperty("forceUpdate",
                state.forceUpdate && call.json().get("versionCode").getAsInt() < state.versionCode);
        version.addProperty("content", state.content);
        version.addProperty("downloadUrl", call.backend().baseUrl() + "download/" + state.apkName());
        return version;
    }

    /**
     * The user registered with the phone, or no data when there is none.
     */
    private static Object query(Call call) {
        Auth user = call.state().users.get(string(call.json(), "phone"));
        if (user == null) {
            return null;
        }
        JsonObject found = new JsonObject();
        found.addProperty("id", user.getId());
        found.addProperty("realname", user.getRealname());
        found.addProperty("nickname", user.getNickname());
        return found;
    }

    /**
     * Checks the referee (userId: the phone of a registered user) when one is given, then makes a
     * code for the phone and SMS type and "sends" it to the log.
     */
    private static Object validAndGetcode(Call call) {
        String phone = call.query("phone");
        String referee = call.query("userId");
        if (referee != null && !referee.isEmpty() && !call.state().users.containsKey(referee)) {
            throw new Backend.Failure(1, "推荐人不存在");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.state().codes.put(phone + "/" + call.query("type"), code);
        call.backend().log("SMS code for " + phone + ": " + code);
        return null;
    }

    /**
     * Logs in with the phone's code (used up by it), registering a new phone with its referee; a
     * login gives the user a new token, which replaces the last one.
     */
    private static Object auth(Call call) {
        JsonObject req = call.json();
        String phone = string(req, "phone");
        String key = phone + "/" + (req.has("type") ? req.get("type").getAsInt() : 0);
        State state = call.state();
        if (!state.codes.containsKey(key) || !state.codes.get(key).equals(string(req, "code"))) {
            throw new Backend.Failure(1, "验证码错误");
        }
        state.codes.remove(key);
        state.checkBlocked(phone);
        Auth user = state.users.get(phone);
        if (user == null) {
            String referee = string(req, "referee");
            user = state.register(phone, referee == null || referee.isEmpty() ? null : referee);
        }
        user.setToken(UUID.randomUUID().toString().replace("-", ""));
        user.setLastLoginDate(State.now());
        return user;
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
