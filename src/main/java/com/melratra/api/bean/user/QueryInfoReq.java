package com.melratra.api.bean.user;

/**
 * Request looking a user up by phone number.
 */
public class QueryInfoReq {
    private String phone;

    /**
     * The phone is sent as given, and no format is checked here.
     */
    public QueryInfoReq(String phone) {
        this.phone = phone;
    }
}
