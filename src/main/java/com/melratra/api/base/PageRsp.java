package com.melratra.api.base;

import java.util.List;

/**
 * One page of a list: the rows of the page and the total number of rows on the server.
 */
public class PageRsp<T> {
    /**
     * May be shorter than a page, or null when the server leaves it out.
     */
    private List<T> rows;
    /**
     * Counts all rows on the server, not this page.
     */
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
