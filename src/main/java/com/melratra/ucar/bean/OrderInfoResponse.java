/*
 * Response wrapper whose data field holds a RederInfoBeans object on top of BaseResponse.
 */
package com.melratra.ucar.bean;

public class OrderInfoResponse extends BaseResponse {

    private RederInfoBeans data;

    public RederInfoBeans getData() {
        return data;
    }

    public void setData(RederInfoBeans data) {
        this.data = data;
    }
}
