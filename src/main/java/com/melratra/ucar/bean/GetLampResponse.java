/*
 * Carries a LampDataBean as the payload of a BaseResponse.
 */
package com.melratra.ucar.bean;

public class GetLampResponse extends BaseResponse {
    /**
     * This field is package-private, unlike the private data fields of the other responses, so
     * classes in this package can read it without the getter.
     */
    LampDataBean data;

    public LampDataBean getData() {
        return data;
    }

    public void setData(LampDataBean data) {
        this.data = data;
    }
}
