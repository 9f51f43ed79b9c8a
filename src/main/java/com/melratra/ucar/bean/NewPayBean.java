/*
 * Holds the ten text fields of a payment payload, among them an amount, order and user ids, a
 * creation time, a notify URL, a sign value and a nonceStr value. Every field is a String, so the
 * amount and time keep whatever text was set; nothing here parses, formats or validates them, and
 * the sign is only stored, never computed or checked. The class is not declared Serializable.
 */
package com.melratra.ucar.bean;

public class NewPayBean {
    /**
     * Kept as text, so "100" and "100.00" are different strings; parse amounts, for example with
     * BigDecimal, before comparing them.
     */
    private String totalAmount;
    private String merchantCode;
    private String orderCreateTime;
    private String payNotifyUrl;
    private String outOrderId;
    private String sign;
    private String outUserId;
    private String goodsExplain;
    private String goodsName;
    private String nonceStr;

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOutUserId(String outUserId) {
        this.outUserId = outUserId;
    }

    public void setGoodsExplain(String goodsExplain) {
        this.goodsExplain = goodsExplain;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public String getSign() {
        return sign;
    }

    public String getOutUserId() {
        return outUserId;
    }

    public String getGoodsExplain() {
        return goodsExplain;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNonceStr() {
        return nonceStr;
    }
}
