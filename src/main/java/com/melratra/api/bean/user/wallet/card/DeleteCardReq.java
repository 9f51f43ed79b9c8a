/*
 * Request object holding the id of a card to delete and the cash password sent with it; both are
 * plain strings that stay null until set.
 */
package com.melratra.api.bean.user.wallet.card;

public class DeleteCardReq {
    private String id;
    private String cashPassword;

    public String getCashPassword() {
        return cashPassword;
    }

    public void setCashPassword(String cashPassword) {
        this.cashPassword = cashPassword;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
