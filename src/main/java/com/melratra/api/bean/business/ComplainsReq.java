package com.melratra.api.bean.business;

/**
 * Complaint about an order: the parties come from the order, the text and the chosen tag ids
 * (comma separated) are set by the user.
 */
public class ComplainsReq {
    private String driverId;
    private String repairId;
    private String orderId;
    private String content;
    /**
     * Tag ids joined by commas, e.g. "3,7" for two chosen tags.
     */
    private String complainLabels;

    /**
     * Parties are fixed at creation. content and labels stay null, and so unsent, until set.
     */
    public ComplainsReq(String driverId, String repairId, String orderId) {
        this.driverId = driverId;
        this.repairId = repairId;
        this.orderId = orderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComplainLabels(String complainLabels) {
        this.complainLabels = complainLabels;
    }
}
