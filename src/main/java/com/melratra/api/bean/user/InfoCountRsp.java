/*
 * Response holding three counts as primitive ints, so any count that is never set reads as 0
 * rather than null, and callers need no null check.
 */
package com.melratra.api.bean.user;

public class InfoCountRsp {
    private int otherPayCount;//	否 	int 	代垫支付数量
    private int couponRecords;//	否 	int 	优惠券数量
    private int truckCount;//	非必须 	int 	车辆信息条数

    public int getOtherPayCount() {
        return otherPayCount;
    }

    public void setOtherPayCount(int otherPayCount) {
        this.otherPayCount = otherPayCount;
    }

    public int getCouponRecords() {
        return couponRecords;
    }

    public void setCouponRecords(int couponRecords) {
        this.couponRecords = couponRecords;
    }

    public int getTruckCount() {
        return truckCount;
    }

    public void setTruckCount(int truckCount) {
        this.truckCount = truckCount;
    }
}
