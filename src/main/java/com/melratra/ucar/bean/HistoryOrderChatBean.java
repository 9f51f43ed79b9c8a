/*
 * Pairs a total count with one page of rows; it has only getters, so the fields start as 0 and
 * null.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A page of past orders.
 */
public class HistoryOrderChatBean {

    private int total;
    private List<HistoryOrderChatRows> rows;

    public int getTotal() {
        return total;
    }

    public List<HistoryOrderChatRows> getRows() {
        return rows;
    }
}
