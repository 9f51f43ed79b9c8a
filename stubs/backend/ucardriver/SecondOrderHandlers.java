package ucardriver;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static ucardriver.PersonalState.number;
import static ucardriver.PersonalState.string;

/**
 * Backend stand-in handlers for the second version's orders (HttpUtil; the live steps go over
 * the order socket, SecondSocket): rating a paid order, the providers the user has had orders
 * with (the online chats), all their orders, and their orders with one provider, newest first.
 */
class SecondOrderHandlers {

    static void register(Backend backend) {
        backend.path("POST order/v2_0_0/grade", SecondState.envelope(SecondOrderHandlers::rate));
        backend.path("POST order/v2_0_0/chat/history", SecondState.envelope(SecondOrderHandlers::chats));
        backend.path("POST order/v2_0_0/query", SecondState.envelope(call -> orders(call, 0)));
        backend.path("POST order/v2_0_0/query/repair", SecondState.envelope(call -> {
            if (number(call.json(), "repairId") == 0) {
                throw new Backend.Failure(1, "服务商不存在");
            }
            return orders(call, number(call.json(), "repairId"));
        }));
    }

    /**
     * Rates the paid order (1 to 5 stars, with words): it is done (8), and its provider's mean
     * rating takes it in.
     */
    private static Object rate(Call call) {
        SecondState s = SecondState.of(call.backend());
        Auth user = s.user(call);
        JsonObject req = call.json();
        SecondState.LiveOrder order = s.order(number(req, "orderId"));
        if (!order.userId.equals(user.getId())) {
            throw new Backend.Failure(1, "订单不存在");
        }
        if (order.status != 6 && order.status != 7) {
            throw new Backend.Failure(1, order.status == 8 ? "订单已评价" : "订单未完成，不能评价");
        }
        BigDecimal score;
        try {
            score = req.get("score").getAsBigDecimal();
        } catch (RuntimeException e) {
            throw new Backend.Failure(1, "请选择星级");
        }
        if (score.compareTo(BigDecimal.ONE) < 0 || score.compareTo(BigDecimal.valueOf(5)) > 0) {
            throw new Backend.Failure(1, "请选择星级");
        }
        JsonObject back = new JsonObject();
        back.addProperty("score", score.intValue());
        back.addProperty("content", string(req, "content"));
        order.orderBack = back;
        order.status = 8;
        s.ratings.computeIfAbsent(order.repairId, k -> new ArrayList<>()).add(score.intValue());
        call.backend().log("order " + order.orderCode + " rated " + score.intValue());
        return null;
    }

    /**
     * The providers of the user's orders, latest first, once each: {repair, orderType}.
     */
    private static Object chats(Call call) {
        SecondState s = SecondState.of(call.backend());
        Auth user = s.user(call);
        Set<Long> seen = new HashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        for (SecondState.LiveOrder order : s.orders(user)) {
            if (seen.add(order.repairId)) {
                JsonObject row = new JsonObject();
                row.add("repair", s.repair(order.repairId));
                row.addProperty("orderType", order.orderType);
                rows.add(row);
            }
        }
        return SecondState.page(rows, call.json());
    }

    /**
     * The user's orders (with one provider, or all for 0), newest first.
     */
    private static Object orders(Call call, long repairId) {
        SecondState s = SecondState.of(call.backend());
        Auth user = s.user(call);
        List<JsonObject> rows = new ArrayList<>();
        for (SecondState.LiveOrder order : s.orders(user)) {
            if (repairId == 0 || order.repairId == repairId) {
                rows.add(s.view(order));
            }
        }
        return SecondState.page(rows, call.json());
    }
}
