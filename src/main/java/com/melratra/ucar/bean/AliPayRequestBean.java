package com.melratra.ucar.bean;

/**
 * The request for an Alipay order string: the fields of Alipay's mobile payment, each sent under
 * its own name (those left null are not sent).
 */
public class AliPayRequestBean {

    /**
     * The field names are the parameter names sent, so renaming a field renames its parameter.
     */
    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String payment_type;
    /**
     * The fee is text and goes as given, e.g. "0.01".
     */
    private String total_fee;
    private String body;
    private String notify_url;
    private String it_b_pay;
    private String show_url;
    private String extern_token;

    /**
     * All eleven arguments are Strings in field order, so two swapped arguments still compile.
     */
    public AliPayRequestBean(String partner, String seller_id, String out_trade_no, String subject,
                             String payment_type, String total_fee, String body, String notify_url,
                             String it_b_pay, String show_url, String extern_token) {
        this.partner = partner;
        this.seller_id = seller_id;
        this.out_trade_no = out_trade_no;
        this.subject = subject;
        this.payment_type = payment_type;
        this.total_fee = total_fee;
        this.body = body;
        this.notify_url = notify_url;
        this.it_b_pay = it_b_pay;
        this.show_url = show_url;
        this.extern_token = extern_token;
    }
}
