/*
 * Event holding a stripe id and a name, set only in the constructor because the class offers
 * getters but no setters.
 */
package com.melratra.ucar.eventbus;

public class FigureEvent {

    public long getStripeId() {
        return stripeId;
    }

    public String getStripeName() {
        return stripeName;
    }

    private long stripeId;
    private String stripeName;

    public FigureEvent(long stripeId,String stripeName) {
        this.stripeId = stripeId;
        this.stripeName = stripeName;
    }
}
