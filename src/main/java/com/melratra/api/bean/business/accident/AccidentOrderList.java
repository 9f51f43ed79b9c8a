package com.melratra.api.bean.business.accident;

/**
 * One row of the accident order list; a tap loads the order detail by orderId.
 */
public class AccidentOrderList {
    /**
     * The key for the detail request. orderCode is a separate field.
     */
    private String orderId;
    private String orderCode;
    private String orgName;
    /**
     * A string as sent, not parsed into a date here.
     */
    private String createTime;
    /**
     * Raw status code as the server sends it.
     */
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
