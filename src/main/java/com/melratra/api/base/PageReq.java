package com.melratra.api.base;

/**
 * Request for one page of a list; pages count from 1.
 */
public class PageReq {
    /**
     * Stays 0 unless set. Set it before sending, as pages count from 1.
     */
    private int currentPage;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
