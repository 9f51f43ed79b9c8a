/*
 * Response wrapper whose data field holds a RewordBean on top of BaseResponse.
 */
package com.melratra.ucar.bean;

public class RewordResponse extends BaseResponse {

    private RewordBean data;

    public RewordBean getData() {
        return data;
    }

    public void setData(RewordBean data) {
        this.data = data;
    }
}
