/*
 * Holds one picture record (id, name, code, text and URL) as a plain mutable holder, and
 * FigureResponse carries a list of these as its data.
 */
package com.melratra.ucar.bean;

public class Figure {
    // 图片ID
    private long stripeId;
    // 图片名称
    private String stripeName;
    // 图片编码
    private String stripeCode;
    // 文本信息
    private String stripeText;
    // 图片URL
    private String stripeUrl;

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

    /**
     * This is the only constructor, so there is no no-argument one and every value must be given
     * at creation; each argument is stored as given, with no null or empty check, and the setters
     * can replace any of them afterwards.
     */
    public Figure(long stripeId, String stripeName, String stripeCode, String stripeText, String stripeUrl) {
        this.stripeId = stripeId;
        this.stripeName = stripeName;
        this.stripeCode = stripeCode;
        this.stripeText = stripeText;
        this.stripeUrl = stripeUrl;
    }
}
