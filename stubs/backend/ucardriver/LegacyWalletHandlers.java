package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static ucardriver.LegacyState.dbl;
import static ucardriver.LegacyState.lng;
import static ucardriver.LegacyState.need;
import static ucardriver.LegacyState.str;

/**
 * Backend stand-in handlers for the first version's wallet (wallet/..., reward/...) and
 * activities (activity/...): the balance and points with their history, points exchanged for
 * money, withdrawals, and the activities whose prizes (points) the user takes.
 */
class LegacyWalletHandlers {

    static void register(Backend backend) {
        LegacyState.serve(backend, "GET wallet/v1_1_0/amount", LegacyWalletHandlers::amount);
        LegacyState.serve(backend, "GET wallet/v1_1_0/balance/list", (call, s) -> s.user(call).balanceList);
        LegacyState.serve(backend, "GET wallet/v1_1_0/point/list", (call, s) -> s.user(call).pointList);
        LegacyState.serve(backend, "POST wallet/v1_1_0/point/exchange", LegacyWalletHandlers::exchange);
        LegacyState.serve(backend, "POST reward/v1_0_0/add", LegacyWalletHandlers::withdraw);
        LegacyState.serve(backend, "GET activity/v1_1_0/user/list", LegacyWalletHandlers::activities);
        LegacyState.serve(backend, "GET activity/v1_1_0/split", LegacyWalletHandlers::split);
    }

    /**
     * The balance in yuan (type=balance) or the points (type=point).
     */
    private static Object amount(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        if ("balance".equals(call.param("type"))) {
            return user.balance;
        } else if ("point".equals(call.param("type"))) {
            return user.points;
        }
        throw new Backend.Failure(1, "type有误");
    }

    /**
     * Exchanges points for money at the seed's pointsPerYuan.
     */
    private static Object exchange(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        long point = lng(call.json(), "exchangePoint");
        long rate = s.seed.get("pointsPerYuan").getAsLong();
        if (point <= 0 || point % rate != 0) {
            throw new Backend.Failure(1, "兑换积分须为" + rate + "的整数倍");
        }
        if (point > user.points) {
            throw new Backend.Failure(1, "积分不足");
        }
        user.addPoints("POINT_EXCHANGE", "积分兑换", user.userId, -point);
        user.addMoney("POINT_EXCHANGE", "积分兑换", (double) point / rate, "");
        return null;
    }

    /**
     * Takes a withdrawal of the balance to the account given; it waits for the payout.
     */
    private static Object withdraw(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonObject req = call.json();
        need(str(req, "reciveName"), "收款人姓名不能为空");
        String account = need(str(req, "reciveAccount"), "收款账号不能为空");
        double amount;
        try {
            amount = dbl(req, "amount");
        } catch (NumberFormatException e) {
            throw new Backend.Failure(1, "提现金额有误");
        }
        if (amount <= 0 || Math.round(amount * 100) != amount * 100) {
            throw new Backend.Failure(1, "提现金额有误");
        }
        if (amount > user.balance) {
            throw new Backend.Failure(1, "余额不足");
        }
        user.addMoney("REBATE_REWARD", "提现至" + str(req, "tradeType") + " " + account, -amount, "(审核中)");
        s.backend.log("withdrawal of " + amount + " for " + user.phone + " to " + str(req, "tradeType") + " " + account);
        return null;
    }

    private static Object activities(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        JsonArray list = new JsonArray();
        for (LegacyState.UserActivity ua : user.activities) {
            JsonObject a = new JsonObject();
            a.addProperty("xuaId", ua.xuaId);
            a.add("activityId", ua.activity.get("activityId"));
            a.add("activityName", ua.activity.get("activityName"));
            a.add("activityCode", ua.activity.get("activityCode"));
            a.addProperty("activityImage", s.fileUrl(ua.activity.get("activityImage").getAsString()));
            a.add("activityInfoUrl", ua.activity.get("activityInfoUrl"));
            a.addProperty("activityStatus", ua.status);
            a.add("activityPoint", ua.activity.get("activityPoint"));
            list.add(a);
        }
        return list;
    }

    /**
     * Takes the prize of an activity whose prize is ready: its points go to the user.
     */
    private static Object split(Call call, LegacyState s) {
        LegacyState.User user = s.user(call);
        for (LegacyState.UserActivity ua : user.activities) {
            if (String.valueOf(ua.xuaId).equals(call.param("xuaId"))) {
                if (ua.status.equals("SPLITED")) {
                    throw new Backend.Failure(1, "奖励已领取");
                } else if (!ua.status.equals("SPLIT")) {
                    throw new Backend.Failure(1, "尚未达到领取条件");
                }
                ua.status = "SPLITED";
                user.addPoints("POINT_SPLIT", ua.activity.get("activityName").getAsString(),
                        ua.activity.get("activityId").getAsLong(), ua.activity.get("activityPoint").getAsLong());
                return null;
            }
        }
        throw new Backend.Failure(1, "活动不存在");
    }
}
