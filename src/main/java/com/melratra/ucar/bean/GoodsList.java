/*
 * Holds one product's id, name, price and show type. It also carries brand, model and stripe, each
 * both as an id and as a name, and a goods flag and a count. Every field has a getter and a
 * setter. It is Serializable so a product can be passed between screens.
 */
package com.melratra.ucar.bean;

import java.math.BigDecimal;

/**
 * One product a fuel truck or tyre technician offers.
 */
public class GoodsList implements java.io.Serializable {
    private int id;
    private String name;
    private String brandName;
    private String modelName;
    private String stripeName;
    /**
     * BigDecimal keeps prices exact. Compare with compareTo rather than equals, since equals also
     * compares scale, so 1.0 and 1.00 differ. It is null until set.
     */
    private BigDecimal price;
    private int showType;
    private boolean isGoods;
    private int brandId;
    private int modelId;
    private int stripeId;
    /**
     * A plain int that starts at 0; nothing here stops it from going negative.
     */
    private int goodNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getStripeName() {
        return stripeName;
    }

    public void setStripeName(String stripeName) {
        this.stripeName = stripeName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Reads the same field as isGoods(). The two names exist side by side and always agree.
     */
    public boolean isIsGoods() {
        return isGoods;
    }

    public void setIsGoods(boolean isGoods) {
        this.isGoods = isGoods;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getStripeId() {
        return stripeId;
    }

    public void setStripeId(int stripeId) {
        this.stripeId = stripeId;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public boolean isGoods() {
        return isGoods;
    }
}
