package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static ucardriver.BusinessState.CouponRecord;
import static ucardriver.BusinessState.num;
import static ucardriver.BusinessState.str;

/**
 * Backend stand-in handlers for the coupons and what an order costs: the driver's coupons by
 * state, the coupons to claim and claiming one (once per driver), redeeming a code, the coupons
 * that take something off an order, and the price of an order after the organisation's subsidy
 * (ActivityService.calculate) and after a coupon (OrderService.calculate, discountCalculate).
 */
class CouponHandlers {
    private static final long THREE_DAYS = 3 * 86_400_000L;

    static void register(Backend backend) {
        backend.on("CouponService.findCouponRecordsWithCoupon", CouponHandlers::findCouponRecordsWithCoupon);
        backend.on("CouponService.couponAvailable", call -> available(call, OrderHandlers.own(call, call.query("orderId"))));
        backend.on("CouponService.receiveCouponRecord", CouponHandlers::receiveCouponRecord);
        backend.on("CouponService.receiveRecord", CouponHandlers::receiveRecord);
        backend.on("CouponService.countCouponRecords", CouponHandlers::countCouponRecords);
        backend.on("OrderService.findCoupons", CouponHandlers::findCoupons);
        backend.on("ActivityService.calculate", CouponHandlers::activity);
        backend.on("OrderService.calculate", CouponHandlers::calculate);
        backend.on("OrderService.discountCalculate", CouponHandlers::discountCalculate);
    }

    /**
     * The driver's coupons: couponRecordStatus 0 unused (useable true: still in date, false: out
     * of date), 2 used, 3 the ones there are to claim; orderType narrows to one kind of order.
     * aboutToExpire counts the usable ones ending within three days.
     */
    private static Object findCouponRecordsWithCoupon(Call call) {
        Auth user = call.user();
        BusinessState b = call.state().business;
        int status = call.query("couponRecordStatus");
        Boolean useable = call.query("useable");
        Integer orderType = call.query("orderType");
        JsonArray records = new JsonArray();
        if (status == 3) {
            for (JsonObject t : onOffer(b, user)) {
                CouponRecord offer = new CouponRecord();
                offer.id = str(t, "id");
                offer.template = t;
                offer.overTime = System.currentTimeMillis() + t.get("validDays").getAsLong() * 86_400_000L;
                records.add(BusinessState.couponJson(offer));
            }
        } else {
            for (CouponRecord r : b.couponRecords) {
                if (r.userId.equals(user.getId()) && (status == 2 ? r.status == 2
                        : r.status == 0 && (useable == null || useable == r.usable()))
                        && (orderType == null || forType(r, orderType))) {
                    records.add(BusinessState.couponJson(r));
                }
            }
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("aboutToExpire", b.couponRecords.stream().filter(r -> r.userId.equals(user.getId())
                && r.usable() && r.overTime < System.currentTimeMillis() + THREE_DAYS).count());
        rsp.add("couponRecords", records);
        return rsp;
    }

    /**
     * The coupons there are to claim that the driver has not claimed yet.
     */
    private static List<JsonObject> onOffer(BusinessState b, Auth user) {
        List<JsonObject> offer = new ArrayList<>();
        for (JsonObject t : b.couponTemplates) {
            if (t.get("claimable").getAsBoolean() && b.couponRecords.stream()
                    .noneMatch(r -> r.template == t && r.userId.equals(user.getId()))) {
                offer.add(t);
            }
        }
        return offer;
    }

    private static boolean forType(CouponRecord r, int orderType) {
        for (JsonElement type : r.template.getAsJsonArray("orderTypes")) {
            if (type.getAsInt() == orderType) {
                return true;
            }
        }
        return false;
    }

    /**
     * The driver's coupons that take something off the order as it costs now.
     */
    private static Object available(Call call, Order o) {
        BusinessState b = call.state().business;
        BigDecimal price = b.base(o);
        JsonArray records = new JsonArray();
        for (CouponRecord r : b.couponRecords) {
            if (r.userId.equals(o.userId)
                    && BusinessState.saving(r, o.orderType, price, BusinessState.litres(o)).signum() > 0) {
                records.add(BusinessState.couponJson(r));
            }
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("aboutToExpire", 0);
        rsp.add("couponRecords", records);
        return rsp;
    }

    /**
     * Claims one of the coupons there are to claim (id: its template).
     */
    private static Object receiveCouponRecord(Call call) {
        Auth user = call.user();
        BusinessState b = call.state().business;
        String id = str(call.json(), "id");
        for (JsonObject t : b.couponTemplates) {
            if (str(t, "id").equals(id) && t.get("claimable").getAsBoolean()) {
                b.claim(user.getId(), t);
                return OrderHandlers.result();
            }
        }
        throw new Backend.Failure(1, "优惠券不存在");
    }

    /**
     * Redeems a coupon code: result false for a code that is not one.
     */
    private static Object receiveRecord(Call call) {
        Auth user = call.user();
        BusinessState b = call.state().business;
        String code = call.query("id");
        for (JsonObject t : b.couponTemplates) {
            if (code != null && code.equals(str(t, "code"))) {
                b.claim(user.getId(), t);
                return OrderHandlers.result();
            }
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("result", false);
        return rsp;
    }

    /**
     * How many coupons of the state asked the driver has: couponRecordStatus 3 the ones there
     * are to claim, else the usable ones.
     */
    private static Object countCouponRecords(Call call) {
        Auth user = call.user();
        BusinessState b = call.state().business;
        if (BusinessState.integer(call.json(), "couponRecordStatus") == 3) {
            return onOffer(b, user).size();
        }
        return b.couponRecords.stream().filter(r -> r.userId.equals(user.getId()) && r.usable()).count();
    }

    /**
     * The driver's usable coupons for paying at a repair shop (offer-to-pay, order type 17).
     */
    private static Object findCoupons(Call call) {
        Auth user = call.user();
        call.state().business.org(call.query("orgId"));
        JsonArray records = new JsonArray();
        for (CouponRecord r : call.state().business.couponRecords) {
            if (r.userId.equals(user.getId()) && r.usable() && forType(r, 17)) {
                records.add(BusinessState.couponJson(r));
            }
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("aboutToExpire", 0);
        rsp.add("couponRecords", records);
        return rsp;
    }

    /**
     * The order's price after the organisation's subsidy, and whether a coupon may be added.
     */
    private static Object activity(Call call) {
        BusinessState b = call.state().business;
        Order o = OrderHandlers.own(call, call.query("orderId"));
        BigDecimal price = b.base(o);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("orderDiscountPrice", b.subsidyDiscount(o));
        rsp.addProperty("canUseCoupon", b.canUseCoupon(b.orgOf(o)));
        rsp.addProperty("orderPriceResult", price);
        rsp.addProperty("orgPriceResult", o.amount.add(o.extra).add(o.accessoriesFee));
        return rsp;
    }

    /**
     * The order's price after the subsidy and the coupon (userCouponId: one of the driver's
     * coupons; none when empty).
     */
    private static Object calculate(Call call) {
        BusinessState b = call.state().business;
        Order o = OrderHandlers.own(call, call.query("orderId"));
        String couponId = call.query("userCouponId");
        BigDecimal price = b.base(o);
        BigDecimal saving = couponId == null || couponId.isEmpty() ? BigDecimal.ZERO
                : BusinessState.saving(mine(b, couponId, o.userId), o.orderType, price, BusinessState.litres(o));
        return priced(price, saving, b.canUseCoupon(b.orgOf(o)));
    }

    /**
     * What paying the amount at the repair shop costs: less the shop's subsidy when used, less
     * the coupon.
     */
    private static Object discountCalculate(Call call) {
        Auth user = call.user();
        BusinessState b = call.state().business;
        JsonObject org = b.org(call.query("orgId"));
        BigDecimal price = new BigDecimal(call.<String>query("amount"));
        JsonObject subsidy = b.subsidy(org);
        if (call.<Boolean>query("useDiscount") && subsidy != null) {
            price = price.multiply(BigDecimal.valueOf(num(subsidy, "subsidyAmount"))).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        }
        BigDecimal saving = BusinessState.saving(mine(b, call.query("couponId"), user.getId()), 17, price, 0);
        return priced(price, saving, b.canUseCoupon(org));
    }

    static CouponRecord mine(BusinessState b, String couponId, String userId) {
        CouponRecord r = b.coupon(couponId);
        if (!r.userId.equals(userId)) {
            throw new Backend.Failure(1, "优惠券不存在");
        }
        return r;
    }

    private static JsonObject priced(BigDecimal price, BigDecimal saving, boolean canUseCoupon) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("orderPriceResult", price);
        rsp.addProperty("coupAmount", saving);
        rsp.addProperty("amount", price.subtract(saving));
        rsp.addProperty("calAmount", price.subtract(saving));
        rsp.addProperty("canUseCoupon", canUseCoupon);
        return rsp;
    }
}
