package com.melratra.api.bean.user.wallet.card;

/**
 * Binds a withdrawal account. cardType 1 is a bank card (with bankId and acctType), 2 Alipay and
 * 3 WeChat (with wchatCode, the sign-in code).
 */
public class AddCardReq {
    private String name;
    private String cardNumber;
    /**
     * This is a plain int, so an unset cardType stays 0, which is none of the types 1, 2 and 3.
     */
    private int cardType;
    private String bankId;
    private String acctType;
    private String wchatCode;

    public void setName(String name) {
        this.name = name;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public void setWchatCode(String wchatCode) {
        this.wchatCode = wchatCode;
    }
}
