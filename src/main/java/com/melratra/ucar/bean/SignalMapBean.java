/*
 * Ties a signal code to a URL under a numeric id, per the class comment; it stores these three
 * values and does nothing more.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * @类 名：仪表信号码
 */

public class SignalMapBean implements Serializable {

    private long signalId;
    private String signalCode;
    private String signalUrl;

    /**
     * No-argument constructor for filling through setters; the three-argument one sets all fields
     * at once, in field order.
     */
    public SignalMapBean(){

    }

    public SignalMapBean(long signalId, String signalCode, String signalUrl) {
        this.signalId = signalId;
        this.signalCode = signalCode;
        this.signalUrl = signalUrl;
    }

    public long getSignalId() {
        return signalId;
    }

    public void setSignalId(long signalId) {
        this.signalId = signalId;
    }

    public String getSignalCode() {
        return signalCode;
    }

    public void setSignalCode(String signalCode) {
        this.signalCode = signalCode;
    }

    public String getSignalUrl() {
        return signalUrl;
    }

    public void setSignalUrl(String signalUrl) {
        this.signalUrl = signalUrl;
    }
}
