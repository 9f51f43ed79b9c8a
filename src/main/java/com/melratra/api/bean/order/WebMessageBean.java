package com.melratra.api.bean.order;

/**
 * A message a web page sends to the app: type picks the screen to open, e.g. "2" pays on behalf
 * of orderId. Setters are kept for JSON parsers that fill beans through them.
 */
public class WebMessageBean {
    /**
     * type is a String, so codes such as "2" must be compared as text, not as numbers.
     */
    private String type;
    private String orderId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
