package com.melratra.ucar.bean;

/**
 * The WeChat pay parameters of an order's payment.
 */
public class WxpayParam {

    /**
     * All three are text with getters only; they stay null unless filled in from outside.
     */
    private String outTradeNo;
    private String body;
    private String detail;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getBody() {
        return body;
    }

    public String getDetail() {
        return detail;
    }
}
