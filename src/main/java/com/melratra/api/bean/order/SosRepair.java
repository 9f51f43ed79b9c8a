/*
 * Read-only view of a worker suggested for a rescue order: his contact details, address, rating,
 * rating count and total orders. Each getter returns its field unchanged, and nothing in the class
 * sets the fields.
 */
package com.melratra.api.bean.order;

/**
 * A worker offered for a rescue order; userId is the worker's id, distance is in km.
 */
public class SosRepair {
    private String userId;
    private String realname;
    private String headerImg;
    private String phone;
    private String address;
    private double distance;
    private float orderBackScore;
    private int orderBackTimes;
    private int totalOrder;

    public String getUserId() {
        return userId;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public float getOrderBackScore() {
        return orderBackScore;
    }

    public int getOrderBackTimes() {
        return orderBackTimes;
    }

    public int getTotalOrder() {
        return totalOrder;
    }
}
