/*
 * Wraps one page of points records in data, on top of what BaseResponse holds. DataBean holds the
 * total, this month's count and the rows; it reuses BalanceDetail.DataBean.CurrMonthCountBean for
 * the count, so a change to that type changes this one too.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A page of points records with this month's count.
 */
public class ScoreDetail extends BaseResponse {
    /**
     * Null until setData is called, so getData().getRows() needs a null check first.
     */
    private DataBean data;

    public static class DataBean {
        private int total;
        private BalanceDetail.DataBean.CurrMonthCountBean currMonthCount;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public BalanceDetail.DataBean.CurrMonthCountBean getCurrMonthCount() {
            return currMonthCount;
        }

        public void setCurrMonthCount(BalanceDetail.DataBean.CurrMonthCountBean currMonthCount) {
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
