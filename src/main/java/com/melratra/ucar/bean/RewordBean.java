/*
 * Holds a total count and a page of reward rows; each row has a status code, an amount and a
 * finish time kept as text, and a description.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A page of rewards.
 */
public class RewordBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int status;
        /**
         * The amount is text, so summing rewards needs each value parsed first.
         */
        private String amount;
        private String description;
        private String finishTime;

        public int getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }
}
