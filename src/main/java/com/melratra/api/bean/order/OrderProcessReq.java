package com.melratra.api.bean.order;

/**
 * Moves an order to a new status, from where the driver is; to is the worker told of the change.
 */
public class OrderProcessReq {
    private String id;
    private int status;
    private double lat;
    private double lng;
    private String orderAddress;
    /**
     * There are only setters. A setter left uncalled sends null, or 0.0 for lat and lng.
     */
    private String to;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
