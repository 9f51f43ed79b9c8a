package ucardriver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static ucardriver.LegacyState.str;

/**
 * Backend stand-in handlers for the first version's payments (alipay/..., wxpay/..., zline/...,
 * cmbc/... create) and the CMBC bank page (/epay/cmbcpay.do, at the root as on its own host,
 * and under Backend.ROOT like the rest): each create call makes a payment of the order (found by its outTradeNo, the order
 * number; it must be confirmed and unpaid) for the order's amount, answering what the channel's
 * SDK or page takes, signed with the stand-in's own key. A payment stays UNPAID: only a test's
 * own call (LegacyState.markPaid) makes it PAID. The bank page shows the payment and its state.
 */
class LegacyPayHandlers {
    private static final byte[] KEY = "ucar-driver stand-in signing key".getBytes(StandardCharsets.UTF_8);

    static void register(Backend backend) {
        LegacyState.serve(backend, "POST alipay/v1_0_0/create", LegacyPayHandlers::alipay);
        LegacyState.serve(backend, "POST wxpay/v1_0_0/create", LegacyPayHandlers::wxpay);
        LegacyState.serve(backend, "POST zline/v1_0_0/create", LegacyPayHandlers::zline);
        LegacyState.serve(backend, "POST cmbc/v1_0_0/create", LegacyPayHandlers::cmbc);
        LegacyState state = LegacyState.of(backend);
        backend.path("GET epay/cmbcpay.do", call -> bankPage(call, state));
    }

    /**
     * The out_trade_no of the request, under whichever spelling it comes (out_trade_no,
     * outTradeNo).
     */
    private static String tradeNo(JsonObject req) {
        for (Map.Entry<String, ?> e : req.entrySet()) {
            if (e.getKey().replace("_", "").equalsIgnoreCase("outtradeno")) {
                return str(req, e.getKey());
            }
        }
        return null;
    }

    /**
     * Makes an UNPAID payment through the channel of the user's order with this outTradeNo.
     */
    private static JsonObject pay(Call call, LegacyState s, String channel) {
        LegacyState.User user = s.user(call);
        String tradeNo = tradeNo(call.json());
        LegacyState.Order order = null;
        for (LegacyState.Order o : s.orders.values()) {
            if (o.user == user && o.orderNumber.equals(tradeNo)) {
                order = o;
            }
        }
        if (order == null) {
            throw new Backend.Failure(1, "订单不存在");
        }
        if (order.orderStatus.equals("PAY") || order.orderStatus.equals("GRADE")) {
            throw new Backend.Failure(1, "订单已支付");
        }
        if (!order.orderStatus.equals("CONFIRM")) {
            throw new Backend.Failure(1, "订单当前不可支付");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentId", s.id());
        payment.addProperty("outTradeNo", order.orderNumber);
        payment.addProperty("orderId", order.orderId);
        payment.addProperty("channel", channel);
        payment.addProperty("amount", order.totalPrice);
        payment.addProperty("subject", LegacyOrderHandlers.typeName(order.orderType));
        payment.addProperty("status", "UNPAID");
        payment.addProperty("createTime", State.now());
        payment.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        s.payments.put(payment.get("paymentId").getAsString(), payment);
        s.backend.log(channel + " payment " + payment.get("paymentId").getAsString() + " of order "
                + order.orderId + ": " + order.totalPrice + " (unpaid)");
        return payment;
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String pay(LegacyState s, String key) {
        return s.seed.getAsJsonObject("pay").get(key).getAsString();
    }

    /**
     * The signed order string the Alipay SDK takes.
     */
    private static Object alipay(Call call, LegacyState s) {
        JsonObject payment = pay(call, s, "ALIPAY");
        JsonObject biz = new JsonObject();
        biz.add("out_trade_no", payment.get("outTradeNo"));
        biz.add("subject", payment.get("subject"));
        biz.addProperty("total_amount", String.format("%.2f", payment.get("amount").getAsDouble()));
        biz.addProperty("timeout_express", "30m");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String time = payment.get("createTime").getAsString();
        String unsigned = "app_id=" + pay(s, "alipayAppId") + "&biz_content=" + biz
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + time + "&version=1.0";
        return "app_id=" + pay(s, "alipayAppId") + "&biz_content=" + encode(biz.toString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + encode(time)
                + "&version=1.0&sign=" + encode(sign(unsigned));
    }

    /**
     * The prepay fields the WeChat SDK's PayReq takes (under both spellings the app reads).
     */
    private static Object wxpay(Call call, LegacyState s) {
        JsonObject payment = pay(call, s, "WXPAY");
        String prepayId = "wx" + payment.get("token").getAsString();
        String nonce = payment.get("token").getAsString().substring(0, 16);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject wx = new JsonObject();
        wx.addProperty("appId", pay(s, "wxAppId"));
        wx.addProperty("partnerId", pay(s, "wxPartnerId"));
        wx.addProperty("prepayId", prepayId);
        wx.addProperty("nonceStr", nonce);
        wx.addProperty("timeStamp", time);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("sign", sign("appid=" + pay(s, "wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + pay(s, "wxPartnerId") + "&prepayid=" + prepayId + "&timestamp=" + time));
        wx.add("appid", wx.get("appId"));
        wx.add("partnerid", wx.get("partnerId"));
        wx.add("prepayid", wx.get("prepayId"));
        wx.add("noncestr", wx.get("nonceStr"));
        wx.add("timestamp", wx.get("timeStamp"));
        return wx;
    }

    /**
     * The order the wepay plugin takes (its amount in fen).
     */
    private static Object zline(Call call, LegacyState s) {
        JsonObject payment = pay(call, s, "ZLINE");
        LegacyState.User user = s.user(call);
        JsonObject order = new JsonObject();
        // The wepay SDK reads the amount as a whole number of fen (WepayPlugin: getLong).
        order.addProperty("totalAmount", Math.round(payment.get("amount").getAsDouble() * 100));
        order.addProperty("merchantCode", pay(s, "zlineMerchantCode"));
        order.add("orderCreateTime", payment.get("createTime"));
        order.addProperty("payNotifyUrl", s.backend.baseUrl() + "zline/v1_0_0/notify");
        order.add("outOrderId", payment.get("outTradeNo"));
        order.addProperty("outUserId", String.valueOf(user.userId));
        order.addProperty("goodsExplain", str(call.json(), "transInfo"));
        order.add("goodsName", payment.get("subject"));
        order.addProperty("nonceStr", payment.get("token").getAsString().substring(0, 16));
        order.addProperty("sign", sign(order.toString()));
        return order;
    }

    /**
     * The order info the bank page takes (in its URL).
     */
    private static Object cmbc(Call call, LegacyState s) {
        return pay(call, s, "CMBC").get("token").getAsString();
    }

    /**
     * The bank's page for the payment the order info names: the order, the amount and its state.
     */
    private static Object bankPage(Call call, LegacyState s) {
        JsonObject payment = null;
        for (JsonObject p : s.payments.values()) {
            if (p.get("channel").getAsString().equals("CMBC") && p.get("token").getAsString().equals(call.param("orderinfo"))) {
                payment = p;
            }
        }
        if (payment == null) {
            return "<html><body><h3>民生银行在线支付</h3><p>订单信息无效</p></body></html>";
        }
        return "<html><body><h3>民生银行在线支付</h3><p>订单号：" + payment.get("outTradeNo").getAsString()
                + "</p><p>商品：" + payment.get("subject").getAsString() + "</p><p>金额：￥"
                + String.format("%.2f", payment.get("amount").getAsDouble()) + "</p><p>支付状态："
                + (payment.get("status").getAsString().equals("PAID") ? "已支付" : "未支付") + "</p></body></html>";
    }
}
