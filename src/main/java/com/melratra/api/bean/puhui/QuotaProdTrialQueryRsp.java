/*
 * Wraps the reply of a trial product query. The outer class only holds a nested DataEntity, which
 * carries the product number and name, loan amount, cycle, repayment date and money totals, along
 * with its own busiCode and busiMsg. It does not extend PuhuiBaseRsp, so the business code is read
 * from data rather than from the top level. A null data leaves none of these values available.
 */
package com.melratra.api.bean.puhui;

import java.math.BigDecimal;

public class QuotaProdTrialQueryRsp {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static, so instances can be created on their own without an enclosing
     * QuotaProdTrialQueryRsp.
     */
    public static class DataEntity {
        private String prodNo;
        private String prodName;
        /**
         * Money values use BigDecimal, so sums keep exact decimal digits; for example, 0.1 plus
         * 0.2 gives exactly 0.3, which double arithmetic would not.
         */
        private BigDecimal loanAmt;
        private String prodCycle;
        /**
         * repayDate and prodCycle stay as plain strings; this class does no parsing or format
         * check on them.
         */
        private String repayDate;
        private BigDecimal repayAmtTotal;
        private BigDecimal loanInterestTotal;
        private BigDecimal loanManFeeTotal;
        private BigDecimal loanServiceAmt;
        private BigDecimal insFeeAmt;
        /**
         * These repeat the names in PuhuiBaseRsp but belong to the inner data, not to the outer
         * response.
         */
        private String busiCode;
        private String busiMsg;

        public String getProdNo() {
            return prodNo;
        }

        public void setProdNo(String prodNo) {
            this.prodNo = prodNo;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public BigDecimal getLoanAmt() {
            return loanAmt;
        }

        public void setLoanAmt(BigDecimal loanAmt) {
            this.loanAmt = loanAmt;
        }

        public String getProdCycle() {
            return prodCycle;
        }

        public void setProdCycle(String prodCycle) {
            this.prodCycle = prodCycle;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public BigDecimal getRepayAmtTotal() {
            return repayAmtTotal;
        }

        public void setRepayAmtTotal(BigDecimal repayAmtTotal) {
            this.repayAmtTotal = repayAmtTotal;
        }

        public BigDecimal getLoanInterestTotal() {
            return loanInterestTotal;
        }

        public void setLoanInterestTotal(BigDecimal loanInterestTotal) {
            this.loanInterestTotal = loanInterestTotal;
        }

        public BigDecimal getLoanManFeeTotal() {
            return loanManFeeTotal;
        }

        public void setLoanManFeeTotal(BigDecimal loanManFeeTotal) {
            this.loanManFeeTotal = loanManFeeTotal;
        }

        public BigDecimal getLoanServiceAmt() {
            return loanServiceAmt;
        }

        public void setLoanServiceAmt(BigDecimal loanServiceAmt) {
            this.loanServiceAmt = loanServiceAmt;
        }

        public BigDecimal getInsFeeAmt() {
            return insFeeAmt;
        }

        public void setInsFeeAmt(BigDecimal insFeeAmt) {
            this.insFeeAmt = insFeeAmt;
        }

        public String getBusiCode() {
            return busiCode;
        }

        public void setBusiCode(String busiCode) {
            this.busiCode = busiCode;
        }

        public String getBusiMsg() {
            return busiMsg;
        }

        public void setBusiMsg(String busiMsg) {
            this.busiMsg = busiMsg;
        }
    }
}
