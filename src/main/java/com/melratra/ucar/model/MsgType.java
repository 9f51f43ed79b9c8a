/*
 * Integer codes for message kinds, all distinct: 1 and 2 for orders and activities, and 3 to 10
 * for push message kinds. Because they are plain ints, any value outside this list matches no
 * constant.
 */
package com.melratra.ucar.model;

public class MsgType {
    // 订单
    public static final int order = 1;
    // 活动
    public static final int activity = 2;


    // 基础
    public static final int JPUSH_TYPE_BASE = 3;
    // 代付
    public static final int JPUSH_TYPE_HELPPAY = 4;
    // 支付成功
    public static final int JPUSH_TYPE_PAY = 5;
    // 提现成功
    public static final int JPUSH_TYPE_WITHDRAW = 6;
    // 审核
    public static final int JPUSH_TYPE_EXAMINE = 7;
    // 通知提醒
    public static final int JPUSH_TYPE_NOTIFY = 8;
    // 业务预警
    public static final int JPUSH_TYPE_BUSINESS_WARN = 9;
    // 发放优惠券
    public static final int JPUSH_TYPE_COUPON = 10;
}
