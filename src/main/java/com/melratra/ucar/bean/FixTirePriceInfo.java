/*
 * Holds the distance, the per-kilometre price and the total distance fee as BigDecimal values.
 * Nothing here computes totalPrice from the other two or checks it against them, so whatever sets
 * the fields decides whether they agree.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class FixTirePriceInfo implements Serializable {
    // 行驶距离
    private BigDecimal distance;
    // 每公里公理价
    private BigDecimal priceOfKm;
    // 公里费总金额
    private BigDecimal totalPrice;

    /**
     * The no-argument constructor leaves all three fields null, so every getter returns null until
     * its setter runs.
     */
    public FixTirePriceInfo() {
    }

    public FixTirePriceInfo(BigDecimal distance, BigDecimal priceOfKm, BigDecimal totalPrice) {
        this.distance = distance;
        this.priceOfKm = priceOfKm;
        this.totalPrice = totalPrice;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    public BigDecimal getPriceOfKm() {
        return priceOfKm;
    }

    public void setPriceOfKm(BigDecimal priceOfKm) {
        this.priceOfKm = priceOfKm;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
