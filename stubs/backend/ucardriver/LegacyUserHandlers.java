package ucardriver;

import com.google.gson.JsonObject;

import static ucardriver.LegacyState.need;
import static ucardriver.LegacyState.str;

/**
 * Backend stand-in handlers for the first version's users (user/..., feedback/..., version/...):
 * registration and password reset by SMS code, the login by phone and password, the profile
 * (avatar, sex, nickname), the driving-licence upload, the feedback and the version check.
 */
class LegacyUserHandlers {

    static void register(Backend backend) {
        LegacyState.serve(backend, "GET user/v1_0_0/register/auth", LegacyUserHandlers::registerCode);
        LegacyState.serve(backend, "POST user/v1_1_0/register/step1", LegacyUserHandlers::register);
        LegacyState.serve(backend, "GET user/v1_0_0/code/generate", LegacyUserHandlers::retrieveCode);
        LegacyState.serve(backend, "POST user/v1_0_0/password/retrieve", LegacyUserHandlers::retrieve);
        LegacyState.serve(backend, "POST user/v1_0_0/login", LegacyUserHandlers::login);
        LegacyState.serve(backend, "POST user/v1_0_0/change/password", LegacyUserHandlers::changePassword);
        LegacyState.serve(backend, "POST user/v1_0_0/change/avatar", (call, s) -> {
            LegacyState.User user = s.user(call);
            user.avatar = need(str(call.json(), "data"), "头像不能为空");
            return user.json();
        });
        LegacyState.serve(backend, "POST user/v1_0_0/change/nickname", (call, s) -> {
            LegacyState.User user = s.user(call);
            user.nickname = need(str(call.json(), "data"), "昵称不能为空");
            return user.json();
        });
        LegacyState.serve(backend, "POST user/v1_0_0/change/sex", LegacyUserHandlers::changeSex);
        LegacyState.serve(backend, "POST user/v1_1_0/register/upload/driveurl", LegacyUserHandlers::uploadLicence);
        LegacyState.serve(backend, "POST feedback/v1_0_0/create", LegacyUserHandlers::feedback);
        LegacyState.serve(backend, "GET version/v1_0_0/fetch", LegacyUserHandlers::version);
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Backend.Failure(1, "手机号输入有误");
        }
        return phone;
    }

    private static void passwords(String password, String rePassword) {
        need(password, "密码不能为空");
        if (!password.equals(rePassword)) {
            throw new Backend.Failure(1, "两次输入的密码不一致");
        }
    }

    /**
     * Sends a registration code to a phone not yet registered.
     */
    private static Object registerCode(Call call, LegacyState s) {
        String phone = phone(call.param("phone"));
        if (s.users.containsKey(phone)) {
            throw new Backend.Failure(1, "该手机号已注册");
        }
        s.sendCode(phone, "register");
        return null;
    }

    /**
     * Registers the phone with its code and password (and the referrer's recommendCode, when
     * given), and logs the new user in: its licence is still to be sent (status UNLOAD).
     */
    private static Object register(Call call, LegacyState s) {
        JsonObject req = call.json();
        String phone = phone(str(req, "phone"));
        if (s.users.containsKey(phone)) {
            throw new Backend.Failure(1, "该手机号已注册");
        }
        passwords(str(req, "password"), str(req, "rePassword"));
        String recommendCode = str(req, "recommendCode");
        if (recommendCode != null && !recommendCode.isEmpty()
                && s.users.values().stream().noneMatch(u -> recommendCode.equals(u.recommendCode))) {
            throw new Backend.Failure(1, "推荐码不存在");
        }
        s.checkCode(phone, "register", str(req, "authCode"));
        LegacyState.User user = s.newUser(phone, str(req, "password"));
        user.locationName = str(req, "locationName");
        return s.login(user);
    }

    /**
     * Sends a code for a new password to a registered phone.
     */
    private static Object retrieveCode(Call call, LegacyState s) {
        String phone = phone(call.param("phone"));
        if (!s.users.containsKey(phone)) {
            throw new Backend.Failure(1, "该手机号未注册");
        }
        s.sendCode(phone, "retrieve");
        return null;
    }

    private static Object retrieve(Call call, LegacyState s) {
        JsonObject req = call.json();
        LegacyState.User user = s.users.get(str(req, "phone"));
        if (user == null) {
            throw new Backend.Failure(1, "该手机号未注册");
        }
        passwords(str(req, "password"), str(req, "rePassword"));
        s.checkCode(user.phone, "retrieve", str(req, "code"));
        user.password = str(req, "password");
        user.accessToken = null;
        return null;
    }

    private static Object login(Call call, LegacyState s) {
        JsonObject req = call.json();
        LegacyState.User user = s.users.get(str(req, "username"));
        if (user == null || !user.password.equals(str(req, "password"))) {
            throw new Backend.Failure(1, "用户名或密码错误");
        }
        return s.login(user);
    }

    private static Object changePassword(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        if (!user.password.equals(str(req, "oldPassword"))) {
            throw new Backend.Failure(1, "原密码错误");
        }
        passwords(str(req, "newPassword"), str(req, "rePassword"));
        user.password = str(req, "newPassword");
        return null;
    }

    private static Object changeSex(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        String sex = str(call.json(), "data");
        if (!"M".equals(sex) && !"F".equals(sex)) {
            throw new Backend.Failure(1, "性别有误");
        }
        user.sex = sex;
        return user.json();
    }

    /**
     * Takes the photo of the driving licence for review: it becomes the licence of the truck
     * still waiting for one (a new truck when there is none) and the user's review is applied for.
     */
    private static Object uploadLicence(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        String url = need(str(req, "driveLicenceUrl"), "行驶证照片不能为空");
        LegacyState.Truck truck = null;
        for (LegacyState.Truck t : user.trucks()) {
            if (t.truckVin.isEmpty() && !t.checkStatus.equals("AGREE")) {
                truck = t;
            }
        }
        if (truck == null) {
            truck = s.newTruck(user);
        }
        truck.driveLicenceUrl = url;
        truck.checkStatus = "APPLY";
        truck.checkRemark = "";
        if (!user.status.equals("AGREE")) {
            user.status = "APPLY";
        }
        if (str(req, "locationName") != null) {
            user.locationName = str(req, "locationName");
        }
        return s.loginData(user);
    }

    private static Object feedback(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        JsonObject f = new JsonObject();
        f.addProperty("userId", user.userId);
        f.addProperty("userType", str(req, "userType"));
        f.addProperty("osType", str(req, "osType"));
        f.addProperty("content", need(str(req, "content"), "反馈内容不能为空"));
        f.addProperty("time", State.now());
        s.feedback.add(f);
        s.backend.log("feedback from " + user.phone + ": " + str(req, "content"));
        return null;
    }

    /**
     * The latest version of the app (the server's one latest version, as UserService.versionUpdate
     * reports it) and where its APK is served.
     */
    private static Object version(Call call, LegacyState s) {
        State state = call.state();
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", state.versionCode);
        version.addProperty("number", state.apkName());
        version.addProperty("forceUpdate", state.forceUpdate);
        version.addProperty("downloadUrl", call.backend().baseUrl() + "download/" + state.apkName());
        version.addProperty("clientType", call.param("clientType"));
        version.addProperty("osType", call.param("osType"));
        return version;
    }
}
