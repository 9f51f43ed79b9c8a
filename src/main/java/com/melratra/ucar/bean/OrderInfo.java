/*
 * Holds one order line: the goods id, two BigDecimal amounts, a price kept as a string, and the
 * nested GoodsBean. The only constructor sets all five fields, and the setters can replace any of
 * them later. Because price is a String, it is never parsed or compared with amount or finalAmount
 * here. goods is held by reference, so changes made to that GoodsBean show through this order.
 */
package com.melratra.ucar.bean;

import java.math.BigDecimal;

public class OrderInfo {

    private int goodsId;
    private BigDecimal amount;
    private BigDecimal finalAmount;
    private String price;
    private GoodsBean goods;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(BigDecimal finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public OrderInfo(int goodsId, BigDecimal amount, BigDecimal finalAmount, String price, GoodsBean goods) {
        this.goodsId = goodsId;
        this.amount = amount;
        this.finalAmount = finalAmount;
        this.price = price;
        this.goods = goods;
    }
}
