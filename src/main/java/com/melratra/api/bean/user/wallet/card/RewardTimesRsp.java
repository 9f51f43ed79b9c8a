/*
 * Response object pairing a RewardLimit with an int count of reward times; the limit may be null
 * and the count defaults to 0 if never set.
 */
package com.melratra.api.bean.user.wallet.card;

public class RewardTimesRsp {
    private RewardLimit rewardLimit;
    private int rewardTimes;

    public RewardLimit getRewardLimit() {
        return rewardLimit;
    }

    public void setRewardLimit(RewardLimit rewardLimit) {
        this.rewardLimit = rewardLimit;
    }

    public int getRewardTimes() {
        return rewardTimes;
    }

    public void setRewardTimes(int rewardTimes) {
        this.rewardTimes = rewardTimes;
    }
}
