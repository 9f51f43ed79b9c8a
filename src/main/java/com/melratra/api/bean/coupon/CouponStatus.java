package com.melratra.api.bean.coupon;

/**
 * 优惠券状态
 */

public class CouponStatus {
    /**
     * Record states are 0, 1 and 2, while the coupon types below start at 1, so a value of 1 means
     * different things depending on which field holds it.
     */
    public static final int STATUS_UNUSED = 0; //未使用
    public static final int STATUS_STALE = 1; //已过期
    public static final int STATUS_USED = 2; //已使用

    //优惠卷类型
    public final static int DISCOUNT_COUPON = 1;  //折扣券
    public final static int REDUCTION_COUPON = 2; //满减券
    public final static int REDUCTION_SUBTRACT = 3; //减免券
    public final static int REDUCTION_DEDUCTIBLE = 4; //抵免券
}
