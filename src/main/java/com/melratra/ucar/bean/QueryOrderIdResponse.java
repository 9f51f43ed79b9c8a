/*
 * Response to a lookup by order number, carrying the found order's PageData on top of what
 * BaseResponse holds.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * 按订单号查询订单
 */
public class QueryOrderIdResponse extends BaseResponse implements Serializable {

    private PageData data;

    public PageData getData() {
        return data;
    }

    public void setData(PageData data) {
        this.data = data;
    }
}
