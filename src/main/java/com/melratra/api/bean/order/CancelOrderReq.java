package com.melratra.api.bean.order;

/**
 * Cancels or closes an order, sending where the driver is at that moment. lat and lng are 0 when
 * no location is known.
 */
public class CancelOrderReq {
    private String id;
    private double lat;
    private double lng;
    private String orderAddress;

    /**
     * All four values are stored as given and cannot change afterwards, since there are no
     * setters.
     */
    public CancelOrderReq(String id, double lat, double lng, String orderAddress) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.orderAddress = orderAddress;
    }
}
