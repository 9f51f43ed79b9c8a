/*
 * Response wrapper whose data field holds a NearTireWorkerData on top of BaseResponse.
 */
package com.melratra.ucar.bean;

public class NearTireWorkerResponse extends BaseResponse {

    private NearTireWorkerData data;

    public NearTireWorkerData getData() {
        return data;
    }

    public void setData(NearTireWorkerData data) {
        this.data = data;
    }
}
