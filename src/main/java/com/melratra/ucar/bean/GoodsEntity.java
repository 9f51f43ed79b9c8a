/*
 * Describes one goods item and the product it is sold as, in a Serializable holder with paired
 * setters and getters and no validation. MaintainContentList and MaintainContentListEntity each
 * hold one as their goods.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class GoodsEntity implements Serializable{
    /**
     * goodsId and productId are separate fields, so the goods item and its product are tracked
     * apart; both read as 0 when unset.
     */
    private long goodsId;
    private String goodsName;
    private String goodsShowImg;
    private String goodsContent;
    private String brandName;
    private long productId;
    private String productNo;
    /**
     * The price is a double, so for example 0.1 + 0.2 gives 0.30000000000000004. Any sum built
     * from it carries binary rounding, unlike the BigDecimal amounts in FixTirePriceInfo.
     */
    private double productSellPrice;
    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setGoodsShowImg(String goodsShowImg) {
        this.goodsShowImg = goodsShowImg;
    }
    public void setGoodsContent(String goodsContent) {
        this.goodsContent = goodsContent;
    }
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    public void setProductId(long productId) {
        this.productId = productId;
    }
    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
    public void setProductSellPrice(double productSellPrice) {
        this.productSellPrice = productSellPrice;
    }
    public long getGoodsId() {
        return goodsId;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public String getGoodsShowImg() {
        return goodsShowImg;
    }
    public String getGoodsContent() {
        return goodsContent;
    }
    public String getBrandName() {
        return brandName;
    }
    public long getProductId() {
        return productId;
    }
    public String getProductNo() {
        return productNo;
    }
    public double getProductSellPrice() {
        return productSellPrice;
    }


}
