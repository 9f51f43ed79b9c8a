/*
 * Response wrapper whose data field holds an OilBean on top of BaseResponse.
 */
package com.melratra.ucar.bean;

public class OilResponse extends BaseResponse {

    private OilBean data;

    public OilBean getData() {
        return data;
    }

    public void setData(OilBean data) {
        this.data = data;
    }
}
