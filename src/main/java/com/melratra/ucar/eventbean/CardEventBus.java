/*
 * Carries the chosen card's id, holder name, number and type as one event; the constructor sets
 * all four and there are no setters, so they can't change after posting.
 */
package com.melratra.ucar.eventbean;

/**
 * Event: the card chosen for a withdrawal.
 */
public class CardEventBus {
    private int id;
    private String name;
    private String cardNumber;
    private String cardType;

    public CardEventBus(int id, String name, String cardNumber, String cardType) {
        this.id = id;
        this.name = name;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
    }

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
}
