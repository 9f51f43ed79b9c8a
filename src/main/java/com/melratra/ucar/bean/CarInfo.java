/*
 * A bound bank card with its id, holder name, number, type and whether it is the current one. All
 * of these are read-only here.
 */
package com.melratra.ucar.bean;

/**
 * A bank card of the user.
 */
public class CarInfo {

    private int id;
    private String name;
    /**
     * Kept as a String, so leading zeros and length survive as sent.
     */
    private String cardNumber;
    private String cardType;
    private boolean isCurrent;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public boolean getIsCurrent() {
        return isCurrent;
    }
}
