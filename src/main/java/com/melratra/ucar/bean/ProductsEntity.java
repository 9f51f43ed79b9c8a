/*
 * Carries one product variant of a goods item: its own id, the owning goodsId, a product number, a
 * spec list, two prices and a weight. Only setters and getters exist, so every value is stored
 * exactly as given.
 */
package com.melratra.ucar.bean;

public class ProductsEntity {

    /**
     * productId : 0
     * goodsId : 0
     * productNo : string
     * productSpecArray : [{"key":"string","value":"string"}]
     * productMarketPrice : 0
     * productSellPrice : 0
     * productWeight : 0
     */

    private long productId;
    private long goodsId;
    private String productNo;
    /**
     * Kept as a raw String even though the sample above shows a JSON array of key/value pairs, so
     * parsing the spec entries is left to whoever reads it.
     */
    private String productSpecArray;
    /**
     * Prices and weight are whole numbers (long), so their precision depends on the unit they
     * count in; nothing here converts or rounds them, and an unset value reads as 0.
     */
    private long productMarketPrice;
    private long productSellPrice;
    private long productWeight;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setProductSpecArray(String productSpecArray) {
        this.productSpecArray = productSpecArray;
    }

    public void setProductMarketPrice(long productMarketPrice) {
        this.productMarketPrice = productMarketPrice;
    }

    public void setProductSellPrice(long productSellPrice) {
        this.productSellPrice = productSellPrice;
    }

    public void setProductWeight(long productWeight) {
        this.productWeight = productWeight;
    }

    public long getProductId() {
        return productId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getProductSpecArray() {
        return productSpecArray;
    }

    public long getProductMarketPrice() {
        return productMarketPrice;
    }

    public long getProductSellPrice() {
        return productSellPrice;
    }

    public long getProductWeight() {
        return productWeight;
    }


}
