/*
 * A Serializable record of one maintenance item in an order, holding the xpmId, the maintenance
 * id, the item name and the price, as in the sample in the class comment.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class MaintainOrderItemsEntity implements Serializable{
    /**
     * xpmId : 1
     * maintainId : 51
     * maintainItem : 保养项1
     * maintainPrice : 100
     */

    private long xpmId;
    /**
     * maintainPrice is a double even though the sample shows the whole number 100, which is stored
     * as 100.0 and read back as 100.0.
     */
    private long maintainId;
    private String maintainItem;
    private double maintainPrice;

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



}
