/*
 * One mutable points record with a double amount, a create date as text and a wallet item name;
 * ScoreDetail.DataBean keeps a list of these as its rows.
 */
package com.melratra.ucar.bean;

/**
 * One points record.
 */
public class RowsBean {
    private double amount;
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
