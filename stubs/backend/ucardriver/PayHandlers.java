package ucardriver;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static ucardriver.BusinessState.integer;
import static ucardriver.BusinessState.num;
import static ucardriver.BusinessState.str;

/**
 * Backend stand-in handlers for paying: creating a payment (what the Alipay or WeChat app, the
 * bank page or the loan is handed), the order's state as its payment result, asking someone else
 * to pay and their answer, and the instalment loan (quota, trial, coupons, periods, which shops
 * take it). A payment created stays unpaid: only the test hook BusinessState.markPaid makes it.
 */
class PayHandlers {
    private static final String OK = "0000";

    static void register(Backend backend) {
        backend.on("OrderService.payCreate", PayHandlers::payCreate);
        backend.on("OrderService.payResule", call -> call.state().business.order(call.query("orderId")).status);
        backend.on("PayService.helpPay", PayHandlers::helpPay);
        backend.on("PayService.handle", PayHandlers::handle);
        backend.on("PayService.findHelpPayList", PayHandlers::findHelpPayList);
        backend.on("PayService.findHelpPayDetail", PayHandlers::findHelpPayDetail);
        backend.on("PuhuiService.quotaCheck", PayHandlers::quotaCheck);
        backend.on("PuhuiService.quotaProdTrialQuery", PayHandlers::quotaProdTrialQuery);
        backend.on("PuhuiService.couponList", call -> call.state().business.loanCoupons);
        backend.on("PuhuiService.period", call -> call.state().business.config.get("loanPeriods").getAsString());
        backend.on("PuhuiService.loanSwitch", call -> call.state().business.org(call.query("orgId")).get("loan").getAsBoolean());
    }

    /**
     * Creates the payment of the order by its driver, or by the one who took up its help-pay
     * request: the price less the subsidy and the coupon (one of the driver's; a loan-only coupon
     * only with the loan). Answers what the way of paying needs: 2 the Alipay order string, 3 the
     * WeChat prepay fields, 6 the bank's payment page, 7 "0000" when the loan quota covers it
     * (else why not). A paid order (or mileage fee) answers "order.payed".
     */
    private static Object payCreate(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        Order o = b.order(str(req, "id"));
        if (o.status == 7 || o.status == 8 || o.status == 9 && o.logs.stream().anyMatch(l -> l.status == 13)) {
            throw new Backend.Failure(1, "order.payed");
        }
        boolean payer = BusinessState.helpOpen(o) && o.otherPay.status == 1 && user.getId().equals(o.otherPay.userId);
        if (!user.getId().equals(o.userId) && !payer) {
            throw new Backend.Failure(1, "订单不存在");
        }
        if (!b.payable(o) || BusinessState.helpOpen(o) && !payer) {
            throw new Backend.Failure(1, "订单当前不能支付");
        }
        Order.Payment p = new Order.Payment();
        p.payerId = user.getId();
        p.payType = integer(req, "payType");
        BigDecimal price = b.base(o);
        String couponId = str(req, "couponId");
        if (couponId != null && !couponId.isEmpty()) {
            BusinessState.CouponRecord r = CouponHandlers.mine(b, couponId, o.userId);
            p.couponAmount = BusinessState.saving(r, o.orderType, price, BusinessState.litres(o));
            if (p.couponAmount.signum() == 0) {
                throw new Backend.Failure(1, "优惠券不可用");
            }
            if (integer(r.template, "limitLoan") == 1 && p.payType != 7) {
                throw new Backend.Failure(1, "该优惠券仅限兄弟贷支付");
            }
            p.couponId = couponId;
        }
        p.amount = price.subtract(p.couponAmount);
        String data;
        switch (p.payType) {
            case 2:
                // This string does less than a real alipay.trade.app.pay order string. Alipay puts
                // out_trade_no, total_amount and subject inside biz_content, URL-encodes the
                // values and signs the whole with sign and sign_type. Here they sit as plain
                // top-level fields with no signature, so it only shows what was created.
                data = "app_id=" + b.config.get("alipayAppId").getAsString() + "&method=alipay.trade.app.pay"
                        + "&out_trade_no=" + o.orderCode + "&total_amount=" + p.amount
                        + "&subject=" + str(req, "subject") + "&timestamp=" + State.now();
                break;
            case 3:
                JsonObject wx = new JsonObject();
                wx.add("appid", b.config.get("wxAppId"));
                wx.add("partnerid", b.config.get("wxPartnerId"));
                // The prepayid and sign are made up here. A real prepayid comes from WeChat Pay's
                // unified order call, and a real sign is an MD5 or HMAC-SHA256 digest over the
                // sorted fields plus the merchant key. This one is a String hashCode in hex, so
                // the WeChat SDK would not accept these fields.
                wx.addProperty("prepayid", "wx" + o.orderCode);
                wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("sign", Integer.toHexString((o.orderCode + p.amount).hashCode()).toUpperCase());
                data = wx.toString();
                break;
            case 6:
                data = "<html><body><h3>银行卡支付</h3><p>订单号：" + o.orderCode + "</p><p>金额：" + p.amount
                        + "元</p><form method=\"post\" action=\"bank/pay\"><input type=\"hidden\" name=\"orderCode\" value=\""
                        + o.orderCode + "\"/><input type=\"submit\" value=\"确认支付\"/></form></body></html>";
                break;
            case 7:
                if (p.amount.compareTo(usable(b, user.getId())) > 0) {
                    return "可用额度不足";
                }
                data = OK;
                break;
            default:
                throw new Backend.Failure(1, "不支持的支付方式");
        }
        o.payment = p;
        call.backend().log("payment created: order " + o.orderCode + ", type " + p.payType + ", " + p.amount);
        return data;
    }

    /**
     * Asks the registered user (userId) to pay the order for its driver: what it costs now,
     * less the coupon given. The order waits for them (6; a mileage fee stays 13).
     */
    private static Object helpPay(Call call) {
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        Order o = OrderHandlers.own(call, str(req, "orderId"));
        Auth applicant = b.userById(o.userId);
        Auth payer = b.userById(str(req, "userId"));
        if (payer == null) {
            throw new Backend.Failure(1, "代付人不存在");
        }
        if (payer == applicant) {
            throw new Backend.Failure(1, "不能向自己申请代付");
        }
        if (!b.payable(o) || BusinessState.helpOpen(o)) {
            throw new Backend.Failure(1, "订单当前不能代付");
        }
        BigDecimal price = b.base(o);
        Order.HelpPay h = new Order.HelpPay();
        String couponId = str(req, "couponId");
        if (couponId != null && !couponId.isEmpty()) {
            price = price.subtract(BusinessState.saving(CouponHandlers.mine(b, couponId, o.userId), o.orderType, price,
                    BusinessState.litres(o)));
            h.couponId = couponId;
        }
        h.id = b.newId("hp");
        h.orderId = o.id;
        h.amount = price;
        h.createTime = State.now();
        h.userId = payer.getId();
        h.userName = name(payer);
        h.userPhone = payer.getPhone();
        h.applyUserId = applicant.getId();
        h.applyUserName = name(applicant);
        o.otherPay = h;
        o.payment = null;
        b.helpPays.add(h);
        if (o.status != 13) {
            o.log(6, o.userId);
        }
        call.backend().log("help pay asked of " + payer.getPhone() + ": order " + o.orderCode + ", " + price);
        return h.id;
    }

    private static String name(Auth user) {
        for (String name : new String[]{user.getRealname(), user.getNickname(), user.getPhone()}) {
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return "";
    }

    /**
     * Answers the order's open help-pay request: 1 the payer takes it up (and pays next; again
     * when a payment did not go through), 3 it timed out, 4 the driver withdraws it, 5 the payer
     * refuses it. An end (3, 4, 5) is logged (but on a mileage fee), and the driver may pay again.
     */
    private static Object handle(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        BusinessState b = call.state().business;
        Order o = b.order(str(req, "orderId"));
        Order.HelpPay h = o.otherPay;
        int status = integer(req, "status");
        if (!BusinessState.helpOpen(o)) {
            throw new Backend.Failure(1, "代付已结束");
        }
        boolean isPayer = user.getId().equals(h.userId);
        boolean isApplicant = user.getId().equals(h.applyUserId);
        if (!(status == 1 && isPayer || status == 5 && isPayer
                || status == 4 && isApplicant || status == 3 && (isPayer || isApplicant))) {
            throw new Backend.Failure(1, "代付状态已改变");
        }
        h.status = status;
        if (status != 1) {
            o.payment = null;
            if (o.status != 13) {
                o.log(6, user.getId());
            }
        }
        b.push(o.userId, 1, orderId(o));
        return OrderHandlers.result();
    }

    private static JsonObject orderId(Order o) {
        JsonObject push = new JsonObject();
        push.addProperty("id", o.id);
        return push;
    }

    /**
     * The help-pay requests the user made (search 2) or was asked (search 1), newest first,
     * 15 a page.
     */
    private static Object findHelpPayList(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        List<Order.HelpPay> rows = new ArrayList<>();
        for (Order.HelpPay h : call.state().business.helpPays) {
            if (user.getId().equals(integer(req, "search") == 2 ? h.applyUserId : h.userId)) {
                rows.add(h);
            }
        }
        Collections.reverse(rows);
        return BusinessState.page(rows, integer(req, "currentPage"));
    }

    /**
     * The order's last help-pay request as LogsBean, for its driver or payer: the order's status
     * and type, the amount asked, the coupon.
     */
    private static Object findHelpPayDetail(Call call) {
        Auth user = call.user();
        BusinessState b = call.state().business;
        Order o = b.order(call.query("orderId"));
        Order.HelpPay h = o.otherPay;
        if (h == null || !user.getId().equals(h.userId) && !user.getId().equals(o.userId)) {
            throw new Backend.Failure(1, "代付不存在");
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", o.id);
        log.addProperty("status", o.status);
        log.addProperty("crateTime", h.createTime);
        log.addProperty("userId", o.userId);
        log.addProperty("orderType", o.orderType);
        log.addProperty("amount", h.amount);
        log.addProperty("couponId", h.couponId);
        log.addProperty("otherPayId", h.id);
        log.add("otherPay", Backend.GSON.toJsonTree(h));
        log.add("goods", Backend.GSON.toJsonTree(o.goods));
        return log;
    }

    private static BigDecimal usable(BusinessState b, String userId) {
        return BigDecimal.valueOf(num(b.config, "loanQuota")).subtract(b.loanUsed.getOrDefault(userId, BigDecimal.ZERO));
    }

    /**
     * The user's loan quota (open, not frozen) and whether it covers payAmt.
     */
    private static Object quotaCheck(Call call) {
        Auth user = call.user();
        BusinessState b = call.state().business;
        BigDecimal usable = usable(b, user.getId());
        boolean covers = new BigDecimal(str(call.json(), "payAmt")).compareTo(usable) <= 0;
        JsonObject quota = new JsonObject();
        quota.addProperty("busiCode", covers ? OK : "000003");
        quota.addProperty("busiMsg", covers ? "成功" : "可用额度不足");
        quota.addProperty("certNo", user.getIdNo());
        quota.addProperty("quotaStatus", "000001");
        quota.addProperty("quotaFrozen", "000002");
        quota.addProperty("statusDesc", "正常");
        quota.add("totalQuota", b.config.get("loanQuota"));
        quota.addProperty("usableQuota", usable);
        quota.addProperty("usedQuota", b.loanUsed.getOrDefault(user.getId(), BigDecimal.ZERO));
        JsonObject rsp = new JsonObject();
        rsp.add("data", quota);
        return rsp;
    }

    /**
     * What borrowing payAmt over period months costs: the monthly rate's interest, less the loan
     * coupon's value (couponVal) off the interest; the whole is due at the end.
     */
    private static Object quotaProdTrialQuery(Call call) {
        BusinessState b = call.state().business;
        JsonObject req = call.json();
        JsonObject trial = new JsonObject();
        String period = str(req, "period");
        if (!Arrays.asList(b.config.get("loanPeriods").getAsString().split(",")).contains(period)) {
            trial.addProperty("busiCode", "000004");
            trial.addProperty("busiMsg", "不支持的期数");
        } else {
            BigDecimal amount = new BigDecimal(str(req, "payAmt"));
            BigDecimal interest = amount.multiply(BigDecimal.valueOf(num(b.config, "loanMonthlyRate")))
                    .multiply(new BigDecimal(period)).setScale(2, RoundingMode.HALF_UP);
            String couponVal = str(req, "couponVal");
            BigDecimal off = couponVal == null || couponVal.isEmpty() ? BigDecimal.ZERO : new BigDecimal(couponVal);
            trial.addProperty("busiCode", OK);
            trial.addProperty("busiMsg", "成功");
            trial.addProperty("prodNo", "PH" + period);
            trial.addProperty("prodName", "兄弟贷" + period + "期");
            trial.addProperty("loanAmt", amount);
            trial.addProperty("prodCycle", period);
            trial.addProperty("repayDate", LocalDate.now().plusMonths(Integer.parseInt(period)).toString());
            trial.addProperty("loanInterestTotal", interest);
            trial.addProperty("loanManFeeTotal", 0);
            trial.addProperty("loanServiceAmt", 0);
            trial.addProperty("insFeeAmt", 0);
            trial.addProperty("repayAmtTotal", amount.add(interest.subtract(off).max(BigDecimal.ZERO)));
        }
        JsonObject rsp = new JsonObject();
        rsp.add("data", trial);
        return rsp;
    }
}
