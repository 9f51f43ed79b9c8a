/*
 * Describes one regular maintenance item: its ids, an item name and price, and an optional
 * MaintainDetailBean with further detail.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * 常规项目
 */
public class RegularBean implements Serializable {


    /**
     * xpmId : 0
     * maintainId : 0
     * maintainItem : string
     * maintainPrice : 0
     */

    private long xpmId;
    private long maintainId;
    private String maintainItem;
    /**
     * Primitive double, so an unset price reads as 0.0 rather than null, and summing many such
     * prices can pick up binary rounding error.
     */
    private double maintainPrice;

    /**
     * Not part of the sample above; it stays null unless set.
     */
    private MaintainDetailBean maintainDetail;

    public void setXpmId(long xpmId) {
        this.xpmId = xpmId;
    }

    public void setMaintainId(long maintainId) {
        this.maintainId = maintainId;
    }

    public void setMaintainItem(String maintainItem) {
        this.maintainItem = maintainItem;
    }

    public void setMaintainPrice(double maintainPrice) {
        this.maintainPrice = maintainPrice;
    }

    public long getXpmId() {
        return xpmId;
    }

    public long getMaintainId() {
        return maintainId;
    }

    public String getMaintainItem() {
        return maintainItem;
    }

    public double getMaintainPrice() {
        return maintainPrice;
    }

    public MaintainDetailBean getMaintainDetail() {
        return maintainDetail;
    }

    public void setMaintainDetail(MaintainDetailBean maintainDetail) {
        this.maintainDetail = maintainDetail;
    }
}
