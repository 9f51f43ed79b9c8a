/*
 * Describes one tire in an order: the tire id, model and brand, the stripe's id, name, code, text
 * and url, and the parts attached to that tire. BuyTireOrderInfo, BuyTireRequest and
 * BuyTireSearchPriceRequest all use it as their item type. Being Serializable, it can be
 * serialized only when the TireParts elements in its list are serializable too.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

public class BuyTireOrderItems implements Serializable {

    /**
     * Primitive long ids default to 0 when never set.
     */
    private long tireId;
    private String tireModel;
    private String tireBrand;
    private long stripeId;
    private String stripeName;
    private String stripeCode;
    private String stripeText;
    private String stripeUrl;
    /**
     * Stored by reference: the list passed to setTireParts is the same one later returned by
     * getTireParts, so changes to it show up here.
     */
    private List<TireParts> tireParts;

    public void setTireId(long tireId) {
        this.tireId = tireId;
    }

    public void setTireModel(String tireModel) {
        this.tireModel = tireModel;
    }

    public void setTireBrand(String tireBrand) {
        this.tireBrand = tireBrand;
    }

    public void setStripeId(long stripeId) {
        this.stripeId = stripeId;
    }

    public void setStripeName(String stripeName) {
        this.stripeName = stripeName;
    }

    public void setStripeCode(String stripeCode) {
        this.stripeCode = stripeCode;
    }

    public void setStripeText(String stripeText) {
        this.stripeText = stripeText;
    }

    public void setStripeUrl(String stripeUrl) {
        this.stripeUrl = stripeUrl;
    }

    public long getTireId() {
        return tireId;
    }

    public String getTireModel() {
        return tireModel;
    }

    public String getTireBrand() {
        return tireBrand;
    }

    public long getStripeId() {
        return stripeId;
    }

    public String getStripeName() {
        return stripeName;
    }

    public String getStripeCode() {
        return stripeCode;
    }

    public String getStripeText() {
        return stripeText;
    }

    public String getStripeUrl() {
        return stripeUrl;
    }

    public List<TireParts> getTireParts() {
        return tireParts;
    }

    public void setTireParts(List<TireParts> tireParts) {
        this.tireParts = tireParts;
    }
}
