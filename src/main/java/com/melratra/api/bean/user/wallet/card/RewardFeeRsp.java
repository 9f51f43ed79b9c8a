/*
 * Response object pairing a RewardFee with a RewardLimit; it holds the two references as they are
 * set and neither has a default, so either may be null.
 */
package com.melratra.api.bean.user.wallet.card;

public class RewardFeeRsp {


    private RewardFee rewardFee;
    private RewardLimit rewardLimit;

    public RewardFee getRewardFee() {
        return rewardFee;
    }

    public void setRewardFee(RewardFee rewardFee) {
        this.rewardFee = rewardFee;
    }

    public RewardLimit getRewardLimit() {
        return rewardLimit;
    }

    public void setRewardLimit(RewardLimit rewardLimit) {
        this.rewardLimit = rewardLimit;
    }
}
