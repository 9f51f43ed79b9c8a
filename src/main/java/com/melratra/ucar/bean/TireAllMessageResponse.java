/*
 * Response wrapper whose data field holds a TireMessageData on top of BaseResponse.
 */
package com.melratra.ucar.bean;

public class TireAllMessageResponse extends BaseResponse {

    private TireMessageData data;

    public TireMessageData getData() {
        return data;
    }

    public void setData(TireMessageData data) {
        this.data = data;
    }
}
