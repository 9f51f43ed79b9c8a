/*
 * Carries one maintenance order: its id, type and status text, creation time, location, total
 * price, distance details, pay type and the list of order items. Values are only stored and
 * returned, and no field is derived from another here. It is Serializable, so writing it with Java
 * serialization also requires the item list and every RegularBean in it to be serializable.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class NormalMaintainOrderInfoEntity implements Serializable{

    private long orderId;
    private String orderType;
    private String orderTypeName;
    private String orderStatus;
    private String orderCreateTime;
    /**
     * locationCode defaults to 0 and locationName defaults to null; they are set separately, and
     * nothing here keeps them consistent.
     */
    private long locationCode;
    private String locationName;
    /**
     * totalPrice is a BigDecimal, while distance, priceOfKm and distanceFee are doubles, and
     * nothing here links them. BigDecimal.equals also compares scale, so 10.0 and 10.00 are
     * unequal, while compareTo returns 0 for them.
     */
    private BigDecimal totalPrice;
    private double distance;
    private String orderSite;
    private String payType;
    private double priceOfKm;
    private double distanceFee;
    /**
     * Null until setMaintainOrderItems is called. The setter keeps the given list itself rather
     * than a copy, so later changes to that list show through getMaintainOrderItems.
     */
    private List<RegularBean> maintainOrderItems;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setLocationCode(long locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public long getLocationCode() {
        return locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public List<RegularBean> getMaintainOrderItems() {
        return maintainOrderItems;
    }

    public void setMaintainOrderItems(List<RegularBean> maintainOrderItems) {
        this.maintainOrderItems = maintainOrderItems;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getOrderSite() {
        return orderSite;
    }

    public void setOrderSite(String orderSite) {
        this.orderSite = orderSite;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getPriceOfKm() {
        return priceOfKm;
    }

    public void setPriceOfKm(double priceOfKm) {
        this.priceOfKm = priceOfKm;
    }

    public double getDistanceFee() {
        return distanceFee;
    }

    public void setDistanceFee(double distanceFee) {
        this.distanceFee = distanceFee;
    }
}
