/*
 * Holds a user's score totals, reward amount and card list as a plain Serializable data holder
 * with getters and setters. Serializing it succeeds only if the cards list and each CarInfo in it
 * are themselves Serializable. rewardAmount is a BigDecimal, so decimal amounts keep their exact
 * value, whereas the scores are plain ints. No relation between the score fields is computed or
 * checked.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class BankBean implements Serializable{
    private int totalScore;
    private int availableScore;
    private BigDecimal rewardAmount;
    private int lockedScore;
    private List<CarInfo> cards;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getAvailableScore() {
        return availableScore;
    }

    public void setAvailableScore(int availableScore) {
        this.availableScore = availableScore;
    }

    public BigDecimal getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(BigDecimal rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getLockedScore() {
        return lockedScore;
    }

    public void setLockedScore(int lockedScore) {
        this.lockedScore = lockedScore;
    }

    public List<CarInfo> getCards() {
        return cards;
    }

    public void setCards(List<CarInfo> cards) {
        this.cards = cards;
    }
}
