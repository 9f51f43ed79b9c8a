/*
 * Response carrying a single RefuelBean price rule as its data, besides what BaseResponse holds.
 */
package com.melratra.ucar.bean;

/**
 * 加油油种
 */
public class RefuelResponse extends BaseResponse {

    private RefuelBean data;

    public RefuelBean getData() {
        return data;
    }

    public void setData(RefuelBean data) {
        this.data = data;
    }
}
