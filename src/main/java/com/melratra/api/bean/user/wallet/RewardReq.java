package com.melratra.api.bean.user.wallet;

/**
 * Withdraws small change to the card userCardId; the cash password travels with the request.
 */
public class RewardReq {
    /**
     * The amount is text, so it goes out without floating-point rounding.
     */
    private String amount;
    private String userCardId;
    private String cashPassword;

    public RewardReq(String amount, String userCardId, String cashPassword) {
        this.amount = amount;
        this.userCardId = userCardId;
        this.cashPassword = cashPassword;
    }
}
