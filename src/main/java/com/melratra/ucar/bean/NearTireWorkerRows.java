package com.melratra.ucar.bean;

/**
 * A nearby tyre worker.
 */
public class NearTireWorkerRows {

    private long id;
    private String realname;
    private String orgName;
    private String headerImg;
    private String phone;
    private String address;
    private double distance;
    private String orderBackScore;
    private String orderTotal;
    private String goodsList;

    public long getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getOrgName() {
        return orgName;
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

    public String getOrderBackScore() {
        return orderBackScore;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getGoodsList() {
        return goodsList;
    }
}
