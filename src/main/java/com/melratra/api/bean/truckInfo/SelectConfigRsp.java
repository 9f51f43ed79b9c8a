/*
 * Pairs one truck's component configuration with its per-group order values, as a plain holder
 * that is not itself Parcelable.
 */
package com.melratra.api.bean.truckInfo;

public class SelectConfigRsp {
    private TruckInfo config;

    private TruckOrders orders;

    public TruckInfo getConfig() {
        return config;
    }

    public void setConfig(TruckInfo config) {
        this.config = config;
    }

    public TruckOrders getOrders() {
        return orders;
    }

    public void setOrders(TruckOrders orders) {
        this.orders = orders;
    }
}
