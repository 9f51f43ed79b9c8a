/*
 * Holds one maintenance content entry with its price and linked goods, and MaintainOrderItems
 * groups a list of these under one item name.
 */
package com.melratra.ucar.bean;

public class MaintainContentList {
    /**
     * Here maintainPrice is a long, so a fractional price such as 99.5 cannot be held, whereas
     * MaintainContentListEntity keeps the same field as a double.
     */
    private long maintainId; private String maintainContent; private long maintainPrice;
    private GoodsEntity goods;
    public void setMaintainId(long maintainId) {
        this.maintainId = maintainId;
    }
    public long getMaintainId() {
        return maintainId;
    }

    public void setMaintainContent(String maintainContent) {
        this.maintainContent = maintainContent;
    }
    public String getMaintainContent() {
        return maintainContent;
    }

    public void setMaintainPrice(long maintainPrice) {
        this.maintainPrice = maintainPrice;
    }
    public long getMaintainPrice() {
        return maintainPrice;
    }

    public void setGoods(GoodsEntity goods) {
        this.goods = goods;
    }
    public GoodsEntity getGoods() {
        return goods;
    }

}
