package com.melratra.ucar.utils.cache;

/**
 * Posted on RxBus when a payment channel reports back; status 1 means paid, and the pay screens
 * then check the order status with the server.
 */
public class PayStatus {
    private int status;

    /**
     * No setter, so every subscriber of one event sees the same status.
     */
    public PayStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
