/*
 * Describes one instrument panel: an id, an image URL, a remark and an array of SignalMapBean
 * entries. InstrumentResponse carries one as its data.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

public class InstrumentDataBean implements Serializable {
    private long panelId;
    private String panelUrl;
    private String panelRemark;
    /**
     * This is held as an array rather than a List, and the getter returns the same array, so
     * writes made through it change this bean.
     */
    private SignalMapBean[] signalMap;

    public long getPanelId() {
        return panelId;
    }

    public void setPanelId(long panelId) {
        this.panelId = panelId;
    }

    public String getPanelUrl() {
        return panelUrl;
    }

    public void setPanelUrl(String panelUrl) {
        this.panelUrl = panelUrl;
    }

    public String getPanelRemark() {
        return panelRemark;
    }

    public void setPanelRemark(String panelRemark) {
        this.panelRemark = panelRemark;
    }

    public SignalMapBean[] getSignalMap() {
        return signalMap;
    }

    public void setSignalMap(SignalMapBean[] signalMap) {
        this.signalMap = signalMap;
    }
}
