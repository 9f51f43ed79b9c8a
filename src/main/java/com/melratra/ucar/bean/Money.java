package com.melratra.ucar.bean;

/**
 * An amount in whole units (points).
 */
public class Money extends BaseResponse {

    /**
     * A long, so points are whole numbers and fractions cannot be held.
     */
    private long data;

    public long getData() {
        return data;
    }
}
