package ucardriver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * One order in the backend stand-in (fuel, tyre, repair, rescue, offer-to-pay or accident). Its
 * fields carry the names of the app's order beans (OrderDataBean, OrderDetailRsp, OrderList,
 * OrderData), so one JSON tree of it answers each of them; BusinessState.orderJson adds the
 * provider ("repair") and the driver. The transient fields are the server's own. Every change of
 * status adds a log (LogsBean) with who made it; the last log's status is the order's.
 */
class Order {
    /** A list of goods, as Gson reads and copies it. */
    static final Type GOODS = new TypeToken<List<Goods>>() {
    }.getType();

    String id;
    String orderCode;
    int status;
    int orderType;
    /** The goods order types of the goods, comma-separated (OrderAdapter2 names them). */
    String orderSubType;
    int placeOrderType;
    String createTime;
    String finishTime;
    double distance;
    String plateNumber;
    double lat;
    double lng;
    String orderAddress;
    /** The price of the goods. */
    BigDecimal amount = BigDecimal.ZERO;
    BigDecimal extra = BigDecimal.ZERO;
    BigDecimal accessoriesFee = BigDecimal.ZERO;
    /** The help-pay request now open on the order, or the last one. */
    HelpPay otherPay;
    /** Set once paid: the amounts before and after the coupon. */
    JsonObject couponRecord;
    List<Goods> goods = new ArrayList<>();
    List<Log> logs = new ArrayList<>();
    /** The complaints made about the order, each with the complaining userId. */
    List<JsonObject> complains = new ArrayList<>();

    /** The driver who ordered. */
    transient String userId;
    /** The provider (worker) serving the order, null while a rescue waits to be taken. */
    transient String repairId;
    /** The driver's current truck when ordering, as CurrentTruck. */
    transient JsonObject truck;
    transient String insurer;
    /** The accident photos, comma-separated. */
    transient String imgs;
    /** The repair organisation an accident rescue is asked of. */
    transient String orgId;
    /** Where the provider was when taking the order, to tell how far they went. */
    transient double takenLat;
    transient double takenLng;
    /** The payment created by payCreate and not made yet. */
    transient Payment payment;

    /**
     * Adds a log of the new status made by userId, with the order's money and goods as they are.
     */
    Log log(int status, String userId) {
        this.status = status;
        Log log = new Log();
        log.id = id + "-" + (logs.size() + 1);
        log.status = status;
        log.crateTime = State.now();
        log.userId = userId;
        log.orderType = orderType;
        log.amount = amount;
        log.extra = extra.doubleValue();
        log.accessoriesFee = accessoriesFee.doubleValue();
        log.goods = Backend.GSON.fromJson(Backend.GSON.toJsonTree(goods), GOODS);
        if (otherPay != null && status == 6) {
            log.otherPay = otherPay.copy();
            log.otherPayId = otherPay.id;
            log.couponId = otherPay.couponId;
        }
        logs.add(log);
        return log;
    }

    /**
     * The goods price: each line's (and sub-line's) price times count, to the cent.
     */
    BigDecimal sum() {
        return sum(goods).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal sum(List<Goods> list) {
        BigDecimal total = BigDecimal.ZERO;
        if (list != null) {
            for (Goods g : list) {
                total = total.add(BigDecimal.valueOf(g.price).multiply(BigDecimal.valueOf(g.count))).add(sum(g.sub));
            }
        }
        return total;
    }

    boolean isOil() {
        return orderType == 1 || orderType == 5 || orderType == 13 || orderType == 14 || orderType == 15;
    }

    /**
     * A line of goods (GoodsBean; fuel orders send OrderGoods, whose fields are a part of these).
     */
    static class Goods {
        String id;
        double count;
        double price;
        String code;
        String name;
        String parent;
        int infoType;
        /** The status at which the line was added: 0 when ordered. */
        int orderProcess;
        int goodsOrderType;
        String brandName;
        String modelName;
        String stripeName;
        List<Goods> sub;
    }

    /**
     * A status change (LogsBean).
     */
    static class Log {
        String id;
        int status;
        String crateTime;
        String userId;
        int orderType;
        BigDecimal amount;
        double extra;
        double accessoriesFee;
        String couponId;
        String otherPayId;
        HelpPay otherPay;
        List<Goods> goods;
    }

    /**
     * A request that someone else pay the order (HelpPay). status: 0 asked, 1 taken up by the
     * payer, 2 paid, 3 timed out, 4 cancelled by the asker, 5 refused by the payer.
     */
    static class HelpPay {
        String orderId;
        int status;
        BigDecimal amount;
        String createTime;
        String userName;
        String userPhone;
        String applyUserId;
        String applyUserName;
        transient String id;
        /** The payer's user id. */
        transient String userId;
        transient String couponId;

        HelpPay copy() {
            HelpPay c = new HelpPay();
            c.orderId = orderId;
            c.status = status;
            c.amount = amount;
            c.createTime = createTime;
            c.userName = userName;
            c.userPhone = userPhone;
            c.applyUserId = applyUserId;
            c.applyUserName = applyUserName;
            c.id = id;
            c.userId = userId;
            c.couponId = couponId;
            return c;
        }
    }

    /**
     * A payment created and waiting to be made: who pays, how, how much and with which coupon
     * (a coupon record id of the driver's) saving how much.
     */
    static class Payment {
        String payerId;
        int payType;
        BigDecimal amount;
        String couponId;
        BigDecimal couponAmount = BigDecimal.ZERO;
    }
}
