package com.melratra.api.bean.order;

/**
 * Integer codes for the other-pay recharge status; 3 and 4 are both failures, split by who
 * cancelled.
 */
public class OtherPayStatus {

    //待充值
    public static final int OTHER_COMMIT = 0;
    //充值中
    public static final int OTHER_ING = 1;
    //充值成功
    public static final int OTHER_SUCCESS = 2;
    //充值失败 - 系统取消
    public static final int OTHER_AUTOMATIC_CANCLE = 3;
    //充值失败 - 人工客服取消
    public static final int OTHER_MANUAL_CANCLE = 4;
    //加油
    public static final int OTHER_REFUEL = 5;
}
