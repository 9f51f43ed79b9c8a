/*
 * Adds a GetAllOrderList data payload to BaseResponse; data is null until setData.
 */
package com.melratra.ucar.bean;

public class OrderResponse extends BaseResponse {
    private GetAllOrderList data;

    public GetAllOrderList getData() {
        return data;
    }

    public void setData(GetAllOrderList data) {
        this.data = data;
    }
}
