/*
 * Carries a single FixBean as the data payload of a BaseResponse, set through the constructor or
 * setData.
 */
package com.melratra.ucar.bean;

public class FixResponse extends BaseResponse {
    private FixBean data;

    public FixBean getData() {
        return data;
    }

    public void setData(FixBean data) {
        this.data = data;
    }

    public FixResponse(FixBean data) {
        this.data = data;
    }
}
