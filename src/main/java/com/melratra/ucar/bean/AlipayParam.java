/*
 * Read-only holder of an order's trade number, subject and body. It has no setters, so its fields
 * stay null unless something fills them from outside its methods.
 */
package com.melratra.ucar.bean;

/**
 * The Alipay parameters of an order's payment.
 */
public class AlipayParam {

    private String outTradeNo;
    private String subject;
    private String body;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }
}
