package com.melratra.api.base;

/**
 * Paging state a list screen keeps between loads (see MyUtils.findPage / pageHasNext): the page
 * last loaded, how many rows are shown and the server's total.
 */
public class PageData {
    /**
     * 0 before the first load, since pages count from 1.
     */
    private int currentPage;
    /**
     * Rows shown so far. Against total, 20 shown of 45 leaves more to load.
     */
    private int count;
    private int total;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
