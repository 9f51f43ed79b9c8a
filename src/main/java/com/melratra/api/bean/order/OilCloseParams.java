package com.melratra.api.bean.order;

/**
 * Closes an oil order; it sends the same order id and location as a cancel request.
 */
public class OilCloseParams extends CancelOrderReq {

    /**
     * Adds no fields, so the request carries exactly the id, location and address of a cancel
     * request.
     */
    public OilCloseParams(String id, double lat, double lng, String orderAddress) {
        super(id, lat, lng, orderAddress);
    }
}
