/*
 * Integer codes for a vehicle never transferred (0), one transferred away (1), and one received
 * after transfer (2).
 */
package com.melratra.api.bean.truckInfo;

public class TransferStatus {
    /**
     * 非流转车辆
     */
    public static final int NOMAL = 0;

    /**
     * 被流转车辆
     */
    public static final int TRANSFER = 1;

    /**
     * 流转后，接收车辆
     */
    public static final int RECEIVE = 2;
}
