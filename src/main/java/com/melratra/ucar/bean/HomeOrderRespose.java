/*
 * Carries a HomeOrderBean as the data payload of a BaseResponse.
 */
package com.melratra.ucar.bean;

public class HomeOrderRespose extends BaseResponse {
    private HomeOrderBean data;

    public HomeOrderBean getData() {
        return data;
    }

    public void setData(HomeOrderBean data) {
        this.data = data;
    }

}
