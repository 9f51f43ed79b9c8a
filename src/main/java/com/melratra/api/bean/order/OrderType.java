/*
 * Defines the integer order type codes and helpers that group them and turn them into display
 * text. isOilService and isRepairService test membership in fixed sets of codes, and
 * isRepairOrMainTain tests a numeric range. getGoodsName and OrderDes map codes to Chinese labels,
 * returning an empty string or the caller's default for codes they do not cover.
 */
package com.melratra.api.bean.order;

public class OrderType {

    public static final int OIL_SERVICE = 1;

    public static final int OIL_GROUP_SERVICE = 5;

    public static final int TIRE_BUY = 3;
    public static final int TIRE_REPAIR = 4;

    public static final int REPAIR_ENGINE = 6;
    public static final int REPAIR_GEARBOX = 7;
    public static final int REPAIR_BRAKING = 8;
    public static final int REPAIR_AXLE = 9;
    public static final int REPAIR_ELECTRIC = 10;
    public static final int REPAIR_CARBODY= 11;
    public static final int REPAIR_MAINTAIN = 12;

    // 自助加油
    public static final int ORDER_TYPE_SELF = 13;

    // 加油站加油
    public static final int ORDER_TYPE_STATION = 14;

    // 外部订单
    public static final int ORDER_TYPE_OUTSIDE = 15;

    /**
     * 事故，快修，维修
     */
    public static final int ORDER_TYPE_ACCIDENT = 19;

    public static final int ORDER_TYPE_REPAIR = 17;
    public static final int ORDER_TYPE_MILL = 199;
    
    /**
     * True for codes 1, 5, 13, 14 and 15; OrderDes relies on this to give every such code the same
     * label.
     */
    public static boolean isOilService(int orderType) {
        return orderType == OrderType.OIL_SERVICE ||
                orderType == OrderType.OIL_GROUP_SERVICE ||
                orderType == OrderType.ORDER_TYPE_SELF ||
                orderType == OrderType.ORDER_TYPE_STATION ||
                orderType == OrderType.ORDER_TYPE_OUTSIDE;
    }

    /**
     * Covers codes 6 through 12 plus the general repair code 17, so it accepts more codes than
     * isRepairOrMainTain, which stops at 12.
     */
    public static boolean isRepairService(int orderType) {
        return orderType == OrderType.REPAIR_ENGINE ||
                orderType == OrderType.REPAIR_GEARBOX ||
                orderType == OrderType.REPAIR_BRAKING ||
                orderType == OrderType.REPAIR_AXLE ||
                orderType == OrderType.REPAIR_ELECTRIC ||
                orderType == OrderType.REPAIR_CARBODY ||
                orderType == OrderType.REPAIR_MAINTAIN ||
                orderType == OrderType.ORDER_TYPE_REPAIR;
    }
    /**
     *   是修理或保养
     */
    public static boolean isRepairOrMainTain(int orderType) {
        // Depends on the repair codes 6 to 12 staying contiguous; a new repair category numbered
        // outside this range would not be matched.
        return orderType >= REPAIR_ENGINE && orderType <= REPAIR_MAINTAIN;
    }

    /**
     * Same as getGoodsName(orderType, ""), so any code outside 6 to 12 gives an empty string.
     */
    public static String getGoodsName(int orderType) {
        return getGoodsName(orderType, "");
    }

    /**
     * For codes 6 to 12 the fixed category label replaces goodsName; for any other code goodsName
     * is returned as given, with null turned into an empty string. Example: getGoodsName(8, "x")
     * returns the braking/steering label, getGoodsName(3, null) returns "", and getGoodsName(17,
     * "abc") returns "abc".
     */
    public static String getGoodsName(int orderType, String goodsName) {
        if (OrderType.isRepairOrMainTain(orderType)) {
            switch (orderType) {
                case OrderType.REPAIR_ENGINE:
                    goodsName = "发动机";
                    break;
                case OrderType.REPAIR_GEARBOX:
                    goodsName = "离合/变速箱";
                    break;
                case OrderType.REPAIR_BRAKING:
                    goodsName = "制动/转向";
                    break;
                case OrderType.REPAIR_AXLE:
                    goodsName = "车桥/悬挂";
                    break;
                case OrderType.REPAIR_ELECTRIC:
                    goodsName = "电气";
                    break;
                case OrderType.REPAIR_CARBODY:
                    goodsName = "车身";
                    break;
                case OrderType.REPAIR_MAINTAIN:
                    goodsName = "保养";
                    break;
            }
        } else {
            if (goodsName == null) {
                goodsName = "";
            }
        }
        return goodsName;
    }

    public static String OrderDes(int orderType) {
        String orderDes = "";
        // The oil check runs before the switch, so every code accepted by isOilService gets this
        // single label.
        if (isOilService(orderType)) {
            orderDes = "加油";
        } else {
            // Codes with no case, such as 19 or any unknown value, keep the empty string set
            // above.
            switch (orderType) {
                case TIRE_BUY:
                    orderDes = "买新胎";
                    break;
                case TIRE_REPAIR:
                    orderDes = "轮胎修复";
                    break;
                case REPAIR_ENGINE:
                    orderDes = "发动机";
                    break;
                case REPAIR_GEARBOX:
                    orderDes = "离合/变速";
                    break;
                case REPAIR_BRAKING:
                    orderDes = "转向制动";
                    break;
                case REPAIR_AXLE:
                    orderDes = "车桥悬挂";
                    break;
                case REPAIR_MAINTAIN:
                    orderDes = "保养";
                    break;
                case REPAIR_ELECTRIC:
                    orderDes = "电气";
                    break;
                case REPAIR_CARBODY:
                    orderDes = "车身";
                    break;
                case ORDER_TYPE_REPAIR:
                    orderDes = "维修";
                    break;
                case ORDER_TYPE_MILL:
                    orderDes = "里程费";
                    break;
                case OIL_GROUP_SERVICE:
                    orderDes = "集团加油";
                    break;

            }
        }
        return orderDes;
    }
}
