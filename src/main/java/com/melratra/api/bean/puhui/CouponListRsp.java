package com.melratra.api.bean.puhui;

/**
 * A loan coupon; recordId, couponType and discount are sent on with a loan payment as text.
 * overTime is "date time", check marks the coupon chosen in the list.
 */
public class CouponListRsp {
    private String recordId;
    private String couponType;
    /**
     * discount is text and is passed on as it comes. No arithmetic is done on it here.
     */
    private String discount;
    private String remark;
    private String overTime;
    /**
     * check starts false for every coupon read and changes only through setCheck.
     */
    private boolean check;

    public String getRecordId() {
        return recordId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDiscount() {
        return discount;
    }

    public String getRemark() {
        return remark;
    }

    public String getOverTime() {
        return overTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
