/*
 * Mutable record of a provider: id, name, phone, avatar, rating score, ratings count as text,
 * order total and current truck. The nested static Truck holds only a plate number, so it can be
 * built on its own and passed to setCurrentTruck.
 */
package com.melratra.ucar.bean;

/**
 * The fuel truck or technician of an order.
 */
public class RepairBean {
    private long id;
    private String realname;
    private String phone;
    private String headerImg;
    /**
     * The score and the order total are ints that default to 0, so an unset score looks the same
     * as a real score of 0.
     */
    private int orderBackScore;
    // Shown as text by the fuel order screen (the number of ratings).
    private String orderBackTimes;
    private int orderTotal;
    /**
     * Null until setCurrentTruck is called, so getCurrentTruck().getPlateNumber() throws a
     * NullPointerException when no truck is set.
     */
    private Truck currentTruck;

    public static class Truck {
        private String plateNumber;

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public int getOrderBackScore() {
        return orderBackScore;
    }

    public void setOrderBackScore(int orderBackScore) {
        this.orderBackScore = orderBackScore;
    }

    public String getOrderBackTimes() {
        return orderBackTimes;
    }

    public void setOrderBackTimes(String orderBackTimes) {
        this.orderBackTimes = orderBackTimes;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public Truck getCurrentTruck() {
        return currentTruck;
    }

    public void setCurrentTruck(Truck currentTruck) {
        this.currentTruck = currentTruck;
    }
}
