/*
 * A Serializable maintenance content entry holding an id, content text, a double price, one linked
 * GoodsEntity and a list of GoodsCategoriesEntry. Both of those bean types implement Serializable
 * too, which Java serialization of this entry requires.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

public class MaintainContentListEntity implements Serializable {
    private long maintainId;
    private String maintainContent;
    private double maintainPrice;
    private GoodsEntity goods;

    public void setMaintainContent(String maintainContent) {
        this.maintainContent = maintainContent;
    }

    public void setMaintainPrice(double maintainPrice) {
        this.maintainPrice = maintainPrice;
    }

    public void setMaintainId(long maintainId) {
        this.maintainId = maintainId;
    }

    public String getMaintainContent() {
        return maintainContent;
    }

    public double getMaintainPrice() {
        return maintainPrice;
    }

    public long getMaintainId() {
        return maintainId;
    }

    /**
     * This is an ordinary instance field even though it is declared after the accessors; it is
     * null until set, and unlike goods, which is a single item, it can hold many categories.
     */
    private List<GoodsCategoriesEntry> goodsCategories;

    public List<GoodsCategoriesEntry> getGoodsCategories() {
        return goodsCategories;
    }

    public void setGoodsCategories(List<GoodsCategoriesEntry> goodsCategories) {
        this.goodsCategories = goodsCategories;
    }

    public GoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(GoodsEntity goods) {
        this.goods = goods;
    }

}
