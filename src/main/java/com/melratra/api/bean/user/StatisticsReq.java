package com.melratra.api.bean.user;

/**
 * Request for the spending statistics of one month (time is that month).
 */
public class StatisticsReq {
    private String time;

    /**
     * time is text, and its month format is not checked here.
     */
    public StatisticsReq(String time) {
        this.time = time;
    }
}
