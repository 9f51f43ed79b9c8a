/*
 * Describes one signal diagram entry, with its id, signature code, image URL, title and
 * description text, and GetLampResponse carries one as its data.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class LampDataBean implements Serializable {
    // 图片ID
    private long signalId;
    // 图片的签名
    private String signalCode;
    // 图解图片URL
    private String signalUrl;
    // 图解名称
    private String signalTitle;
    // 图解描述
    private String signalTextResultList;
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

    public String getSignalTitle() {
        return signalTitle;
    }

    public void setSignalTitle(String signalTitle) {
        this.signalTitle = signalTitle;
    }

    /**
     * This returns a single String, not a list; any structure inside the text is left to the
     * reader, since nothing here parses it.
     */
    public String getSignalTextResultList() {
        return signalTextResultList;
    }

    public void setSignalTextResultList(String signalTextResultList) {
        this.signalTextResultList = signalTextResultList;
    }
}
