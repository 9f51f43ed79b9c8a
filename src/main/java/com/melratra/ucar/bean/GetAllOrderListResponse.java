/*
 * Carries an AllOrderListData as the data payload of a BaseResponse; it has only the implicit
 * no-argument constructor.
 */
package com.melratra.ucar.bean;

public class GetAllOrderListResponse extends BaseResponse {
    private AllOrderListData data;

    public AllOrderListData getData() {
        return data;
    }

    public void setData(AllOrderListData data) {
        this.data = data;
    }
}
