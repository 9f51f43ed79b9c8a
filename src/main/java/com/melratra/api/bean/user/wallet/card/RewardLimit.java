/*
 * Holds the limit values for a reward: a maximum and a minimum amount, a daily count, each with a
 * status int, plus times, id and type codes. It only stores values through getters and setters,
 * and nothing here compares the amounts or checks the counts against anything. Both amounts start
 * at BigDecimal.ZERO rather than null, and every int field starts at 0.
 */
package com.melratra.api.bean.user.wallet.card;

import java.math.BigDecimal;

/**
 * 赠送限制
 */
public class RewardLimit {
    /**
     * Starts at zero so getAmountMax returns a value even when none is set; only
     * setAmountMax(null) can make it null.
     */
    private BigDecimal amountMax = BigDecimal.ZERO;
    private int amountMaxStatus;
    /**
     * Same zero default as amountMax; nothing checks that amountMin stays at or below amountMax.
     */
    private BigDecimal amountMin = BigDecimal.ZERO;
    private int amountMinStatus;
    /**
     * Both times are kept as unparsed strings; nothing here reads or compares them.
     */
    private String createTime;
    private String cutoffTime;
    /**
     * Plain int count with default 0; dailyTimesStatus beside it is a separate code that nothing
     * here reads.
     */
    private int dailyTimes;
    private int dailyTimesStatus;
    private String id;
    private int rewardType;
    private int userType;

    public BigDecimal getAmountMax() {
        return amountMax;
    }

    public void setAmountMax(BigDecimal amountMax) {
        this.amountMax = amountMax;
    }

    public int getAmountMaxStatus() {
        return amountMaxStatus;
    }

    public void setAmountMaxStatus(int amountMaxStatus) {
        this.amountMaxStatus = amountMaxStatus;
    }

    public BigDecimal getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(BigDecimal amountMin) {
        this.amountMin = amountMin;
    }

    public int getAmountMinStatus() {
        return amountMinStatus;
    }

    public void setAmountMinStatus(int amountMinStatus) {
        this.amountMinStatus = amountMinStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCutoffTime() {
        return cutoffTime;
    }

    public void setCutoffTime(String cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public int getDailyTimes() {
        return dailyTimes;
    }

    public void setDailyTimes(int dailyTimes) {
        this.dailyTimes = dailyTimes;
    }

    public int getDailyTimesStatus() {
        return dailyTimesStatus;
    }

    public void setDailyTimesStatus(int dailyTimesStatus) {
        this.dailyTimesStatus = dailyTimesStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
