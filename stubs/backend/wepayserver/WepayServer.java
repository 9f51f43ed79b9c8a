package wepayserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * Stand-in for the wepay payment server of the wepay SDK (com.valnovio.wepayplatform), which
 * cannot be had: a small working HTTP server on 127.0.0.1 under ROOT, keeping in memory the
 * merchants, members (with their real-name data and saved cards), sessions and orders it is
 * given, and computing each answer from them. Every call is a form post of PACKET (the request's
 * JSON: version, reqTime, token, param) and SIGN (HMAC of PACKET under the session key); answers
 * are JSON {retCode, retMsg, ...}, retCode "0000" meaning done.
 * - verify/verify.do opens a session: it decrypts the session key (twk) with its private key
 *   (the test pair shared with the crypto library stand-in) and gives a token and a packet key.
 * - order/createOrder.do decrypts the caller's pay parameters and makes the order.
 * - auth/realnameinfo.do gives the member of the merchant's user (a new one when unknown);
 *   auth/cardList.do lists their saved cards, auth/unbund.do unbinds one.
 * - auth/getPayElements.do tells what paying with a card asks for; auth/sms.do "sends" an SMS
 *   code by writing it to the log ("SMS code for <phone>: <code>").
 * - auth/pay.do checks the SMS code, the PIN and the real-name data, and answers the order unpaid
 *   ("3005") unless the test's own call (markPaid) made its order paid; a paid new card with
 *   isBind "Y" is saved to the member.
 * Run on its own: java -cp ... wepayserver.WepayServer [port] (8181 by default).
 */
public class WepayServer {
    public static final String ROOT = "/wepay/";
    /** What a payment with a card asks for, one char per input: phone, holder, id type, id number, expiry, CVN2, PIN, SMS code. */
    static final String SAVED_CARD = "00000011";
    static final String DEBIT_CARD = "11110011";
    static final String CREDIT_CARD = "11111101";

    private final Map<String, String> merchants = new HashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, String[]> sessions = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private int next = 1;

    /** A member of a merchant: the user's real-name data (when given) and saved cards. */
    public static final class Member {
        public final String memberId;
        public String holder;
        public String idNo;
        public final List<JSONObject> cards = new ArrayList<>();

        Member(String memberId) {
            this.memberId = memberId;
        }
    }

    public static void main(String[] args) throws IOException {
        WepayServer server = new WepayServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8181);
        System.out.println("wepay server stand-in on http://127.0.0.1:" + port + ROOT);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::exchange);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[wepay] " + line);
    }

    // What the tests give the server.

    public synchronized void merchant(String code, String name) {
        merchants.put(code, name);
    }

    /** The member of the merchant's user, with the real-name data. */
    public synchronized Member member(String merchantCode, String outUserId, String holder, String idNo) {
        Member member = member(merchantCode, outUserId);
        member.holder = holder;
        member.idNo = idNo;
        return member;
    }

    /** A card saved to the member, with its reserved phone and its PIN; returns its id. */
    public synchronized String card(Member member, String cardNo, String phone, String pin) {
        JSONObject card = new JSONObject();
        try {
            card.put("cardNoId", "C" + next++).put("cardNo", cardNo).put("bankName", bankName(cardNo))
                    .put("cardType", cardNo.startsWith("62") ? "1" : "2").put("phone", phone).put("pin", pin)
                    .put("bankLogo", "");
            member.cards.add(card);
            return card.getString("cardNoId");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The test's own call: the order of the caller's outOrderId is paid when it is next paid for. */
    public synchronized void markPaid(String outOrderId) {
        paid.add(outOrderId);
    }

    public synchronized boolean isPaid(String outOrderId) {
        for (JSONObject order : orders.values()) {
            if (outOrderId.equals(order.optString("outOrderId"))) {
                return order.optBoolean("paid");
            }
        }
        return false;
    }

    // The calls.

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject answer;
        try {
            synchronized (this) {
                answer = call(path, form.get("PACKET"), form.get("SIGN"));
            }
        } catch (Refused e) {
            answer = answer(e.code, e.getMessage());
        } catch (JSONException | RuntimeException e) {
            answer = answer("1002", "数据异常");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static JSONObject answer(String code, String message) {
        try {
            return new JSONObject().put("retCode", code).put("retMsg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject call(String path, String text, String sign) throws JSONException, Refused {
        JSONObject packet = new JSONObject(text);
        JSONObject param = packet.getJSONObject("param");
        String[] session;
        if ("verify/verify.do".equals(path)) {
            session = new String[] {rsaDecrypt(param.getString("twk")), token(), key(), param.optString("merchantCode")};
        } else {
            session = sessions.get(packet.optString("token"));
            if (session == null) {
                throw new Refused("1004", "会话已失效，请重新支付");
            }
        }
        if (!ValnovioLibrary.sign(text, session[0]).equals(sign)) {
            throw new Refused("1003", "签名错误");
        }
        JSONObject ok = answer("0000", "成功");
        switch (path) {
            case "verify/verify.do":
                sessions.put(session[1], session);
                return ok.put("token", session[1]).put("packKey", ValnovioLibrary.encrypt(session[2], session[0]));
            case "order/createOrder.do":
                return createOrder(ok, session, new JSONObject(ValnovioLibrary.decrypt(param.getString("packChiper"), session[0])));
            case "auth/realnameinfo.do":
                return ok.put("memberId", member(param.getString("merchantCode"), param.getString("outUserId")).memberId);
            case "auth/cardList.do": {
                JSONArray list = new JSONArray();
                for (JSONObject card : member(param).cards) {
                    list.put(new JSONObject(card.toString()).put("cardNo", masked(card.getString("cardNo")))
                            .put("phone", masked(card.getString("phone"))).put("pin", null));
                }
                return ok.put("cardList", list);
            }
            case "auth/unbund.do": {
                Member member = member(param);
                if (!member.cards.remove(card(member, param.getString("cardNoId")))) {
                    throw new Refused("3006", "银行卡不存在");
                }
                log("card " + param.getString("cardNoId") + " unbound from " + member.memberId);
                return ok;
            }
            case "auth/getPayElements.do":
                return payElements(ok, param);
            case "auth/sms.do":
                return sms(ok, param);
            case "auth/pay.do":
                return pay(ok, session, param);
            default:
                throw new Refused("1002", "没有这个接口：" + path);
        }
    }

    private JSONObject createOrder(JSONObject ok, String[] session, JSONObject pay) throws JSONException, Refused {
        String merchantCode = pay.getString("merchantCode");
        if (!merchantCode.equals(session[3])) {
            throw new Refused("1003", "商户不符");
        }
        for (JSONObject order : orders.values()) {
            if (order.getString("outOrderId").equals(pay.getString("outOrderId")) && order.getString("merchantCode").equals(merchantCode)) {
                if (order.optBoolean("paid")) {
                    throw new Refused("3004", "重复订单");
                }
                return ok.put("orderId", order.getString("orderId")).put("merchantName", merchantName(merchantCode));
            }
        }
        String orderId = "WP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", next++);
        orders.put(orderId, new JSONObject().put("orderId", orderId).put("merchantCode", merchantCode)
                .put("outOrderId", pay.getString("outOrderId")).put("outUserId", pay.optString("outUserId"))
                .put("totalAmount", pay.getLong("totalAmount")).put("goodsName", pay.optString("goodsName")).put("paid", false));
        log("order " + orderId + " for " + pay.getString("outOrderId") + ": " + pay.getLong("totalAmount") + " fen");
        return ok.put("orderId", orderId).put("merchantName", merchantName(merchantCode));
    }

    private JSONObject payElements(JSONObject ok, JSONObject param) throws JSONException, Refused {
        order(param);
        JSONObject elements = ok.put("merchantCode", param.getString("merchantCode")).put("orderId", param.getString("orderId"));
        if (param.has("cardNoId")) {
            JSONObject card = card(member(param), param.getString("cardNoId"));
            return elements.put("elementFlags", SAVED_CARD).put("cardNo", masked(card.getString("cardNo")))
                    .put("cardType", card.getString("cardType")).put("bankName", card.getString("bankName")).put("bankLogo", "");
        }
        String cardNo = param.getString("cardNo").replace(" ", "");
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Refused("3006", "不支持的银行卡号");
        }
        boolean debit = cardNo.startsWith("62");
        return elements.put("elementFlags", debit ? DEBIT_CARD : CREDIT_CARD).put("cardNo", cardNo)
                .put("cardType", debit ? "1" : "2").put("bankName", bankName(cardNo)).put("bankLogo", "");
    }

    private JSONObject sms(JSONObject ok, JSONObject param) throws JSONException, Refused {
        JSONObject order = order(param);
        String phone = param.has("cardNoId") ? card(member(param), param.getString("cardNoId")).getString("phone") : param.getString("phone");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(order.getString("orderId"), code);
        log("SMS code for " + phone + ": " + code);
        return ok;
    }

    private JSONObject pay(JSONObject ok, String[] session, JSONObject param) throws JSONException, Refused {
        if (!session[1].equals(param.optString("token"))) {
            throw new Refused("1004", "会话已失效，请重新支付");
        }
        JSONObject pay = new JSONObject(ValnovioLibrary.decrypt(param.getString("packChiper"), session[2]));
        JSONObject order = order(pay);
        Member member = member(pay);
        if (order.optBoolean("paid")) {
            throw new Refused("3004", "重复订单");
        }
        String sms = field(pay, "smsCode", session);
        if (sms == null || !sms.equals(smsCodes.get(order.getString("orderId")))) {
            throw new Refused("3006", "短信验证码错误");
        }
        JSONObject card = pay.has("cardNoId") ? card(member, pay.getString("cardNoId")) : null;
        String pin = field(pay, "pin", session);
        if (card != null && !card.optString("pin").isEmpty() && !card.optString("pin").equals(pin)) {
            throw new Refused("3002", "支付密码错误");
        }
        String holder = field(pay, "holder", session);
        String idNo = field(pay, "idNo", session);
        if (holder != null && member.holder != null && (!holder.equals(member.holder) || !member.idNo.equals(idNo))) {
            throw new Refused("3006", "持卡人身份信息不符");
        }
        if (!paid.contains(order.getString("outOrderId"))) {
            log("order " + order.getString("orderId") + " not paid");
            throw new Refused("3005", "订单未支付");
        }
        order.put("paid", true);
        if (holder != null && member.holder == null) {
            member.holder = holder;
            member.idNo = idNo;
        }
        if (card == null && "Y".equals(pay.optString("isBind"))) {
            card(member, field(pay, "cardNo", session), field(pay, "phone", session), pin);
        }
        log("order " + order.getString("orderId") + " paid");
        JSONObject result = new JSONObject().put("orderId", order.getString("orderId")).put("outOrderId", order.getString("outOrderId"))
                .put("totalAmount", order.getLong("totalAmount")).put("payStatus", "SUCCESS");
        return ok.put("orderId", order.getString("orderId")).put("resultData", result.toString());
    }

    // The state.

    private String field(JSONObject pay, String name, String[] session) throws JSONException {
        return pay.has(name) ? ValnovioLibrary.decrypt(pay.getString(name), session[0]) : null;
    }

    /** The member of the merchant's user (a new one when unknown). */
    public synchronized Member member(String merchantCode, String outUserId) {
        String key = merchantCode + "/" + outUserId;
        Member member = members.get(key);
        if (member == null) {
            member = new Member("M" + next++);
            members.put(key, member);
        }
        return member;
    }

    private Member member(JSONObject param) throws JSONException, Refused {
        for (Member member : members.values()) {
            if (member.memberId.equals(param.getString("memberId"))) {
                return member;
            }
        }
        throw new Refused("3006", "会员不存在");
    }

    private static JSONObject card(Member member, String cardNoId) throws Refused {
        for (JSONObject card : member.cards) {
            if (cardNoId.equals(card.optString("cardNoId"))) {
                return card;
            }
        }
        throw new Refused("3006", "银行卡不存在");
    }

    private JSONObject order(JSONObject param) throws JSONException, Refused {
        JSONObject order = orders.get(param.getString("orderId"));
        if (order == null || !order.getString("merchantCode").equals(param.getString("merchantCode"))) {
            throw new Refused("3006", "订单不存在");
        }
        return order;
    }

    private String merchantName(String code) {
        return merchants.containsKey(code) ? merchants.get(code) : code;
    }

    private static String bankName(String cardNo) {
        if (cardNo.startsWith("6222")) return "工商银行";
        if (cardNo.startsWith("6217")) return "建设银行";
        if (cardNo.startsWith("6228")) return "农业银行";
        if (cardNo.startsWith("6225")) return "招商银行";
        return "银行卡";
    }

    private static String masked(String number) {
        return number.length() <= 7 ? number : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private String token() {
        return ValnovioLibrary.hex(random.generateSeed(16));
    }

    private String key() {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }

    private static String rsaDecrypt(String base64) throws Refused {
        try {
            byte[] encoded = Base64.getDecoder().decode(ValnovioLibrary.keys().getProperty("private"));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            return new String(rsa.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            throw new Refused("1003", "会话密钥无法解密");
        }
    }
}
