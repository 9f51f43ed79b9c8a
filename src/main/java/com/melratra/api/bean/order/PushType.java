/*
 * Defines the integer codes 1 through 13 that tell kinds of push notification apart. Each is a
 * bare int constant with no lookup or validation, so incoming values must be compared against
 * these numbers directly.
 */
package com.melratra.api.bean.order;

/**
 * The values are consecutive from 1, so 0 or anything above 13 matches no constant here.
 */
public class PushType {

    /**
     * 订单
     */
    public static final int JPUSH_TYPE_ORDER = 1;

    /**
     * 优惠
     */
    public static final int JPUSH_TYPE_ACTIVITY = 2;

    /**
     * 基础
     */
    public static final int JPUSH_TYPE_BASE = 3;

    /**
     * 帮他人支付
     */
    public static final int JPUSH_TYPE_HELPPAY = 4;

    /**
     * 支付
     */
    public static final int JPUSH_TYPE_PAY = 5;

    /**
     * 提现
     */
    public static final int JPUSH_TYPE_WITHDRAW = 6;

    /**
     * 入驻
     */
    public static final int JPUSH_TYPE_EXAMINE = 7;

    /**
     * 消息
     */
    public static final int JPUSH_TYPE_MSG = 8;

    /**
     * 拉黑
     */
    public static final int JPUSH_TYPE_BLACK_LIST = 9;

    /**
     * 领取优惠券
     */
    public static final int JPUSH_TYPE_COUPON = 10;

    /**
     * 派单
     */
    public static final int JPUSH_TYPE_DISPATCHER_ORDER = 11;

    /**
     * 订单取消
     */
    public static final int JPUSH_TYPE_ORDER_CANCEL = 12;

    /**
     * 订单已接受通知
     */
    public static final int JPUSH_TYPE_ORDER_ACCEPT = 13;
}
