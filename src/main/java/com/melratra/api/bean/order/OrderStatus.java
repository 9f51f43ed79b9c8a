/*
 * Defines integer order status codes, plus extra codes that stand for a status refined by payment
 * state. myStatus holds the only logic here: it leaves every status unchanged except the
 * client-paid status 6, which it replaces with a payment-specific code chosen from payStatus.
 */
package com.melratra.api.bean.order;

/**
 *  订单状态
 *   0: "等待补全",
 *   1: "未接单",
 *   2: "已接单",
 *   3: "服务中",
 *   4: "服务完成",
 *   5: "待支付",
 *   6: "用户已支付",
 *   7: "已支付",
 *   8: "评价完成",
 *   9: "系统取消",
 *   12: "订单关闭",
 *   13: "加支付里程",
 *
 */

public class OrderStatus {
    // 已创建
    public static final int ORDER_STATUS_CREATED = 0;
    // 补充已创建
    public static final int ORDER_STATUS_TCREATED = 1;
    // 配置防护
    public static final int ORDER_STATUS_CONFIRM = 2;
    // 开展工作
    public static final int ORDER_STATUS_RUNING = 3;
    // 现场情况
    public static final int ORDER_STATUS_HANDING = 4;
    // 司机完成
    public static final int ORDER_STATUS_FINISH = 5;
    // 用户已支付
    public static final int ORDER_STATUS_CLIENT_PAYED = 6;
    // 确定付款
    public static final int ORDER_STATUS_PAYED = 7;
    // 评价完成
    public static final int ORDER_STATUS_ASSESSMENT = 8;
    // 订单取消
    public static final int ORDER_STATUS_CANCEL = 9;
    // 上传加油凭证
    public static final int ORDER_STATUS_OIL_CONFIRM = 10;
    // 待支付，上传支付失败
    public static final int ORDER_STATUS_PAY_FAIL = 11;
    // 订单关闭
    public static final int ORDER_STATUS_CLOSE = 12;
    // 加支付里程
    public static final int ORDER_PAY_MILE = 13;


    /**
     * Codes 14 to 18 and 20 are the values myStatus returns for a client-paid order, one for each
     * payStatus case.
     */
    public static final int ORDER_OTHER_SUCCESS =  14;
    public static final int ORDER_OTHER_AUTOMATIC_CANCLE =  15;
    public static final int ORDER_OTHER_MANUAL_CANCLE =  16;
    public static final int ORDER_OTHER_REFUEL = 17;
    public static final int ORDER_OTHER_COMMIT = 18;
    public static final int ORDER_OTHER_ING = 20;



    /**
     * Example: myStatus(6, 2) returns 14, myStatus(6, 0) returns 18, myStatus(6, 9) returns -1
     * because payStatus 9 has no case, and myStatus(3, 2) returns 3 because only status 6 is
     * remapped.
     */
    public static int myStatus(int status, int payStatus) {
        if (status == OrderStatus.ORDER_STATUS_CLIENT_PAYED) {
            switch (payStatus) {
                // 待支付（未开始）
                case 0:
                    status = OrderStatus.ORDER_OTHER_COMMIT;
                    break;
                // 待支付（支付中）
                case 1:
                    status = ORDER_OTHER_ING;
                    break;
                // 已支付
                case 2:
                    status = ORDER_OTHER_SUCCESS;
                    break;
                // 已关闭（未支付）
                case 3:
                    status = ORDER_OTHER_AUTOMATIC_CANCLE;
                    break;
                // 已关闭 （手动关闭）
                case 4:
                    status = ORDER_OTHER_MANUAL_CANCLE;
                    break;
                // 已支付(加油)
                case 5:
                    status = ORDER_OTHER_REFUEL;
                    break;
                // An unrecognised payStatus yields -1, which matches none of the status constants,
                // so callers should treat it as unknown.
                default:
                    status = -1;
                    break;
            }
        }
        return status;
    }
}
