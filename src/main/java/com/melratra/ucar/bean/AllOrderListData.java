/*
 * A page of orders, together with the total count, which can be larger than the size of pageData.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A page of orders.
 */
public class AllOrderListData {

    private int totalNumber;
    private List<GetAllOrderList> pageData;

    public int getTotalNumber() {
        return totalNumber;
    }

    public List<GetAllOrderList> getPageData() {
        return pageData;
    }
}
