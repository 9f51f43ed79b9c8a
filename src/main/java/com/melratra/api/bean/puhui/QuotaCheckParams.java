/*
 * Wraps one pay amount, kept as a string, as the request for a quota check; the only constructor
 * requires it.
 */
package com.melratra.api.bean.puhui;

public class QuotaCheckParams {
    private String payAmt;

    public QuotaCheckParams(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }
}
