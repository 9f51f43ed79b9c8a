/*
 * Holds one refuel order: ids and number, type and status text, location, creation and finish
 * times, planned and actual oil volumes, prices, a saved amount, and an OilRuleEntity with the
 * price rule. Accessors only store and return fields. No amount is derived here, so totalPrice,
 * actTotalPrice and saveMoney keep whatever values were set, and nothing checks that they agree.
 * Times are plain strings and are never parsed.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Refuel order details; it is Serializable, as is OilRefuelBean, which holds it.
 */
public class OilOrderInfo implements Serializable {

    private String orderType;
    private String orderNumber;
    private long orderId;
    /**
     * Money amounts mix types: totalPrice, saveMoney and actTotalPrice are BigDecimal and start
     * null, while fullPrice is a double starting at 0.0. Convert before combining them, for
     * example with BigDecimal.valueOf(fullPrice).
     */
    private BigDecimal totalPrice;
    private String orderCreateTime;
    private String locationName;
    /**
     * actOilVolume and oilVolume are longs, so a fractional volume such as 12.5 cannot be held; if
     * never set, both read 0.
     */
    private long actOilVolume;
    private String orderStatus;
    private double fullPrice;
    private String orderTypeName;
    private long oilVolume;
    /**
     * Null until setOilRule is called. The setter keeps the given object rather than a copy, so
     * changes made through getOilRule alter this order's rule.
     */
    private OilRuleEntity oilRule;
    private String finishedTime;
    private BigDecimal saveMoney;
    private BigDecimal actTotalPrice;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setActOilVolume(long actOilVolume) {
        this.actOilVolume = actOilVolume;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setOilVolume(long oilVolume) {
        this.oilVolume = oilVolume;
    }

    public void setOilRule(OilRuleEntity oilRule) {
        this.oilRule = oilRule;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setSaveMoney(BigDecimal saveMoney) {
        this.saveMoney = saveMoney;
    }

    public void setActTotalPrice(BigDecimal actTotalPrice) {
        this.actTotalPrice = actTotalPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getLocationName() {
        return locationName;
    }

    public long getOrderId() {
        return orderId;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public long getActOilVolume() {
        return actOilVolume;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public long getOilVolume() {
        return oilVolume;
    }

    public OilRuleEntity getOilRule() {
        return oilRule;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public BigDecimal getSaveMoney() {
        return saveMoney;
    }

    public BigDecimal getActTotalPrice() {
        return actTotalPrice;
    }

    /**
     * Price rule attached to an oil order. It is Serializable, so that an OilOrderInfo holding it
     * can be written by Java serialization.
     */
    public static class OilRuleEntity implements Serializable {

        /**
         * dadaPrice and uniformPrice are doubles, while priceDiff is a String; nothing here
         * computes priceDiff from the two prices, so it holds whatever text was set.
         */
        private double dadaPrice;
        /**
         * Reads 0 when no id was set, so here 0 cannot be told apart from a missing rule id.
         */
        private long oilRuleId;
        private String oilType;
        private String priceDiff;
        private double uniformPrice;
        /**
         * Set separately from oilType; nothing keeps the two consistent.
         */
        private String oilTypeName;

        public void setOilRuleId(long oilRuleId) {
            this.oilRuleId = oilRuleId;
        }

        public void setDadaPrice(double dadaPrice) {
            this.dadaPrice = dadaPrice;
        }

        public void setOilType(String oilType) {
            this.oilType = oilType;
        }

        public void setPriceDiff(String priceDiff) {
            this.priceDiff = priceDiff;
        }

        public void setUniformPrice(double uniformPrice) {
            this.uniformPrice = uniformPrice;
        }

        public long getOilRuleId() {
            return oilRuleId;
        }

        public double getDadaPrice() {
            return dadaPrice;
        }

        public String getOilType() {
            return oilType;
        }

        public String getPriceDiff() {
            return priceDiff;
        }

        public double getUniformPrice() {
            return uniformPrice;
        }

        public String getOilTypeName() {
            return oilTypeName;
        }

        public void setOilTypeName(String oilTypeName) {
            this.oilTypeName = oilTypeName;
        }
    }
}
