/*
 * Collects one invoice application through setters and goes as the JSON body of
 * InvoiceService.apply. invoiceid names a saved profile, and every value, amounts and ids
 * included, is sent as a string.
 */
package com.melratra.api.bean.user.invoice;

/**
 * Request for an invoice on an order, using a saved invoice profile.
 */
public class ApplyReq {
    private String amount;
    private String content;
    private String invoiceid;
    private String orderid;
    private String type;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInvoiceid(String invoiceid) {
        this.invoiceid = invoiceid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
