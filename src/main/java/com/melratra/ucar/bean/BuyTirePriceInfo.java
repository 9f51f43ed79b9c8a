/*
 * Carries the price breakdown for a tire purchase as BigDecimal values: distance, price per km,
 * tire number, tire split price and total price. Nothing here computes or checks the total; it
 * holds whatever is set.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BuyTirePriceInfo implements Serializable {

    private BigDecimal distance;
    private BigDecimal priceOfKm;
    private BigDecimal tireNumber;
    private BigDecimal tireSplitPrice;
    private BigDecimal totalPrice;

    /**
     * Leaves every field null, so a caller reading a value before it is set gets null, not zero.
     */
    public BuyTirePriceInfo() {
    }

    /**
     * Arguments are stored in declared order; all five are BigDecimal, so a call with the
     * arguments out of order still compiles.
     */
    public BuyTirePriceInfo(BigDecimal distance, BigDecimal priceOfKm, BigDecimal tireNumber, BigDecimal tireSplitPrice, BigDecimal totalPrice) {
        this.distance = distance;
        this.priceOfKm = priceOfKm;
        this.tireNumber = tireNumber;
        this.tireSplitPrice = tireSplitPrice;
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

    public BigDecimal getTireNumber() {
        return tireNumber;
    }

    public void setTireNumber(BigDecimal tireNumber) {
        this.tireNumber = tireNumber;
    }

    public BigDecimal getTireSplitPrice() {
        return tireSplitPrice;
    }

    public void setTireSplitPrice(BigDecimal tireSplitPrice) {
        this.tireSplitPrice = tireSplitPrice;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
