/*
 * Describes a goods item by its brand, model and stripe, each given as an id and name pair, plus
 * an isGoods flag and a showType code. The only constructor takes all eight values in declaration
 * order, so every instance is built fully populated, and the setters can change any field
 * afterwards. The boolean field is named isGoods, but its accessors are isGoods() and setGoods(),
 * which bean-style tools read as a property named "goods". showType is a plain int that is stored
 * without any range check.
 */
package com.melratra.ucar.bean;

public class GoodsBean {
    private int brandId;
    private String brandName;
    private int modelId;
    private String modelName;
    private int stripeId;
    private String stripeName;
    private boolean isGoods;
    private int showType;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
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

    public int getStripeId() {
        return stripeId;
    }

    public void setStripeId(int stripeId) {
        this.stripeId = stripeId;
    }

    public boolean isGoods() {
        return isGoods;
    }

    public void setGoods(boolean goods) {
        isGoods = goods;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public GoodsBean(int brandId, String brandName, int modelId, String modelName, int stripeId, String stripeName, boolean isGoods, int showType) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.stripeId = stripeId;
        this.stripeName = stripeName;
        this.isGoods = isGoods;
        this.showType = showType;
    }
}
