/*
 * Request bean for a trial product query, carrying the pay amount, period and coupon value as
 * strings.
 */
package com.melratra.api.bean.puhui;

public class QuotaProdTrialQueryParams {
    private String couponVal;
    private String payAmt;
    private String period;

    /**
     * Arguments come in the order payAmt, period, couponVal, which differs from the field
     * declaration order; since all three are strings, swapping them compiles without error.
     */
    public QuotaProdTrialQueryParams(String payAmt, String period, String couponVal) {
        this.payAmt = payAmt;
        this.period = period;
        this.couponVal = couponVal;
    }

    public String getCouponVal() {
        return couponVal;
    }

    public void setCouponVal(String couponVal) {
        this.couponVal = couponVal;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
