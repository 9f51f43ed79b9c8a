/*
 * Adds to the response envelope one data object with a total, a current-month count (month and
 * num) and the page's rows. Each row is an amount, a creation date and a wallet item name. Every
 * level is null until it is set or filled.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A page of small-change (or points) records with this month's count.
 */
public class BalanceDetail extends BaseResponse {
    private DataBean data;

    public static class DataBean {
        /**
         * The overall total; rows holds only the entries sent in this answer.
         */
        private int total;
        private CurrMonthCountBean currMonthCount;
        private List<RowsBean> rows;

        /**
         * month has a setter but num does not, so num can only be filled from outside these
         * methods.
         */
        public static class CurrMonthCountBean {
            private int month;
            private int num;

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getNum() {
                return num;
            }
        }

        public static class RowsBean {
            /**
             * Held as a double, so summing many amounts can show binary rounding; format it before
             * display.
             */
            private double amount;
            /**
             * Kept as the text the server sent; nothing here parses it.
             */
            private String createDate;
            private String walletItemName;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getWalletItemName() {
                return walletItemName;
            }

            public void setWalletItemName(String walletItemName) {
                this.walletItemName = walletItemName;
            }
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public CurrMonthCountBean getCurrMonthCount() {
            return currMonthCount;
        }

        public void setCurrMonthCount(CurrMonthCountBean currMonthCount) {
            this.currMonthCount = currMonthCount;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
