package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.math.BigDecimal;
import java.util.UUID;

import static ucardriver.PersonalState.number;
import static ucardriver.PersonalState.string;

/**
 * Backend stand-in answers to the order frames of the second version's socket
 * (service.SecketService, on the push socket's address): /order/subscribe, /order/create,
 * /order/process and /order/pay/create, each answered to the sender as {destination, code, msg,
 * data}, computed from SecondState's orders. The driver's own steps are checked against the
 * order's state (SecondState tells the states); "paid" (6) only after the bank reported the
 * payment (SecondState.markPaid). A payment answers the parameters of the payment app, Alipay's
 * order string or WeChat's request; nothing is paid by it.
 */
class SecondSocket {

    static JsonObject answer(SecondState s, Auth user, String destination, JsonObject in) {
        switch (destination) {
            case "/order/subscribe":
                return SecondState.frame(destination, 0, "success", subscribe(s, user, number(in, "orderId")));
            case "/order/create":
                return SecondState.frame(destination, 0, "success", s.view(create(s, user, in)));
            case "/order/process":
                return process(s, user, in);
            case "/order/pay/create":
                return SecondState.frame(destination, 0, "success", pay(s, user, in));
            default:
                throw new Backend.Failure(1, "no such destination: " + destination);
        }
    }

    /**
     * The order asked for, or else all the user's orders still under way (before paid).
     */
    private static JsonArray subscribe(SecondState s, Auth user, long orderId) {
        JsonArray list = new JsonArray();
        for (SecondState.LiveOrder order : s.orders(user)) {
            if (orderId != 0 ? order.id == orderId : order.status < 6) {
                list.add(s.view(order));
            }
        }
        return list;
    }

    /**
     * A new order to a fuel truck (orderType 1: the litres of its fuel) or a tyre technician (2:
     * its goods and services), priced by the provider's goods; one of each kind under way at a
     * time.
     */
    private static SecondState.LiveOrder create(SecondState s, Auth user, JsonObject in) {
        int type = number(in, "orderType");
        JsonObject provider = s.providers.get((long) number(in, "repairId"));
        if (provider == null || provider.get("kind").getAsInt() != type) {
            throw new Backend.Failure(1, type == SecondState.OIL ? "油车不存在" : "维修工不存在");
        }
        for (SecondState.LiveOrder order : s.orders(user)) {
            if (order.orderType == type && order.status < 6) {
                throw new Backend.Failure(1, "您有未完成的订单");
            }
        }
        JsonArray items = new JsonArray();
        JsonArray sent = in.has("orderInfo") ? in.getAsJsonArray("orderInfo") : new JsonArray();
        for (JsonElement e : sent) {
            JsonObject item = e.getAsJsonObject();
            JsonObject goods = goods(provider, number(item, "goodsId"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(string(item, type == SecondState.OIL ? "finalAmount" : "amount"));
            } catch (RuntimeException x) {
                throw new Backend.Failure(1, type == SecondState.OIL ? "加油数量不能为空" : "数量不正确");
            }
            if (amount.signum() < 0 || type == SecondState.OIL && amount.signum() == 0) {
                throw new Backend.Failure(1, type == SecondState.OIL ? "加油数量不能为空" : "数量不正确");
            }
            JsonObject line = new JsonObject();
            line.add("goodsId", goods.get("id"));
            line.addProperty("amount", amount);
            line.addProperty("finalAmount", amount);
            line.add("price", goods.get("price"));
            line.addProperty("finalPrice", goods.get("price").getAsBigDecimal().multiply(amount));
            line.add("goods", goods.deepCopy());
            items.add(line);
        }
        if (items.size() == 0) {
            throw new Backend.Failure(1, "请选择服务项目");
        }
        SecondState.LiveOrder order = new SecondState.LiveOrder();
        order.id = Long.parseLong(s.id());
        order.orderCode = "SO" + order.id;
        order.orderType = type;
        order.userId = user.getId();
        order.repairId = provider.get("id").getAsLong();
        order.repairTruckId = provider.has("oilTruckId") ? provider.get("oilTruckId").getAsLong() : 0;
        order.orderAddress = string(in, "orderAddress");
        order.items = items;
        order.amount = SecondState.total(items, "amount");
        order.createTime = State.now();
        s.orders.put(order.id, order);
        s.backend.log("order " + order.orderCode + " of " + user.getPhone() + " sent to " + provider.get("realname").getAsString());
        return order;
    }

    private static JsonObject goods(JsonObject provider, long id) {
        for (JsonElement g : provider.getAsJsonArray("goodsList")) {
            if (g.getAsJsonObject().get("id").getAsLong() == id) {
                return g.getAsJsonObject();
            }
        }
        throw new Backend.Failure(1, "商品不存在");
    }

    /**
     * The driver's step: fuel 3 (come), tyres 2 (agree to the offer), 9 (cancel, before the
     * provider arrived), 6 (paid, once the bank said so). A refused step answers the order as it
     * stands.
     */
    private static JsonObject process(SecondState s, Auth user, JsonObject in) {
        SecondState.LiveOrder order = s.order(number(in, "id"));
        if (!order.userId.equals(user.getId())) {
            throw new Backend.Failure(1, "订单不存在");
        }
        int to = number(in, "status");
        int from = order.status;
        String refused = null;
        if (to == 9) {
            if (from >= 4) {
                refused = "服务商已到达，不能取消订单";
            }
        } else if (to == 6) {
            if (from != 5) {
                refused = "订单状态已改变";
            } else if (!order.paid) {
                refused = "订单尚未支付";
            }
        } else if (!(order.orderType == SecondState.OIL ? to == 3 && from == 2 : to == 2 && from == 1)) {
            refused = "订单状态已改变";
        }
        if (refused != null) {
            return SecondState.frame("/order/process", 1, refused, s.view(order));
        }
        order.status = to;
        if (to == 6) {
            JsonObject provider = s.providers.get(order.repairId);
            provider.addProperty("orderTotal", provider.get("orderTotal").getAsInt() + 1);
            s.state.personal.consume(user, order.orderType == SecondState.OIL ? "oid" : "change_tire", order.amount);
        }
        s.backend.log("order " + order.orderCode + " now " + to + " (by the driver)");
        return SecondState.frame("/order/process", 0, "success", s.view(order));
    }

    /**
     * A payment of the fuelled or repaired order by Alipay (2: its order string) or WeChat (3: the
     * request's fields); it stays unpaid.
     */
    private static JsonElement pay(SecondState s, Auth user, JsonObject in) {
        SecondState.LiveOrder order = s.order(number(in, "id"));
        if (!order.userId.equals(user.getId())) {
            throw new Backend.Failure(1, "订单不存在");
        }
        if (order.status != 5) {
            throw new Backend.Failure(1, "订单不可支付");
        }
        int payType = number(in, "payType");
        if (payType != 2 && payType != 3) {
            throw new Backend.Failure(1, "不支持的支付方式");
        }
        order.payType = payType;
        order.outTradeNo = order.orderCode + "-" + s.id();
        order.paid = false;
        s.backend.log("payment " + order.outTradeNo + " of order " + order.orderCode + ": " + order.amount + " (unpaid)");
        if (payType == 2) {
            // The partner and sign are fixed strings in this stub. A real Alipay order string is
            // signed with the merchant's private key, so Alipay would not accept this one for a
            // payment.
            return Backend.GSON.toJsonTree("partner=\"ucar-stand-in\"&out_trade_no=\"" + order.outTradeNo
                    + "\"&subject=\"" + string(in, "subject") + "\"&total_fee=\"" + order.amount.toPlainString()
                    + "\"&sign=\"stand-in\"");
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx-ucar");
        wx.addProperty("partnerid", "ucar-stand-in");
        // In this stub the prepayid is the order's outTradeNo. In WeChat Pay it is the id that
        // WeChat's unified order call returns.
        wx.addProperty("prepayid", order.outTradeNo);
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("package", "Sign=WXPay");
        // This stub sends a fixed sign. WeChat Pay requires a sign computed over these fields with
        // the merchant's API key.
        wx.addProperty("sign", "stand-in");
        return wx;
    }
}
