package com.melratra.api.bean.truckInfo;

/**
 * Review state codes. EXAMINE is 0, so a status int that was never set reads as under review.
 */
public class TruckStatus {
    /**
     * 审核中
     */
    public final static int EXAMINE = 0;

    /**
     * 失败
     */
    public final static int FAIL = 1;

    /**
     * 成功
     */
    public final static int SUCCESS = 2;


}
