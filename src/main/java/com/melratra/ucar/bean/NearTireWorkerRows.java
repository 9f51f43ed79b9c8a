/*
 * Read-only record of one tyre worker: contact details, a distance, a rating score, an order count
 * and a goods list. It implements Serializable, so it can be written as a byte stream, which
 * succeeds only if the goods list and its GoodsList items are serializable too.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A nearby tyre worker.
 */
public class NearTireWorkerRows implements Serializable {

    private long id;
    private String realname;
    private String orgName;
    private String headerImg;
    private String phone;
    private String address;
    /**
     * Distance is a double here, while OilBean.RowsBean keeps its distance as text.
     */
    private double distance;
    private int orderBackScore;
    private int orderTotal;
    private List<GoodsList> goodsList;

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

    public int getOrderBackScore() {
        return orderBackScore;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }
}
