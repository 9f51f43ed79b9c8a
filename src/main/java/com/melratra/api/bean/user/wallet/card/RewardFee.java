package com.melratra.api.bean.user.wallet.card;

import java.math.BigDecimal;

/**
 * Withdrawal fee: rate is a percentage, bounded by feeMin and by feeMax; a feeMaxStatus of 0 means
 * there is no upper bound.
 */
public class RewardFee {
    /**
     * Example: a rate of 0.6 on a withdrawal of 1000 gives a fee of 6, before feeMin and feeMax
     * are applied.
     */
    private BigDecimal rate;
    private BigDecimal feeMin;
    private BigDecimal feeMax;
    private int feeMaxStatus;

    public BigDecimal getRate() {
        return rate;
    }

    public BigDecimal getFeeMin() {
        return feeMin;
    }

    public BigDecimal getFeeMax() {
        return feeMax;
    }

    public int getFeeMaxStatus() {
        return feeMaxStatus;
    }
}
