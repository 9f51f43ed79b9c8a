/*
 * Read-only holder of an order's bank payment fields. With no setters, they stay null unless
 * filled from outside.
 */
package com.melratra.ucar.bean;

/**
 * The CMBC bank parameters of an order's payment.
 */
public class CmbcParam {

    private String outTradeNo;
    private String productName;
    private String productType;
    private String transInfo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getTransInfo() {
        return transInfo;
    }
}
