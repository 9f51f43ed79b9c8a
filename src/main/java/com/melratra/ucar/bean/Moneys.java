package com.melratra.ucar.bean;

/**
 * An amount of money (the balance).
 */
public class Moneys extends BaseResponse {

    /**
     * A double, so 0.1 + 0.2 gives 0.30000000000000004; round before showing it.
     */
    private double data;

    public double getData() {
        return data;
    }
}
